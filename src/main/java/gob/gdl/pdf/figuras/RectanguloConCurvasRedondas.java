/*
 * A rectangle with rounded corners. It uses Rectangulo's box and draws an outline whose corner
 * arcs are 25 pixels wide and high, for both drawing and hit-testing.
 */
package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public class RectanguloConCurvasRedondas extends Rectangulo {

    public RectanguloConCurvasRedondas(int x, int y, int ancho, int alto, Color colorBorde, Color colorRelleno, int tamanhio, Texto texto) {
        super(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
    }

    @Override
    protected Shape contorno(Rectangle r) {
        return new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, 25, 25);
    }
}
