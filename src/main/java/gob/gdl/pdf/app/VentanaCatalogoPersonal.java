package gob.gdl.pdf.app;

/**
 * Lista el catalogo de datos personales como "id. dato (catalogo)".
 */
public class VentanaCatalogoPersonal extends VentanaCatalogo {

    /**
     * The public constructor creates the list that the private one passes to the base class and
     * keeps in jListDatosPersonales.
     */
    public VentanaCatalogoPersonal(java.awt.Frame parent, boolean modal) {
        this(parent, modal, new javax.swing.JList<String>());
    }

    private VentanaCatalogoPersonal(java.awt.Frame parent, boolean modal, javax.swing.JList<String> lista) {
        // The LEFT JOIN keeps personal data with no catalog, so those rows still appear.
        super(parent, modal, lista, "Catálogo de datos personales", "SELECT d.intDatoPersonal, d.vchDatoPersonal, c.vchCatalogo FROM tb_datospersonales d "
                + "LEFT JOIN tb_catalogo c ON c.id_Catalogo = d.id_Catalogo ORDER BY d.id_DatosPersonales");
        jListDatosPersonales = lista;
    }

    // Variables declaration - do not modify
    public javax.swing.JList<String> jListDatosPersonales;
    // End of variables declaration
}
