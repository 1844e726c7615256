/*
 * Implements a Swing drawing surface that shows an image loaded from a path and lets the user draw
 * lines, freehand strokes, circles, rectangles, ovals, rounded rectangles, highlight marks and
 * text over it, then move, resize, erase, undo, redo, zoom and print them. The mouse handlers
 * branch on the current tool in modoDibujar: a press records the start point, a drag updates the
 * end point (or adds freehand segments, or moves and resizes the picked figure), and a release
 * builds the finished figure. Finished items live in listaFiguras, listaTodosFiguras and
 * listaTexto. Each new item is also pushed on desHacerPila, and deshacer and rehacer move items
 * between that stack and reHacerPila. paint redraws the image at the current escala, the stored
 * figures and texts, the shape being dragged, and the selection handles.
 */
package gob.gdl.pdf.app;

import gob.gdl.pdf.figuras.Circulo;
import gob.gdl.pdf.figuras.Figura;
import gob.gdl.pdf.figuras.Linea;
import gob.gdl.pdf.figuras.Marcador;
import gob.gdl.pdf.figuras.Ovalo;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.figuras.RectanguloConCurvasRedondas;
import gob.gdl.pdf.to.Forma;
import gob.gdl.pdf.to.PuntoDisenoLibre;
import gob.gdl.pdf.util.Texto;
import gob.gdl.pdf.util.Tools;
import gob.gdl.pdf.util.VchLabel;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Also implements Printable, so printing goes through the same paint routine as the screen. Every
 * mouse handler refreshes the undo and redo controls held as static fields of Principal, so those
 * controls must exist before any panel receives events.
 */
public class PanelDibujo extends JPanel implements Serializable, Printable {

    //De aqui se maneja el proceso de dibujar y/o transformar la imagen
    /**
     * Identificadores del tipo de Mode de dibujo<br> NULO: Indica que el usuario
     * no tiene seleccionada alguna herramienta de dibujo<br> CIRCULO: Se
     * establece cuando el usuario selecciona la herramienta para dibujar un
     * círculo RECTANGULO: Se establece cuando el usuario selecciona la
     * herramienta para dibujar un rectángulo OVALO: Se establece cuando el
     * usuario selecciona la herramienta para dibujar un óvalo
     * RECTANGULO_CON_CURVAS_REDONDAS: Se establece cuando el usuario selecciona
     * la herramienta para dibujar un rectángulo con curvas redondas int PINCEL
     * Se establece cuando el usuario selecciona la herramienta para dibujar con
     * un pincel LINEA: Se establece cuando el usuario selecciona la herramienta
     * para dibujar una línea LAPIZ: Se establece cuando el usuario selecciona
     * la herramienta para dibujar con un lápiz TEXTO: Se establece cuando el
     * usuario selecciona la herramienta para escribir un texto BORRADOR: Se
     * establece cuando el usuario selecciona la herramienta para borrar
     * figuras.<br> ARRASTRAR: Se establece cuando el usuario selecciona la
     * herramienta para arrastrar figuras ya dibujadas.<br> MARCADOR: Se
     * establece cuando el usuario selecciona la herramienta marcador para
     * seleccionar algún área dentro de la imagen.
     */
    private static final int CIRCULO = 1;
    /**
     * Tool codes are compared with == against modoDibujar in every mouse handler and in paint, so
     * each value must stay distinct from the others and from NULO, which starts as 0.
     */
    private static final int RECTANGULO = 2;
    private static final int OVALO = 3;
    private static final int RECTANGULO_CON_CURVAS_REDONDAS = 4;
    private static final int PINCEL = 5;
    private static final int LINEA = 6;
    private static final int LAPIZ = 7;
    private static final int TEXTO = 8;
    private static final int BORRADOR = 9;
    private static final int ARRASTRAR = 10;
    private static final int MARCADOR = 11;

    /**
     * Exposes the private MARCADOR code so callers can pass it to setModoDibujar, like the other
     * static getters further down.
     */
    public static int getMARCADOR() {
        return MARCADOR;
    }

    /**
     * Unlike the tool codes this one is mutable through setNULO and is shared by all panels; the
     * constructors, deshacer and rehacer all assign it to modoDibujar to turn the tool off, so
     * giving it a value from 1 to 11 would make the "no tool" state behave as that tool.
     */
    private static int NULO = 0;

    // Configuración de los parámetros de la figura a dibujar
    private int coordenadasInicioX;//Coordenada X donde inicia una figura.
    /**
     * Start and end points of the shape being drawn, read by paint for the live preview and by
     * formMouseReleased for the finished figure. Their setters ignore values outside 0 to 132767,
     * so a drag that leaves the panel to the left or top keeps the last accepted coordinate
     * instead of going negative: with the end at x 3, an event at x -4 leaves it at 3.
     */
    private int coordenadasFinX;//Coordenada X donde termina una figura.
    private int coordenadasInicioY;//Coordenada Y donde inicia una figura.
    private int coordenadasFinY;//Coordenada Y donde finaliza/o una figura.
    private int coordenadasInicioTextoX;//Coordenada X donde se empieza a dibujar el texto.
    private int coordenadasInicioTextoY;//Coordenada Y donde se empieza a dibujar el texto.
    private int modoDibujar;//Indica el tipo de figura que se dibujara en el momento, su valor esta definido por las constantes del tipo de figuras.
    /**
     * Previous and current point of a freehand stroke. A press sets both ends to the pressed
     * point, and each drag event first copies end 2 into end 1 and then stores the new mouse point
     * in end 2, so consecutive Linea segments share an endpoint and the stroke has no gaps.
     */
    private int lineaX1;
    private int lineaX2;
    private int lineaY1;
    private int lineaY2;

    /**
     * Color de fondo del área de dibujo
     */
    private Color colorFondoPantallaDibujo;
    /**
     * Copied from controls of Principal in the constructors; colorRelleno stays null when the fill
     * checkbox is off, and figures are built with that null as their fill color.
     */
    private Color colorBorde;
    private Color colorRelleno;
    private Color colorMarcador;
    /**
     * Stroke width, kept within 1 to 10 by setTamanioBorde. The LAPIZ tool sets it to 1 on every
     * drag step, so after drawing with the pencil the other tools also use width 1 until it is set
     * again.
     */
    private float tamanioBorde;
    private File nombreArchivo;
    private int longitudBorrador;
    /**
     * Static, so every PanelDibujo shares a single text dialog and a single rectangle dialog; each
     * constructor resets ventanaTexto to null and replaces ventanaConfiguraRectangulo, which
     * changes them for panels built earlier too.
     */
    protected static VentanaTexto ventanaTexto;
    protected static VentanaConfiguraRectangulo ventanaConfiguraRectangulo;
    //Indica si se puede dibujar un texto de momento.
    private boolean habilitarDibujarTexto;
    /**
     * Text most recently returned by the text dialog or the catalog dialog. paint positions and
     * draws it once while habilitarDibujarTexto is true.
     */
    private Texto texto;
    private VchLabel vchLabel;
    private boolean conRelleno = false;
    private BufferedImage imagen;
    /**
     * Current zoom factor and the reference zoom. The code compares the two with == to decide
     * whether screen coordinates can be stored directly as originals or must be divided by escala
     * first. For example, at escala 1.09 a point at screen x 109 is stored with original x 100.
     */
    private double escala = 1.0000000000000002;
    private double escalaPivote = 1.0000000000000002;
    private Cursor cursorActual;
    /**
     * Figures drawn by paint and searched by the hit tests. listaTodosFiguras receives exactly the
     * same additions and removals through agregarFigura and eliminarFigura, and it is the list
     * handed to the catalog dialog.
     */
    private LinkedList< Figura> listaFiguras = new LinkedList<Figura>();//Lista que contiene las figuras dibujadas.
    private LinkedList< Figura> listaTodosFiguras = new LinkedList<Figura>();//Lista que contiene las figuras dibujadas.
    private LinkedList< Texto> listaTexto = new LinkedList<Texto>();//Lista que contiene los elementos de tipo texto que se han capturado.
    /**
     * Item currently being moved with the ARRASTRAR tool. formMouseMoved clears both fields, so a
     * drag picks its target again after any plain mouse movement.
     */
    private Texto textoArrastrandose;
    /**
     * Hold the item hit by the last click in TEXTO or BORRADOR mode; in TEXTO mode the text is
     * edited in place rather than removed.
     */
    private Texto eliminarTextoIndivial;
    private Figura figuraArrastrandose;
    private Figura eliminarObjetoIndivial;
    /**
     * Mouse position at the previous drag event. It is the reference for the per-event move delta
     * of the dragged figure and is updated after every move step.
     */
    private int xAnteriorRaton;
    private int yAnteriorRaton;
    /**
     * Raw Stack that mixes Figura and Texto entries in creation order. deshacer pops the top and
     * tells the two types apart with instanceof, while BORRADOR can remove an entry from the
     * middle through eliminarRowPila.
     */
    private Stack desHacerPila;//Lista de figuras o textos que se han dibujado para posteriormente deshacer las acciones.
    private Stack reHacerPila;//Lista de figuras o textos que se han deshecho.
    private Point2D ubicacionDeImagen;
    /**
     * Set to false on every drag event; within this class only setArchivoGuardadoUltimaVersion can
     * set it to true.
     */
    private boolean archivoGuardadoUltimaVersion;//Indica si el archivo ya ha sido guardado.
    /**
     * Size of the loaded image at zoom 1, read from the ImageIcon on the first paint. The setters
     * for these fields also overwrite the matching Max fields.
     */
    private int intHeight;
    private int intWidth;
    private int intHeightMax;
    private int intWidthMax;
    private String pathImage = "";
    /**
     * Stays null until the first paint loads it from pathImage. setEscala does nothing while it is
     * null, so zoom requests made before the first paint are ignored.
     */
    private ImageIcon img = null;
    /**
     * Copy of the undo stack size, refreshed after clicks, drags, releases and deshacer.
     */
    private int intPila;
    /**
     * Four corner handles of the selected figure, created the first time a figure is selected in
     * ARRASTRAR mode. The array starts empty, so limpiarPuntos, dibujarPuntosDeSeleccion and
     * getNumeroFormaSeleccionada loop zero times before any selection.
     */
    private PuntoDisenoLibre[] puntoDisenoLibres = new PuntoDisenoLibre[0];
    /**
     * Bounding box of the figure picked with ARRASTRAR. While it is non-null, paint draws the
     * handles. The drag handler moves its end corner with the mouse to resize the figure.
     */
    private Forma formaSeleccionada;
    private Forma forma;
    private int xInicial;
    private int yInicial;

