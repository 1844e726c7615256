/*
 * Swing tests of the drawing panel. Each test opens the main window on a generated PDF with a
 * chosen toolbar tool and drives it with synthetic mouse events through the Gui helpers. They
 * cover: labeling figures through the catalog dialog, saving new legal grounds and finding them in
 * the history, shortcuts to data already used, lines, pencil and highlighter, free text, erasing
 * with undo and redo, dragging and resizing, zoom, fill, printing and selection handles. The
 * principal field holds the window that each test opens, and cerrar disposes of it after every
 * test.
 */
package gob.gdl.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.figuras.Circulo;
import gob.gdl.pdf.figuras.Figura;
import gob.gdl.pdf.figuras.Linea;
import gob.gdl.pdf.figuras.Marcador;
import gob.gdl.pdf.figuras.Ovalo;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.util.Texto;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class PanelDibujoTest {

    /**
     * Assigned at the start of each test and disposed of by cerrar.
     */
    private Principal principal;

    @After
    public void cerrar() throws Exception {
        Gui.en(() -> principal.dispose());
    }

    private PanelDibujo panel() {
        return principal.getPanelDibujo();
    }

    /** Draws with the current tool; the figure's catalog dialog is answered with datum and counts. */
    private CatalogoDatosPersonales dibujarConCatalogo(int x1, int y1, int x2, int y2) throws Exception {
        PanelDibujo panel = panel();
        // The drag is posted instead of waited on, because the catalog dialog it opens would hold
        // the event thread until it is answered; the dialog is then found by polling.
        Gui.despues(() -> Gui.arrastrar(panel, x1, y1, x2, y2));
        return Gui.esperarVentana(CatalogoDatosPersonales.class);
    }

    @Test(timeout = 60000)
    public void unRectanguloSeEtiquetaConElDatoDelCatalogo() throws Exception {
        principal = Gui.abrirConHerramienta(2, "Rectángulo");
        // A drag from (100,100) to (250,140), a box 150 wide and 40 high.
        CatalogoDatosPersonales cat = dibujarConCatalogo(100, 100, 250, 140);
        assertTrue(Gui.autocompletar(cat, "vchBuscar", "auto", "Dom").contains("2. Domicilio"));
        assertEquals("2. Domicilio", ((JTextField) Gui.campo(cat, "vchBuscar")).getText());
        // A non-numeric paragraph count is refused with a message, and the dialog stays open for
        // the second try.
        Gui.seleccionar(cat, "x", "2");
        assertEquals("Error: Solamente debe ser numeros", Gui.cerrarMensaje());
        // One paragraph and two rows for datum 2 give the label 'ELIMINADO 2' and put 2 at index 1
        // of its row array.
        Gui.seleccionar(cat, "1", "2");
        Gui.esperar();
        Rectangulo rec = (Rectangulo) panel().getListaFiguras().get(0);
        assertEquals("ELIMINADO 2", rec.getTexto().getContenidoTexto());
        assertEquals(2, rec.getTexto().getIntRenglon()[1]);
        // The rectangle keeps the drag's start corner and the width 250-100=150.
        assertEquals(100, (int) rec.getInicio().getX());
        assertEquals(150, rec.getAncho());
        // Undo is enabled on both the button and the menu item, and one undo removes the only
        // figure.
        assertTrue(Principal.jBtnDeshacer.isEnabled() && Principal.jMImDeshacer.isEnabled());
        Gui.en(() -> Principal.jBtnDeshacer.doClick());
        assertTrue(panel().getListaFiguras().isEmpty());
    }

    @Test(timeout = 60000)
    public void unFundamentoNuevoSeGuardaYSeOfreceEnElHistorial() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Rectángulo");
        // nanoTime makes the ground unique, so the history search can only match the entry made by
        // this run.
        String fundamento = "Ley de Propiedad Industrial " + System.nanoTime();
        CatalogoDatosPersonales cat = dibujarConCatalogo(100, 100, 250, 140);
        // Switches the dialog to reserved or confidential information, where a legal ground and
        // its treatment are typed instead of a catalog datum being chosen.
        Gui.en(() -> Gui.boton(cat.getContentPane(), "Información reservada o confidencial").doClick());
        Gui.en(() -> {
            try {
                ((JTextField) Gui.campo(cat, "vchFundamento")).setText(fundamento);
                ((javax.swing.JTextArea) Gui.campo(cat, "vchTrata")).setText("secreto industrial");
            } catch (Exception e) {
                // Runnable cannot throw the checked exception that Gui.campo declares, so it is
                // wrapped.
                throw new RuntimeException(e);
            }
        });
        Gui.seleccionar(cat, "1", "1");
        Gui.esperar();
        String etiqueta = ((Rectangulo) panel().getListaFiguras().get(0)).getTexto().getContenidoTexto();
        // The number of the new record is whatever follows 'ELIMINADO ' in the label, and the
        // database row with that number must carry the typed treatment.
        String id = etiqueta.substring("ELIMINADO ".length());
        assertEquals(1, PrincipalTest.contar("SELECT COUNT(*) FROM tb_fundamentolegal WHERE intDatoPersonal = " + id + " AND vchDescripcion = 'secreto industrial'"));

        // A second rectangle below the first reuses the saved ground through the history search.
        CatalogoDatosPersonales otro = dibujarConCatalogo(100, 200, 250, 240);
        Gui.en(() -> Gui.boton(otro.getContentPane(), "Buscar historial").doClick());
        Gui.en(() -> {
            try {
                ((JTextField) Gui.campo(otro, "vchBuscarFundamento")).setText("no existe");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Selecting with a ground that is not in the history fails, and the message repeats the
        // typed text.
        Gui.seleccionar(otro, "1", "1");
        assertTrue(Gui.cerrarMensaje().startsWith("Error: el dato no existe no existe"));
        // Autocompleting the unique ground offers 'number. ground'. Choosing it with Enter fills
        // the description with the saved treatment.
        assertTrue(Gui.autocompletar(otro, "vchBuscarFundamento", "autoHistorico", fundamento).contains(id + ". " + fundamento));
        assertTrue(((javax.swing.JTextArea) Gui.campo(otro, "vchDescripcion")).getText().contains("secreto industrial"));
        Gui.seleccionar(otro, "1", "1");
        Gui.esperar();
        // Reusing the ground gives the second figure the same label, and therefore the same record
        // number.
        assertEquals(etiqueta, ((Rectangulo) panel().getListaFiguras().get(1)).getTexto().getContenidoTexto());
    }

    @Test(timeout = 60000)
    public void losAtajosOfrecenLosDatosUsadosEnCualquierPagina() throws Exception {
        principal = Gui.abrirConHerramienta(2, "Rectángulo");
        CatalogoDatosPersonales cat = dibujarConCatalogo(100, 100, 250, 140);
        // Datum 2 is used on page 1 first.
        Gui.autocompletar(cat, "vchBuscar", "auto", "Dom");
        Gui.seleccionar(cat, "1", "2");
        Gui.esperar();
        // On the next page, with the circle tool, the shortcut panel still offers datum 2, so it
        // lists data used on any page.
        Gui.en(() -> Principal.jTBtnSiguiente.doClick());
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Círculo").doClick());
        // A horizontal 20-pixel drag from (200,200) to (220,200), whose length is the radius
        // checked below.
        CatalogoDatosPersonales otro = dibujarConCatalogo(200, 200, 220, 200);
        JPanel atajos = Gui.campo(otro, "jPanelBoton");
        JButton atajo = (JButton) Gui.boton(atajos, "2. Domicilio");
        assertNotNull(atajo);
        Gui.en(() -> {
            try {
                ((JTextField) Gui.campo(otro, "intParrafo")).setText("1");
                ((JTextField) Gui.campo(otro, "intRenglon")).setText("1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The shortcut applies datum 2 directly with the counts typed above. It is posted without
        // waiting, like the other actions that may open a dialog.
        Gui.despues(() -> atajo.doClick());
        Gui.esperar();
        // Index 0 holds the circle because the figures read here are page 2's, and the circle is
        // the only one there.
        Circulo circulo = (Circulo) panel().getListaFiguras().get(0);
        assertEquals("ELIMINADO 2", circulo.getTexto().getContenidoTexto());
        assertEquals(20, (int) circulo.getRadio());
    }

    @Test(timeout = 60000)
    public void elOvaloQuedaYSuEtiquetaEsUnTextoLibre() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Óvalo");
        CatalogoDatosPersonales cat = dibujarConCatalogo(100, 100, 200, 140);
        Gui.autocompletar(cat, "vchBuscar", "auto", "Dom");
        Gui.seleccionar(cat, "1", "1");
        Gui.esperar();
        // An oval's label goes to the free-text list, not to the figure, and this one drawing
        // leaves two entries on the undo stack.
        assertTrue(panel().getListaFiguras().get(0) instanceof Ovalo);
        assertEquals("ELIMINADO 2", panel().getListaTexto().get(0).getContenidoTexto());
        assertEquals(2, panel().getDesHacerPila().size());
    }

    @Test(timeout = 60000)
    public void lineaLapizYMarcador() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Línea");
        // Run and waited on, since drawing a line opens no dialog. The end point is the release
        // point (110,60).
        Gui.en(() -> Gui.arrastrar(panel(), 10, 10, 110, 60));
        Linea linea = (Linea) panel().getListaFiguras().get(0);
        assertEquals(110, (int) linea.getFin().getX());
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Lápiz").doClick());
        // This pencil stroke, with two drag steps, adds two figures, for three in all with the
        // line.
        Gui.en(() -> Gui.arrastrar(panel(), 10, 200, 50, 240));
        assertEquals(3, panel().getListaFiguras().size());
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Marcador").doClick());
        Gui.en(() -> Gui.arrastrar(panel(), 300, 300, 400, 320));
        // getLast is the newest figure. Its fill comes from the highlighter color button, and its
        // width is 400-300=100.
        Marcador marcador = (Marcador) panel().getListaFiguras().getLast();
        assertEquals(Principal.jBtnColorMarcador.getBackground(), marcador.getColorRelleno());
        assertEquals(100, marcador.getAncho());
    }

    @Test(timeout = 60000)
    public void unTextoLibreSeEscribeYSeEdita() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Texto");
        PanelDibujo panel = panel();
        // A press and a click are posted together, and the click opens the text window. OK is
        // first pressed with the field empty to get the error message.
        Gui.despues(() -> {
            Gui.raton(panel, MouseEvent.MOUSE_PRESSED, 50, 300, 1);
            Gui.raton(panel, MouseEvent.MOUSE_CLICKED, 50, 300, 1);
        });
        VentanaTexto ventana = Gui.esperarVentana(VentanaTexto.class);
        Gui.despues(() -> ((JButton) Gui.boton(ventana.getContentPane(), "Aceptar")).doClick());
        assertEquals("Error: debe escribir un texto", Gui.cerrarMensaje());
        Gui.en(() -> {
            ventana.jTextFieldTexto.setText("Hola");
            ((JButton) Gui.boton(ventana.getContentPane(), "Aceptar")).doClick();
        });
        Gui.esperar();
        Gui.en(() -> panel.paint(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB).getGraphics()));
        Texto texto = panel.getListaTexto().get(0);
        assertEquals("Hola", texto.getContenidoTexto());
        // The text starts at the clicked x of 50.
        assertEquals(50, texto.getPosicionInicialX());
        assertTrue(Principal.jBtnDeshacer.isEnabled() && Principal.jMImDeshacer.isEnabled());
        // A click at (55,296) falls on the text just drawn near (50,300), so the window reopens to
        // edit that same object instead of adding a new one.
        Gui.despues(() -> Gui.raton(panel, MouseEvent.MOUSE_CLICKED, 55, 296, 1));
        Gui.esperarVentana(VentanaTexto.class);
        Gui.en(() -> {
            PanelDibujo.ventanaTexto.jTextFieldTexto.setText("Adiós");
            ((JButton) Gui.boton(PanelDibujo.ventanaTexto.getContentPane(), "Aceptar")).doClick();
        });
        Gui.esperar();
        assertEquals(1, panel.getListaTexto().size());
        assertEquals("Adiós", texto.getContenidoTexto());
    }

    @Test(timeout = 60000)
    public void borrarDeshacerYRehacer() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Línea");
        // Two horizontal lines, at y 10 and y 50.
        Gui.en(() -> Gui.arrastrar(panel(), 10, 10, 110, 10));
        Gui.en(() -> Gui.arrastrar(panel(), 10, 50, 110, 50));
        Gui.en(() -> Principal.jBtnDeshacer.doClick());
        assertEquals(1, panel().getListaFiguras().size());
        // Redo through the menu item and undo through the button act the same way.
        Gui.en(() -> Principal.jMImRehacer.doClick());
        assertEquals(2, panel().getListaFiguras().size());
        Figura primera = panel().getListaFiguras().get(0);
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Borrador").doClick());
        // The eraser click at (60,11) is 1 pixel from the first line, within Linea's minimum hit
        // distance of 3 pixels.
        Gui.en(() -> Gui.raton(panel(), MouseEvent.MOUSE_CLICKED, 60, 11, 1));
        assertFalse(panel().getListaFiguras().contains(primera));
        // After the erase, the undo stack holds one entry. Redo brings the erased line back, and
        // undo removes it again.
        assertEquals(1, panel().getDesHacerPila().size());
        Gui.en(() -> Principal.jBtnRehacer.doClick());
        assertTrue(panel().getListaFiguras().contains(primera));
        Gui.en(() -> Principal.jMImDeshacer.doClick());
        assertFalse(panel().getListaFiguras().contains(primera));
    }

    @Test(timeout = 60000)
    public void arrastrarRedimensionaYLaVentanaConfiguraElRectangulo() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Arrastrar");
        // The label starts at the box's start corner, so its movement can be compared with the
        // box's.
        Rectangulo rec = new Rectangulo(100, 100, 50, 20, Color.BLACK, Color.WHITE, 1, VersionPublicaTest.etiqueta("ELIMINADO 2", 100, 100, 1, 1));
        Gui.en(() -> panel().agregarFigura(rec));
        // The press at (140,110) on the box 100..150 by 100..120 resizes it by the drag offset
        // (20,10), to 70 by 30.
        Gui.en(() -> Gui.arrastrar(panel(), 140, 110, 160, 120));
        assertEquals(70, rec.getAncho());
        assertEquals(30, rec.getAlto());
        // The box now spans 100..170 by 100..130. This drag by (50,40) moves it, so the start
        // becomes (150,140), and the label moves by the same offset.
        Gui.en(() -> Gui.arrastrar(panel(), 170, 115, 220, 155));
        assertEquals(150, (int) rec.getInicio().getX());
        assertEquals(140, (int) rec.getInicio().getY());
        assertEquals(150, rec.getTexto().getPosicionInicialX());
        assertEquals(140, rec.getTexto().getPosicionInicialY());
        PanelDibujo panel = panel();
        // A double click inside the moved box opens its settings window, where the end x shows
        // 150+70=220.
        Gui.despues(() -> Gui.raton(panel, MouseEvent.MOUSE_CLICKED, 170, 150, 2));
        VentanaConfiguraRectangulo ventana = Gui.esperarVentana(VentanaConfiguraRectangulo.class);
        assertEquals("220", ventana.intXTermina.getText());
        // The corners (20,30) and (120,80) give a width of 100 and a height of 50, which also
        // becomes altoOriginal. Clicking the fill box clears the white fill, and the border turns
        // blue.
        Gui.en(() -> {
            ventana.intXInicia.setText("20");
            ventana.intYInicia.setText("30");
            ventana.intXTermina.setText("120");
            ventana.intYTermina.setText("80");
            ventana.jPlColorLinea.setBackground(Color.BLUE);
            ventana.jCBRelleno.doClick();
            ((JButton) Gui.boton(ventana.getContentPane(), "Aceptar")).doClick();
        });
        Gui.esperar();
        assertEquals(20, (int) rec.getInicio().getX());
        assertEquals(30, rec.getTexto().getPosicionInicialY());
        assertEquals(100, rec.getAncho());
        assertEquals(50, rec.getAltoOriginal());
        assertEquals(Color.BLUE, rec.getColorBorde());
        assertNull(rec.getColorRelleno());
        // Resized past its start corner, the box still moves when pressed on its outline.
        Gui.en(() -> Gui.arrastrar(panel, 110, 70, -40, 70));
        // Dragging the right edge from x 110 to -40 takes 150 off the width of 100, leaving -50,
        // so caja() spans x -30..20.
        assertEquals(-50, rec.getAncho());
        // The press at x 21 lies past the normalized right edge at 20 but inside the box once it
        // is grown for the border. The drag therefore moves the box by 50 and keeps its negative
        // width.
        Gui.en(() -> Gui.arrastrar(panel, 21, 50, 71, 90));
        assertEquals(70, (int) rec.getInicio().getX());
        assertEquals(-50, rec.getAncho());
    }

    @Test(timeout = 60000)
    public void acercarYAlejarCambianLaEscala() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Rectángulo");
        JScrollPane scroll = Gui.buscar(principal.getContentPane(), JScrollPane.class);
        // The height of the page image at scale 1, which is the view height the viewport should
        // report.
        int alto = new ImageIcon(panel().getPathImage()).getIconHeight();
        Gui.en(() -> scroll.validate());
        assertEquals(alto, scroll.getViewport().getViewSize().height);
        Gui.en(() -> panel().paint(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB).getGraphics()));
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Acercar").doClick());
        // One zoom-in step sets the scale to 1.09 and the view height to alto*1.09, cut to an int.
        // One zoom-out step returns the scale to 1.0.
        assertEquals(1.09, panel().getEscala(), 0.0001);
        Gui.en(() -> scroll.validate());
        assertEquals((int) (alto * 1.09), scroll.getViewport().getViewSize().height);
        // After validation, the panel's size matches its preferred size.
        assertEquals(panel().getPreferredSize(), panel().getSize());
        Gui.en(() -> Gui.boton(principal.getContentPane(), "Alejar").doClick());
        assertEquals(1.0, panel().getEscala(), 0.0001);
    }

    @Test(timeout = 60000)
    public void elRellenoSeAplicaALasPaginasYSeGuarda() throws Exception {
        principal = Gui.abrirConHerramienta(2, "Rectángulo");
        // The box is cleared first, so the click always turns fill on; the panel then uses the
        // background of the fill color button.
        Gui.en(() -> Principal.jCBRelleno.setSelected(false));
        Gui.en(() -> Principal.jCBRelleno.doClick());
        assertEquals(Principal.jPlColorRelleno.getBackground(), panel().getColorRelleno());
        Gui.en(() -> Principal.jCBRelleno.doClick());
        assertNull(panel().getColorRelleno());
        // Fill turned off stays off on the next page, and the setting is stored as the string
        // 'false' in tb_configuracion.
        Gui.en(() -> Principal.jTBtnSiguiente.doClick());
        assertNull(panel().getColorRelleno());
        assertEquals(1, PrincipalTest.contar("SELECT COUNT(*) FROM tb_configuracion WHERE vchParametro = 'getConRelleno' AND vchDescripcionParametro = 'false'"));
        // Turns fill on again before the window closes.
        Gui.en(() -> Principal.jCBRelleno.doClick());
    }

    @Test(timeout = 60000)
    public void laPaginaSeImprimeComoUnaSolaHoja() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Rectángulo");
        // 612x792 is a Letter page in points, the default page size of the PDFs that Gui.crearPdf
        // builds.
        BufferedImage hoja = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        // Page index 0 prints and records a positive width, while index 1 reports NO_SUCH_PAGE, so
        // the page prints on one sheet.
        int result = Gui.en(() -> panel().print(hoja.getGraphics(), new PageFormat(), 0));
        assertEquals(Printable.PAGE_EXISTS, result);
        assertTrue(panel().getIntWidth() > 0);
        assertEquals(Printable.NO_SUCH_PAGE, panel().print(hoja.getGraphics(), new PageFormat(), 1));
    }

    @Test(timeout = 60000)
    public void getFormaDaCadaAsaDeLaSeleccion() throws Exception {
        principal = Gui.abrirConHerramienta(1, "Arrastrar");
        // No fill and no label. Pressing at (120,110) inside it with the drag tool selects it, and
        // the paint that follows lays out its handles.
        Gui.en(() -> panel().agregarFigura(new Rectangulo(100, 100, 50, 20, Color.BLACK, null, 1, null)));
        Gui.en(() -> Gui.raton(panel(), MouseEvent.MOUSE_PRESSED, 120, 110, 1));
        Gui.en(() -> panel().paint(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB).getGraphics()));
        // Handle 0 is found at the start corner (100,100). Each handle box starts 5 pixels left of
        // its point, so handle 0 starts at x 95 and handle 2 at 150-5=145, and index -1 gives
        // null.
        assertEquals(0, panel().getNumeroFormaSeleccionada(100, 100));
        assertEquals(100 - 5, panel().getForma(0).getxInicial());
        assertEquals(150 - 5, panel().getForma(2).getxInicial());
        assertNull(panel().getForma(-1));
    }
}
