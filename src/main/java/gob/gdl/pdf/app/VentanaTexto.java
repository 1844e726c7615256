/*
 * Captures a free text and its font settings for drawing. Size and color live in static fields,
 * which each setVisible(true) loads into the spinner and swatch. Aceptar rejects a blank text,
 * then writes size and color back, sets dibujaTexto and passes the four settings to
 * Tools.doUpdateConfiguracion. It uses the same keys that aplicarConfiguracion reads. The caller
 * then checks isDibujaTexto and builds the result with getTexto, while parseColor and formatColor
 * convert colors to and from the stored "r=R,g=G,b=B" text.
 */
package gob.gdl.pdf.app;

import gob.gdl.pdf.util.Texto;
import gob.gdl.pdf.util.Tools;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

/**
 * Dialogo para escribir un texto libre. Fuente, estilo, tamaño y color son estaticos, asi que
 * los comparten todas las instancias y CatalogoDatosPersonales los lee aunque no exista ninguna.
 */
public class VentanaTexto extends javax.swing.JDialog {

    /**
     * True only after Aceptar in the current showing; setVisible(true) and Cancelar reset it.
     */
    private boolean dibujaTexto = false;

    public VentanaTexto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    // Rellena el dialogo con los datos de un texto ya dibujado.
    public VentanaTexto(java.awt.Frame parent, boolean modal, Texto texto) {
        this(parent, modal);
        // A null texto leaves the dialog as initComponents built it.
        if (texto != null) {
            jTextFieldTexto.setText(texto.getContenidoTexto());
            // A non-editable JComboBox ignores setSelectedItem for a name not in its list, so an
            // unknown font keeps the current choice.
            jComboBoxTipoFuentes.setSelectedItem(texto.getTipo());
            // The style is an index and is applied only inside 0..3; any other value keeps the
            // current style.
            if (texto.getEstilo() >= 0 && texto.getEstilo() < jComboBoxTipoEstilo.getItemCount()) {
                jComboBoxTipoEstilo.setSelectedIndex(texto.getEstilo());
            }
            // setVisible refresca el tamaño y el color desde los estaticos.
            if (texto.getTamanio() > 0) {
                // These assignments change the static values shared with every other instance and
                // with getTexto.
                numeroEntero = texto.getTamanio();
            }
            if (texto.getColor() != null) {
                colorTexto = texto.getColor();
            }
        }
    }

    private void initComponents() {
        jTextFieldTexto = new javax.swing.JTextField(25);
        // The spinner ranges from 1 to 999 in steps of 1 and starts at the shared size.
        jSpinnerTamanio = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(numeroEntero, 1, 999, 1));
        jPlColor = new javax.swing.JPanel();
        jBtnColor = new javax.swing.JButton();
        jBtnAceptar = new javax.swing.JButton();
        jBtnCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Texto");

        jPlColor.setPreferredSize(new java.awt.Dimension(25, 20));
        jPlColor.setBorder(javax.swing.BorderFactory.createLineBorder(Color.GRAY));
        // The swatch starts with the shared color; its background holds the chosen color until
        // Aceptar copies it.
        jPlColor.setBackground(colorTexto);