    private int xFinal;
    private int yFinal;
    /**
     * Distance from the press point to each corner of the selected box. The drag handler adds the
     * current mouse position to the end offsets to get the new end corner, so the corner keeps its
     * grab distance: an end corner at x 200 pressed at x 190 gives an offset of 10, and a mouse at
     * x 230 then puts the corner at 240.
     */
    private int xIOffset;
    private int yIOffset;
    private int xFOffset;
    private int yFOffset;
    private boolean arrastrado = false;
    /**
     * 1 when the press landed inside the picked figure's box, -1 when it did not or after
     * limpiarPuntos.
     */
    private int numeroFiguraSeleccionada = 0;
    private Frame framePather;
    /**
     * Running sum of all handle coordinates, used to decide whether a circle being resized grows
     * or shrinks. Zero means the next drag step only records the sum without resizing. A click in
     * ARRASTRAR mode resets it to zero.
     */
    private int xyTot = 0;

    /**
     * Dialog shown after drawing circles, rectangles, ovals and rounded rectangles; each
     * constructor replaces this first instance with one that has framePather as its owner.
     */
    private CatalogoDatosPersonales cat = new CatalogoDatosPersonales(null, true);

    /**
     * Reads the current line, fill and marker colors from static controls of Principal, so those
     * controls must exist before any panel is built. Unlike the other constructor it leaves
     * conRelleno false and pathImage empty, and it passes a null owner to the dialogs because
     * framePather is still unset here.
     */
    public PanelDibujo() {
        initComponents();
        cat = new CatalogoDatosPersonales(framePather, true);
        setModoDibujar(NULO);
        setTamanioBorde(1);
        this.longitudBorrador = 5;
        this.habilitarDibujarTexto = false;
        this.archivoGuardadoUltimaVersion = false;
        this.ubicacionDeImagen = null;

        this.nombreArchivo = null;

        ventanaTexto = null;
        ventanaConfiguraRectangulo = new VentanaConfiguraRectangulo(framePather, true);
        ventanaConfiguraRectangulo.setLocationRelativeTo(this);
        texto = null;
        this.figuraArrastrandose = null;
        this.eliminarObjetoIndivial = null;
        this.desHacerPila = new Stack();
        this.reHacerPila = new Stack();
        this.setIntPila(0);
        this.colorFondoPantallaDibujo = Color.WHITE;
        this.colorBorde = Principal.jPlColorLinea.getBackground();
        // colorRelleno null means no fill. It takes the color of the fill panel only while the
        // fill checkbox is selected.
        this.colorRelleno = Principal.jCBRelleno.isSelected() ? Principal.jPlColorRelleno.getBackground() : null;
        this.colorMarcador = Principal.jBtnColorMarcador.getBackground();

        //List toma el color de fondo por omisión
        setBackground(getColorFondoPantallaDibujo());
    }

    /**
     * Panel for the image at pathImage. The image is not loaded here but on the first paint, which
     * also resizes the panel to the image. framePather is stored first so the catalog and
     * rectangle dialogs are created with it as owner.
     */
    public PanelDibujo(String pathImage, Frame framePather) {

        initComponents();
        this.framePather = framePather;
        cat = new CatalogoDatosPersonales(framePather, true);
        setModoDibujar(NULO);
        setTamanioBorde(1);
        this.longitudBorrador = 5;
        this.habilitarDibujarTexto = false;
        this.archivoGuardadoUltimaVersion = false;
        this.ubicacionDeImagen = null;

        this.nombreArchivo = null;

        ventanaTexto = null;
        ventanaConfiguraRectangulo = new VentanaConfiguraRectangulo(this.framePather, true);
        ventanaConfiguraRectangulo.setLocationRelativeTo(this);
        texto = null;
        this.figuraArrastrandose = null;
        this.eliminarObjetoIndivial = null;
        this.desHacerPila = new Stack();
        this.reHacerPila = new Stack();
        this.setIntPila(0);
        this.colorFondoPantallaDibujo = Color.WHITE;
        this.colorBorde = Principal.jPlColorLinea.getBackground();
        this.colorRelleno = Principal.jCBRelleno.isSelected() ? Principal.jPlColorRelleno.getBackground() : null;
        this.colorMarcador = Principal.jBtnColorMarcador.getBackground();
        // Unlike colorRelleno, which can be null, this flag decides whether paint fills the live
        // previews.
        this.conRelleno = Principal.jCBRelleno.isSelected();

        //List toma el color de fondo por omisión
        setBackground(getColorFondoPantallaDibujo());

        setAutoscrolls(true);

        this.pathImage = pathImage;

        // Temporary size; the first paint replaces it with the image dimensions.
        setSize(300, 300);

    }

    /**
     * Routes every mouse and mouse-motion event to the form handlers below and sets an 810 by 471
     * preferred size with a layout that holds no child components.
     */
    private void initComponents() {

        setBackground(new java.awt.Color(255, 255, 255));
        setAutoscrolls(true);
        setPreferredSize(new java.awt.Dimension(810, 471));

        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }

