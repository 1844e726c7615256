/*
 * Exercises the main window end to end: startup from an empty database, opening a PDF, and moving
 * between pages while each page keeps its own figures. Each test opens a window through
 * Gui.abrirPrincipal, drives Swing components through Gui.en and disposes the window at its end.
 * The database file and the configuration rows are shared by every test in the run, so any setting
 * a test changes is put back before it returns.
 */
package gob.gdl.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.dao.DbConexion;
import gob.gdl.pdf.dao.DbConsult;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.util.Tools;

import java.awt.Color;
import java.io.File;
import java.sql.ResultSet;

import org.junit.Test;

public class PrincipalTest {

    /**
     * Runs a query and returns the integer in the first column of its first row, which suits
     * COUNT(*) and single-value queries.
     */
    static int contar(String sql) throws Exception {
        ResultSet res = new DbConsult().consultar(sql);
        res.next();
        int n = res.getInt(1);
        res.close();
        return n;
    }

    @Test(timeout = 60000)
    public void elPrimerArranqueCreaLaBaseYLaConfiguracionSeAplica() throws Exception {
        // Deleting the database file forces the first window to rebuild it, so the counts below
        // describe a freshly created database.
        new File(DbConexion.NOMBRE_BD).delete();
        Principal principal = Gui.abrirPrincipal();
        assertEquals(Tools.strTituloSistema, principal.getTitle());
        assertEquals(97, contar("SELECT COUNT(*) FROM tb_datospersonales"));
        assertEquals(1, contar("SELECT tynEstadoBD FROM tb_controlversion"));
        // Settings are written to the database and read back when the next window opens; the text
        // size travels in the numeric argument, while the colour and the fill setting travel in
        // the string.
        Tools.doUpdateConfiguracion("getColorBorde", "r=255,g=0,b=0", 0, 2);
        Tools.doUpdateConfiguracion("getConRelleno", "false", 0, 2);
        Tools.doUpdateConfiguracion("getTamanioTexto", "", 20, 2);
        Gui.en(() -> principal.dispose());
        Principal otra = Gui.abrirPrincipal();
        assertEquals(Color.RED, Principal.jPlColorLinea.getBackground());
        assertEquals(false, Principal.jCBRelleno.isSelected());
        assertEquals(20, VentanaTexto.numeroEntero);
        // Restores the default settings and the static text size, which outlives the window, so
        // later tests start from the stock values.
        Tools.doUpdateConfiguracion("getColorBorde", "r=0,g=0,b=0", 0, 2);
        Tools.doUpdateConfiguracion("getConRelleno", "true", 0, 2);
        Tools.doUpdateConfiguracion("getTamanioTexto", "", 12, 2);
        VentanaTexto.numeroEntero = 12;
        Gui.en(() -> otra.dispose());
    }

    @Test(timeout = 60000)
    public void abrirUnPdfMuestraLaPrimeraPagina() throws Exception {
        Principal principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(3);
        Gui.en(() -> principal.abrirArchivo(pdf.getAbsolutePath()));
        // The page counter shows the total behind a separator, and the page field counts from 1
        // while the rendered image file is numbered from 0.
        assertEquals(File.separator + "3", Principal.jLlTotalPaginas.getText());
        assertEquals("1", Principal.jTFdPaginaActual.getText());
        PanelDibujo panel = principal.getPanelDibujo();
        assertTrue(panel.getPathImage().endsWith("myimage0.png"));
        assertTrue(new File(panel.getPathImage()).exists());
        assertTrue(panel.isShowing());
        Gui.en(() -> principal.dispose());
    }

    @Test(timeout = 60000)
    public void lasPaginasConservanSusFiguras() throws Exception {
        Principal principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(3);
        Gui.en(() -> principal.abrirArchivo(pdf.getAbsolutePath()));
        Gui.en(() -> Principal.jTBtnSiguiente.doClick());
        assertEquals("2", Principal.jTFdPaginaActual.getText());
        // The figure is also pushed on the undo stack, as a drawn one would be, so the undo state
        // can be checked after returning to this page.
        Rectangulo rec = new Rectangulo(10, 10, 50, 20, Color.BLACK, null, 1, null);
        Gui.en(() -> {
            principal.getPanelDibujo().agregarFigura(rec);
            principal.getPanelDibujo().getDesHacerPila().push(rec);
        });
        Gui.en(() -> Principal.jTBtnPrimero.doClick());
        assertEquals("1", Principal.jTFdPaginaActual.getText());
        // The current list holds only the shown page's figures, while the all-pages list still
        // keeps the rectangle from page 2.
        assertTrue(principal.getPanelDibujo().getListaFiguras().isEmpty());
        assertTrue(principal.getPanelDibujo().getListaTodosFiguras().contains(rec));
        assertEquals(false, Principal.jTBnAnterior.isEnabled());
        Gui.en(() -> Principal.jTBtnUltimo.doClick());
        assertEquals("3", Principal.jTFdPaginaActual.getText());
        assertEquals(false, Principal.jTBtnSiguiente.isEnabled());
        // Typing a page number and firing the field's action jumps straight to that page,
        // restoring both its figures and its undo stack.
        Gui.en(() -> {
            Principal.jTFdPaginaActual.setText("2");
            Principal.jTFdPaginaActual.postActionEvent();
        });
        assertSame(rec, principal.getPanelDibujo().getListaFiguras().get(0));
        assertSame(rec, principal.getPanelDibujo().getDesHacerPila().peek());
        assertTrue(Principal.jBtnDeshacer.isEnabled());
        Gui.en(() -> principal.dispose());
    }
}
