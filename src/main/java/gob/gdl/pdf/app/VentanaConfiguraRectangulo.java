/*
 * Edits an existing rectangle through a reusable dialog. Four text fields hold the start and end
 * corners, and two swatch panels hold the border and fill colors picked with the color chooser.
 * Aceptar parses all four numbers, then writes position, unscaled position, size and colors onto
 * figuraLocal and hides the dialog. Cancelar and the window close button hide it without touching
 * the figure. Clicks on the Relleno checkbox enable or disable the fill color button, and an
 * unchecked box stores no fill at all.
 */
package gob.gdl.pdf.app;

import gob.gdl.pdf.figuras.Rectangulo;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

/**
 * Dialogo para cambiar posicion, tamaño y colores de un rectangulo. PanelDibujo llena los
 * controles y figuraLocal antes de mostrarlo; Aceptar modifica esa misma figura.
 */
public class VentanaConfiguraRectangulo extends javax.swing.JDialog {

    /**
     * Aceptar changes this object directly, so whoever holds the same reference sees the new
     * geometry at once. When it is null, Aceptar still validates the numbers and hides the dialog
     * but changes nothing.
     */
    public Rectangulo figuraLocal;

    public VentanaConfiguraRectangulo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        intXInicia = new javax.swing.JTextField(6);
        intYInicia = new javax.swing.JTextField(6);
        intXTermina = new javax.swing.JTextField(6);
        intYTermina = new javax.swing.JTextField(6);
        jPlColorLinea = new javax.swing.JPanel();
        jPlColorRelleno = new javax.swing.JPanel();
        jCBRelleno = new javax.swing.JCheckBox("Relleno");
        jBtnColorLinea = new javax.swing.JButton("Color de línea");
        jBtnColorRelleno = new javax.swing.JButton("Color de relleno");
        jBtnAceptar = new javax.swing.JButton("Aceptar");
        jBtnCancelar = new javax.swing.JButton("Cancelar");

        // Hiding instead of disposing keeps the controls and figuraLocal, so the same dialog can
        // be filled and shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Configurar rectángulo");

        jPlColorLinea.setBorder(javax.swing.BorderFactory.createLineBorder(Color.GRAY));
        jPlColorRelleno.setBorder(javax.swing.BorderFactory.createLineBorder(Color.GRAY));
        // Starts disabled; it is turned on only through the checkbox listener below, which runs
        // when the user clicks jCBRelleno.
        jBtnColorRelleno.setEnabled(false);

        jBtnColorLinea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                elegirColor(jPlColorLinea, "Color de línea");
            }
        });
        jBtnColorRelleno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                elegirColor(jPlColorRelleno, "Color de relleno");
            }
        });
        jCBRelleno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnColorRelleno.setEnabled(jCBRelleno.isSelected());
            }
        });
        jBtnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnAceptarActionPerformed(evt);
            }
        });
        jBtnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });

        // Two columns with any number of rows; each label or button is followed by the control it
        // belongs to, in pairs.
        javax.swing.JPanel jPlDatos = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 6, 6));
        jPlDatos.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        jPlDatos.add(new javax.swing.JLabel("X inicial"));
        jPlDatos.add(intXInicia);
        jPlDatos.add(new javax.swing.JLabel("Y inicial"));
        jPlDatos.add(intYInicia);
        jPlDatos.add(new javax.swing.JLabel("X final"));
        jPlDatos.add(intXTermina);
        jPlDatos.add(new javax.swing.JLabel("Y final"));
        jPlDatos.add(intYTermina);
        jPlDatos.add(jBtnColorLinea);
        jPlDatos.add(jPlColorLinea);
        jPlDatos.add(jCBRelleno);
        // The blank cell keeps the checkbox alone on its row, so the fill button and its swatch
        // pair up on the next row.
        jPlDatos.add(new javax.swing.JLabel());
        jPlDatos.add(jBtnColorRelleno);
        jPlDatos.add(jPlColorRelleno);

        javax.swing.JPanel jPlBotones = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPlBotones.add(jBtnAceptar);
        jPlBotones.add(jBtnCancelar);

        getContentPane().add(jPlDatos, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPlBotones, java.awt.BorderLayout.SOUTH);
        pack();
    }

    /**
     * The swatch panel's background is the only place the chosen color is kept. A cancelled
     * chooser returns null, and the previous color stays.
     */
    private void elegirColor(javax.swing.JPanel panel, String titulo) {
        Color color = JColorChooser.showDialog(this, titulo, panel.getBackground());
        if (color != null) {
            panel.setBackground(color);
        }
    }

    private void jBtnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        int xi, yi, xt, yt;
        // All four fields are parsed before anything is written, so one bad value leaves the
        // figure untouched. trim lets " 40 " pass, but an empty field or a decimal such as 4.5
        // fails.
        try {
            xi = Integer.parseInt(intXInicia.getText().trim());
            yi = Integer.parseInt(intYInicia.getText().trim());
            xt = Integer.parseInt(intXTermina.getText().trim());
            yt = Integer.parseInt(intYTermina.getText().trim());
        } catch (NumberFormatException e) {
            // The dialog stays open after this message, so the user can correct the field and
            // press Aceptar again.
            JOptionPane.showMessageDialog(this, "Error: Solamente debe ser numeros");
            return;
        }
        if (figuraLocal != null) {
            figuraLocal.setInicio(xi, yi);
            // The unscaled position is reset to the typed values as well, so the numbers entered
            // here become the unscaled geometry too.
            figuraLocal.setxOriginal(xi);
            figuraLocal.setyOriginal(yi);
            // Size is end minus start, with no reordering. X inicial 20 and X final 70 give ancho
            // 50, while X final 5 gives -15.
            figuraLocal.setAncho(xt - xi);
            figuraLocal.setAlto(yt - yi);
            figuraLocal.setAnchoOriginal(xt - xi);
            figuraLocal.setAltoOriginal(yt - yi);
            // La etiqueta sigue al nuevo inicio, como al arrastrar el rectangulo.
            if (figuraLocal.getTexto() != null) {
                figuraLocal.getTexto().setPosicion(xi, yi);
            }
            // The border color is read straight from the swatch, even if the user never opened the
            // chooser.
            figuraLocal.setColorBorde(jPlColorLinea.getBackground());
            // Sin relleno el color es null.
            figuraLocal.setColorRelleno(jCBRelleno.isSelected() ? jPlColorRelleno.getBackground() : null);
        }
        setVisible(false);
    }

    // Variables declaration - do not modify
    public javax.swing.JTextField intXInicia;
    public javax.swing.JTextField intYInicia;
    public javax.swing.JTextField intXTermina;
    public javax.swing.JTextField intYTermina;
    public javax.swing.JPanel jPlColorLinea;
    public javax.swing.JPanel jPlColorRelleno;
    public javax.swing.JCheckBox jCBRelleno;
    public javax.swing.JButton jBtnColorLinea;
    public javax.swing.JButton jBtnColorRelleno;
    private javax.swing.JButton jBtnAceptar;
    private javax.swing.JButton jBtnCancelar;
    // End of variables declaration
}
