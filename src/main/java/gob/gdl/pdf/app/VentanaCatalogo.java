/*
 * Shows a dialog that lists rows of a fixed SQL query in the JList its subclass passes in. The
 * constructor stores the list and the query and builds the window once. Every setVisible(true)
 * first rebuilds the list model from the database and only then shows the dialog.
 */
package gob.gdl.pdf.app;

import gob.gdl.pdf.dao.DbConsult;

import java.sql.ResultSet;

/**
 * A catalog window: a list of "id. name" rows of sql, followed by " (third column)" when sql has
 * one. The rows are read each time the window is shown, so they follow every change.
 */
class VentanaCatalogo extends javax.swing.JDialog {

    /**
     * The subclass's list, possibly a static one; cargarLista replaces its model on each showing.
     */
    private final javax.swing.JList<String> lista;
    private final String sql;

    VentanaCatalogo(java.awt.Frame parent, boolean modal, javax.swing.JList<String> lista, String vchTitulo, String sql) {
        super(parent, modal);
        this.lista = lista;
        this.sql = sql;
        initComponents(vchTitulo);
    }

    private void initComponents(String vchTitulo) {
        jScrollPane1 = new javax.swing.JScrollPane(lista);
        jBtnCerrar = new javax.swing.JButton("Cerrar");

        // Hidden rather than disposed, so the same dialog can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle(vchTitulo);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(500, 400));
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
            // The rows are loaded before super.setVisible, which blocks for a modal dialog, so the
            // list is already filled when it appears.
            cargarLista();
        }
        super.setVisible(b);
    }

    private void cargarLista() {
        javax.swing.DefaultListModel<String> modelo = new javax.swing.DefaultListModel<>();
        ResultSet res = new DbConsult().consultar(sql);
        try {
            while (res != null && res.next()) {
                // Checked per row: a two-column query gives "1. name", and a three-column one "1.
                // name (third)" when the third value is not null.
                String vchTercera = res.getMetaData().getColumnCount() > 2 ? res.getString(3) : null;
                modelo.addElement(res.getInt(1) + ". " + res.getString(2) + (vchTercera != null ? " (" + vchTercera + ")" : ""));
            }
            if (res != null) {
                res.close();
            }
        } catch (Exception e) {
            // A failed query or read leaves the model with the rows read so far, possibly none.
            e.printStackTrace();
        }
        // The list always gets the fresh model, even an empty one, so stale rows never remain.
        lista.setModel(modelo);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jBtnCerrar;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration
}
