/*
 * An abstract selection box stored as two corner coordinates plus an int type. Subclasses decide
 * through estaSeleccionado whether a point hits the box. The fields are plain storage: nothing
 * here orders the corners or checks them.
 */
package gob.gdl.pdf.to;

//Caja de seleccion (de xInicial, yInicial a xFinal, yFinal).
public abstract class Forma {

    private int xInicial;
    private int yInicial;
    private int xFinal;
    private int yFinal;
    private int tipo;

    /**
     * Receives a point in the same coordinates as the corners and answers whether it counts as a
     * hit.
     */
    public abstract boolean estaSeleccionado(int x, int y);

    public int getxInicial() {
        return xInicial;
    }

    public void setxInicial(int xInicial) {
        this.xInicial = xInicial;
    }

    public int getyInicial() {
        return yInicial;
    }

    public void setyInicial(int yInicial) {
        this.yInicial = yInicial;
    }

    public int getxFinal() {
        return xFinal;
    }

    public void setxFinal(int xFinal) {
        this.xFinal = xFinal;
    }

    public int getyFinal() {
        return yFinal;
    }

    public void setyFinal(int yFinal) {
        this.yFinal = yFinal;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
