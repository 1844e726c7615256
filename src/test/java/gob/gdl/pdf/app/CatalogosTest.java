/*
 * Swing tests of the personal-data catalogs, run against the real database and on-screen windows
 * through the Gui helpers. The first test opens the catalog list windows from the menu, and the
 * child windows of the catalog dialog that drawing a rectangle raises. The second imports catalog
 * and legend JSON files, checks the result through that dialog, and restores the default catalog
 * from the menu. The third launches the catalog dialog by itself through its main method. Rows and
 * settings that a test changes are removed or written back before it ends.
 */
package gob.gdl.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.util.Tools;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/** The catalog windows, the catalog upkeep and the catalog dialog on its own. */
public class CatalogosTest {

    /**
     * Writes the text as UTF-8 to a new temp file, which importarJson then reads by its path.
     */
    static File json(String contenido) throws Exception {
        File file = File.createTempFile("catalogo", ".json");
        Files.write(file.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test(timeout = 60000)
    public void lasVentanasDeCatalogoListanSusFilas() throws Exception {
        Principal principal = Gui.abrirConHerramienta(1, "Rectángulo");
        // Posted without waiting because the menu item opens a window; esperarVentana then polls
        // until that window shows.
        Gui.despues(() -> principal.getJMenuBar().getMenu(3).getItem(0).doClick());
        VentanaCatalogoPersonal personal = Gui.esperarVentana(VentanaCatalogoPersonal.class);
        // The list has one entry per row of tb_datospersonales, and each entry reads number, name
        // and category in parentheses.
        assertEquals(PrincipalTest.contar("SELECT COUNT(*) FROM tb_datospersonales"), personal.jListDatosPersonales.getModel().getSize());
        assertEquals("1. Nombre (Identificables)", personal.jListDatosPersonales.getModel().getElementAt(0));
        Gui.en(() -> personal.setVisible(false));
        // Row 900 is added before the dialog opens, so the reserved-information list shown below
        // must end with it; it is deleted again at the end.
        Tools.doUpdate("INSERT INTO tb_fundamentolegal(intDatoPersonal, vchFundamentoLegal, vchDescripcion, tynActivo) VALUES(900, 'Ley de prueba', 'secreto', 1)");
        PanelDibujo panel = principal.getPanelDibujo();
        // Dragging with the rectangle tool opens the catalog dialog. The drag is posted without
        // waiting, as the helpers do for actions that open a modal dialog.
        Gui.despues(() -> Gui.arrastrar(panel, 100, 100, 250, 140));
        CatalogoDatosPersonales cat = Gui.esperarVentana(CatalogoDatosPersonales.class);
        for (String boton : new String[]{"jBtnDatosPersonal", "jBtnInformacionReservada"}) {
            JButton catalogo = Gui.campo(cat, boton);
            Gui.despues(() -> catalogo.doClick());
            VentanaCatalogo ventana = Gui.esperarVentana(VentanaCatalogo.class);
            // Cerrar is clicked through the event queue as a user's click would be. esperar lets
            // the event thread settle before checking that only the child window closed and the
            // catalog dialog is still showing.
            Gui.clic(Gui.boton(ventana.getContentPane(), "Cerrar"));
            Gui.esperar();
            assertFalse(ventana.isShowing());
            assertTrue(cat.isShowing());
        }
        // jList1 is read as a static field, so it holds the list of the reserved-information
        // window opened last, and the added row is expected as its final entry.
        javax.swing.ListModel<String> modelo = VenatanCatalogoInformacionReservada.jList1.getModel();
        assertEquals("900. Ley de prueba", modelo.getElementAt(modelo.getSize() - 1));
        Tools.doUpdate("DELETE FROM tb_fundamentolegal WHERE intDatoPersonal = 900");
        Gui.en(() -> cat.setVisible(false));
        Gui.en(() -> principal.dispose());
    }

    @Test(timeout = 120000)
    public void seImportaUnCatalogoYUnasLeyendasYSeRestablece() throws Exception {
        Principal principal = Gui.abrirConHerramienta(1, "Rectángulo");
        // The current footer legend is kept so it can be written back after the legend import
        // below.
        String pie = Tools.getConfiguracionByControl(5);
        // A JSON object instead of an array is refused, and the returned message starts with
        // Error.
        assertTrue(principal.importarJson(json("{\"no\": 1}").getAbsolutePath()).startsWith("Error"));
        // Three rows of a new catalog named Prueba. Each carries a description with the
        // <referencia> marker and a ground that starts with a space, in the shape the import file
        // uses.
        assertEquals("Se importó el catálogo de datos personales", principal.importarJson(json("["
                + "{\"vchCatalogo\":\"Prueba\",\"intDatosPersonales\":50,\"vchDatoPersonal\":\"Dato A\",\"vchDescripcion\":\"ELIMINADO el dato A, <referencia>por\",\"vchFundamento\":\" la ley A\"},"
                + "{\"vchCatalogo\":\"Prueba\",\"intDatosPersonales\":51,\"vchDatoPersonal\":\"Dato B\",\"vchDescripcion\":\"ELIMINADO el dato B, <referencia>por\",\"vchFundamento\":\" la ley B\"},"
                + "{\"vchCatalogo\":\"Prueba\",\"intDatosPersonales\":52,\"vchDatoPersonal\":\"Dato C\",\"vchDescripcion\":\"ELIMINADO el dato C, <referencia>por\",\"vchFundamento\":\" la ley C\"}]").getAbsolutePath()));
        assertEquals(3, PrincipalTest.contar("SELECT COUNT(*) FROM tb_datospersonales d JOIN tb_catalogo c ON c.id_Catalogo = d.id_Catalogo WHERE c.vchCatalogo = 'Prueba'"));
        // A row without a description or a ground fails. The total stays at 3, which shows that
        // the previous import left only its own three rows and that this failed one added nothing.
        assertTrue(principal.importarJson(json("[{\"vchCatalogo\":\"Prueba\",\"intDatosPersonales\":53,\"vchDatoPersonal\":\"Dato D\"}]").getAbsolutePath()).startsWith("Error"));
        assertEquals(3, PrincipalTest.contar("SELECT COUNT(*) FROM tb_datospersonales"));
        Gui.en(() -> principal.mostrarPagina(0));
        // A rectangle already labeled 'ELIMINADO 51' on the page makes datum 51 appear as a
        // shortcut button in the next catalog dialog.
        Gui.en(() -> principal.getPanelDibujo().agregarFigura(new Rectangulo(10, 10, 50, 20, Color.BLACK, null, 1, VersionPublicaTest.etiqueta("ELIMINADO 51", 12, 22, 1, 1))));
        PanelDibujo panel = principal.getPanelDibujo();
        Gui.despues(() -> Gui.arrastrar(panel, 100, 100, 250, 140));
        CatalogoDatosPersonales cat = Gui.esperarVentana(CatalogoDatosPersonales.class);
        assertNotNull(Gui.boton((JPanel) Gui.campo(cat, "jPanelBoton"), "51. Dato B"));
        // Autocompletion searches the imported names, so 'dato' offers 'Dato C'.
        assertTrue(Gui.autocompletar(cat, "vchBuscar", "auto", "dato").contains("52. Dato C"));
        JButton cerrar = Gui.campo(cat, "btnCerrar");
        Gui.en(() -> cerrar.doClick());

        // A legend import sets the configuration value read through control 5.
        assertEquals("Se importaron las leyendas", principal.importarJson(json("[{\"vchParametro\":\"leyendaRealizadaDocumento\",\"vchDescripcion\":\"Pie de prueba\"}]").getAbsolutePath()));
        assertEquals("Pie de prueba", Tools.getConfiguracionByControl(5));
        // The saved footer is written back in the same JSON shape that the import uses.
        Tools.doDatosConfiguracion(new org.json.JSONArray().put(new org.json.JSONObject().put("vchParametro", "leyendaRealizadaDocumento").put("vchDescripcion", pie)));

        // The third item of the fourth menu restores the default catalog of 97 rows. Its message
        // is closed and returned so the text can be checked.
        Gui.despues(() -> principal.getJMenuBar().getMenu(3).getItem(2).doClick());
        assertEquals("Se restableció el catálogo de datos personales", Gui.cerrarMensaje());
        assertEquals(97, PrincipalTest.contar("SELECT COUNT(*) FROM tb_datospersonales"));
        Gui.en(() -> principal.dispose());
    }

    @Test(timeout = 60000)
    public void elDialogoDeCatalogoAbreSolo() throws Exception {
        // Runs with no main window open, so the dialog must load the default catalog on its own;
        // the search and description below show it did.
        CatalogoDatosPersonales.main(new String[0]);
        CatalogoDatosPersonales cat = Gui.esperarVentana(CatalogoDatosPersonales.class);
        assertTrue(Gui.autocompletar(cat, "vchBuscar", "auto", "Dom").contains("2. Domicilio"));
        assertTrue(((javax.swing.JTextArea) Gui.campo(cat, "vchDescripcion")).getText().startsWith("ELIMINADO el domicilio, por ser"));
        JButton cerrar = Gui.campo(cat, "btnCerrar");
        Gui.en(() -> cerrar.doClick());
    }
}
