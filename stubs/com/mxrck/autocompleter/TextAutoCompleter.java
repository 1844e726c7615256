// Stand-in written for this project (not the original library), with only the members the program calls.
package com.mxrck.autocompleter;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Al escribir en el campo muestra bajo el una lista con los elementos que coinciden. Flechas
 * arriba/abajo mueven la seleccion; Enter o un clic la pasan al campo y llaman al callback.
 */
public class TextAutoCompleter {

    private final JTextComponent campo;
    private final AutoCompleterCallback callback;
    private final List<Object> items = new ArrayList<>();
    private final DefaultListModel<Object> ofrecidos = new DefaultListModel<>();
    private final JList<Object> lista = new JList<>(ofrecidos);
    private final JScrollPane scroll = new JScrollPane(lista);
    private final JPopupMenu popup = new JPopupMenu();
    private int modo = 0;//0 = contiene el texto (sin distinguir mayusculas); otro = empieza con
    private boolean ajustando = false;//true mientras se pone el texto elegido en el campo

    public TextAutoCompleter(JTextComponent field, AutoCompleterCallback callback) {
        this.campo = field;
        this.callback = callback;
        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lista.setFocusable(false);
        scroll.setFocusable(false);
        popup.setFocusable(false);//el foco se queda en el campo para seguir escribiendo
        popup.add(scroll);
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) { cambio(); }
            @Override
            public void removeUpdate(DocumentEvent e) { cambio(); }
            @Override
            public void changedUpdate(DocumentEvent e) { cambio(); }
        });
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (ofrecidos.isEmpty()) {
                    return;
                }
                int indice = lista.getSelectedIndex();
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    mover(Math.min(indice + 1, ofrecidos.size() - 1));
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    mover(Math.max(indice - 1, 0));
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    seleccionar(ofrecidos.get(Math.max(indice, 0)));
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ocultar();
                    e.consume();
                }
            }
        });
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    ocultar();
                }
            }
        });
        lista.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                int indice = lista.locationToIndex(e.getPoint());
                if (indice >= 0) {
                    seleccionar(ofrecidos.get(indice));
                }
            }
        });
    }

    public void setMode(int mode) {
        this.modo = mode;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public void removeAllItems() {
        items.clear();
        ocultar();
    }

    public List<Object> getItemsOfrecidos() {
        return Collections.list(ofrecidos.elements());
    }

    // No se filtra dentro de la notificacion del documento: se deja para despues.
    private void cambio() {
        if (!ajustando) {
            SwingUtilities.invokeLater(this::filtrar);
        }
    }

    private void filtrar() {
        String texto = campo.getText().toLowerCase();
        ofrecidos.clear();
        if (!texto.isEmpty()) {
            for (Object item : items) {
                String valor = String.valueOf(item).toLowerCase();
                if (modo == 0 ? valor.contains(texto) : valor.startsWith(texto)) {
                    ofrecidos.addElement(item);
                }
            }
        }
        if (ofrecidos.isEmpty()) {
            ocultar();
            return;
        }
        lista.setSelectedIndex(0);
        lista.setVisibleRowCount(Math.min(8, ofrecidos.size()));
        scroll.setPreferredSize(null);
        Dimension d = scroll.getPreferredSize();
        scroll.setPreferredSize(new Dimension(Math.max(d.width, campo.getWidth()), d.height));
        if (campo.isShowing()) {
            if (popup.isVisible()) {
                popup.pack();
            } else {
                popup.show(campo, 0, campo.getHeight());
            }
        }
    }

    private void mover(int indice) {
        lista.setSelectedIndex(indice);
        lista.ensureIndexIsVisible(indice);
    }

    private void seleccionar(Object item) {
        ocultar();
        ajustando = true;
        try {
            campo.setText(String.valueOf(item));
        } finally {
            ajustando = false;
        }
        callback.callback(item);
    }

    private void ocultar() {
        ofrecidos.clear();
        popup.setVisible(false);
    }
}
