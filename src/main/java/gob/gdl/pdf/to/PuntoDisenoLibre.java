package gob.gdl.pdf.to;

//Punto (asa) de seleccion de una figura.
public class PuntoDisenoLibre extends Forma {

    public PuntoDisenoLibre() {
    }

    @Override
    public boolean estaSeleccionado(int x, int y) {
        // The check is inclusive on all four edges. If xInicial > xFinal or yInicial > yFinal, no
        // point matches.
        return x >= getxInicial() && x <= getxFinal() && y >= getyInicial() && y <= getyFinal();
    }
}
