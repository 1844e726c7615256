package gob.gdl.pdf.app;

import gob.gdl.pdf.dao.DbConsult;

import java.sql.ResultSet;

/**
 * Lista los fundamentos legales activos del catalogo de informacion reservada o confidencial.
 */
public class VenatanCatalogoInformacionReservada extends javax.swing.JDialog {

    public VenatanCatalogoInformacionReservada(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane(jList1);
        jBtnCerrar = new javax.swing.JButton("Cerrar");

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Catálogo de información reservada o confidencial");
        jScrollPane1.setPreferredSize(new java.awt.Dimension(500, 300));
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
            cargarLista(jList1, "SELECT intDatoPersonal, vchFundamentoLegal FROM tb_fundamentolegal WHERE tynActivo = 1");
        }
        super.setVisible(b);
    }

    /**
     * Fills lista with "id. name" rows of sql, followed by " (third column)" when sql has one.
     * The rows are read each time a catalog window is shown, so they follow every change.
     */
    static void cargarLista(javax.swing.JList<String> lista, String sql) {
        javax.swing.DefaultListModel<String> modelo = new javax.swing.DefaultListModel<>();
        ResultSet res = new DbConsult().consultar(sql);
        try {
            while (res != null && res.next()) {
                String vchTercera = res.getMetaData().getColumnCount() > 2 ? res.getString(3) : null;
                modelo.addElement(res.getInt(1) + ". " + res.getString(2) + (vchTercera != null ? " (" + vchTercera + ")" : ""));
            }
            if (res != null) {
                res.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lista.setModel(modelo);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jBtnCerrar;
    private javax.swing.JScrollPane jScrollPane1;
    // Estatica y creada aqui: CatalogoDatosPersonales le cambia el modelo aunque no exista el dialogo.
    public static javax.swing.JList<String> jList1 = new javax.swing.JList<>();
    // End of variables declaration
}
