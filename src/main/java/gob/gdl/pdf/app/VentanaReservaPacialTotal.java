/*
 * Collects classification data for a total or a partial reservation. Two radio buttons in a
 * ButtonGroup switch a CardLayout between two field panels: the total card has eleven rows, and
 * the partial card has nine plus a filler row. Aceptar and Cancelar both hide the dialog and
 * differ only in the aceptado flag. setVisible(true) clears that flag on every showing, so a
 * caller checks isAceptado after the dialog is hidden. Most controls are static fields that
 * initComponents reassigns, so each new instance replaces the controls that every reader of those
 * fields sees.
 */
package gob.gdl.pdf.app;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulario de clasificación (total o parcial) que se captura antes de generar la versión
 * pública. Tools.generatePDF lee directamente sus controles estáticos.
 */
public class VentanaReservaPacialTotal extends javax.swing.JDialog {

    /**
     * False unless the last showing ended through Aceptar; closing with the window button leaves
     * it false.
     */
    private boolean aceptado = false;

    public VentanaReservaPacialTotal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // pack comes first so the dialog has its final size when it is centered over parent.
        pack();
        setLocationRelativeTo(parent);
    }

    // Indica si el usuario cerró la ventana con "Aceptar"
    public boolean isAceptado() {
        return aceptado;
    }

    @Override
    public void setVisible(boolean b) {
        // Clearing only on show keeps the answer readable after hiding, and stops an earlier
        // Aceptar from counting for a later showing.
        if (b) {
            aceptado = false;
        }
        super.setVisible(b);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        grpForma = new javax.swing.ButtonGroup();
        jRBtnReservaTotal = new javax.swing.JRadioButton();
        jRBtnReservaParcial = new javax.swing.JRadioButton();
        jPFormas = new javax.swing.JPanel();
        jPTotal = new javax.swing.JPanel();
        jPParcial = new javax.swing.JPanel();
        jPBotones = new javax.swing.JPanel();
        jPOpciones = new javax.swing.JPanel();
        jBtnAceptar = new javax.swing.JButton();
        jBtnCancelar = new javax.swing.JButton();
        // Controls without the 1 suffix belong to the total card; those ending in 1 belong to the
        // partial card.
        dttClasificacion = new com.toedter.calendar.JDateChooser();
        vchTArea = new javax.swing.JTextField(30);
        vchTReservado = new javax.swing.JTextField(30);
        vchTPeriodoReserva = new javax.swing.JTextField(30);
        vchTFundamentoLegal = new javax.swing.JTextField(30);
        vchTAmpliacionPeriodo = new javax.swing.JTextField(30);
        vchTConfidencial = new javax.swing.JTextField(30);
        vchTFundamento = new javax.swing.JTextField(30);
        dttDesclasificacion = new com.toedter.calendar.JDateChooser();
        vchTPartesSecciones = new javax.swing.JTextField(30);
        vchTCargoServidorPublico = new javax.swing.JTextField(30);
        dttClasificacion1 = new com.toedter.calendar.JDateChooser();
        vchTArea1 = new javax.swing.JTextField(30);
        vchTReservado1 = new javax.swing.JTextField(30);
        vchTPeriodoReserva1 = new javax.swing.JTextField(30);
        vchTFundamentoLegal1 = new javax.swing.JTextField(30);
        vchTAmpliacionPeriodo1 = new javax.swing.JTextField(30);
        vchTConfidencial1 = new javax.swing.JTextField(30);
        vchTFundamento1 = new javax.swing.JTextField(30);
        dttDesclasificacion1 = new com.toedter.calendar.JDateChooser();

        // Hiding rather than disposing keeps the static controls and their values alive for
        // whoever reads them after the dialog closes.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Clasificación de la información");

        grpForma.add(jRBtnReservaTotal);
        grpForma.add(jRBtnReservaParcial);
        // Total is selected to match the CardLayout, which shows the first card added, total,
        // until a radio button is clicked.
        jRBtnReservaTotal.setSelected(true);
        jRBtnReservaTotal.setText("Reserva total");
        jRBtnReservaParcial.setText("Reserva parcial");
        // Both radio buttons share one handler, which reads the current selection instead of the
        // event source.
        jRBtnReservaTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBtnFormaActionPerformed(evt);
            }
        });
        jRBtnReservaParcial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBtnFormaActionPerformed(evt);
            }
        });
        jPOpciones.add(jRBtnReservaTotal);
        jPOpciones.add(jRBtnReservaParcial);

        // Forma total
        jPTotal.setLayout(new GridBagLayout());
        // Row numbers must be unique within a panel, since each call places its label and control
        // on exactly the row it is given.
        agregarRenglon(jPTotal, 0, "Fecha de clasificación:", dttClasificacion);
        agregarRenglon(jPTotal, 1, "Área:", vchTArea);
        agregarRenglon(jPTotal, 2, "Información reservada:", vchTReservado);
        agregarRenglon(jPTotal, 3, "Periodo de reserva:", vchTPeriodoReserva);
        agregarRenglon(jPTotal, 4, "Fundamento legal:", vchTFundamentoLegal);
        agregarRenglon(jPTotal, 5, "Ampliación del periodo de reserva:", vchTAmpliacionPeriodo);
        agregarRenglon(jPTotal, 6, "Confidencial:", vchTConfidencial);
        agregarRenglon(jPTotal, 7, "Fundamento legal (confidencial):", vchTFundamento);
        agregarRenglon(jPTotal, 8, "Fecha de desclasificación:", dttDesclasificacion);
        agregarRenglon(jPTotal, 9, "Partes o secciones reservadas:", vchTPartesSecciones);
        agregarRenglon(jPTotal, 10, "Nombre y cargo del servidor público:", vchTCargoServidorPublico);

        // Forma parcial
        jPParcial.setLayout(new GridBagLayout());
        // The partial card reuses the same labels on rows 0 to 8 but has no fields for reserved
        // parts or for the public servant.
        agregarRenglon(jPParcial, 0, "Fecha de clasificación:", dttClasificacion1);
        agregarRenglon(jPParcial, 1, "Área:", vchTArea1);
        agregarRenglon(jPParcial, 2, "Información reservada:", vchTReservado1);
        agregarRenglon(jPParcial, 3, "Periodo de reserva:", vchTPeriodoReserva1);
        agregarRenglon(jPParcial, 4, "Fundamento legal:", vchTFundamentoLegal1);
        agregarRenglon(jPParcial, 5, "Ampliación del periodo de reserva:", vchTAmpliacionPeriodo1);
        agregarRenglon(jPParcial, 6, "Confidencial:", vchTConfidencial1);
        agregarRenglon(jPParcial, 7, "Fundamento legal (confidencial):", vchTFundamento1);
        agregarRenglon(jPParcial, 8, "Fecha de desclasificación:", dttDesclasificacion1);
        // Renglón vacío para que ambas formas ocupen lo mismo
        GridBagConstraints gbc = new GridBagConstraints();
        // Row 9 mirrors the total card's tenth row. Its weighty of 1.0 takes the spare height, so
        // rows 0 to 8 stay at the top instead of being centered.
        gbc.gridy = 9;
        gbc.weighty = 1.0;
        jPParcial.add(new JLabel(" "), gbc);

        // These card names must match the strings used in jRBtnFormaActionPerformed.
        jPFormas.setLayout(new CardLayout());
        jPFormas.add(jPTotal, "total");
        jPFormas.add(jPParcial, "parcial");

        jBtnAceptar.setText("Aceptar");
        jBtnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAceptarActionPerformed(evt);
            }
        });
        jBtnCancelar.setText("Cancelar");
        jBtnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCancelarActionPerformed(evt);
            }
        });
        jPBotones.add(jBtnAceptar);
        jPBotones.add(jBtnCancelar);

        getContentPane().add(jPOpciones, java.awt.BorderLayout.NORTH);
        getContentPane().add(jPFormas, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPBotones, java.awt.BorderLayout.SOUTH);
        // Pressing Enter in any field triggers Aceptar.
        getRootPane().setDefaultButton(jBtnAceptar);
    }

    // Agrega un renglón etiqueta + control al panel
    private static void agregarRenglon(JPanel panel, int renglon, String etiqueta, JComponent control) {
        // The label goes first in the row with default constraints. GridBagLayout keeps its own
        // copy of the constraints, so the later changes to gbc apply only to the control. The
        // control sits in column 1, takes all extra width and stretches across it.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = renglon;
        gbc.insets = new Insets(3, 6, 3, 6);
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(etiqueta), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(control, gbc);
    }

    /**
     * Shows the card matching the selected radio button; with only two buttons in the group,
     * anything but total means parcial.
     */
    private void jRBtnFormaActionPerformed(java.awt.event.ActionEvent evt) {
        ((CardLayout) jPFormas.getLayout()).show(jPFormas, jRBtnReservaTotal.isSelected() ? "total" : "parcial");
    }

    private void jBtnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        // Set before hiding, so the flag is already true when a modal setVisible(true) returns to
        // the caller.
        aceptado = true;
        setVisible(false);
    }

    private void jBtnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        // Explicitly false here, although setVisible(true) already cleared it for this showing.
        aceptado = false;
        setVisible(false);
    }

    // Variables declaration - do not modify
    public static com.toedter.calendar.JDateChooser dttClasificacion;
    public static com.toedter.calendar.JDateChooser dttClasificacion1;
    public static com.toedter.calendar.JDateChooser dttDesclasificacion;
    public static com.toedter.calendar.JDateChooser dttDesclasificacion1;
    private javax.swing.ButtonGroup grpForma;
    private javax.swing.JButton jBtnAceptar;
    private javax.swing.JButton jBtnCancelar;
    private javax.swing.JPanel jPBotones;
    private javax.swing.JPanel jPFormas;
    private javax.swing.JPanel jPOpciones;
    private javax.swing.JPanel jPParcial;
    private javax.swing.JPanel jPTotal;
    /**
     * Exactly one of this pair is selected at any time, because both sit in grpForma and total
     * starts selected.
     */
    public static javax.swing.JRadioButton jRBtnReservaParcial;
    public static javax.swing.JRadioButton jRBtnReservaTotal;
    public static javax.swing.JTextField vchTAmpliacionPeriodo;
    public static javax.swing.JTextField vchTAmpliacionPeriodo1;
    public static javax.swing.JTextField vchTArea;
    public static javax.swing.JTextField vchTArea1;
    /**
     * Only the total card has this field and vchTPartesSecciones; neither has a counterpart with
     * the 1 suffix.
     */
    public static javax.swing.JTextField vchTCargoServidorPublico;
    public static javax.swing.JTextField vchTConfidencial;
    public static javax.swing.JTextField vchTConfidencial1;
    public static javax.swing.JTextField vchTFundamento;
    public static javax.swing.JTextField vchTFundamento1;
    public static javax.swing.JTextField vchTFundamentoLegal;
    public static javax.swing.JTextField vchTFundamentoLegal1;
    public static javax.swing.JTextField vchTPartesSecciones;
    public static javax.swing.JTextField vchTPeriodoReserva;
    public static javax.swing.JTextField vchTPeriodoReserva1;
    public static javax.swing.JTextField vchTReservado;
    public static javax.swing.JTextField vchTReservado1;
    // End of variables declaration
}
