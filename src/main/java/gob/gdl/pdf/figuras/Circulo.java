/*
 * Draws a circle whose inicio is its center. dibujar hands Figura.pintar an ellipse bounded by a
 * square of side 2·radio around that center, and estaDentro counts a point as inside when its
 * distance to the center is at most radio. For center (100,50) and radio 20, the square is at
 * (80,30) with side 40. The point (120,50) lies exactly on the edge and counts as inside.
 */
package gob.gdl.pdf.figuras;

import gob.gdl.pdf.util.Texto;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Ellipse2D;

//Circulo: inicio es el CENTRO.
public class Circulo extends Figura {

    private double radio;
    private double radioOriginal;
    private Color colorRelleno;//null = sin relleno
    private Texto texto;

    public Circulo(int x, int y, int radio, Color colorBorde, Color colorRelleno, int tamanhio, Texto texto) {
        super(x, y, colorBorde, tamanhio);
        this.radio = radio;
        // radioOriginal keeps the unscaled radius; setRadio does not change it.
        this.radioOriginal = radio;
        this.colorRelleno = colorRelleno;
        this.texto = texto;
    }

    @Override
    public void dibujar(Graphics g) {
        pintar(g, new Ellipse2D.Double(getInicio().getX() - radio, getInicio().getY() - radio, radio * 2, radio * 2), colorRelleno, texto);
    }

    @Override
    public boolean estaDentro(int x, int y) {
        return getInicio().distance(x, y) <= radio;
    }

    public double getRadio() {
        return radio;
    }

    public void setRadio(double radio) {
        this.radio = radio;
    }

    public double getRadioOriginal() {
        return radioOriginal;
    }

    public void setRadioOriginal(double radioOriginal) {
        this.radioOriginal = radioOriginal;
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