        jBtnColor.setText("Color");
        jBtnColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnColorActionPerformed(evt);
            }
        });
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

        javax.swing.JPanel jPlTexto = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPlTexto.add(new javax.swing.JLabel("Texto:"));
        jPlTexto.add(jTextFieldTexto);

        javax.swing.JPanel jPlFuente = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPlFuente.add(new javax.swing.JLabel("Fuente:"));
        // Adding the static combo boxes here moves them out of any earlier dialog, since a Swing
        // component has only one parent.
        jPlFuente.add(jComboBoxTipoFuentes);
        jPlFuente.add(new javax.swing.JLabel("Estilo:"));
        jPlFuente.add(jComboBoxTipoEstilo);
        jPlFuente.add(new javax.swing.JLabel("Tamaño:"));
        jPlFuente.add(jSpinnerTamanio);
        jPlFuente.add(jBtnColor);
        jPlFuente.add(jPlColor);

        javax.swing.JPanel jPlBotones = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPlBotones.add(jBtnAceptar);
        jPlBotones.add(jBtnCancelar);

        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));
        getContentPane().add(jPlTexto);
        getContentPane().add(jPlFuente);
        getContentPane().add(jPlBotones);
        // Pressing Enter in the text field triggers Aceptar.
        getRootPane().setDefaultButton(jBtnAceptar);

        pack();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            dibujaTexto = false;
            // Reloaded on each showing, because another instance, aplicarConfiguracion or a
            // cancelled edit may have left the spinner and swatch different from the statics.
            jSpinnerTamanio.setValue(numeroEntero);
            jPlColor.setBackground(colorTexto);
        }
        super.setVisible(b);
    }

    private void jBtnColorActionPerformed(java.awt.event.ActionEvent evt) {
        // A cancelled chooser returns null and leaves the swatch unchanged.
        Color color = JColorChooser.showDialog(this, "Color del texto", jPlColor.getBackground());
        if (color != null) {
            jPlColor.setBackground(color);
        }
    }

    private void jBtnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        // TextLayout no puede dibujar un texto vacio.
        if (jTextFieldTexto.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Error: debe escribir un texto");
            return;
        }
        // The statics are updated before the settings are passed on, so getTexto and the stored
        // values agree.
        numeroEntero = ((Number) jSpinnerTamanio.getValue()).intValue();
        colorTexto = jPlColor.getBackground();
        dibujaTexto = true;
        // The font is passed as its name from the index, the style as the visible item text, the
        // size as the integer with an empty text, and the color as "r=R,g=G,b=B".
        Tools.doUpdateConfiguracion("getTipoFuenteTexto", seleccionarTipoFuente(jComboBoxTipoFuentes.getSelectedIndex()), 0, 2);
        Tools.doUpdateConfiguracion("getEstiloTexto", (String) jComboBoxTipoEstilo.getSelectedItem(), 0, 2);
        Tools.doUpdateConfiguracion("getTamanioTexto", "", numeroEntero, 2);
        Tools.doUpdateConfiguracion("getColorTexto", formatColor(colorTexto), 0, 2);
        setVisible(false);
    }

    private void jBtnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        dibujaTexto = false;
        setVisible(false);
    }

    /**
     * The case order matches the combo's item order, so for indexes 0 to 2 the name equals the
     * selected item; -1 from an empty selection also gives Courier.
     */
    public static String seleccionarTipoFuente(int indice) {
        switch (indice) {
            case 1:
                return "Helvetica";
            case 2:
                return "Times";
            default:
                return "Courier";
        }
    }

    // Aplica un renglon guardado de tb_configuracion; los parametros desconocidos se ignoran.
    public static void aplicarConfiguracion(String vchParametro, String vchDescripcion, int intDescripcion) {
        if ("getTipoFuenteTexto".equals(vchParametro)) {
            // Matches the stored text against the items, so only Courier, Helvetica or Times
            // change the selection.
            jComboBoxTipoFuentes.setSelectedItem(vchDescripcion);
        } else if ("getEstiloTexto".equals(vchParametro)) {
            // Aceptar stores the visible style text, such as Negrita, so the match here is by item
            // text.
            jComboBoxTipoEstilo.setSelectedItem(vchDescripcion);
        } else if ("getTamanioTexto".equals(vchParametro)) {
            // Zero or negative sizes keep the current size.
            if (intDescripcion > 0) {
                numeroEntero = intDescripcion;
            }
        } else if ("getColorTexto".equals(vchParametro)) {
            colorTexto = parseColor(vchDescripcion);
        }
    }

    // "r=R,g=G,b=B" -> Color; un valor mal formado da negro.
    public static Color parseColor(String rgb) {
        try {
            // Example: "r=255,g=128,b=0" splits into three parts, and each part keeps the text
            // after its '=', giving 255, 128 and 0. A part without '=' is parsed whole, because
            // indexOf returns -1.
            String[] partes = rgb.split(",");
            int r = Integer.parseInt(partes[0].substring(partes[0].indexOf('=') + 1).trim());
            int g = Integer.parseInt(partes[1].substring(partes[1].indexOf('=') + 1).trim());
            int b = Integer.parseInt(partes[2].substring(partes[2].indexOf('=') + 1).trim());
            return new Color(r, g, b);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    public static String formatColor(Color c) {
        // Alpha is dropped, and the output is the form parseColor reads back.
        return "r=" + c.getRed() + ",g=" + c.getGreen() + ",b=" + c.getBlue();
    }

    public boolean isDibujaTexto() {
        return dibujaTexto;
    }

    public Texto getTexto() {
        // Builds a new Texto at position 0,0 on each call. Size and color come from the statics,
        // so they reflect the last Aceptar of any instance, and the text is not trimmed.
        return new Texto(jTextFieldTexto.getText(), seleccionarTipoFuente(jComboBoxTipoFuentes.getSelectedIndex()),
                jComboBoxTipoEstilo.getSelectedIndex(), numeroEntero, colorTexto, 0, 0);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jBtnAceptar;
    private javax.swing.JButton jBtnCancelar;
    private javax.swing.JButton jBtnColor;
    private javax.swing.JPanel jPlColor;
    private javax.swing.JSpinner jSpinnerTamanio;
    public javax.swing.JTextField jTextFieldTexto;
    // Estaticos creados aqui (no en initComponents): se leen antes de que exista el dialogo.
    public static javax.swing.JComboBox<String> jComboBoxTipoFuentes = new javax.swing.JComboBox<>(new String[]{"Courier", "Helvetica", "Times"});
    // El indice es el estilo de java.awt.Font (0..3).
    public static javax.swing.JComboBox<String> jComboBoxTipoEstilo = new javax.swing.JComboBox<>(new String[]{"Normal", "Negrita", "Cursiva", "Negrita cursiva"});
    /**
     * Shared text size, 12 until Aceptar, aplicarConfiguracion or the Texto constructor changes
     * it.
     */
    public static int numeroEntero = 12;
    public static Color colorTexto = Color.BLACK;
    // End of variables declaration
}
