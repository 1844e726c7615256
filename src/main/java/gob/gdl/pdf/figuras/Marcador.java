/*
 * A highlighter box. It keeps the Rectangulo box and label, but drawing only fills the normalized
 * box with a translucent color and then draws the label.
 */
package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

//Resaltador: rellena la caja con colorRelleno al 25% de opacidad, sin borde.
public class Marcador extends Rectangulo {

    public Marcador(int x, int y, int ancho, int alto, Color colorBorde, Color colorRelleno, int tamanhio, Texto texto) {
        super(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
    }

    @Override
    public void dibujar(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The composite is restored before the label is drawn, so the text and any later drawing
        // are not faded.
        Composite anterior = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        // When there is no fill color, the border color is used for the highlight.
        g2.setColor(getColorRelleno() != null ? getColorRelleno() : getColorBorde());
        g2.fill(caja());
        g2.setComposite(anterior);
        if (getTexto() != null) {
            getTexto().dibujar(g);
        }
    }
}
