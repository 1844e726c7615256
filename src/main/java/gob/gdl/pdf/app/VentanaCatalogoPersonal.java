package gob.gdl.pdf.app;

/**
 * Lista el catalogo de datos personales; se recarga cada vez que se muestra.
 */
public class VentanaCatalogoPersonal extends javax.swing.JDialog {

    public VentanaCatalogoPersonal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jListDatosPersonales = new javax.swing.JList<>();
        jScrollPane1 = new javax.swing.JScrollPane(jListDatosPersonales);
        jBtnCerrar = new javax.swing.JButton("Cerrar");

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Catálogo de datos personales");
        jScrollPane1.setPreferredSize(new java.awt.Dimension(450, 400));
        jBtnCerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });

        javax.swing.JPanel jPlBotones = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPlBotones.add(jBtnCerrar);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPlBotones, java.awt.BorderLayout.SOUTH);
        pack();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            VenatanCatalogoInformacionReservada.cargarLista(jListDatosPersonales, "SELECT d.intDatoPersonal, d.vchDatoPersonal, c.vchCatalogo FROM tb_datospersonales d "
                    + "LEFT JOIN tb_catalogo c ON c.id_Catalogo = d.id_Catalogo ORDER BY d.id_DatosPersonales");
        }
        super.setVisible(b);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jBtnCerrar;
    private javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JList<String> jListDatosPersonales;
    // End of variables declaration
}
