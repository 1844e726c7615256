/*
 * Checks that a .gvp project saves and reopens every page with its figures, texts and undo stacks,
 * and that deleting, inserting and rotating sheets carry the figures along with their pages. Each
 * test opens the main window on a generated PDF through abrir, which stores it in principal, and
 * the @After method disposes whichever window that field holds last. Helpers add a labelled
 * rectangle to the shown page and switch pages by an index counted from 0. Dialogs opened from the
 * menus are answered by finding them and driving their components.
 */
package gob.gdl.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.figuras.Circulo;
import gob.gdl.pdf.figuras.Figura;
import gob.gdl.pdf.figuras.Linea;
import gob.gdl.pdf.figuras.Ovalo;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.util.Texto;
import gob.gdl.pdf.util.Tools;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;

/** The .gvp project and the sheet operations, from the main window. */
public class ProyectoTest {

    private Principal principal;

    @After
    public void cerrar() throws Exception {
        Gui.en(() -> principal.dispose());
    }

    /**
     * Replaces the stored window, so a test that reopens must dispose the earlier one itself, as
     * the first test does.
     */
    private Principal abrir(int paginas) throws Exception {
        principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(paginas);
        Gui.en(() -> principal.abrirArchivo(pdf.getAbsolutePath()));
        return principal;
    }

    /**
     * The rectangle is also pushed on the undo stack, matching what the panel keeps for a drawn
     * figure, so the undo counts after reloading include it.
     */
    private void rectangulo(String etiqueta) throws Exception {
        Rectangulo rec = new Rectangulo(90, 80, 330, 30, Color.BLACK, Color.WHITE, 1, VersionPublicaTest.etiqueta(etiqueta, 93, 100, 1, 1));
        Gui.en(() -> {
            principal.getPanelDibujo().agregarFigura(rec);
            principal.getPanelDibujo().getDesHacerPila().push(rec);
        });
    }

    private void pagina(int pagina) throws Exception {
        Gui.en(() -> principal.mostrarPagina(pagina));
    }

    /**
     * Reads the label text of the figure at the given position in the shown page's list; it throws
     * a cast error if that figure is not a rectangle.
     */
    private String etiqueta(int figura) {
        return ((Rectangulo) principal.getPanelDibujo().getListaFiguras().get(figura)).getTexto().getContenidoTexto();
    }

    @Test(timeout = 120000)
    public void elProyectoGuardadoSeAbreConSusPaginas() throws Exception {
        abrir(3);
        rectangulo("ELIMINADO 1");
        // Page index 0 gets five figures in this order, mixing filled and unfilled shapes,
        // labelled and unlabelled ones, and a line, so the reload can check types, order, a null
        // fill and line coordinates.
        for (Figura figura : new Figura[]{new Rectangulo(90, 200, 100, 30, Color.BLUE, null, 2, null), new Ovalo(90, 300, 100, 30, Color.BLACK, Color.WHITE, 1, null),
                new Circulo(300, 400, 20, Color.BLACK, null, 1, VersionPublicaTest.etiqueta("ELIMINADO 3", 280, 406, 1, 1)), new Linea(10, 10, 110, 60, Color.RED, 3)}) {
            Gui.en(() -> {
                principal.getPanelDibujo().agregarFigura(figura);
                principal.getPanelDibujo().getDesHacerPila().push(figura);
            });
        }
        pagina(1);
        Texto nota = new Texto("Nota libre", "Courier", 0, 12, Color.RED, 100, 300);
        Gui.en(() -> {
            principal.getPanelDibujo().agregarTexto(nota);
            principal.getPanelDibujo().getDesHacerPila().push(nota);
        });
        pagina(2);
        rectangulo("ELIMINADO 2");
        File gvp = File.createTempFile("proyecto", ".gvp");
        assertTrue(principal.guardarProyecto(gvp.getAbsolutePath()));
        // Lists the open file descriptors of the running process on Linux: after saving, none may
        // still point at a .json file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().endsWith(".json"));
        }
        Gui.en(() -> principal.dispose());

