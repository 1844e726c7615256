package gob.gdl.pdf.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/** Test helpers: sample PDFs, work on the event thread, and the dialogs the program opens. */
public class Gui {

    /** A Letter PDF whose page k (1-based) reads "Pagina k Juan Perez Calle Falsa 123". */
    public static File crearPdf(int paginas) throws Exception {
        // The temp file is left on disk and is not deleted by this method.
        File file = File.createTempFile("prueba", ".pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int k = 1; k <= paginas; k++) {
                // PDPage's default size is Letter, 612x792 points.
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA, 14);
                    cs.newLineAtOffset(100, 692);
                    cs.showText("Pagina " + k + " Juan Perez Calle Falsa 123");
                    cs.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    public static Principal abrirPrincipal() throws Exception {
        // The window is created and shown on the event thread.
        return en(() -> {
            Principal principal = new Principal();
            principal.setVisible(true);
            return principal;
        });
    }

    /**
     * Runs on the event thread and waits. Exceptions the action throws are rethrown here. This
     * must not be called from the event thread, where invokeAndWait throws.
     */
    public static <T> T en(Callable<T> accion) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(accion.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * Exceptions from the action come back wrapped in InvocationTargetException.
     */
    public static void en(Runnable accion) throws Exception {
        SwingUtilities.invokeAndWait(accion);
    }

    /** Posts without waiting: for actions that open a modal dialog. */
    public static void despues(Runnable accion) {
        // Returns at once, so the caller's thread stays free to find and close the dialog.
        SwingUtilities.invokeLater(accion);
    }

    @SuppressWarnings("unchecked")
    public static <T> T campo(Object objeto, String nombre) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses. A wrong
        // type fails with ClassCastException where the caller assigns the result.
        Field field = objeto.getClass().getDeclaredField(nombre);
        field.setAccessible(true);
        return (T) field.get(objeto);
    }

    /** Waits for a showing window of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Window> T esperarVentana(Class<T> tipo) throws Exception {
        // 200 tries of 50 ms each, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return (T) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no se mostro " + tipo.getSimpleName());
    }

    /** Waits for a JOptionPane message, closes it and returns its text. */
    public static String cerrarMensaje() throws Exception {
        // Same limit: 200 tries of 50 ms. Setting the value on the event thread closes the dialog,
        // and a non-String message comes back through String.valueOf.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? buscar(w, JOptionPane.class) : null;
                if (pane != null) {
                    en(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no se mostro ningun mensaje");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T buscar(Container contenedor, Class<T> tipo) {
        for (Component c : contenedor.getComponents()) {
            if (tipo.isInstance(c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T t = buscar((Container) c, tipo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A mouse press, drag and release (or a click) on the panel, as the user would make it. */
    public static void raton(Component c, int id, int x, int y, int clics) {
        // Only drag events carry BUTTON1_DOWN_MASK. dispatchEvent runs the listeners right away on
        // the calling thread, skipping the queue, so callers wrap this in en or despues.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, clics, false, MouseEvent.BUTTON1));
    }

    /** A click through the event queue, as the user's: a window blocked by a modal dialog drops it. */
    public static void clic(Component c) {
        java.awt.EventQueue cola = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        // (5,5) falls inside the component. Posted events wait their turn in the queue.
        cola.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        cola.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    public static javax.swing.AbstractButton boton(Container contenedor, String texto) {
        for (Component c : contenedor.getComponents()) {
            // The text must match exactly. The search is depth first and returns null when nothing
            // matches.
            if (c instanceof javax.swing.AbstractButton && texto.equals(((javax.swing.AbstractButton) c).getText())) {
                return (javax.swing.AbstractButton) c;
            }
            javax.swing.AbstractButton b = c instanceof Container ? boton((Container) c, texto) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The main window with a PDF of the given pages open and the tool of the toolbar chosen. */
    public static Principal abrirConHerramienta(int paginas, String herramienta) throws Exception {
        // Must run off the event thread, because en and abrirPrincipal wait on it.
        Principal principal = abrirPrincipal();
        File pdf = crearPdf(paginas);
        en(() -> principal.abrirArchivo(pdf.getAbsolutePath()));
        // A tool name that matches no button makes boton return null, and the call then fails
        // inside en.
        en(() -> boton(principal.getContentPane(), herramienta).doClick());
        return principal;
    }

    /** Types in an autocompleted field, then picks the first item offered with Enter. */
    public static java.util.List<Object> autocompletar(Object dialogo, String campo, String completer, String texto) throws Exception {
        javax.swing.JTextField field = campo(dialogo, campo);
        en(() -> field.setText(texto));
        // An empty task lets the events queued by setText run before the offered items are read.
        en(() -> { });
        // autoHistorico is a static field; the other completers are read from the dialog.
        com.mxrck.autocompleter.TextAutoCompleter auto = completer.equals("autoHistorico") ? CatalogoDatosPersonales.autoHistorico : campo(dialogo, completer);
        // Read before Enter, since choosing an item can change the list.
        java.util.List<Object> ofrecidos = auto.getItemsOfrecidos();
        // Enter is handed straight to the field's key listeners rather than dispatched.
        java.awt.event.KeyEvent enter = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n');
        en(() -> {
            for (java.awt.event.KeyListener l : field.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        return ofrecidos;
    }

    /** Fills the paragraph and line counts of the catalog dialog and presses Seleccionar. */
    public static void seleccionar(CatalogoDatosPersonales cat, String parrafos, String renglones) throws Exception {
        javax.swing.JTextField intParrafo = campo(cat, "intParrafo");
        javax.swing.JTextField intRenglon = campo(cat, "intRenglon");
        javax.swing.JButton btnSeleccionar = campo(cat, "btnSeleccionar");
        en(() -> {
            intParrafo.setText(parrafos);
            intRenglon.setText(renglones);
        });
        // Posted with despues, because Seleccionar can open a modal error message. Callers follow
        // with cerrarMensaje or esperar.
        despues(() -> btnSeleccionar.doClick());
    }

    /** Waits until the event thread is idle again (a modal dialog it showed has closed). */
    public static void esperar() throws Exception {
        // The first empty task drains the queue, the pause lets a closing dialog finish, and the
        // second drains what followed.
        en(() -> { });
        Thread.sleep(100);
        en(() -> { });
    }

    public static void arrastrar(Component c, int x1, int y1, int x2, int y2) {
        raton(c, MouseEvent.MOUSE_PRESSED, x1, y1, 1);
        // The drag passes through the midpoint: (100,100) to (250,140) goes through (175,120).
        raton(c, MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, 0);
        raton(c, MouseEvent.MOUSE_DRAGGED, x2, y2, 0);
        raton(c, MouseEvent.MOUSE_RELEASED, x2, y2, 1);
    }
}
