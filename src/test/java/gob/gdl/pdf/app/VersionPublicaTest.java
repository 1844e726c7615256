/*
 * Generates the public version of a two-page PDF in low and high quality and checks both the
 * output PDF and the annex report. Before each test the window holds a labelled rectangle and a
 * labelled circle on the first page and a free text on the second, and the reservation form's
 * static fields are filled in. generar writes and checks the output and returns the annex text,
 * which revisarAnexo checks for the lines every run must contain.
 */
package gob.gdl.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.figuras.Circulo;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.util.Texto;

import java.awt.Color;
import java.io.File;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The public version, through the main window, Tools and the compiled annex reports. */
public class VersionPublicaTest {

    private Principal principal;

    /**
     * Builds a 12-point black Helvetica label at x, y with paragraph and line counts; a count of 1
     * takes the singular word and any other count the plural, so a call with 1 and 2 gives
     * "párrafo" and "renglones".
     */
    static Texto etiqueta(String contenido, int x, int y, int parrafos, int renglones) {
        Texto texto = new Texto(contenido, "Helvetica", 0, 12, Color.BLACK, x, y);
        texto.setIntRenglon(new int[]{parrafos, renglones});
        texto.setVchDescripcioRenglon(new String[]{parrafos == 1 ? "párrafo" : "párrafos", renglones == 1 ? "renglón" : "renglones"});
        return texto;
    }

    /** Two pages: a labelled rectangle over the name and a labelled circle on page 1, a free text on page 2. */
    @Before
    public void abrir() throws Exception {
        principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(2);
        Gui.en(() -> {
            principal.abrirArchivo(pdf.getAbsolutePath());
            principal.getPanelDibujo().agregarFigura(new Rectangulo(90, 80, 330, 30, Color.BLACK, Color.WHITE, 1, etiqueta("ELIMINADO 2", 93, 100, 1, 2)));
            principal.getPanelDibujo().agregarFigura(new Circulo(300, 400, 20, Color.BLACK, Color.WHITE, 1, etiqueta("ELIMINADO 1", 280, 406, 0, 1)));
            // Moves to the second page so the free text lands there rather than beside the
            // figures.
            Principal.jTBtnSiguiente.doClick();
            principal.getPanelDibujo().agregarTexto(new Texto("Nota libre", "Times", 1, 14, Color.BLUE, 100, 300));
            new VentanaReservaPacialTotal(principal, true);
            VentanaReservaPacialTotal.jRBtnReservaTotal.setSelected(true);
            VentanaReservaPacialTotal.vchTArea.setText("Dirección de Transparencia");
            VentanaReservaPacialTotal.vchTReservado.setText("Domicilios de particulares");
            // Date 0 is the epoch, which the annex is expected to print as 01/01/1970.
            VentanaReservaPacialTotal.dttClasificacion.setDate(new Date(0));
            VentanaReservaPacialTotal.vchTArea1.setText("Área parcial");
        });
    }

    @After
    public void cerrar() throws Exception {
        Gui.en(() -> principal.dispose());
    }

    /** Every page of the result is an image; the annex's text is read from the report Tools filled. */
    private String generar(int intCalidad) throws Exception {
        File salida = File.createTempFile("publica", ".pdf");
        assertTrue(Gui.en(() -> principal.generarVersionPublica(salida.getAbsolutePath(), intCalidad)));
        try (PDDocument doc = PDDocument.load(salida)) {
            // The two source pages come out as three; the text "Juan" must not be extractable, and
            // the first page must carry an image XObject.
            assertEquals(3, doc.getNumberOfPages());
            assertFalse(new PDFTextStripper().getText(doc).contains("Juan"));
            assertTrue(doc.getPage(0).getResources().getXObjectNames().iterator().hasNext());
        }
        try (PDDocument anexo = PDDocument.load(new File(".temp", "12345.pdf"))) {
            // Collapsing runs of whitespace into one space lets phrases that wrap across lines in
            // the report be matched as plain strings.
            return new PDFTextStripper().getText(anexo).replaceAll("\\s+", " ");
        }
    }

    private void revisarAnexo(String anexo) {
        // The rectangle's counts of 1 paragraph and 2 lines give "1 párrafo de 2 renglones", while
        // the circle's 0 paragraphs leave only "1 renglón".
        assertTrue(anexo, anexo.contains("1.- ELIMINADO el domicilio, 1 párrafo de 2 renglones por ser un dato identificativo"));
        assertTrue(anexo, anexo.contains("2.- ELIMINADO el nombre completo, 1 renglón por ser"));
        assertTrue(anexo, anexo.contains("Realizada con el generador de versiones públicas"));
    }

    @Test(timeout = 120000)
    public void bajaCalidadConFormaTotalYParcial() throws Exception {
        String anexo = generar(1);
        revisarAnexo(anexo);
        assertTrue(anexo, anexo.contains("Clasificación total"));
        assertTrue(anexo, anexo.contains("Dirección de Transparencia"));
        assertTrue(anexo, anexo.contains("Domicilios de particulares"));
        assertTrue(anexo, anexo.contains("01/01/1970"));
        // Switching to partial classification and generating again shows that each run reads the
        // form anew, this time using the partial area field.
        Gui.en(() -> VentanaReservaPacialTotal.jRBtnReservaParcial.setSelected(true));
        anexo = generar(1);
        assertTrue(anexo, anexo.contains("Clasificación parcial"));
        assertTrue(anexo, anexo.contains("Área parcial"));
    }

    @Test(timeout = 120000)
    public void altaCalidadConGhostscript() throws Exception {
        // ghost4j's JNA 4.1.0 has no Arm library: Ghostscript runs on x86-64 machines only.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        // Two runs in a row check that a second high-quality generation in the same process also
        // completes with a full annex.
        revisarAnexo(generar(0));
        revisarAnexo(generar(0));
    }
}
