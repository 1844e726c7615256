/*
 * An oval figure. It keeps Rectangulo's box, fill and label and only swaps the outline, so drawing
 * and hit-testing use the ellipse inscribed in the box.
 */
package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

//Elipse inscrita en la caja del rectangulo.
public class Ovalo extends Rectangulo {

    public Ovalo(int x, int y, int ancho, int alto, Color colorBorde, Color colorRelleno, int tamanhio, Texto texto) {
        super(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
    }

    @Override
    protected Shape contorno(Rectangle r) {
        return new Ellipse2D.Double(r.x, r.y, r.width, r.height);
    }
}
