/*
 * A box figure with an optional fill and label. The start corner comes from the parent figure, and
 * ancho and alto can be negative after a resize. caja() turns start and size into a proper
 * rectangle, and contorno() turns that rectangle into the shape. Both drawing and hit-testing go
 * through that pair, so a subclass changes its shape only by overriding contorno. The original
 * width and height are stored apart from the current ones.
 */
package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

public class Rectangulo extends Figura {

    private int ancho;
    private int alto;
    /**
     * These take the constructor's width and height and afterwards change only through their own
     * setters.
     */
    private int anchoOriginal;
    private int altoOriginal;
    private Color colorRelleno;//null = sin relleno
    private Texto texto;

    public Rectangulo(int x, int y, int ancho, int alto, Color colorBorde, Color colorRelleno, int tamanhio, Texto texto) {
        super(x, y, colorBorde, tamanhio);
        this.ancho = ancho;
        this.alto = alto;
        this.anchoOriginal = ancho;
        this.altoOriginal = alto;
        this.colorRelleno = colorRelleno;
        this.texto = texto;
    }

    // Caja normalizada: al redimensionar, ancho y alto pueden quedar negativos.
    protected Rectangle caja() {
        int x = (int) getInicio().getX();
        int y = (int) getInicio().getY();
        // For example, start (100,100) with ancho -50 and alto 20 gives Rectangle(50,100,50,20).
        return new Rectangle(Math.min(x, x + ancho), Math.min(y, y + alto), Math.abs(ancho), Math.abs(alto));
    }

    // Contorno de la figura dentro de la caja; las subclases lo cambian.
    protected Shape contorno(Rectangle r) {
        return r;
    }

    @Override
    public void dibujar(Graphics g) {
        // pintar is inherited from the parent. It receives the outline, the fill (null for none)
        // and the label (which may be null).
        pintar(g, contorno(caja()), colorRelleno, texto);
    }

    // Cuenta el borde dibujado en los cuatro lados: la caja crece el grosor del borde, minimo 2.
    @Override
    public boolean estaDentro(int x, int y) {
        Rectangle r = caja();
        // grow adds the amount on every side. For example, a 50x20 box at (100,100) with tamanhio
        // 1 grows by 2 per side and becomes 54x24 at (98,98).
        r.grow(Math.max(getTamanhio(), 2), Math.max(getTamanhio(), 2));
        // The test runs against the grown outline, not the grown box, so a subclass's curved shape
        // keeps its curve and its corners are not hits.
        return contorno(r).contains(x, y);
    }

    public int getAncho() {
        return ancho;
    }

    public void setAncho(int ancho) {
        this.ancho = ancho;
    }

    public int getAlto() {
        return alto;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public int getAnchoOriginal() {
        return anchoOriginal;
    }

    public void setAnchoOriginal(int anchoOriginal) {
        this.anchoOriginal = anchoOriginal;
    }

    public int getAltoOriginal() {
        return altoOriginal;
    }

    public void setAltoOriginal(int altoOriginal) {
        this.altoOriginal = altoOriginal;
    }

    public Color getColorRelleno() {
        return colorRelleno;
    }

    public void setColorRelleno(Color colorRelleno) {
        this.colorRelleno = colorRelleno;
    }

    public Texto getTexto() {
        return texto;
    }

    public void setTexto(Texto texto) {
        this.texto = texto;
    }
}
