/*
 * A straight line between two points: the start point comes from the parent figure and the end
 * point is kept here. Moving the figure, drawing it and hit-testing it all use both ends.
 */
package gob.gdl.pdf.figuras;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

//Linea recta de inicio a fin.
public class Linea extends Figura {

    /**
     * Owned by this figure and changed in place by setPosicion, so any holder of the getter's
     * result sees each move.
     */
    private Point2D.Double fin;

    public Linea(int x1, int y1, int x2, int y2, Color colorBorde, int tamanhio) {
        super(x1, y1, colorBorde, tamanhio);
        this.fin = new Point2D.Double(x2, y2);
    }

    public Point2D.Double getFin() {
        return fin;
    }

    //Mueve los dos extremos lo mismo
    @Override
    public void setPosicion(int x, int y) {
        // The offset is measured from the current start, so it must be read before
        // super.setPosicion moves the start. For example, start (10,10), end (110,60) and
        // setPosicion(20,15) give dx=10 and dy=5, and the end becomes (120,65).
        double dx = x - getInicio().getX();
        double dy = y - getInicio().getY();
        fin.setLocation(fin.getX() + dx, fin.getY() + dy);
        super.setPosicion(x, y);
    }

    @Override
    public void dibujar(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The caller's stroke is saved so it can be restored after this line is drawn. Round caps
        // carry the line's width past both ends.
        Stroke anterior = g2.getStroke();
        g2.setColor(getColorBorde());
        g2.setStroke(new BasicStroke(getTamanhio(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(getInicio(), fin));
        g2.setStroke(anterior);
    }

    @Override
    public boolean estaDentro(int x, int y) {
        // A point is a hit if it lies within the line's thickness of the segment, or within 3
        // pixels if the line is thinner. This keeps thin lines easy to pick: a thickness of 1
        // gives a 3-pixel tolerance.
        return Line2D.ptSegDist(getInicio().getX(), getInicio().getY(), fin.getX(), fin.getY(), x, y) <= Math.max(3, getTamanhio());
    }
}
