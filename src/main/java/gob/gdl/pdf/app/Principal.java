/*
 * Runs a page editor over a PDF or a .gvp project: Tools renders the file into numbered PDF and
 * PNG files under the .temp folder of the working directory, and the window shows one page image
 * at a time with the figures and texts drawn on it. Each page operation (open, delete, insert,
 * rotate) goes through Tools, then increments intImageneConsecutivo so that mostrarPagina loads
 * the newly written files, and delete or insert also moves the page keys of the four per-page
 * maps. Saving hands the maps to Tools for a .gvp archive. The public version draws the figures
 * onto a copy of the working PDF and flattens it. Line colour, fill colour and the fill flag are
 * restored from tb_configuracion when the window starts and written back there each time they
 * change.
 */
package gob.gdl.pdf.app;

import gob.gdl.pdf.dao.DbConsult;
import gob.gdl.pdf.figuras.Figura;
import gob.gdl.pdf.util.Texto;
import gob.gdl.pdf.util.Tools;

import java.awt.Color;
import java.awt.print.PrinterJob;
import java.io.File;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.json.JSONArray;

/**
 * Main window. It keeps the figures, texts and undo/redo stacks of every page in maps keyed by the
 * zero-based page, as Tools takes them, and shows one page at a time in a PanelDibujo.
 */
public class Principal extends javax.swing.JFrame {

    public static ImageIcon imagenPuntoDiseno = new ImageIcon(Principal.class.getResource("/gob/gdl/pdf/images/puntoDiseno.png"));
    // The catalog windows load their rows each time they are shown, so building them here does not
    // touch the database before it exists. They are modal, so the modal catalog dialog that opens
    // them does not block them.
    public static VentanaCatalogoPersonal ventanaCatalogoPersonal = new VentanaCatalogoPersonal(null, true);
    public static VenatanCatalogoInformacionReservada ventanaCatalogoInformacionReservada = new VenatanCatalogoInformacionReservada(null, true);

    // Tools names the working files "<n-1>temp.pdf" and "<n-1>myimage<page>.png" and renames them
    // to "<n>" after each change; the counter is advanced after every load or change.
    private int intImageneConsecutivo = 0;
    /**
     * Stays 0 until a file with pages opens; while it is 0, save, public version, extract, insert
     * and rotate return at once and mostrarPagina rejects every index.
     */
    private int intTotalPaginas = 0;
    /**
     * Zero-based; the page field shows it plus one.
     */
    private int intPaginaActual = 0;
    /**
     * The tool stays here because every page gets a new panel, and mostrarPagina passes this mode
     * on to it.
     */
    private int intModoDibujar = PanelDibujo.getNULO();
    /**
     * Null until the first page is shown; replaced by a new panel on every page change.
     */
    private PanelDibujo panelDibujo;
    /**
     * Built on the first public-version request and reused after that.
     */
    private VentanaReservaPacialTotal ventanaReservaPacialTotal;
    /**
     * Holds the figures of each page, keyed by zero-based page; mostrarPagina creates a page's
     * entry the first time that page is shown, and recorrerPaginas moves the keys when pages are
     * deleted or inserted.
     */
    private Map<Integer, LinkedList<Figura>> mapFigura = new HashMap<Integer, LinkedList<Figura>>();
    private Map<Integer, LinkedList<Texto>> mapTexto = new HashMap<Integer, LinkedList<Texto>>();
    /**
     * Undo stacks per page, raw Stack as Tools and PanelDibujo take them; mapStackRe holds the
     * redo stacks the same way.
     */
    private Map<Integer, Stack> mapStack = new HashMap<Integer, Stack>();
    private Map<Integer, Stack> mapStackRe = new HashMap<Integer, Stack>();
    // One list of the figures of all pages, handed to every page's panel.
    private LinkedList<Figura> listaTodosFiguras = new LinkedList<Figura>();

    public Principal() {
        // The database is prepared before the components exist; the settings are applied after
        // initComponents because they are written into controls that it creates.
        iniciarBaseDatos();
        initComponents();
        setTitle(Tools.strTituloSistema);
        aplicarConfiguracion();
    }