            @Override
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                formMouseMoved(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 810, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 471, Short.MAX_VALUE)
        );
    }

    // <editor-fold defaultstate="collapsed" desc="Mouse CLICKED">
    private void formMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseClicked
    {
        // A double click in ARRASTRAR mode on a Rectangulo opens the rectangle dialog, fills in
        // its corners, colors and fill state, and hands it the figure to edit. The selection box
        // is then cleared so no handles stay visible around the edited figure.
        if (modoDibujar == getARRASTRAR()) {
            System.out.println("FormMouseClicked");
            xyTot = 0;
            if (evt.getClickCount() == 2) {
                Figura figura = dameFigura(evt);
                if (figura instanceof Rectangulo) {
                    if (ventanaConfiguraRectangulo == null) {
                        ventanaConfiguraRectangulo = new VentanaConfiguraRectangulo(framePather, true);
                        ventanaConfiguraRectangulo.setLocationRelativeTo(this);
                    }
                    ventanaConfiguraRectangulo.intXInicia.setText(String.valueOf((int) figura.getInicio().getX()));
                    ventanaConfiguraRectangulo.intYInicia.setText(String.valueOf((int) figura.getInicio().getY()));
                    // The end corner shown is start plus width or height, so a start of 40 with a
                    // width of 120 gives 160; Math.abs keeps the field non-negative.
                    ventanaConfiguraRectangulo.intXTermina.setText(String.valueOf(Math.abs((int) figura.getInicio().getX() + ((Rectangulo) figura).getAncho())));
                    ventanaConfiguraRectangulo.intYTermina.setText(String.valueOf(Math.abs((int) figura.getInicio().getY() + ((Rectangulo) figura).getAlto())));
                    ventanaConfiguraRectangulo.jPlColorLinea.setBackground(figura.getColorBorde());

                    Color colorRe = ((Rectangulo) figura).getColorRelleno();
                    ventanaConfiguraRectangulo.jPlColorRelleno.setBackground(colorRe);
                    // A null fill means the rectangle has none, so the checkbox and the fill color
                    // button are switched off to match.
                    if (colorRe == null) {
                        ventanaConfiguraRectangulo.jCBRelleno.setSelected(false);
                        ventanaConfiguraRectangulo.jBtnColorRelleno.setEnabled(false);
                    } else {
                        ventanaConfiguraRectangulo.jCBRelleno.setSelected(true);
                        ventanaConfiguraRectangulo.jBtnColorRelleno.setEnabled(true);
                    }
                    ventanaConfiguraRectangulo.figuraLocal = (Rectangulo) figura;
                    ventanaConfiguraRectangulo.setVisible(true);

                    formaSeleccionada = null;
                }
            }
        }
        // In TEXTO mode a click first looks for a free text, then for a text attached to a
        // rectangle or circle. A hit opens the dialog with that text; a miss opens it empty to
        // create a new text.
        if (this.modoDibujar == TEXTO) {
            boolean isFigura = false;
            eliminarTextoIndivial = dameTexto(evt);
            if (eliminarTextoIndivial != null) {//Este identifica si se le da click sobre un texto escrito.        
                mostrarVentanaTexto(eliminarTextoIndivial);
            } else {
                eliminarTextoIndivial = dameTextoFigura(evt);
                if (eliminarTextoIndivial == null) { //aqui es un click en un area vacia se crea un texto                   
                    mostrarVentanaTexto();
                } else {
                    mostrarVentanaTexto(eliminarTextoIndivial);
                    isFigura = true;
                }

            }

            // The dialog's result is read as soon as mostrarVentanaTexto returns. An existing text
            // gets the new content, style, color and size copied in place and no new text is
            // drawn. A new text is pushed for undo, stored, and left with habilitarDibujarTexto
            // true so paint places it at the click point. A text attached to a figure is only
            // changed through the figure and never added to listaTexto.
            if (ventanaTexto.isDibujaTexto()) {
                texto = ventanaTexto.getTexto();
                setHabilitarDibujarTexto(true);
                if (eliminarTextoIndivial != null) {
                    eliminarTextoIndivial.setContenidoTexto(texto.getContenidoTexto());
                    eliminarTextoIndivial.setEstilo(texto.getEstilo());
                    eliminarTextoIndivial.setColor(texto.getColor());
                    eliminarTextoIndivial.setTamanio(texto.getTamanio());
                    setHabilitarDibujarTexto(false);
                } else if (!isFigura) {
                    desHacerPila.push(texto);
                    agregarTexto(texto);
                }
            } else {// En caso de que se cancele la ventana no hay texto que dibujar.
                setHabilitarDibujarTexto(false);
            }
        }
        // Figures take priority over free texts under the click. The hit item leaves its list and
        // the undo stack and goes onto the redo stack, so rehacer can bring it back. The redo
        // controls are enabled even when the click hit nothing.
        if (this.modoDibujar == BORRADOR) {//Busca la figura o texto que se desea eliminar si se da click sobre una.
            eliminarObjetoIndivial = dameFigura(evt);
            if (eliminarObjetoIndivial != null) {
                eliminarFigura(eliminarObjetoIndivial);//Se elimina la figura de la lista de figuras dibujadas.
                eliminarRowPila(eliminarObjetoIndivial);// Remover el Row de la pila
                reHacerPila.push(eliminarObjetoIndivial);
            } else {
                eliminarTextoIndivial = dameTexto(evt);
                if (eliminarTextoIndivial != null) {
                    eliminarTexto(eliminarTextoIndivial);//Se elimina la el texto de la lista de figuras dibujadas.
                    eliminarRowPila(eliminarTextoIndivial);// Remover el Row de la pila
                    reHacerPila.push(eliminarTextoIndivial);
                }
            }
            Principal.jBtnRehacer.setEnabled(true);
            Principal.jMImRehacer.setEnabled(true);
        }
        // Refreshes the count and enables the undo controls whenever the stack is non-empty,
        // whatever the tool; disabling them is left to deshacer.
        this.setIntPila(desHacerPila.size());
        if (desHacerPila.size() > 0) {
            Principal.jBtnDeshacer.setEnabled(true);
            Principal.jMImDeshacer.setEnabled(true);
        }
        repaint();

    }//GEN-LAST:event_formMouseClicked
    //</editor-fold>

    private void eliminarRowPila(Object obj) {
        if (obj instanceof Figura) {
            int x = 0;
            for (Iterator arr = desHacerPila.iterator(); arr.hasNext();) {
                Object nuevo = arr.next();
                if (nuevo instanceof Figura) {
                    Figura objeto = (Figura) nuevo;
                    if (objeto == obj) {
                        desHacerPila.remove(x);
                        break;
                    }
                }
                x++;
            }
        } else if (obj instanceof Texto) {
            int x = 0;
            for (Iterator arr = desHacerPila.iterator(); arr.hasNext();) {
                Object nuevo = arr.next();
                if (nuevo instanceof Texto) {
                    Texto objeto = (Texto) nuevo;
                    if (objeto == obj) {
                        desHacerPila.remove(x);
                        break;
                    }
                }
                x++;
            }
        }

    }

    /**
     * Same identity search and single removal as eliminarRowPila, applied to the redo stack.
     */
    private void eliminarRowPilaRehacer(Object obj) {
        if (obj instanceof Figura) {
            int x = 0;
            for (Iterator arr = getReHacerPila().iterator(); arr.hasNext();) {
                Object nuevo = arr.next();
                if (nuevo instanceof Figura) {
                    Figura objeto = (Figura) nuevo;
                    if (objeto == obj) {
                        getReHacerPila().remove(x);
                        break;
                    }
                }
                x++;
            }
        } else if (obj instanceof Texto) {
            int x = 0;
            for (Iterator arr = getReHacerPila().iterator(); arr.hasNext();) {
                Object nuevo = arr.next();
                if (nuevo instanceof Texto) {
                    Texto objeto = (Texto) nuevo;
                    if (objeto == obj) {
                        getReHacerPila().remove(x);
                        break;
                    }
                }
                x++;
            }
        }
    }

    /**
     * Every drag event marks the file unsaved and moves the end point used by paint's preview and
     * by formMouseReleased.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseDragged
    {
        // Como inicia y termina las coordenadas para dibujar la figura
        this.archivoGuardadoUltimaVersion = false;
        this.arrastrado = true;
        this.setCoordenadasFinX(evt.getX());
        this.setCoordenadasFinY(evt.getY());
        // Each drag step adds a separate width-1 Linea from the previous point to the current one
        // and pushes it for undo, so deshacer removes a pencil stroke one segment at a time.
        if (this.modoDibujar == LAPIZ) {
            this.setLineaX1(getLineaX2());
            this.setLineaY1(getLineaY2());
            this.setLineaX2(getCoordenadasFinX());
            this.setLineaY2(getCoordenadasFinY());
            //La línea de lápiz siempre es de tamaño 1.
            this.setTamanioBorde(1);
            Linea linea = new Linea(getLineaX1(), getLineaY1(), getLineaX2(), getLineaY2(), getColorBorde(), (int) this.getTamanioBorde());
            agregarFigura(linea);
            desHacerPila.push(linea);
        } else if (this.modoDibujar == PINCEL) {
            this.setLineaX1(getLineaX2());
            this.setLineaY1(getLineaY2());
            this.setLineaX2(getCoordenadasFinX());
            this.setLineaY2(getCoordenadasFinY());
            Linea linea = new Linea(getLineaX1(), getLineaY1(), getLineaX2(), getLineaY2(), getColorBorde(), (int) this.getTamanioBorde());
            agregarFigura(linea);
            desHacerPila.push(linea);
        }

        // Three figure cases: with a selection box the drag resizes the picked figure; with no
        // figure picked yet it tries to pick one under the mouse; with a figure but no selection
        // box and no text being dragged it moves the figure by the mouse delta.
        if (this.modoDibujar == ARRASTRAR) {
            if (figuraArrastrandose != null && formaSeleccionada != null) {
                xAnteriorRaton = evt.getX();
                yAnteriorRaton = evt.getY();

                // The end corner of the box follows the mouse with the offset captured at press,
                // while the start corner stays where it was.
                formaSeleccionada.setxFinal(xFOffset + xAnteriorRaton);
                formaSeleccionada.setyFinal(yFOffset + yAnteriorRaton);

                // A circle's radius changes by one per drag event. The sum of all handle
                // coordinates is compared with the previous sum: a rise or no change grows the
                // radius and a fall shrinks it. For example, with radius 30 a sum going from 1200
                // to 1210 gives 31, and going to 1190 gives 29. Handle positions are rewritten by
                // dibujarPuntosDeSeleccion during paint.
                if (figuraArrastrandose instanceof Circulo) {
                    if (xyTot == 0) {
                        int x, y;
                        for (x = 0, y = puntoDisenoLibres.length; x < y; x++) {
                            xyTot += puntoDisenoLibres[x].getxInicial() + puntoDisenoLibres[x].getyInicial() + puntoDisenoLibres[x].getxFinal() + puntoDisenoLibres[x].getyFinal();
                        }
                    } else {
                        int x, y, xyActual, intRadio;
                        Circulo cir;
                        cir = (Circulo) figuraArrastrandose;
                        xyActual = 0;
                        for (x = 0, y = puntoDisenoLibres.length; x < y; x++) {
                            xyActual += puntoDisenoLibres[x].getxInicial() + puntoDisenoLibres[x].getyInicial() + puntoDisenoLibres[x].getxFinal() + puntoDisenoLibres[x].getyFinal();
                        }
                        intRadio = (int) cir.getRadio();
                        if (xyTot <= xyActual) {
                            intRadio++;
                            xyTot = xyActual;
                        } else {
                            xyTot = xyActual;
                            intRadio--;
                        }

                        if (getEscala() == getEscalaPivote()) {
                            // Radius changes are applied only when the new value is above 10, so
                            // this resize cannot take a circle below radius 11. At escala equal to
                            // the pivot, the new screen values are stored directly as the
                            // originals.
                            if (intRadio > 10) {
                                // The center is reset from its stored original before the radius
                                // changes. An attached text is kept at the circle's left edge,
                                // center x minus radius, at center height.
                                cir.setInicio((int) cir.getxOriginal(), (int) cir.getyOriginal());
                                cir.setRadio(intRadio);
                                cir.setxOriginal(cir.getInicio().getX());
                                cir.setyOriginal(cir.getInicio().getY());
                                cir.setRadioOriginal(cir.getRadio());
                                if (cir.getTexto() != null) {
                                    cir.getTexto().setPosicionInicialX((int) (cir.getInicio().getX() - cir.getRadio()));
                                    cir.getTexto().setPosicionInicialY((int) cir.getInicio().getY());
                                    cir.getTexto().setPosicion((int) ((int) cir.getInicio().getX() - cir.getRadio()), (int) cir.getInicio().getY());
                                }
                            }
                        } else {
                            // At other zooms the center is rebuilt as original times escala, and
                            // the new screen values are divided back by escala; with escala 2, for
                            // example, a radius of 40 is stored as original 20. An attached text
                            // is placed at the center divided by escala.
                            if (intRadio > 10) {
                                cir.setInicio((int) (cir.getxOriginal() * getEscala()), (int) (cir.getyOriginal() * getEscala()));
                                cir.setRadio(intRadio);
                                cir.setxOriginal(cir.getInicio().getX() / getEscala());
                                cir.setyOriginal(cir.getInicio().getY() / getEscala());
                                cir.setRadioOriginal(cir.getRadio() / getEscala());
                                if (cir.getTexto() != null) {
                                    cir.getTexto().setPosicionInicialX((int) (cir.getInicio().getX() / getEscala()));
                                    cir.getTexto().setPosicionInicialY((int) (cir.getInicio().getY() / getEscala()));
                                    cir.getTexto().setPosicion((int) (cir.getInicio().getX() / getEscala()), (int) (cir.getInicio().getY() / getEscala()));
                                }

                            }
                        }

                    }
                } else if (figuraArrastrandose instanceof Rectangulo) {
                    // A rectangle takes the box directly: the start corner becomes its origin, and
                    // width and height are end minus start. For example, a box from 50,60 to
                    // 250,140 gives width 200 and height 80.
                    Rectangulo rec = (Rectangulo) figuraArrastrandose;
                    if (getEscala() == getEscalaPivote()) {
                        rec.setInicio(formaSeleccionada.getxInicial(), formaSeleccionada.getyInicial());
                        rec.setAlto(formaSeleccionada.getyFinal() - formaSeleccionada.getyInicial());
                        rec.setAncho(formaSeleccionada.getxFinal() - formaSeleccionada.getxInicial());
                        rec.setxOriginal(formaSeleccionada.getxInicial());
                        rec.setyOriginal(formaSeleccionada.getyInicial());
                        rec.setAltoOriginal(rec.getAlto());
                        rec.setAnchoOriginal(rec.getAncho());

                        if (rec.getTexto() != null) {
                            rec.getTexto().setPosicionInicialX(formaSeleccionada.getxInicial());
                            rec.getTexto().setPosicionInicialY(formaSeleccionada.getyInicial());
                            rec.getTexto().setPosicion(formaSeleccionada.getxInicial(), formaSeleccionada.getyInicial());
                        }
                    } else {
                        rec.setInicio(formaSeleccionada.getxInicial(), formaSeleccionada.getyInicial());
                        rec.setAlto(formaSeleccionada.getyFinal() - formaSeleccionada.getyInicial());
                        rec.setAncho(formaSeleccionada.getxFinal() - formaSeleccionada.getxInicial());
                        // When zoomed, the origin is stored divided by escala with its fraction
                        // kept, while width and height are divided and then truncated to int.
                        rec.setxOriginal(formaSeleccionada.getxInicial() / getEscala());
                        rec.setyOriginal(formaSeleccionada.getyInicial() / getEscala());
                        rec.setAltoOriginal((int) (rec.getAlto() / getEscala()));
                        rec.setAnchoOriginal((int) (rec.getAncho() / getEscala()));
                        if (rec.getTexto() != null) {
                            rec.getTexto().setPosicionInicialX((int) (formaSeleccionada.getxInicial() / getEscala()));
                            rec.getTexto().setPosicionInicialY((int) (formaSeleccionada.getyInicial() / getEscala()));
                            rec.getTexto().setPosicion((int) (formaSeleccionada.getxInicial() / getEscala()), (int) (formaSeleccionada.getyInicial() / getEscala()));
                        }
                    }

                }
            } else if (figuraArrastrandose == null) {
                xAnteriorRaton = evt.getX();
                yAnteriorRaton = evt.getY();
                figuraArrastrandose = dameFigura(evt);
            } else if (textoArrastrandose == null && figuraArrastrandose != null) {
                int x = (int) figuraArrastrandose.getInicio().getX() + (evt.getX() - xAnteriorRaton);
                int y = (int) figuraArrastrandose.getInicio().getY() + (evt.getY() - yAnteriorRaton);
                figuraArrastrandose.setPosicion(x, y);
                if (getEscala() == getEscalaPivote()) {
                    figuraArrastrandose.setxOriginal(x);
                    figuraArrastrandose.setyOriginal(y);
                    if (figuraArrastrandose instanceof Rectangulo) {
                        Rectangulo rec;
                        rec = (Rectangulo) figuraArrastrandose;
                        if (rec.getTexto() != null) {
                            rec.getTexto().setPosicionInicialX(x);
                            rec.getTexto().setPosicionInicialY(y);
                            rec.getTexto().setPosicion(x, y);
                        }
                    } else if (figuraArrastrandose instanceof Circulo) {
                        Circulo cir;
                        cir = (Circulo) figuraArrastrandose;
                        if (cir.getTexto() != null) {
                            cir.getTexto().setPosicionInicialX((int) (x - cir.getRadio()));
                            cir.getTexto().setPosicionInicialY(y);
                            cir.getTexto().setPosicion((int) (x - cir.getRadio()), y);
                        }
                    }
                } else {
                    figuraArrastrandose.setxOriginal(x / getEscala());
                    figuraArrastrandose.setyOriginal(y / getEscala());
                    if (figuraArrastrandose instanceof Rectangulo) {
                        Rectangulo rec;
                        rec = (Rectangulo) figuraArrastrandose;
                        if (rec.getTexto() != null) {
                            rec.getTexto().setPosicionInicialX((int) (figuraArrastrandose.getxOriginal()));
                            rec.getTexto().setPosicionInicialY((int) (figuraArrastrandose.getyOriginal()));
                            rec.getTexto().setPosicion((int) (figuraArrastrandose.getxOriginal()), (int) (figuraArrastrandose.getyOriginal()));
                        }
                    } else if (figuraArrastrandose instanceof Circulo) {
                        Circulo cir;
                        cir = (Circulo) figuraArrastrandose;
                        if (cir.getTexto() != null) {
                            cir.getTexto().setPosicionInicialX((int) (figuraArrastrandose.getxOriginal() - cir.getRadio()));
                            cir.getTexto().setPosicionInicialY((int) (figuraArrastrandose.getyOriginal()));
                            cir.getTexto().setPosicion((int) (figuraArrastrandose.getxOriginal() - cir.getRadio()), (int) figuraArrastrandose.getyOriginal());
                        }
                    }
                }

                // Updating the previous mouse point after each move keeps the delta per event
                // rather than cumulative from the press.
                xAnteriorRaton = evt.getX();
                yAnteriorRaton = evt.getY();
                repaint();
            }

            // Text dragging runs after the figure logic in the same event. With no text held, it
            // tries to pick one under the mouse; otherwise it moves the held text. The position
            // expression cancels out to the mouse coordinates, so the text's stored origin jumps
            // to the pointer, divided by escala when zoomed.
            if (textoArrastrandose == null) {
                xAnteriorRaton = evt.getX();
                yAnteriorRaton = evt.getY();
                textoArrastrandose = dameTexto(evt);
            } else if (textoArrastrandose != null) {
                int posX = (int) (textoArrastrandose.getxOriginal() + (evt.getX() - textoArrastrandose.getxOriginal()));
                int posY = (int) (textoArrastrandose.getyOriginal() + (evt.getY() - textoArrastrandose.getyOriginal()));
                if (getEscala() == getEscalaPivote()) {
                    textoArrastrandose.setxOriginal(posX);
                    textoArrastrandose.setyOriginal(posY);
                    textoArrastrandose.setPosicion(posX, posY);
                }else{
                    posX = (int) (posX / getEscala());
                    posY = (int) (posY / getEscala());
                    textoArrastrandose.setxOriginal(posX);
                    textoArrastrandose.setyOriginal(posY);
                    textoArrastrandose.setPosicion(posX, posY);
                }
                xAnteriorRaton = evt.getX();
                yAnteriorRaton = evt.getY();
                repaint();
            }
        }

        //Muestra el numero de figuras dibujadas
        this.setIntPila(desHacerPila.size());
        if (desHacerPila.size() > 0) {
            Principal.jBtnDeshacer.setEnabled(true);
            Principal.jMImDeshacer.setEnabled(true);
        }

        //Muestra las coordenadas
        Principal.jLabelCoordenadasPuntero.setText("x: " + evt.getX() + "   y: " + evt.getY());

        repaint();
    }//GEN-LAST:event_formMouseDragged

    /**
     * Applies the tool cursor set through setCursorActual; formMouseExited restores the default
     * cursor and clears the coordinate label.
     */
    private void formMouseEntered(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseEntered
    {
        this.setCursor(getCursorActual());
    }//GEN-LAST:event_formMouseEntered

    private void formMouseExited(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseExited
    {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        //Muestra las coordenadas
        Principal.jLabelCoordenadasPuntero.setText("");
    }//GEN-LAST:event_formMouseExited

    /**
     * Plain movement ends any drag pick, so the next ARRASTRAR drag picks its figure or text
     * again.
     */
    private void formMouseMoved(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseMoved
    {
        //Muestra las coordenadas
        figuraArrastrandose = null;
        textoArrastrandose = null;
        Principal.jLabelCoordenadasPuntero.setText("x: " + evt.getX() + "   y: " + evt.getY());
    }//GEN-LAST:event_formMouseMoved

    /**
     * Sets the shape start point, the text anchor and both ends of the freehand segment to the
     * press point, so the first drag segment starts exactly where the button went down.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMousePressed
    {
        // Coordenadas para ambas líneas
        this.setCoordenadasInicioX(evt.getX());
        this.setLineaX1(evt.getX());
        this.setLineaX2(evt.getX());

        this.setCoordenadasInicioY(evt.getY());
        this.setLineaY1(evt.getY());
        this.setLineaY2(evt.getY());

        // Coordenada en donde se empieza a dibujar el texto.
        this.setCoordenadasInicioTextoX(evt.getX());
        this.setCoordenadasInicioTextoY(evt.getY());
        arrastrado = false;
        xInicial = evt.getX();
        yInicial = evt.getY();
        // In ARRASTRAR mode the figure under the press is picked, and its bounding box replaces
        // the start and end coordinates: for a circle the square from center minus radius to
        // center plus radius, for a rectangle from its start to start plus size. For example, a
        // circle at 100,100 with radius 30 gives the box 70,70 to 130,130.
        if (modoDibujar == ARRASTRAR) {
            figuraArrastrandose = dameFigura(evt);
            if (figuraArrastrandose != null) {
                if (figuraArrastrandose instanceof Circulo) {
                    Circulo cir;
                    cir = (Circulo) figuraArrastrandose;
                    this.setCoordenadasInicioX((int) (((int) figuraArrastrandose.getInicio().getX()) - cir.getRadio()));
                    this.setCoordenadasInicioY((int) (((int) figuraArrastrandose.getInicio().getY()) - cir.getRadio()));
                    this.setCoordenadasFinX((int) (((int) figuraArrastrandose.getInicio().getX()) + cir.getRadio()));
                    this.setCoordenadasFinY((int) (((int) figuraArrastrandose.getInicio().getY()) + cir.getRadio()));
                } else if (figuraArrastrandose instanceof Rectangulo) {
                    Rectangulo rec;
                    rec = (Rectangulo) figuraArrastrandose;

                    this.setCoordenadasInicioX((int) figuraArrastrandose.getInicio().getX());
                    this.setCoordenadasInicioY((int) figuraArrastrandose.getInicio().getY());
                    this.setCoordenadasFinX(((int) figuraArrastrandose.getInicio().getX()) + rec.getAncho());
                    this.setCoordenadasFinY(((int) figuraArrastrandose.getInicio().getY()) + rec.getAlto());
                }

                // Anonymous Forma whose hit test first copies the panel's current start and end
                // coordinates into its own corners. Calling estaSeleccionado once therefore both
                // fills in the box and tests the point.
                formaSeleccionada = new Forma() {
                    @Override
                    public boolean estaSeleccionado(int xSeleccionada, int ySeleccionada) {
                        setxInicial(getCoordenadasInicioX());
                        setyInicial(getCoordenadasInicioY());
                        setxFinal(getCoordenadasFinX());
                        setyFinal(getCoordenadasFinY());

                        return Tools.estaSeleccionadoEnCuadrante(xSeleccionada, ySeleccionada, getCoordenadasInicioX(), getCoordenadasInicioY(), getCoordenadasFinX(), getCoordenadasFinY());
                    }
                };

                // 1 when the box accepts the press point and -1 otherwise; only a hit sets up the
                // offsets and the handles.
                numeroFiguraSeleccionada = formaSeleccionada.estaSeleccionado(evt.getX(), evt.getY()) ? 1 : -1;
                if (numeroFiguraSeleccionada != -1) {
                    xAnteriorRaton = evt.getX();
                    yAnteriorRaton = evt.getY();
                    formaSeleccionada.setTipo(2);
                    // Offsets from the press point to both corners, used by formMouseDragged to
                    // keep the grabbed corner at the same distance from the pointer.
                    xIOffset = formaSeleccionada.getxInicial() - xAnteriorRaton;
                    yIOffset = formaSeleccionada.getyInicial() - yAnteriorRaton;
                    xFOffset = formaSeleccionada.getxFinal() - xAnteriorRaton;
                    yFOffset = formaSeleccionada.getyFinal() - yAnteriorRaton;
                    // The delta here is zero because the previous mouse point was just set to the
                    // press point, so the figure stays where it is.
                    figuraArrastrandose.setPosicion((int) figuraArrastrandose.getInicio().getX() + (evt.getX() - xAnteriorRaton), (int) figuraArrastrandose.getInicio().getY() + (evt.getY() - yAnteriorRaton));

                    // The handle array is allocated once with four entries and reused for every
                    // later selection.
                    if (puntoDisenoLibres.length != 4) {
                        PuntoDisenoLibre puntoDisenoLibre;
                        puntoDisenoLibres = new PuntoDisenoLibre[4];
                        for (int indice = 0; indice < puntoDisenoLibres.length; indice++) {
                            puntoDisenoLibre = new PuntoDisenoLibre();
                            puntoDisenoLibres[indice] = puntoDisenoLibre;
                        }
                    }
                    repaint();
                } else {
                    xAnteriorRaton = evt.getX();
                    yAnteriorRaton = evt.getY();
                    limpiarPuntos();
                }
            } else {
                limpiarPuntos();
            }
        } else {
            // A press that selects nothing, or any other tool, clears the handles and the
            // selection box, so handles are not shown while drawing.
            limpiarPuntos();
        }
        Principal.jLabelCoordenadasPuntero.setText("x: " + evt.getX() + "   y: " + evt.getY());
    }//GEN-LAST:event_formMousePressed

    /**
     * Turns the press and drag points into a finished figure for the shape tools; LAPIZ, PINCEL,
     * TEXTO, BORRADOR and ARRASTRAR add nothing here. All coordinates are reset to 0 at the end.
     */
    private void formMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_formMouseReleased
    {
        if (this.modoDibujar == LINEA) {

            // Uses the raw start and end points, so the line keeps the direction in which it was
            // dragged.
            Linea linea = new Linea(getCoordenadasInicioX(), getCoordenadasInicioY(), getCoordenadasFinX(), getCoordenadasFinY(), getColorBorde(), (int) this.getTamanioBorde());
            agregarFigura(linea);
            desHacerPila.push(linea);

        } else if (this.modoDibujar == CIRCULO) {
            // El radio es la distancia de un punto clicado hasta el release
            double radio = Math.sqrt((Math.pow(getCoordenadasFinX() - getCoordenadasInicioX(), 2)) + (Math.pow(getCoordenadasFinY() - getCoordenadasInicioY(), 2)));
            if (getEscala() == getEscalaPivote()) {
                // The circle built before the dialog is not stored. Only the one rebuilt with the
                // dialog's text is added and pushed, so cancelling the dialog leaves no circle.
                Circulo circulo = new Circulo(getCoordenadasInicioX(), getCoordenadasInicioY(), (int) radio, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
                //Catalogo de Usuario
                cat.setIntTipoFigura(CIRCULO);
                cat.setListaFiguras(getListaTodosFiguras());
                cat.ctlBoton();
                cat.setIntPivoteIniX(getCoordenadasInicioX());
                cat.setIntPivoteIniY(getCoordenadasInicioY());
                cat.setIntPivoteFinX(getCoordenadasFinX());
                cat.setIntPivoteFinY(getCoordenadasFinY());
                cat.setTexto(null);
                cat.setVisible(true);
                if (cat.getTexto() != null) {
                    texto = cat.getTexto();
                    circulo = new Circulo(getCoordenadasInicioX(), getCoordenadasInicioY(), (int) radio, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), texto);
                    agregarFigura(circulo);
                    getDesHacerPila().push(circulo);
                }
                repaint();
            } else {
                // When zoomed, the circle keeps screen values for drawing and stores its originals
                // divided by escala, e.g. a center x of 218 at escala 1.09 is stored as 200. The
                // text's originals are derived the same way from its initial position.
                Circulo circulo = new Circulo(getCoordenadasInicioX(), getCoordenadasInicioY(), (int) radio, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
                circulo.setxOriginal(getCoordenadasInicioX() / getEscala());
                circulo.setyOriginal(getCoordenadasInicioY() / getEscala());
                circulo.setRadioOriginal(radio / getEscala());
                //Catalogo de Usuario
                cat.setIntTipoFigura(CIRCULO);
                cat.setListaFiguras(getListaTodosFiguras());
                cat.ctlBoton();
                cat.setIntPivoteIniX(getCoordenadasInicioX());
                cat.setIntPivoteIniY(getCoordenadasInicioY());
                cat.setIntPivoteFinX(getCoordenadasFinX());
                cat.setIntPivoteFinY(getCoordenadasFinY());
                cat.setTexto(null);
                cat.setVisible(true);
                if (cat.getTexto() != null) {
                    texto = cat.getTexto();
                    texto.setxOriginal(texto.getPosicionInicialX() / getEscala());
                    texto.setyOriginal(texto.getPosicionInicialY() / getEscala());
                    circulo = new Circulo(getCoordenadasInicioX(), getCoordenadasInicioY(), (int) radio, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), texto);
                    circulo.setxOriginal(getCoordenadasInicioX() / getEscala());
                    circulo.setyOriginal(getCoordenadasInicioY() / getEscala());
                    circulo.setRadioOriginal(radio / getEscala());
                    agregarFigura(circulo);
                    getDesHacerPila().push(circulo);

                }
                repaint();
            }

        } else if (this.modoDibujar == RECTANGULO) {
            // Normalizes the drag so the rectangle starts at its top-left corner whatever the drag
            // direction: a press at 200,150 and a release at 120,90 gives start 120,90, width 80
            // and height 60.
            int xInicia = Math.min(getCoordenadasInicioX(), getCoordenadasFinX());
            int yInicia = Math.min(getCoordenadasInicioY(), getCoordenadasFinY());
            int ancho = Math.abs(getCoordenadasInicioX() - getCoordenadasFinX());
            int alto = Math.abs(getCoordenadasInicioY() - getCoordenadasFinY());

            // As with circles, a rectangle is stored only when the catalog dialog returns a text.
            if (getEscala() == getEscalaPivote()) {
                Rectangulo rectangulo = new Rectangulo(
                        xInicia, //*original
                        yInicia, //*original
                        ancho, //*original
                        alto, //*original
                        getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
                //Catalogo de Usuario
                cat.setIntTipoFigura(RECTANGULO);
                cat.setListaFiguras(getListaTodosFiguras());
                cat.ctlBoton();
                cat.setIntPivoteIniX(getCoordenadasInicioX());
                cat.setIntPivoteIniY(getCoordenadasInicioY());
                cat.setIntPivoteFinX(getCoordenadasFinX());
                cat.setIntPivoteFinY(getCoordenadasFinY());
                cat.setTexto(null);
                cat.setVisible(true);
                if (cat.getTexto() != null) {
                    texto = cat.getTexto();
                    rectangulo = new Rectangulo(
                            xInicia, //*original
                            yInicia, //*original
                            ancho, //*original
                            alto, //*original
                            getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), texto);

                    agregarFigura(rectangulo);

                    getDesHacerPila().push(rectangulo);

                }
                repaint();
            } else {
                Rectangulo rectangulo = new Rectangulo(xInicia,
                        yInicia,
                        ancho, alto, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
                // Original width and height are truncated to int after dividing by escala, while
                // the origin keeps its fraction.
                rectangulo.setAltoOriginal((int) (alto / getEscala()));
                rectangulo.setAnchoOriginal((int) (ancho / getEscala()));
                rectangulo.setxOriginal(xInicia / getEscala());
                rectangulo.setyOriginal(yInicia / getEscala());

                //Catalogo de Usuario
                cat.setIntTipoFigura(RECTANGULO);
                cat.setListaFiguras(getListaTodosFiguras());
                cat.ctlBoton();
                cat.setIntPivoteIniX(getCoordenadasInicioX());
                cat.setIntPivoteIniY(getCoordenadasInicioY());
                cat.setIntPivoteFinX(getCoordenadasFinX());
                cat.setIntPivoteFinY(getCoordenadasFinY());
                cat.setTexto(null);
                cat.setVisible(true);
                if (cat.getTexto() != null) {
                    texto = cat.getTexto();
                    texto.setxOriginal(texto.getPosicionInicialX() / getEscala());
                    texto.setyOriginal(texto.getPosicionInicialY() / getEscala());
                    rectangulo = new Rectangulo(xInicia,
                            yInicia,
                            ancho, alto, getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), texto);
                    rectangulo.setAltoOriginal((int) (alto / getEscala()));
                    rectangulo.setAnchoOriginal((int) (ancho / getEscala()));
                    rectangulo.setxOriginal(xInicia / getEscala());
                    rectangulo.setyOriginal(yInicia / getEscala());
                    agregarFigura(rectangulo);
                    getDesHacerPila().push(rectangulo);

                }
                repaint();
            }
        } else if (this.modoDibujar == OVALO) {
            // Ovals and rounded rectangles are stored and pushed for undo before the dialog opens,
            // so they stay even if it is cancelled. The dialog's text, if any, becomes a separate
            // free text with its own undo entry rather than being attached to the figure.
            Ovalo ovalo = new Ovalo(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()), getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
            agregarFigura(ovalo);
            getDesHacerPila().push(ovalo);

            //Catalogo de Usuario
            cat.setIntTipoFigura(OVALO);
            cat.setListaFiguras(getListaTodosFiguras());
            cat.ctlBoton();
            cat.setIntPivoteIniX(getCoordenadasInicioX());
            cat.setIntPivoteIniY(getCoordenadasInicioY());
            cat.setIntPivoteFinX(getCoordenadasFinX());
            cat.setIntPivoteFinY(getCoordenadasFinY());
            cat.setTexto(null);
            cat.setVisible(true);

            if (cat.getTexto() != null) {
                texto = cat.getTexto();
                desHacerPila.push(texto);
                agregarTexto(texto);
                repaint();
            }

        } else if (this.modoDibujar == RECTANGULO_CON_CURVAS_REDONDAS) {
            // Same order as OVALO: the figure is stored first, then the optional free text.
            RectanguloConCurvasRedondas rectanguloConCurvasRedondas = new RectanguloConCurvasRedondas(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()), getColorBorde(), getColorRelleno(), (int) this.getTamanioBorde(), null);
            agregarFigura(rectanguloConCurvasRedondas);
            getDesHacerPila().push(rectanguloConCurvasRedondas);
            //Catalogo de Usuario
            cat.setIntTipoFigura(RECTANGULO_CON_CURVAS_REDONDAS);
            cat.setListaFiguras(getListaTodosFiguras());
            cat.ctlBoton();
            cat.setIntPivoteIniX(getCoordenadasInicioX());
            cat.setIntPivoteIniY(getCoordenadasInicioY());
            cat.setIntPivoteFinX(getCoordenadasFinX());
            cat.setIntPivoteFinY(getCoordenadasFinY());
            cat.setTexto(null);
            cat.setVisible(true);

            if (cat.getTexto() != null) {
                texto = cat.getTexto();
                desHacerPila.push(texto);
                agregarTexto(texto);
                repaint();
            }

        } else if (this.modoDibujar == MARCADOR) {
            // The mark uses the marker color for both border and fill, and no dialog is shown.
            Marcador marcador = new Marcador(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()),
                    Math.min(getCoordenadasInicioY(), getCoordenadasFinY()),
                    Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()),
                    Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()),
                    getColorMarcador(),
                    getColorMarcador(), (int) this.getTamanioBorde(), null);
            agregarFigura(marcador);
            getDesHacerPila().push(marcador);
            repaint();
        }
        // After zeroing, every preview in paint is built from the origin with zero size until the
        // next press.
        this.setCoordenadasInicioX(0);
        this.setCoordenadasInicioY(0);
        this.setCoordenadasFinX(0);
        this.setCoordenadasFinY(0);
        this.setIntPila(desHacerPila.size());
        if (desHacerPila.size() > 0) {
            Principal.jBtnDeshacer.setEnabled(true);
            Principal.jMImDeshacer.setEnabled(true);
        }
    }//GEN-LAST:event_formMouseReleased

    /**
     * Composite saved the first time paint runs in MARCADOR mode and restored before drawing a
     * RECTANGULO preview.
     */
    private Composite compOriginal = null;

    /**
     * Overrides paint but calls paintComponent directly. The image, the stored figures, the stored
     * texts, the live preview and the handles are drawn in that order, so later items cover
     * earlier ones. print reuses this method.
     */
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        setBackground(getColorFondoPantallaDibujo());
        // The first paint loads the image from pathImage, records its size through setIntHeight
        // and setIntWidth (which also set the Max sizes) and resizes the panel to match.
        if (img == null) {
            img = new ImageIcon(getPathImage());
            setIntHeight(img.getIconHeight());
            setIntWidth(img.getIconWidth());
            setSize(getIntWidth(), getIntHeight());
            g.drawImage(img.getImage(), 0, 0, getIntWidth(), getIntHeight(), null);
        } else if (getEscala() != getEscalaPivote()) {
            double width = getIntWidth() * getEscala();
            double height = getIntHeight() * getEscala();
            setSize((int) width, (int) height);
            g.drawImage(img.getImage(), 0, 0, (int) width, (int) height, null);
        } else {
            g.drawImage(img.getImage(), 0, 0, getIntWidth(), getIntHeight(), null);
        }

        // Dibuja las figuras guardadas   
        dibujarFiguras(g);

        //Dibuja los textos guardados
        dibujarTexto(g);

        setBackground(getColorFondoPantallaDibujo());
        g.setColor(getColorBorde());

        // Each preview is built from the current start and end points with the border color and
        // width; nothing is previewed in ARRASTRAR mode.
        if (this.modoDibujar != ARRASTRAR) {
            if (this.modoDibujar == LINEA) {
                Line2D line2D = new Line2D.Float(getCoordenadasInicioX(), getCoordenadasInicioY(), getCoordenadasFinX(), getCoordenadasFinY());
                g2 = (Graphics2D) g;
                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
                g2.setColor(getColorBorde());
                g2.setStroke(bordeFigura);
                g2.draw(line2D);
            } else if (this.modoDibujar == OVALO) {
                // When conRelleno is set, the fill is painted first and the outline on top of it.
                if (this.conRelleno) {
                    g.setColor(getColorRelleno());
                    g.fillOval(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));
                }
                Ellipse2D e2 = new Ellipse2D.Float(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));
                g2 = (Graphics2D) g;
                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
                g2.setColor(getColorBorde());
                g2.setStroke(bordeFigura);
                g2.draw(e2);

            } else if (this.modoDibujar == CIRCULO) {
                // The circle preview is centered on the press point: its bounding square starts
                // one radius left of and above the center and is twice the radius wide.
                double radio = Math.sqrt((Math.pow(getCoordenadasFinX() - getCoordenadasInicioX(), 2)) + (Math.pow(getCoordenadasFinY() - getCoordenadasInicioY(), 2)));
                if (conRelleno) {
                    g.setColor(getColorRelleno());
                    g.fillOval(getCoordenadasInicioX() - (int) radio, getCoordenadasInicioY() - (int) radio, ((int) radio) * 2, ((int) radio) * 2);
                }
                Ellipse2D e2 = new Ellipse2D.Float(getCoordenadasInicioX() - (int) radio, getCoordenadasInicioY() - (int) radio, ((int) radio) * 2, ((int) radio) * 2);
                g2 = (Graphics2D) g;
                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
                g2.setColor(getColorBorde());
                g2.setStroke(bordeFigura);
                g2.draw(e2);

            } else if (this.modoDibujar == RECTANGULO_CON_CURVAS_REDONDAS) {
                if (this.conRelleno) {
                    g.setColor(getColorRelleno());
                    // The last two arguments are the arc width and height of the rounded corners.
                    g.fillRoundRect(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()), 25, 25);
                }
                RoundRectangle2D rr2 = new RoundRectangle2D.Float(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()), Math.min(getCoordenadasInicioY(), getCoordenadasFinY()), Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()), Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()), 25, 25);
                g2 = (Graphics2D) g;
                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
                g2.setColor(getColorBorde());
                g2.setStroke(bordeFigura);
                g2.draw(rr2);

            } else if (this.modoDibujar == MARCADOR) {

                if (compOriginal == null) {
                    compOriginal = g2.getComposite();
                }
                //La marca se dibuja con su propio color
                g.setColor(getColorMarcador());
                g.fillRect(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()),
                        Math.min(getCoordenadasInicioY(), getCoordenadasFinY()),
                        Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()),
                        Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));

                Rectangle2D r2 = new Rectangle2D.Float(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()),
                        Math.min(getCoordenadasInicioY(), getCoordenadasFinY()),
                        Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()),
                        Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));

                g2 = (Graphics2D) g;

                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);

                g2.setColor(getColorMarcador());
                g2.setStroke(bordeFigura);
                g2.draw(r2);
                //dibuja el texto
                g2.drawString("Paint Panel", getCoordenadasInicioTextoX(), getCoordenadasInicioTextoY());

            } else if (this.modoDibujar == RECTANGULO) {
                
                if (conRelleno) {
                    g.setColor(getColorRelleno());
                    g.fillRect(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()),
                            Math.min(getCoordenadasInicioY(), getCoordenadasFinY()),
                            Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()),
                            Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));
                }

                Rectangle2D r2 = new Rectangle2D.Float(Math.min(getCoordenadasInicioX(), getCoordenadasFinX()),
                        Math.min(getCoordenadasInicioY(), getCoordenadasFinY()),
                        Math.abs(getCoordenadasInicioX() - getCoordenadasFinX()),
                        Math.abs(getCoordenadasInicioY() - getCoordenadasFinY()));

                g2 = (Graphics2D) g;

                Stroke bordeFigura = new BasicStroke(getTamanioBorde(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
                if (compOriginal != null) {
                    g2.setComposite(compOriginal);
                }
                g2.setColor(getColorBorde());
                g2.setStroke(bordeFigura);
                g2.draw(r2);

            } else if (this.modoDibujar == TEXTO) {
                // A new text is positioned once. Its screen position becomes the click point, and
                // its original becomes the click point, divided by escala when zoomed. It is drawn
                // with a TextLayout in its own font, and the flag is cleared so later paints draw
                // it only through dibujarTexto.
                if (this.isHabilitarDibujarTexto() && getVentanaTexto().isDibujaTexto()) {
                    if (getEscala() == getEscalaPivote()) {
                        texto.setPosicionInicialX(coordenadasInicioTextoX);
                        texto.setPosicionInicialY(coordenadasInicioTextoY);
                        texto.setxOriginal(coordenadasInicioTextoX);
                        texto.setyOriginal(coordenadasInicioTextoY);
                    } else {
                        texto.setPosicionInicialX(coordenadasInicioTextoX);
                        texto.setPosicionInicialY(coordenadasInicioTextoY);
                        texto.setxOriginal(coordenadasInicioTextoX / getEscala());
                        texto.setyOriginal(coordenadasInicioTextoY / getEscala());
                    }

                    texto.setInicio(getCoordenadasInicioTextoX(), getCoordenadasInicioTextoY());
                    g2 = (Graphics2D) g;
                    FontRenderContext contextoFuente = g2.getFontRenderContext();
                    Font fuente = new Font(texto.getTipo(), texto.getEstilo(), texto.getTamanio());
                    TextLayout layout = new TextLayout(texto.getContenidoTexto(), fuente, contextoFuente);
                    g2.setColor(texto.getColor());
                    layout.draw(g2, getCoordenadasInicioTextoX(), getCoordenadasInicioTextoY());
                    this.setHabilitarDibujarTexto(false);
                }
            }
        }
        // Handles are drawn last so they stay on top of everything else.
        if (formaSeleccionada != null) {

            dibujarPuntosDeSeleccion(g);
        }
    }

    /**
     * Builds a SRC_OVER composite with the given alpha, which AlphaComposite requires to be
     * between 0 and 1.
     */
    private AlphaComposite creaComposite(float alfa) {
        int tipo = AlphaComposite.SRC_OVER;
        AlphaComposite ac = AlphaComposite.getInstance(tipo, alfa);
        return ac;
    }

    /**
     * Creates the shared text dialog on first use and reuses it afterwards; formMouseClicked reads
     * the dialog's result as soon as this method returns.
     */
    public void mostrarVentanaTexto() {
        if (ventanaTexto == null) {// Se comprueba que la ventana no este abierta.
            ventanaTexto = new VentanaTexto(null, true);//Hereda del JDialog
            ventanaTexto.setLocationRelativeTo(this);
        }
        ventanaTexto.setVisible(true);
    }

    /**
     * Loads the text's content into the dialog's field. The Texto object itself is passed to the
     * dialog only when the dialog is created; after that, only the field content is replaced.
     */
    public void mostrarVentanaTexto(Texto texto) {
        if (ventanaTexto == null) {// Se comprueba que la ventana no este abierta.

            ventanaTexto = new VentanaTexto(null, true, texto);//Hereda del JDialog
            ventanaTexto.setLocationRelativeTo(this);
            ventanaTexto.jTextFieldTexto.setText(texto.getContenidoTexto());
        } else {
            ventanaTexto.jTextFieldTexto.setText(texto.getContenidoTexto());
        }
        ventanaTexto.setVisible(true);
    }

    //Dibuja las figuras que se han guardado previamente.
    public void dibujarFiguras(Graphics g) {
        // Draws in insertion order, so later figures cover earlier ones.
        for (Iterator<Figura> it = listaFiguras.iterator(); it.hasNext();) {
            Figura figura = it.next();
            figura.dibujar(g);
        }

    }

    //Dibuja los textos que se han guardado previamente.
    public void dibujarTexto(Graphics g) {
        // Only free texts are drawn here; texts attached to a Rectangulo or Circulo are not in
        // this list.
        for (Iterator<Texto> it = listaTexto.iterator(); it.hasNext();) {
            Texto texto = it.next();
            texto.dibujar(g);
        }
    }

    //Agregar Figura
    public void agregarFigura(Figura figura) {
        // Keeps both figure lists in step; the callers push to or pop from the undo and redo
        // stacks separately.
        listaFiguras.add(figura);
        listaTodosFiguras.add(figura);

    }

    //Eliminar Figura
    public void eliminarFigura(Figura figura) {
        // LinkedList.remove uses equals and removes only the first match from each list.
        listaFiguras.remove(figura);
        listaTodosFiguras.remove(figura);

    }

    //Agregar Texto.
    public void agregarTexto(Texto texto) {
        listaTexto.add(texto);
    }

    //Eliminar texto.
    public void eliminarTexto(Texto texto) {
        listaTexto.remove(texto);
    }

    //Verifica que se seleccion&oacute; un objeto.
    private Figura dameFigura(MouseEvent e) {
        //Ciclo que recorre la lista de las figuras dibujadas.
        for (Iterator<Figura> it = listaFiguras.iterator(); it.hasNext();) {
            // Returns the first figure in drawing order whose estaDentro accepts the point, so
            // where figures overlap the oldest one, underneath, is chosen rather than the one
            // drawn on top; returns null if none matches.
            Figura figura = it.next();
            if (figura.estaDentro(e.getX(), e.getY())) {
                return figura;
            }
        }

        return null;
    }

    //Verifica que se le di&oacute; click sobre un elemento de tipo texto.
    private Texto dameTexto(MouseEvent e) {
        //Ciclo que recorre la lista de los textos.
        for (Iterator<Texto> it = listaTexto.iterator(); it.hasNext();) {
            // Same first-match search over the free texts, returning null when none contains the
            // point.
            Texto texto = it.next();
            if (texto.estaDentro(e.getX(), e.getY())) {
                return texto;
            }
        }

        return null;
    }

    //Verifica que se le di&oacute; click sobre un elemento de tipo texto en una figura.
    private Texto dameTextoFigura(MouseEvent e) {
        //Ciclo que recorre la lista de las figuras dibujadas.
        for (Iterator<Figura> it = listaFiguras.iterator(); it.hasNext();) {
            // Only a Rectangulo or a Circulo can carry a text here; other figure types are
            // skipped.
            Figura figura = it.next();
            if (figura instanceof Rectangulo) {
                Rectangulo rec;
                rec = (Rectangulo) figura;
                if (rec.getTexto() != null) {
                    if (rec.getTexto().estaDentro(e.getX(), e.getY())) {
                        return rec.getTexto();
                    }
                }
            } else if (figura instanceof Circulo) {
                Circulo cir;
                cir = (Circulo) figura;
                if (cir.getTexto() != null) {
                    if (cir.getTexto().estaDentro(e.getX(), e.getY())) {
                        return cir.getTexto();
                    }
                }
            }
        }

        return null;
    }

    //Elimina la &uacute;ltima figura dibujada para restaurar el estado anterior.
    /**
     *
     * @return El n&uacute;mero de objetos o figuras dibujadas.
     */
    public int deshacer() {

        // Also turns off the current tool. The newest entry is removed from its figure or text
        // list and moved to the redo stack. The return value is the undo stack size afterwards, or
        // 0 when it was already empty and only the message is shown; with 3 entries, one call
        // returns 2.
        this.modoDibujar = NULO;//Se desactiva la herramienta de dibujo.
        int row = 0;
        if (desHacerPila.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Ya no se puede deshacer", "Generador de Versiones Públicas", JOptionPane.INFORMATION_MESSAGE);
        } else if (desHacerPila.lastElement() instanceof Figura) {
            Figura objeto = (Figura) desHacerPila.pop();
            eliminarFigura(objeto);
            row = desHacerPila.size();
            getReHacerPila().push(objeto);
        } else {
            Texto objeto = (Texto) desHacerPila.pop();
            eliminarTexto(objeto);
            row = desHacerPila.size();
            getReHacerPila().push(objeto);
        }

        //Ya que no habrá mas figuras dibujadas se desactiva el botón.
        if (desHacerPila.size() == 0) {
            Principal.jBtnDeshacer.setEnabled(false);
            Principal.jMImDeshacer.setEnabled(false);
        }
        // The redo controls are enabled even when there was nothing to undo.
        Principal.jBtnRehacer.setEnabled(true);
        Principal.jMImRehacer.setEnabled(true);

        repaint();
        this.setIntPila(desHacerPila.size());
        return row;

    }

    //Crea nuevamente la &uacute;ltima figura borrada para restaurar el estado anterior.
    /**
     *
     * @return El n&uacute;mero de objetos o figuras que quedan por rehacer.
     */
    public int rehacer() {
        // Mirror of deshacer: the newest redo entry goes back into its list and onto the undo
        // stack, and the number of entries left to redo is returned.
        this.modoDibujar = NULO;//Se desactiva la herramienta de dibujo.
        int row = 0;
        if (getReHacerPila().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Ya no se puede rehacer", "Generador de Versiones Públicas", JOptionPane.INFORMATION_MESSAGE);
        } else if (getReHacerPila().lastElement() instanceof Figura) {
            Figura objeto = (Figura) getReHacerPila().pop();
            agregarFigura(objeto);
            row = getReHacerPila().size();
            desHacerPila.push(objeto);
        } else {
            Texto objeto = (Texto) getReHacerPila().pop();
            agregarTexto(objeto);
            row = getReHacerPila().size();
            desHacerPila.push(objeto);
        }

        if (getReHacerPila().size() == 0) {
            Principal.jBtnRehacer.setEnabled(false);
            Principal.jMImRehacer.setEnabled(false);
        }

        Principal.jBtnDeshacer.setEnabled(true);
        Principal.jMImDeshacer.setEnabled(true);

        repaint();
        return row;
    }

    /**
     * Prints a single page: any index from 1 up reports NO_SUCH_PAGE, and page 0 moves the origin
     * to the imageable area and paints the panel at its current zoom.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException {

        if (pageIndex >= 1) {
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2 = (Graphics2D) graphics;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        paint(g2);

        return Printable.PAGE_EXISTS;
    }

    public int getCoordenadasFinX() {
        return coordenadasFinX;
    }

    public void setCoordenadasFinX(int coordenadasFinX) {
        // Values outside the range are ignored rather than clamped, so the field keeps its
        // previous value; the other coordinate setters follow the same rule.
        if (coordenadasFinX >= 0 && coordenadasFinX <= 132767) {
            this.coordenadasFinX = coordenadasFinX;
        }
    }

    public int getCoordenadasInicioY() {
        return coordenadasInicioY;
    }

    public void setCoordenadasInicioY(int coordenadasInicioY) {
        if (coordenadasInicioY >= 0 && coordenadasInicioY <= 132767) {
            this.coordenadasInicioY = coordenadasInicioY;
        }
    }

    public int getCoordenadasFinY() {
        return coordenadasFinY;
    }

    public void setCoordenadasFinY(int coordenadasFinY) {
        if (coordenadasFinY >= 0 && coordenadasFinY <= 132767) {
            this.coordenadasFinY = coordenadasFinY;
        }
    }

    public Color getColorBorde() {
        return colorBorde;
    }

    public void setColorBorde(Color colorBorde) {
        this.colorBorde = colorBorde;
    }

    public Color getColorRelleno() {
        return colorRelleno;
    }

    public void setColorRelleno(Color colorRelleno) {
        this.colorRelleno = colorRelleno;
    }

    public File getNombreArchivo() {
        return nombreArchivo;
    }

    public void setNombreArchivo(File nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    public int getLongitudBorrador() {
        return longitudBorrador;
    }

    public void setLongitudBorrador(int longitudBorrador) {
        this.longitudBorrador = longitudBorrador;
    }

    public boolean isHabilitarDibujarTexto() {
        return habilitarDibujarTexto;
    }

    public void setHabilitarDibujarTexto(boolean habilitarDibujarTexto) {
        this.habilitarDibujarTexto = habilitarDibujarTexto;
    }

    public Texto getTexto() {
        return texto;
    }

    public void setTexto(Texto texto) {
        this.texto = texto;
    }

    public VchLabel getVchLabel() {
        return vchLabel;
    }

    public void setVchLabel(VchLabel vchLabel) {
        this.vchLabel = vchLabel;
    }

    public boolean isConRelleno() {
        return conRelleno;
    }

    public void setConRelleno(boolean conRelleno) {
        this.conRelleno = conRelleno;
    }

    public BufferedImage getImagen() {
        return imagen;
    }

    public void setImagen(BufferedImage imagen) {
        this.imagen = imagen;
    }

    public double getEscala() {
        return escala;
    }

    /**
     * Ignored until the first paint has loaded the image. Otherwise it fires an escala property
     * change with the old and new factor and repaints, and paint then resizes the panel.
     */
    public void setEscala(double escala) {
        if (img != null) {
            double anteriorEscala = this.escala;
            this.escala = escala;

            this.firePropertyChange("escala", anteriorEscala, this.escala);

            repaint();
        }

    }

    public Cursor getCursorActual() {
        return cursorActual;
    }

    public void setCursorActual(Cursor cursorActual) {
        this.cursorActual = cursorActual;
    }

    public LinkedList< Figura> getListaFiguras() {
        return listaFiguras;
    }

    public void setListaFiguras(LinkedList< Figura> listaFiguras) {
        this.listaFiguras = listaFiguras;
    }

    public LinkedList< Texto> getListaTexto() {
        return listaTexto;
    }

    public void setListaTexto(LinkedList< Texto> listaTexto) {
        this.listaTexto = listaTexto;
    }

    public Figura getFiguraArrastrandose() {
        return figuraArrastrandose;
    }

    public void setFiguraArrastrandose(Figura figuraArrastrandose) {
        this.figuraArrastrandose = figuraArrastrandose;
    }

    public int getxAnteriorRaton() {
        return xAnteriorRaton;
    }

    public void setxAnteriorRaton(int xAnteriorRaton) {
        this.xAnteriorRaton = xAnteriorRaton;
    }

    public int getyAnteriorRaton() {
        return yAnteriorRaton;
    }

    public void setyAnteriorRaton(int yAnteriorRaton) {
        this.yAnteriorRaton = yAnteriorRaton;
    }

    public Stack getDesHacerPila() {
        return desHacerPila;
    }

    public void setDesHacerPila(Stack desHacerPila) {
        this.desHacerPila = desHacerPila;
    }

    public Point2D getUbicacionDeImagen() {
        return ubicacionDeImagen;
    }

    public void setUbicacionDeImagen(Point2D ubicacionDeImagen) {
        this.ubicacionDeImagen = ubicacionDeImagen;
    }

    public boolean isArchivoGuardadoUltimaVersion() {
        return archivoGuardadoUltimaVersion;
    }

    public void setArchivoGuardadoUltimaVersion(boolean archivoGuardadoUltimaVersion) {
        this.archivoGuardadoUltimaVersion = archivoGuardadoUltimaVersion;
    }

    public VentanaTexto getVentanaTexto() {
        return ventanaTexto;
    }

    public void setVentanaTexto(VentanaTexto ventanaTexto) {
        PanelDibujo.ventanaTexto = ventanaTexto;
    }

    public int getIntHeight() {
        return intHeight;
    }

    /**
     * Also overwrites intHeightMax, so the Max size follows the last size set unless
     * setIntHeightMax is called afterwards; setIntWidth does the same for the width.
     */
    public void setIntHeight(int intHeight) {
        this.intHeightMax = intHeight;
        this.intHeight = intHeight;
    }

    public int getIntWidth() {
        return intWidth;
    }

    public void setIntWidth(int intWidth) {
        this.intWidthMax = intWidth;
        this.intWidth = intWidth;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    /**
     * Multiplies the zoom by 1.09 per step, so from 1.0 two steps give about 1.188.
     */
    public void acercar() {
        setEscala(getEscala() * 1.09);

    }

    public void alejar() {
        setEscala(getEscala() * 0.9174311926605505);

    }

    /**
     * Obtiene la constante que indica que no se ha seleccionado alguna
     * herramienta para dibujar.
     *
     * @return El valor entero que indica que no esta seleccionado alguna
     * herramienta para dibujar.
     */
    public static int getNULO() {
        return NULO;
    }

    /**
     * Establece la constante para que se indique que no esta seleccionada
     * alguna herramienta de dibujo.
     *
     * @param aNULO El valor entero para la constante.
     */
    public static void setNULO(int aNULO) {
        // NULO is static, so changing it affects every panel and the value that deshacer and
        // rehacer assign to turn the tool off.
        NULO = aNULO;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * dibujar circulos.
     *
     * @return El valor entero que indica que se esta dibujando circulos.
     */
    public static int getCIRCULO() {
        return CIRCULO;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * dibujar rectangulos.
     *
     * @return El valor entero que indica que se esta dibujando rectangulos.
     */
    public static int getRECTANGULO() {
        return RECTANGULO;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * dibujar o&acute;valos.
     *
     * @return El valor entero que indica que se esta dibujando o&acute;valos.
     */
    public static int getOVALO() {
        return OVALO;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * dibujar rectangulos con bordes redondos.
     *
     * @return El valor entero que indica que se esta dibujando rectangulos con
     * bordes redondos.
     */
    public static int getRECTANGULO_CON_CURVAS_REDONDAS() {
        return RECTANGULO_CON_CURVAS_REDONDAS;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionado la herramienta
     * de dibujar con un pincel.
     *
     * @return El valor entero que indica que se esta dibujando con un pincel.
     */
    public static int getPINCEL() {
        return PINCEL;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * de dibujar una l&iacute;nea recta.
     *
     * @return El valor entero que indica que se esta dibujando una l&iacute;ena
     * recta.
     */
    public static int getLINEA() {
        return LINEA;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * de dibujar con un l&aacute;piz.
     *
     * @return El valor entero que indica que se esta dibujando con un l&aacute;
     * piz.
     */
    public static int getLAPIZ() {
        return LAPIZ;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * de escribir texto.
     *
     * @return El valor entero que indica que se esta escribir texto.
     */
    public static int getTEXTO() {
        return TEXTO;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * de borrado.
     *
     * @return El valor entero que indica que se esta seleccionada la
     * herramienta de borrado.
     */
    public static int getBORRADOR() {
        return BORRADOR;
    }

    /**
     * Obtiene la constante que indica que se tiene seleccionada la herramienta
     * de arrastrar.
     *
     * @return El valor entero que indica que se esta seleccionada la
     * herramienta de arrastrar.
     */
    public static int getARRASTRAR() {
        return ARRASTRAR;
    }

    public int getModoDibujar() {
        return modoDibujar;
    }

    /**
     * Accepts any int; a value matching no tool code leaves the handlers doing nothing beyond
     * updating coordinates and controls.
     */
    public void setModoDibujar(int modoDibujar) {
        this.modoDibujar = modoDibujar;
    }

    public float getTamanioBorde() {
        return tamanioBorde;
    }

    public void setTamanioBorde(float tamanioBorde) {
        // Widths outside 1 to 10 are ignored and the previous width is kept, so a request of 12
        // leaves it unchanged.
        if (tamanioBorde >= 1 && tamanioBorde <= 10) {
            this.tamanioBorde = tamanioBorde;
        }
    }

    public Color getColorFondoPantallaDibujo() {
        return colorFondoPantallaDibujo;
    }

    public void setColorFondoPantallaDibujo(Color colorFondoPantallaDibujo) {
        this.colorFondoPantallaDibujo = colorFondoPantallaDibujo;
    }

    public int getCoordenadasInicioX() {
        return coordenadasInicioX;
    }

    public void setCoordenadasInicioX(int coordenadasInicioX) {
        if (coordenadasInicioX >= 0 && coordenadasInicioX <= 132767) {
            this.coordenadasInicioX = coordenadasInicioX;
        }
    }

    public int getLineaX1() {
        return lineaX1;
    }

    public void setLineaX1(int lineaX1) {
        this.lineaX1 = lineaX1;
    }

    public int getLineaX2() {
        return lineaX2;
    }

    public void setLineaX2(int lineaX2) {
        this.lineaX2 = lineaX2;
    }

    public int getLineaY1() {
        return lineaY1;
    }

    public void setLineaY1(int lineaY1) {
        this.lineaY1 = lineaY1;
    }

    public int getLineaY2() {
        return lineaY2;
    }

    public void setLineaY2(int lineaY2) {
        this.lineaY2 = lineaY2;
    }

    //Número de objetos o figuras dibujadas.
    public int getIntPila() {
        return intPila;
    }

    public void setIntPila(int intPila) {
        this.intPila = intPila;
    }

    public Color getColorMarcador() {
        return colorMarcador;
    }

    public void setColorMarcador(Color colorMarcador) {
        this.colorMarcador = colorMarcador;
    }

    public int getCoordenadasInicioTextoX() {
        return coordenadasInicioTextoX;
    }

    public void setCoordenadasInicioTextoX(int coordenadasInicioTextoX) {
        this.coordenadasInicioTextoX = coordenadasInicioTextoX;
    }

    public int getCoordenadasInicioTextoY() {
        return coordenadasInicioTextoY;
    }

    public void setCoordenadasInicioTextoY(int coordenadasInicioTextoY) {
        this.coordenadasInicioTextoY = coordenadasInicioTextoY;
    }

    /**
     * Recomputes the four handles from the selection box on each paint. Indices 0 to 3 sit at the
     * start/start, start/end, end/end and end/start corners, and each is a square reaching 5
     * pixels on every side of its corner: a corner at 100,50 gives 95,45 to 105,55. Each handle
     * image is drawn at its top-left point. These stored positions also feed the circle resize sum
     * in formMouseDragged.
     */
    public void dibujarPuntosDeSeleccion(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke());

        int xI, xF, yI, yF, xIN, xFN, yIN, yFN;
        xI = 0;
        xF = 0;
        yI = 0;
        yF = 0;
        for (int indice = 0; indice < puntoDisenoLibres.length; indice++) {
            // Positions are recomputed only when the array holds its four handles.
            if (puntoDisenoLibres.length == 4) {
                xI = formaSeleccionada.getxInicial();
                xF = formaSeleccionada.getxFinal();
                yI = formaSeleccionada.getyInicial();
                yF = formaSeleccionada.getyFinal();
                if (indice == 0) {
                    xIN = xI - 5;
                    xFN = xI + 5;
                    yIN = yI - 5;
                    yFN = yI + 5;
                } else if (indice == 1) {
                    xIN = xI - 5;
                    xFN = xI + 5;
                    yIN = yF - 5;
                    yFN = yF + 5;
                } else if (indice == 2) {
                    xIN = xF - 5;
                    xFN = xF + 5;
                    yIN = yF - 5;
                    yFN = yF + 5;
                } else {
                    xIN = xF - 5;
                    xFN = xF + 5;
                    yIN = yI - 5;
                    yFN = yI + 5;
                }

                puntoDisenoLibres[indice].setxFinal(xFN);
                puntoDisenoLibres[indice].setxInicial(xIN);
                puntoDisenoLibres[indice].setyFinal(yFN);
                puntoDisenoLibres[indice].setyInicial(yIN);

            }

        }

        for (int indice = 0; indice < puntoDisenoLibres.length; indice++) {
            g.drawImage(Principal.imagenPuntoDiseno.getImage(), puntoDisenoLibres[indice].getxInicial(), puntoDisenoLibres[indice].getyInicial(), null);
        }

    }

    /**
     * Zeros the handles but keeps the array, clears the selection box and sets the selection
     * number to -1; with the initial empty array only the selection is reset.
     */
    public void limpiarPuntos() {
        for (int indice = 0; indice < puntoDisenoLibres.length; indice++) {

            puntoDisenoLibres[indice].setxFinal(0);
            puntoDisenoLibres[indice].setxInicial(0);
            puntoDisenoLibres[indice].setyFinal(0);
            puntoDisenoLibres[indice].setyInicial(0);
        }
        formaSeleccionada = null;
        numeroFiguraSeleccionada = -1;

    }

    public void actualizarTransformacion() {

    }

    /**
     * Returns the index, 0 to 3, of the first handle that accepts the point, or -1 when none does
     * or no handles exist yet.
     */
    public int getNumeroFormaSeleccionada(
            int xSeleccionado, int ySeleccionado) {
        for (int indice = 0; indice < puntoDisenoLibres.length; indice++) {
            if (puntoDisenoLibres[indice].estaSeleccionado(xSeleccionado, ySeleccionado)) {
                return indice;
            }
        }

        return -1;
    }

    /**
     * Returns the handle at that index, or null for an index outside the array.
     */
    public Forma getForma(int numeroFigura) {
        return numeroFigura >= 0 && numeroFigura < puntoDisenoLibres.length ? puntoDisenoLibres[numeroFigura] : null;
    }

    /**
     * This class has no setter for the pivot, so it keeps its initial value for comparisons with
     * escala.
     */
    public double getEscalaPivote() {
        return escalaPivote;
    }

    public Stack getReHacerPila() {
        return reHacerPila;
    }

    public void setReHacerPila(Stack reHacerPila) {
        this.reHacerPila = reHacerPila;
    }

    /**
     * Returns the live list itself, the same one the catalog dialog receives, so changes made
     * through it affect this panel directly.
     */
    public LinkedList< Figura> getListaTodosFiguras() {
        return listaTodosFiguras;
    }

    public void setListaTodosFiguras(LinkedList< Figura> listaTodosFiguras) {
        this.listaTodosFiguras = listaTodosFiguras;
    }

    public int getIntHeightMax() {
        return intHeightMax;
    }

    public void setIntHeightMax(int intHeightMax) {
        this.intHeightMax = intHeightMax;
    }

    public int getIntWidthMax() {
        return intWidthMax;
    }

    public void setIntWidthMax(int intWidthMax) {
        this.intWidthMax = intWidthMax;
    }
}
