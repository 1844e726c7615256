/*
 * An immutable pair of a page number and an image file name. Its natural order is by page number
 * alone, so sorting a list of these puts the images in page order.
 */
package gob.gdl.pdf.to;

//Imagen de pagina, ordenable por numero de pagina.
public class OrdenarImagen implements Comparable<OrdenarImagen> {

    private final int intPagina;
    private final String vchNombreArchivo;

    public OrdenarImagen(int intPagina, String vchNombreArchivo) {
        this.intPagina = intPagina;
        this.vchNombreArchivo = vchNombreArchivo;
    }

    public int getIntPagina() {
        return intPagina;
    }

    public String getVchNombreArchivo() {
        return vchNombreArchivo;
    }

    @Override
    public int compareTo(OrdenarImagen otra) {
        // Integer.compare avoids the overflow that a subtraction could cause. Two images of the
        // same page compare as equal whatever their file names.
        return Integer.compare(intPagina, otra.intPagina);
    }
}
