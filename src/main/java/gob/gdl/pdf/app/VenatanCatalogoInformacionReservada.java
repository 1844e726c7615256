package gob.gdl.pdf.app;

/**
 * Lista los fundamentos legales activos del catalogo de informacion reservada o confidencial.
 */
public class VenatanCatalogoInformacionReservada extends VentanaCatalogo {

    /**
     * jList1 is static, so it already exists when it is passed to super(). The dialog shows the
     * same list that other code gives new models.
     */
    public VenatanCatalogoInformacionReservada(java.awt.Frame parent, boolean modal) {
        // Only active rows are listed. The query has two columns, so rows get no parenthesized
        // part.
        super(parent, modal, jList1, "Catálogo de información reservada o confidencial",
                "SELECT intDatoPersonal, vchFundamentoLegal FROM tb_fundamentolegal WHERE tynActivo = 1");
    }

    // Variables declaration - do not modify
    // Estatica y creada aqui: CatalogoDatosPersonales le cambia el modelo aunque no exista el dialogo.
    public static javax.swing.JList<String> jList1 = new javax.swing.JList<>();
    // End of variables declaration
}
