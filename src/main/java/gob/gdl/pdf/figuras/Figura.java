package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * Base de las figuras que se dibujan sobre la pagina. Las coordenadas "Original" guardan la
 * posicion sin escala.
 *
 * Se guarda en JSON con new JSONObject(figura), que lee los getters publicos: no agregar otros.
 */
public abstract class Figura implements Serializable {

    /**
     * getInicio returns this same object, so changing it moves the figure.
     */
    private Point2D.Double inicio;
    private Color colorBorde;
    private int tamanhio;//Grosor de la linea
    private double xOriginal;
    private double yOriginal;

    public Figura(int x, int y, Color colorBorde, int tamanhio) {
        this.inicio = new Point2D.Double(x, y);
        this.colorBorde = colorBorde;
        this.tamanhio = tamanhio;
        this.xOriginal = x;
        this.yOriginal = y;
    }

    public Point2D.Double getInicio() {
        return inicio;
    }

    /**
     * setInicio and setPosicion do the same thing, and neither one changes xOriginal or yOriginal.
     */
    public void setInicio(int x, int y) {
        inicio.setLocation(x, y);
    }

    //Mueve la figura
    public void setPosicion(int x, int y) {
        inicio.setLocation(x, y);
    }

    public Color getColorBorde() {
        return colorBorde;
    }

    public void setColorBorde(Color colorBorde) {
        this.colorBorde = colorBorde;
    }

    public int getTamanhio() {
        return tamanhio;
    }

    public void setTamanhio(int tamanhio) {
        this.tamanhio = tamanhio;
    }

    public double getxOriginal() {
        return xOriginal;
    }

    public void setxOriginal(double xOriginal) {
        this.xOriginal = xOriginal;
    }

    public double getyOriginal() {
        return yOriginal;
    }

    public void setyOriginal(double yOriginal) {
        this.yOriginal = yOriginal;
    }

    public abstract void dibujar(Graphics g);

    // Rellena la forma (si hay color de relleno), dibuja su borde y despues su texto.
    protected void pintar(Graphics g, Shape forma, Color colorRelleno, Texto texto) {
        // The Graphics must be a Graphics2D, or the cast throws.
        Graphics2D g2 = (Graphics2D) g;
        if (colorRelleno != null) {
            g2.setColor(colorRelleno);
            g2.fill(forma);
        }
        // The stroke is restored so later drawing keeps its width. The color is not restored.
        Stroke anterior = g2.getStroke();
        g2.setColor(colorBorde);
        g2.setStroke(new BasicStroke(tamanhio));
        g2.draw(forma);
        g2.setStroke(anterior);
        // The text is drawn after the border so it stays on top.
        if (texto != null) {
            texto.dibujar(g);
        }
    }

    /**
     * This is the hit test, in the same coordinates as inicio.
     */
    public abstract boolean estaDentro(int x, int y);
}
