/*
 * A text label drawn on the page. It holds content, font family, style, size, color and a baseline
 * start point, draws itself from those, and answers whether a point falls in its box. The start
 * point can be moved, while the coordinates given at construction stay in xOriginal and yOriginal
 * as doubles. Two arrays, row numbers and row descriptions, are stored as given and used by
 * nothing here.
 */
package gob.gdl.pdf.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Texto dibujado sobre la pagina; posicionInicialX/Y es el inicio de la linea base.
 *
 * Se guarda en JSON con new JSONObject(texto), que lee los getters publicos: no agregar otros.
 */
public class Texto implements Serializable {

    private String contenidoTexto;
    private String tipo;//Familia de la fuente: "Courier", "Helvetica", "Times"
    private int estilo;//Font.PLAIN, BOLD, ITALIC o BOLD + ITALIC
    private int tamanio;
    private Color color;
    private int posicionInicialX;
    private int posicionInicialY;
    /**
     * These are copied from the start point at construction, and neither setPosicion nor setInicio
     * changes them.
     */
    private double xOriginal;
    private double yOriginal;
    /**
     * Null until set, and the getter returns the same array reference rather than a copy.
     */
    private int[] intRenglon;
    private String[] vchDescripcioRenglon;

    public Texto(String contenidoTexto, String tipo, int estilo, int tamanio, Color color, int posicionInicialX, int posicionInicialY) {
        this.contenidoTexto = contenidoTexto;
        this.tipo = tipo;
        this.estilo = estilo;
        this.tamanio = tamanio;
        this.color = color;
        this.posicionInicialX = posicionInicialX;
        this.posicionInicialY = posicionInicialY;
        this.xOriginal = posicionInicialX;
        this.yOriginal = posicionInicialY;
    }

    public void dibujar(Graphics g) {
        // A new Font is built from the current fields on every draw, so changes made through the
        // setters show on the next paint.
        g.setFont(new Font(tipo, estilo, tamanio));
        g.setColor(color);
        g.drawString(contenidoTexto, posicionInicialX, posicionInicialY);
    }

    //Dentro de la caja del texto: de la linea base hacia arriba tamanio puntos.
    public boolean estaDentro(int x, int y) {
        // The 1x1 scratch image only supplies a Graphics2D for font metrics, so the width can be
        // measured without a visible component. Disposing it releases that context.
        BufferedImage imagen = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = imagen.createGraphics();
        int ancho = g2.getFontMetrics(new Font(tipo, estilo, tamanio)).stringWidth(contenidoTexto);
        g2.dispose();
        // The box runs from the start to the right by the measured width, and stops at the
        // baseline, so descenders below it are not hits. For example, start (50,300), size 12 and
        // a width of 30 cover x 50..80 and y 288..300, so (55,296) is inside.
        return x >= posicionInicialX && x <= posicionInicialX + ancho
                && y >= posicionInicialY - tamanio && y <= posicionInicialY;
    }

    /**
     * Same effect as setInicio: it moves the baseline start and leaves xOriginal and yOriginal
     * unchanged.
     */
    public void setPosicion(int x, int y) {
        this.posicionInicialX = x;
        this.posicionInicialY = y;
    }

    public void setInicio(int x, int y) {
        this.posicionInicialX = x;
        this.posicionInicialY = y;
    }

    public String getContenidoTexto() {
        return contenidoTexto;
    }

    public void setContenidoTexto(String contenidoTexto) {
        this.contenidoTexto = contenidoTexto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getEstilo() {
        return estilo;
    }

    public void setEstilo(int estilo) {
        this.estilo = estilo;
    }

    public int getTamanio() {
        return tamanio;
    }

    public void setTamanio(int tamanio) {
        this.tamanio = tamanio;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getPosicionInicialX() {
        return posicionInicialX;
    }

    public void setPosicionInicialX(int posicionInicialX) {
        this.posicionInicialX = posicionInicialX;
    }

    public int getPosicionInicialY() {
        return posicionInicialY;
    }

    public void setPosicionInicialY(int posicionInicialY) {
        this.posicionInicialY = posicionInicialY;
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

    public int[] getIntRenglon() {
        return intRenglon;
    }

    public void setIntRenglon(int[] intRenglon) {
        this.intRenglon = intRenglon;
    }

    public String[] getVchDescripcioRenglon() {
        return vchDescripcioRenglon;
    }

    public void setVchDescripcioRenglon(String[] vchDescripcioRenglon) {
        this.vchDescripcioRenglon = vchDescripcioRenglon;
    }
}