        // Reopening on a one-page PDF and then loading the project shows that the project, not the
        // file opened before it, sets the page count of 3.
        abrir(1);
        Gui.en(() -> principal.abrirArchivo(gvp.getAbsolutePath()));
        assertEquals(File.separator + "3", Principal.jLlTotalPaginas.getText());
        assertEquals("ELIMINADO 1", etiqueta(0));
        List<Figura> figuras = principal.getPanelDibujo().getListaFiguras();
        assertEquals("[Rectangulo, Rectangulo, Ovalo, Circulo, Linea]", figuras.stream().map(f -> f.getClass().getSimpleName()).collect(Collectors.toList()).toString());
        assertNull(((Rectangulo) figuras.get(1)).getColorRelleno());
        assertEquals(60, (int) ((Linea) figuras.get(4)).getFin().getY());
        // Page index 0 comes back with an undo stack of 5, one per figure, and page index 1 with
        // 1, so each page's stack is rebuilt on its own.
        assertEquals(5, principal.getPanelDibujo().getDesHacerPila().size());
        assertTrue(Principal.jBtnDeshacer.isEnabled());
        assertTrue(new File(principal.getPanelDibujo().getPathImage()).exists());
        pagina(1);
        assertEquals("Nota libre", principal.getPanelDibujo().getListaTexto().get(0).getContenidoTexto());
        assertEquals(1, principal.getPanelDibujo().getDesHacerPila().size());
        pagina(2);
        assertEquals("ELIMINADO 2", etiqueta(0));
        // Generation reads the reservation window's static fields, so that window is built before
        // generating from the reloaded project.
        new VentanaReservaPacialTotal(principal, true);
        File salida = File.createTempFile("publica", ".pdf");
        assertTrue(Gui.en(() -> principal.generarVersionPublica(salida.getAbsolutePath(), 1)));
    }

    @Test(timeout = 120000)
    public void lasHojasSeEliminanInsertanYGiranConSusFiguras() throws Exception {
        abrir(3);
        pagina(2);
        rectangulo("ELIMINADO 3");
        pagina(1);
        // The first item of the third menu deletes the shown sheet: with page 2 of 3 shown, 2
        // pages remain and the view lands on the former page 3, now page 2, which still holds its
        // rectangle.
        Gui.en(() -> principal.getJMenuBar().getMenu(2).getItem(0).doClick());
        assertEquals(File.separator + "2", Principal.jLlTotalPaginas.getText());
        assertEquals("2", Principal.jTFdPaginaActual.getText());
        assertEquals("ELIMINADO 3", etiqueta(0));

        File otro = Gui.crearPdf(1);
        pagina(0);
        // The click opens a modal file chooser, so it is started through Gui.despues; the test
        // then waits for the dialog and approves the one-page PDF.
        Gui.despues(() -> principal.getJMenuBar().getMenu(2).getItem(1).doClick());
        JFileChooser chooser = Gui.buscar(Gui.esperarVentana(javax.swing.JDialog.class), JFileChooser.class);
        Gui.en(() -> {
            chooser.setSelectedFile(otro);
            chooser.approveSelection();
        });
        Gui.esperar();
        // After one page is inserted beside the first page, the total is 3 and the sheet holding
        // the rectangle has moved to index 2.
        assertEquals(File.separator + "3", Principal.jLlTotalPaginas.getText());
        assertTrue(principal.getPanelDibujo().getListaFiguras().isEmpty());
        pagina(2);
        assertEquals("ELIMINADO 3", etiqueta(0));

        // Rotating the shown sheet swaps its image width of 612 for its height of 792, and the
        // rectangle stays on that page.
        assertEquals(612, ImageIO.read(new File(principal.getPanelDibujo().getPathImage())).getWidth());
        Gui.en(() -> principal.getJMenuBar().getMenu(2).getItem(2).doClick());
        assertEquals(792, ImageIO.read(new File(principal.getPanelDibujo().getPathImage())).getWidth());
        assertEquals("ELIMINADO 3", etiqueta(0));
    }

    @Test(timeout = 120000)
    public void seExtraenLasPaginasElegidasOTodas() throws Exception {
        abrir(4);
        File carpeta = Files.createTempDirectory("extraer").toFile();
        // The list "1,3-4" yields three single-page files in the folder; a null list then extracts
        // all four pages under another prefix, giving 3 + 4 files.
        assertTrue(principal.extraerPaginas(carpeta.getAbsolutePath(), "hoja", Tools.getListadoPaginasSeleccionadas("1,3-4")));
        assertEquals(3, carpeta.list().length);
        try (PDDocument doc = PDDocument.load(new File(carpeta, "hoja3.pdf"))) {
            assertEquals(1, doc.getNumberOfPages());
        }
        assertTrue(principal.extraerPaginas(carpeta.getAbsolutePath(), "todas", null));
        assertEquals(3 + 4, carpeta.list().length);

        Gui.despues(() -> principal.getJMenuBar().getMenu(0).getItem(3).doClick());
        JOptionPane pregunta = Gui.buscar(Gui.esperarVentana(javax.swing.JDialog.class), JOptionPane.class);
        Gui.en(() -> {
            // The extraction menu asks for a page list; "1,x" is not a valid selection, so the
            // window shows an error message instead of extracting.
            pregunta.setInputValue("1,x");
            pregunta.setValue(JOptionPane.OK_OPTION);
        });
        assertEquals("Error: la selección de páginas no es válida", Gui.cerrarMensaje());
    }
}