    /**
     * Creates the database on the first start and loads the personal-data catalog while
     * tb_controlversion.tynEstadoBD is 0.
     */
    private void iniciarBaseDatos() {
        DbConsult consult = new DbConsult();
        // Creates the database when it is missing, so the version query below has a table to read.
        consult.validaSiExisteBD();
        // Starts at 1, so an empty or failing query never reloads the catalog.
        int tynEstadoBD = 1;
        ResultSet res = consult.consultarControlVersion("SELECT tynEstadoBD FROM tb_controlversion");
        try {
            // With several rows, the value of the last row is the one kept.
            while (res != null && res.next()) {
                tynEstadoBD = res.getInt("tynEstadoBD");
            }
            if (res != null) {
                res.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // Setting the flag to 1 right after loading keeps the load to a single start.
        if (tynEstadoBD == 0) {
            consult.actualizaDatosPersonales();
            consult.update("UPDATE tb_controlversion SET tynEstadoBD = 1");
        }
    }

    // Applies the saved settings of tb_configuracion (intControl 2).
    private void aplicarConfiguracion() {
        DbConsult consult = new DbConsult();
        ResultSet res = consult.consultarConfiguracion("SELECT vchParametro, vchDescripcionParametro, intDescripcionParametro FROM tb_configuracion WHERE intControl = 2");
        try {
            while (res != null && res.next()) {
                // A null vchParametro throws in the equals calls below; the catch then ends the
                // loop, and later rows are not applied.
                String vchParametro = res.getString("vchParametro");
                String vchDescripcion = res.getString("vchDescripcionParametro");
                // Only these three keys belong to this window; every other key goes to
                // VentanaTexto with its number column.
                if (vchParametro.equals("getColorBorde")) {
                    jPlColorLinea.setBackground(VentanaTexto.parseColor(vchDescripcion));
                } else if (vchParametro.equals("getColorRelleno")) {
                    jPlColorRelleno.setBackground(VentanaTexto.parseColor(vchDescripcion));
                } else if (vchParametro.equals("getConRelleno")) {
                    // Any value but "true", in any case, leaves the box unchecked.
                    jCBRelleno.setSelected(vchDescripcion.equalsIgnoreCase("true"));
                } else {
                    VentanaTexto.aplicarConfiguracion(vchParametro, vchDescripcion, res.getInt("intDescripcionParametro"));
                }
            }
            if (res != null) {
                res.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void initComponents() {
        jToolBarPaginas = new javax.swing.JToolBar();
        jToolBarHerramientas = new javax.swing.JToolBar();
        jTBtnPrimero = new JButton("|<");
        jTBnAnterior = new JButton("<");
        jTFdPaginaActual = new javax.swing.JTextField("0", 3);
        jLlTotalPaginas = new javax.swing.JLabel("/0");
        jTBtnSiguiente = new JButton(">");
        jTBtnUltimo = new JButton(">|");
        jBtnAcercar = new JButton("Acercar");
        jBtnAlejar = new JButton("Alejar");
        jBtnDeshacer = new JButton("Deshacer");
        jBtnRehacer = new JButton("Rehacer");
        jPlColorLinea = new javax.swing.JPanel();
        jPlColorRelleno = new javax.swing.JPanel();
        jBtnColorLinea = new JButton("Color de línea");
        jBtnColorRelleno = new JButton("Color de relleno");
        jCBRelleno = new javax.swing.JCheckBox("Relleno");
        jBtnColorMarcador = new JButton("Marcador");
        jScrollPane = new javax.swing.JScrollPane();
        jLabelCoordenadasPuntero = new javax.swing.JLabel(" ");
        jMenuBar = new javax.swing.JMenuBar();
        jMArchivo = new javax.swing.JMenu("Archivo");
        jMEditar = new javax.swing.JMenu("Editar");
        jMHojas = new javax.swing.JMenu("Hojas");
        jMCatalogos = new javax.swing.JMenu("Catálogos");
        jMImDeshacer = new javax.swing.JMenuItem("Deshacer");
        jMImRehacer = new javax.swing.JMenuItem("Rehacer");

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setSize(1250, 800);
        setLocationRelativeTo(null);

        // Out-of-range targets are ignored by mostrarPagina, so "<" on the first page does
        // nothing.
        jTBtnPrimero.addActionListener(evt -> mostrarPagina(0));
        jTBnAnterior.addActionListener(evt -> mostrarPagina(intPaginaActual - 1));
        jTBtnSiguiente.addActionListener(evt -> mostrarPagina(intPaginaActual + 1));
        jTBtnUltimo.addActionListener(evt -> mostrarPagina(intTotalPaginas - 1));
        jTFdPaginaActual.setMaximumSize(new java.awt.Dimension(50, 30));
        jTFdPaginaActual.addActionListener(evt -> jTFdPaginaActualActionPerformed());
        // These call panelDibujo directly; they start disabled below, so none can fire before a
        // page exists. Zoom is enabled by abrirArchivo and undo/redo by mostrarPagina.
        jBtnAcercar.addActionListener(evt -> panelDibujo.acercar());
        jBtnAlejar.addActionListener(evt -> panelDibujo.alejar());
        jBtnDeshacer.addActionListener(evt -> panelDibujo.deshacer());
        jBtnRehacer.addActionListener(evt -> panelDibujo.rehacer());
        jMImDeshacer.addActionListener(evt -> panelDibujo.deshacer());
        jMImRehacer.addActionListener(evt -> panelDibujo.rehacer());
        // Navigation, zoom and undo/redo all start disabled until a file is opened.
        for (JButton boton : new JButton[]{jTBtnPrimero, jTBnAnterior, jTBtnSiguiente, jTBtnUltimo, jBtnAcercar, jBtnAlejar, jBtnDeshacer, jBtnRehacer}) {
            boton.setEnabled(false);
        }
        jMImDeshacer.setEnabled(false);
        jMImRehacer.setEnabled(false);
        jToolBarPaginas.add(jTBtnPrimero);
        jToolBarPaginas.add(jTBnAnterior);
        jToolBarPaginas.add(jTFdPaginaActual);
        jToolBarPaginas.add(jLlTotalPaginas);
        jToolBarPaginas.add(jTBtnSiguiente);
        jToolBarPaginas.add(jTBtnUltimo);
        jToolBarPaginas.addSeparator();
        jToolBarPaginas.add(jBtnAcercar);
        jToolBarPaginas.add(jBtnAlejar);
        jToolBarPaginas.add(jBtnDeshacer);
        jToolBarPaginas.add(jBtnRehacer);

        // Each button stores its mode in intModoDibujar and in the current panel, if there is one.
        agregarHerramienta("Rectángulo", PanelDibujo.getRECTANGULO());
        agregarHerramienta("Círculo", PanelDibujo.getCIRCULO());
        agregarHerramienta("Óvalo", PanelDibujo.getOVALO());
        agregarHerramienta("Rect. redondo", PanelDibujo.getRECTANGULO_CON_CURVAS_REDONDAS());
        agregarHerramienta("Línea", PanelDibujo.getLINEA());
        agregarHerramienta("Lápiz", PanelDibujo.getLAPIZ());
        agregarHerramienta("Pincel", PanelDibujo.getPINCEL());
        agregarHerramienta("Marcador", PanelDibujo.getMARCADOR());
        agregarHerramienta("Texto", PanelDibujo.getTEXTO());
        agregarHerramienta("Borrador", PanelDibujo.getBORRADOR());
        agregarHerramienta("Arrastrar", PanelDibujo.getARRASTRAR());
        jToolBarHerramientas.addSeparator();
        // Defaults that aplicarConfiguracion overwrites right after initComponents when saved
        // values exist.
        jPlColorLinea.setBackground(Color.BLACK);
        jPlColorLinea.setMaximumSize(new java.awt.Dimension(20, 20));
        jPlColorRelleno.setBackground(Color.WHITE);
        jPlColorRelleno.setMaximumSize(new java.awt.Dimension(20, 20));
        jBtnColorMarcador.setBackground(Color.YELLOW);
        jBtnColorLinea.addActionListener(evt -> jBtnColorLineaActionPerformed());
        jBtnColorRelleno.addActionListener(evt -> jBtnColorRellenoActionPerformed());
        jCBRelleno.addActionListener(evt -> jCBRellenoActionPerformed());
        jBtnColorMarcador.addActionListener(evt -> jBtnColorMarcadorActionPerformed());
        jToolBarHerramientas.add(jPlColorLinea);
        jToolBarHerramientas.add(jBtnColorLinea);
        jToolBarHerramientas.add(jPlColorRelleno);
        jToolBarHerramientas.add(jBtnColorRelleno);
        jToolBarHerramientas.add(jCBRelleno);
        jToolBarHerramientas.add(jBtnColorMarcador);

        agregarMenu(jMArchivo, "Abrir", evt -> jMImAbrirActionPerformed());
        agregarMenu(jMArchivo, "Guardar proyecto (.gvp)", evt -> jMImGuardarActionPerformed());
        agregarMenu(jMArchivo, "Generar versión pública", evt -> jMImVersionPublicaActionPerformed());
        agregarMenu(jMArchivo, "Extraer páginas", evt -> jMImExtraerActionPerformed(true));
        agregarMenu(jMArchivo, "Extraer todas las páginas", evt -> jMImExtraerActionPerformed(false));
        agregarMenu(jMArchivo, "Imprimir página", evt -> jMImImprimirActionPerformed());
        // Exits without asking to save.
        agregarMenu(jMArchivo, "Salir", evt -> System.exit(0));
        jMEditar.add(jMImDeshacer);
        jMEditar.add(jMImRehacer);
        agregarMenu(jMHojas, "Eliminar hoja", evt -> jMImEliminarHojaActionPerformed());
        agregarMenu(jMHojas, "Insertar PDF antes de la hoja", evt -> jMImInsertarHojaActionPerformed());
        // Negative degrees turn left and positive degrees turn right; the value goes straight to
        // Tools.doRotateSheetPDF.
        agregarMenu(jMHojas, "Girar a la izquierda", evt -> jMImGirarActionPerformed(-90));
        agregarMenu(jMHojas, "Girar a la derecha", evt -> jMImGirarActionPerformed(90));
        // The shared static dialogs reload their rows in setVisible, so each opening shows the
        // current database.
        agregarMenu(jMCatalogos, "Catálogo de datos personales", evt -> ventanaCatalogoPersonal.setVisible(true));
        agregarMenu(jMCatalogos, "Catálogo de información reservada", evt -> ventanaCatalogoInformacionReservada.setVisible(true));
        agregarMenu(jMCatalogos, "Restablecer catálogo de datos personales", evt -> jMImRestablecerActionPerformed());
        agregarMenu(jMCatalogos, "Importar catálogo o leyendas (.json)", evt -> jMImImportarActionPerformed());
        jMenuBar.add(jMArchivo);
        jMenuBar.add(jMEditar);
        jMenuBar.add(jMHojas);
        jMenuBar.add(jMCatalogos);
        setJMenuBar(jMenuBar);

        // Two rows: page navigation above, drawing tools and colours below.
        javax.swing.JPanel jPlBarras = new javax.swing.JPanel(new java.awt.GridLayout(2, 1));
        jPlBarras.add(jToolBarPaginas);
        jPlBarras.add(jToolBarHerramientas);
        getContentPane().add(jPlBarras, java.awt.BorderLayout.NORTH);
        getContentPane().add(jScrollPane, java.awt.BorderLayout.CENTER);
        getContentPane().add(jLabelCoordenadasPuntero, java.awt.BorderLayout.SOUTH);
    }

    private void agregarHerramienta(String vchTitulo, final int intModo) {
        JButton boton = new JButton(vchTitulo);
        boton.addActionListener(evt -> {
            // Kept in the field as well, so the next page's panel starts with the same tool;
            // before any file is open only the field changes.
            intModoDibujar = intModo;
            if (panelDibujo != null) {
                panelDibujo.setModoDibujar(intModo);
            }
        });
        jToolBarHerramientas.add(boton);
    }

    private void agregarMenu(javax.swing.JMenu menu, String vchTitulo, java.awt.event.ActionListener accion) {
        javax.swing.JMenuItem item = new javax.swing.JMenuItem(vchTitulo);
        item.addActionListener(accion);
        menu.add(item);
    }

    private static String rutaTemporal() {
        // The user.dir property plus ".temp" and a trailing separator, e.g. "/work/.temp/" when
        // the program runs in /work.
        return System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
    }

    /**
     * Opens a PDF, or a .gvp project: its files go into the emptied .temp folder and the figures,
     * texts and undo stacks of every page come back in the maps.
     */
    public void abrirArchivo(String path) {
        int intPaginas;
        // The extension check ignores case, so "caso.GVP" is also opened as a project.
        if (path.toLowerCase().endsWith(".gvp")) {
            // Empties .temp first, so numbered files from the previous document cannot mix with
            // the unpacked ones.
            Tools.borrarArchivos(rutaTemporal());
            Tools.descomprimir(path, System.getProperty("user.dir"));
            // Cleared before Tools fills them from the project.
            limpiarMapas();
            // Tools fills the four maps and returns the page count, reading files under the
            // current counter.
            intPaginas = Tools.abrirFormaExtensionGVP(intImageneConsecutivo, mapFigura, mapTexto, mapStack, mapStackRe);
            // Renders the page images again from the unpacked PDF of the current counter.
            Tools.createPdfToImageUpdate(rutaTemporal() + intImageneConsecutivo + "temp.pdf", intImageneConsecutivo);
        } else {
            // The second comma-separated field of Tools' answer is the page count, e.g. "x,12"
            // gives 12; a non-numeric field throws NumberFormatException from here.
            intPaginas = Integer.parseInt(Tools.createPdfToImage(path, intImageneConsecutivo).split(",")[1]);
            limpiarMapas();
        }
        // With zero pages the counter, page total and shown page stay as they were.
        if (intPaginas > 0) {
            // The files were written under the old counter, and mostrarPagina reads counter minus
            // one: counter 0 writes "0temp.pdf" and "0myimage3.png", then becomes 1, and 1-1 finds
            // them.
            intImageneConsecutivo++;
            intTotalPaginas = intPaginas;
            jBtnAcercar.setEnabled(true);
            jBtnAlejar.setEnabled(true);
            mostrarPagina(0);
        }
    }

    private void limpiarMapas() {
        mapFigura.clear();
        mapTexto.clear();
        mapStack.clear();
        mapStackRe.clear();
    }

    /**
     * Shows a zero-based page in a new panel that works on that page's lists and stacks in the
     * maps, so what is drawn stays with the page.
     */
    public void mostrarPagina(int intPagina) {
        // Also rejects every call while no file is open, since the total is then 0.
        if (intPagina < 0 || intPagina >= intTotalPaginas) {
            return;
        }
        intPaginaActual = intPagina;
        // Missing entries are created so the panel receives live list and stack objects; what it
        // adds to them lands in the maps without copying back.
        if (!mapFigura.containsKey(intPagina)) {
            mapFigura.put(intPagina, new LinkedList<Figura>());
        }
        if (!mapTexto.containsKey(intPagina)) {
            mapTexto.put(intPagina, new LinkedList<Texto>());
        }
        if (!mapStack.containsKey(intPagina)) {
            mapStack.put(intPagina, new Stack());
        }
        if (!mapStackRe.containsKey(intPagina)) {
            mapStackRe.put(intPagina, new Stack());
        }
        // The same list object is emptied and refilled from all pages on every page change.
        listaTodosFiguras.clear();
        for (LinkedList<Figura> lista : mapFigura.values()) {
            listaTodosFiguras.addAll(lista);
        }
        // E.g. counter 3 and page 4 give ".temp/2myimage4.png" under the working directory.
        panelDibujo = new PanelDibujo(rutaTemporal() + (intImageneConsecutivo - 1) + "myimage" + intPagina + ".png", this);
        panelDibujo.setListaFiguras(mapFigura.get(intPagina));
        panelDibujo.setListaTexto(mapTexto.get(intPagina));
        panelDibujo.setDesHacerPila(mapStack.get(intPagina));
        panelDibujo.setReHacerPila(mapStackRe.get(intPagina));
        panelDibujo.setListaTodosFiguras(listaTodosFiguras);
        panelDibujo.setModoDibujar(intModoDibujar);
        // The panel fires "escala" on zoom, and the preferred size is recomputed then.
        panelDibujo.addPropertyChangeListener("escala", evt -> ajustarTamanioPagina());
        ajustarTamanioPagina();
        // The panel sits at its preferred size in a holder: stretched to the viewport, it would be
        // resized back by its own paint on every repaint.
        javax.swing.JPanel jPlPagina = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        jPlPagina.add(panelDibujo);
        jScrollPane.setViewportView(jPlPagina);

        jTFdPaginaActual.setText(String.valueOf(intPagina + 1));
        jLlTotalPaginas.setText(System.getProperty("file.separator") + intTotalPaginas);
        // First and previous need a page before this one, next and last a page after it; on a
        // one-page file all four are off.
        jTBtnPrimero.setEnabled(intPagina > 0);
        jTBnAnterior.setEnabled(intPagina > 0);
        jTBtnSiguiente.setEnabled(intPagina < intTotalPaginas - 1);
        jTBtnUltimo.setEnabled(intPagina < intTotalPaginas - 1);
        // Undo and redo follow the stacks of the shown page only.
        jBtnDeshacer.setEnabled(!mapStack.get(intPagina).isEmpty());
        jMImDeshacer.setEnabled(!mapStack.get(intPagina).isEmpty());
        jBtnRehacer.setEnabled(!mapStackRe.get(intPagina).isEmpty());
        jMImRehacer.setEnabled(!mapStackRe.get(intPagina).isEmpty());
    }

    // The page panel's preferred size is the page image's size times the scale, so the scroll pane
    // reaches the whole page at every zoom.
    private void ajustarTamanioPagina() {
        // Loaded only to read the page image's pixel size.
        ImageIcon imagen = new ImageIcon(panelDibujo.getPathImage());
        // E.g. an 800x1000 image at scale 1.5 gives 1200x1500; the casts drop fractions.
        panelDibujo.setPreferredSize(new java.awt.Dimension((int) (imagen.getIconWidth() * panelDibujo.getEscala()), (int) (imagen.getIconHeight() * panelDibujo.getEscala())));
        // Makes the scroll pane pick up the new size.
        panelDibujo.revalidate();
    }

    private void jTFdPaginaActualActionPerformed() {
        try {
            // Input is one-based: typing "3" shows index 2.
            int intPagina = Integer.parseInt(jTFdPaginaActual.getText().trim()) - 1;
            if (intPagina >= 0 && intPagina < intTotalPaginas) {
                mostrarPagina(intPagina);
                return;
            }
        } catch (NumberFormatException e) {
            System.out.println(e.getMessage());
        }
        // Text that is not a number, or a page out of range, puts back the current page number.
        jTFdPaginaActual.setText(String.valueOf(intPaginaActual + 1));
    }

    private void jMImAbrirActionPerformed() {
        String path = Tools.openFile(this);
        // Only a non-blank path is opened.
        if (path.trim().length() > 0) {
            abrirArchivo(path);
        }
    }

    private void jMImGuardarActionPerformed() {
        if (intTotalPaginas == 0) {
            return;
        }
        String path = Tools.saveFileGVP(this);
        // A "false" answer or a blank path from the save dialog stops here.
        if (path.equals("false") || path.trim().length() == 0) {
            return;
        }
        // Appends the extension only when it is missing, ignoring case.
        if (!path.toLowerCase().endsWith(".gvp")) {
            path += ".gvp";
        }
        if (guardarProyecto(path)) {
            JOptionPane.showMessageDialog(this, "Se guardó el proyecto:\n" + path, Tools.strTituloSistema, JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, "No se pudo guardar el proyecto", "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean guardarProyecto(String path) {
        // Returns Tools' result; the counter tells it which numbered files in .temp to pack with
        // the maps and page total.
        return Tools.guardaFormaExtensionGVP(intImageneConsecutivo, intTotalPaginas, path, mapFigura, mapTexto, mapStack, mapStackRe);
    }

    private void jMImVersionPublicaActionPerformed() {
        if (intTotalPaginas == 0) {
            return;
        }
        // The dialog is modal, so setVisible blocks until it closes, and isAceptado is read after
        // that.
        if (ventanaReservaPacialTotal == null) {
            ventanaReservaPacialTotal = new VentanaReservaPacialTotal(this, true);
            ventanaReservaPacialTotal.setLocationRelativeTo(this);
        }
        ventanaReservaPacialTotal.setVisible(true);
        if (!ventanaReservaPacialTotal.isAceptado()) {
            return;
        }
        String[] arrCalidad = {"Alta calidad", "Baja calidad"};
        // Option 0 (high) flattens through Ghostscript, option 1 (low) through page images.
        int intCalidad = JOptionPane.showOptionDialog(this, "Seleccione la calidad de la versión pública", Tools.strTituloSistema, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, arrCalidad, arrCalidad[0]);
        // Closing the choice dialog returns -1, which cancels.
        if (intCalidad < 0) {
            return;
        }
        String path = Tools.saveFile(this);
        if (path.equals("false") || path.trim().length() == 0) {
            return;
        }
        boolean result = false;
        // Any exception during generation ends up as the failure message.
        try {
            result = generarVersionPublica(path, intCalidad);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        if (result) {
            JOptionPane.showMessageDialog(this, "Se generó la versión pública:\n" + path, Tools.strTituloSistema, JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, "No se pudo generar la versión pública", "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Draws the figures, labels and annex on a copy of the working PDF and flattens it into path
     * (intCalidad 0 through Ghostscript, 1 through page images).
     */
    public boolean generarVersionPublica(String path, int intCalidad) throws java.io.IOException {
        String copia = rutaTemporal() + "versionPublica.pdf";
        String intermedio = rutaTemporal() + "versionPublicaIntermedia.pdf";
        // The chain stops at the first false step: copy the working PDF, draw the figures and
        // texts onto the copy, then write the flattened result to path in the chosen quality.
        boolean result = Tools.copyFile(rutaTemporal() + (intImageneConsecutivo - 1) + "temp.pdf", copia)
                && Tools.guardarPDFTemporal(mapFigura, mapTexto, copia)
                && Tools.copyFile(copia, intermedio, path, intCalidad, intPaginaActual);
        // Both intermediate files are removed whether or not the steps succeeded.
        new File(copia).delete();
        new File(intermedio).delete();
        return result;
    }

    private void jMImExtraerActionPerformed(boolean bolSeleccion) {
        if (intTotalPaginas == 0) {
            return;
        }
        // Stays null when all pages are extracted, which selects the all-pages overload in
        // extraerPaginas.
        List lista = null;
        if (bolSeleccion) {
            String vchSeleccion = Tools.showDialogoExtraerPaginas(this, intTotalPaginas);
            // Null means the page dialog was cancelled.
            if (vchSeleccion == null) {
                return;
            }
            lista = Tools.getListadoPaginasSeleccionadas(vchSeleccion);
            // An empty list, or one that starts with -1, is taken as an invalid selection.
            if (lista.isEmpty() || (int) lista.get(0) == -1) {
                JOptionPane.showMessageDialog(this, "Error: la selección de páginas no es válida", "ERROR!!!", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        JFileChooser carpeta = new JFileChooser();
        carpeta.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (carpeta.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Offers "pagina" as the default name; blank or cancelled input stops here.
        String vchNombre = JOptionPane.showInputDialog(this, "Nombre de los archivos", "pagina");
        if (vchNombre == null || vchNombre.trim().length() == 0) {
            return;
        }
        // Only success is reported; a false result shows nothing.
        if (extraerPaginas(carpeta.getSelectedFile().getAbsolutePath(), vchNombre.trim(), lista)) {
            JOptionPane.showMessageDialog(this, "Se generaron los archivos en:\n" + carpeta.getSelectedFile().getAbsolutePath(), Tools.strTituloSistema, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // With no list every page goes to its own file.
    public boolean extraerPaginas(String vchCarpeta, String vchNombre, List lista) {
        String pdf = rutaTemporal() + (intImageneConsecutivo - 1) + "temp.pdf";
        // Both overloads read the working PDF of the current counter, so pages deleted, inserted
        // or rotated are already included.
        return lista == null ? Tools.createPdfIndividual(pdf, vchCarpeta, vchNombre) : Tools.createPdfIndividual(pdf, vchCarpeta, vchNombre, lista);
    }

    private void jMImImprimirActionPerformed() {
        if (panelDibujo == null) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        // Only the panel of the shown page is printed.
        job.setPrintable(panelDibujo);
        try {
            // A cancelled print dialog prints nothing.
            if (job.printDialog()) {
                job.print();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jMImEliminarHojaActionPerformed() {
        // With one page nothing happens, so the last page cannot be deleted.
        if (intTotalPaginas > 1) {
            try {
                eliminarHoja();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void eliminarHoja() throws java.io.IOException {
        // Tools returns the new page total.
        intTotalPaginas = Tools.doDeleteSheetPDF(intImageneConsecutivo, intPaginaActual);
        intImageneConsecutivo++;
        // Kept before the maps change, since the key shift and the next page both use it.
        int intEliminada = intPaginaActual;
        // Raw Map lets one loop handle all four maps; deleting index 2 of 5 removes key 2 and
        // moves keys 3 and 4 to 2 and 3.
        for (Map mapa : new Map[]{mapFigura, mapTexto, mapStack, mapStackRe}) {
            mapa.remove(intEliminada);
            recorrerPaginas(mapa, intEliminada + 1, -1);
        }
        // Stays at the same index, or steps back when the last page went: deleting index 4 of 5
        // leaves 4 pages and shows min(4, 3) = 3.
        mostrarPagina(Math.min(intEliminada, intTotalPaginas - 1));
    }

    private void jMImInsertarHojaActionPerformed() {
        if (intTotalPaginas == 0) {
            return;
        }
        try {
            String vchResultado = Tools.doAddSheetPDF(intImageneConsecutivo, intPaginaActual, this);
            if (vchResultado.trim().length() > 0) {
                insertarHojas(vchResultado);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
    }

    // vchResultado is Tools.doAddSheetPDF's "added,total", after the pages went in before the current one.
    public void insertarHojas(String vchResultado) {
        intImageneConsecutivo++;
        // The second field is the new total.
        intTotalPaginas = Integer.parseInt(vchResultado.split(",")[1]);
        for (Map mapa : new Map[]{mapFigura, mapTexto, mapStack, mapStackRe}) {
            // Moves the current page and the ones after it up by the number added: "3,10" while on
            // index 2 moves key 2 to 5, and indexes 2 to 4 then have no entries until they are
            // shown.
            recorrerPaginas(mapa, intPaginaActual, Integer.parseInt(vchResultado.split(",")[0]));
        }
        // The same index now holds the first inserted page.
        mostrarPagina(intPaginaActual);
    }

    // Moves the entries of the pages from intDesde on by intDesplazamiento pages.
    private void recorrerPaginas(Map mapa, int intDesde, int intDesplazamiento) {
        // Moved entries are collected apart and put back together, so a moved key cannot overwrite
        // an entry not yet moved; shifting keys 2 and 3 up by one directly would replace 3 before
        // it moved.
        Map recorridos = new HashMap();
        // Walks a copy of the keys, because removing from the map while iterating its own key set
        // would throw ConcurrentModificationException.
        for (Object key : new LinkedList(mapa.keySet())) {
            if ((Integer) key >= intDesde) {
                recorridos.put((Integer) key + intDesplazamiento, mapa.remove(key));
            }
        }
        mapa.putAll(recorridos);
    }

    private void jMImGirarActionPerformed(int intGrados) {
        if (intTotalPaginas == 0) {
            return;
        }
        try {
            // Only the page file changes; the figures and texts in the maps keep their stored
            // values.
            Tools.doRotateSheetPDF(intImageneConsecutivo, intPaginaActual, intGrados);
            intImageneConsecutivo++;
            // The incremented counter makes the new panel load the rotated image.
            mostrarPagina(intPaginaActual);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jMImRestablecerActionPerformed() {
        // Reloads the catalog from the database whenever it is chosen, not only on the first
        // start.
        new DbConsult().actualizaDatosPersonales();
        // Redraws the current page; with no file open mostrarPagina returns at once.
        mostrarPagina(intPaginaActual);
        JOptionPane.showMessageDialog(this, "Se restableció el catálogo de datos personales", Tools.strTituloSistema, JOptionPane.INFORMATION_MESSAGE);
    }

    private void jMImImportarActionPerformed() {
        String path = Tools.openFile(this, "Catálogo (.json)", "json");
        if (path.trim().length() > 0) {
            // The message from importarJson is shown, whatever the outcome.
            JOptionPane.showMessageDialog(this, importarJson(path), Tools.strTituloSistema, JOptionPane.INFORMATION_MESSAGE);
            mostrarPagina(intPaginaActual);
        }
    }

    /**
     * Imports a catalog array (keys vchCatalogo, intDatosPersonales, vchDatoPersonal,
     * vchDescripcion, vchFundamento) or a legends array (keys vchParametro, vchDescripcion).
     * Returns the message for the user.
     */
    public String importarJson(String path) {
        File file = new File(path);
        try {
            // The file is read by its parent folder plus a separator and its name.
            JSONArray arr = new JSONArray(Tools.getJsonFile(file.getParent() + System.getProperty("file.separator"), file.getName()));
            // The kind is judged only by the keys of the first object, catalog first; an empty
            // array or other keys fall through to the error.
            if (arr.length() > 0 && arr.getJSONObject(0).has("vchCatalogo")) {
                Tools.doDatosPersonales(arr);
                return "Se importó el catálogo de datos personales";
            } else if (arr.length() > 0 && arr.getJSONObject(0).has("vchParametro")) {
                Tools.doDatosConfiguracion(arr);
                return "Se importaron las leyendas";
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "Error: el archivo no es un catálogo ni unas leyendas válidas";
    }

    private void jBtnColorLineaActionPerformed() {
        Color color = JColorChooser.showDialog(this, "Color de línea", jPlColorLinea.getBackground());
        // A cancelled chooser returns null, and nothing changes.
        if (color != null) {
            jPlColorLinea.setBackground(color);
            if (panelDibujo != null) {
                panelDibujo.setColorBorde(color);
            }
            // The 2 is the same intControl value aplicarConfiguracion selects, so the colour comes
            // back on the next start.
            Tools.doUpdateConfiguracion("getColorBorde", VentanaTexto.formatColor(color), 0, 2);
        }
    }

    private void jBtnColorRellenoActionPerformed() {
        Color color = JColorChooser.showDialog(this, "Color de relleno", jPlColorRelleno.getBackground());
        if (color != null) {
            jPlColorRelleno.setBackground(color);
            // Reuses the checkbox handler, so the new fill colour reaches the panel and the fill
            // flag is saved too.
            jCBRellenoActionPerformed();
            Tools.doUpdateConfiguracion("getColorRelleno", VentanaTexto.formatColor(color), 0, 2);
        }
    }

    private void jCBRellenoActionPerformed() {
        if (panelDibujo != null) {
            panelDibujo.setConRelleno(jCBRelleno.isSelected());
            // The panel gets null as fill colour while filling is off.
            panelDibujo.setColorRelleno(jCBRelleno.isSelected() ? jPlColorRelleno.getBackground() : null);
        }
        // Saved even while no panel exists.
        Tools.doUpdateConfiguracion("getConRelleno", String.valueOf(jCBRelleno.isSelected()), 0, 2);
    }

    private void jBtnColorMarcadorActionPerformed() {
        Color color = JColorChooser.showDialog(this, "Color del marcador", jBtnColorMarcador.getBackground());
        if (color != null) {
            // The marker colour lives only in the button background; unlike the other colours it
            // is not written to tb_configuracion.
            jBtnColorMarcador.setBackground(color);
            if (panelDibujo != null) {
                panelDibujo.setColorMarcador(color);
            }
        }
    }

    public PanelDibujo getPanelDibujo() {
        return panelDibujo;
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The window, including its database startup, is built on the event dispatch
                // thread.
                new Principal().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    public static javax.swing.JButton jBtnColorMarcador;
    /**
     * Static, so other classes reach them without an instance; they stay null until the first
     * Principal runs initComponents, and a second Principal would replace them.
     */
    public static javax.swing.JButton jBtnDeshacer;
    public static javax.swing.JButton jBtnRehacer;
    public static javax.swing.JCheckBox jCBRelleno;
    public static javax.swing.JLabel jLabelCoordenadasPuntero;
    public static javax.swing.JLabel jLlTotalPaginas;
    public static javax.swing.JMenuItem jMImDeshacer;
    public static javax.swing.JMenuItem jMImRehacer;
    public static javax.swing.JPanel jPlColorLinea;
    public static javax.swing.JPanel jPlColorRelleno;
    public static javax.swing.JButton jTBnAnterior;
    public static javax.swing.JButton jTBtnPrimero;
    public static javax.swing.JButton jTBtnSiguiente;
    public static javax.swing.JButton jTBtnUltimo;
    public static javax.swing.JTextField jTFdPaginaActual;
    private javax.swing.JButton jBtnAcercar;
    private javax.swing.JButton jBtnAlejar;
    private javax.swing.JButton jBtnColorLinea;
    private javax.swing.JButton jBtnColorRelleno;
    private javax.swing.JMenu jMArchivo;
    private javax.swing.JMenu jMCatalogos;
    private javax.swing.JMenu jMEditar;
    private javax.swing.JMenu jMHojas;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JToolBar jToolBarHerramientas;
    private javax.swing.JToolBar jToolBarPaginas;
    // End of variables declaration
}
