/*
 * Renders a PDF into per-page PNG images in a .temp folder under the working directory, writes
 * drawn figures and texts back into the PDF, and saves or reopens the whole state as a zip
 * project. The working copy <counter>temp.pdf and the images <counter>myimage<page>.png share one
 * numeric prefix. Each page edit loads and saves that PDF, then re-renders or renames the images
 * and resets the navigation controls on Principal. Other paths rasterize output through
 * Ghostscript or rebuild image-only PDFs, and an annex report is filled with JasperReports from
 * catalog text. Every database call goes through one shared DbConsult that is created on first
 * use.
 */
package gob.gdl.pdf.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gob.gdl.pdf.app.PanelDibujo;
import gob.gdl.pdf.app.Principal;
import gob.gdl.pdf.app.VentanaReservaPacialTotal;
import gob.gdl.pdf.dao.DbConsult;
import gob.gdl.pdf.figuras.Circulo;
import gob.gdl.pdf.figuras.Figura;
import gob.gdl.pdf.figuras.Linea;
import gob.gdl.pdf.figuras.Marcador;
import gob.gdl.pdf.figuras.Ovalo;
import gob.gdl.pdf.figuras.Rectangulo;
import gob.gdl.pdf.figuras.RectanguloConCurvasRedondas;
import gob.gdl.pdf.to.DatosPersonales;
import gob.gdl.pdf.to.OrdenarImagen;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.printing.PDFPrintable;
import org.apache.pdfbox.printing.Scaling;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.util.Matrix;
import org.ghost4j.Ghostscript;
import org.ghost4j.GhostscriptException;
import org.json.JSONArray;
import org.json.JSONObject;

import rst.pdfbox.layout.shape.RoundRect;
import rst.pdfbox.layout.shape.Shape;
import rst.pdfbox.layout.shape.Stroke;
import rst.pdfbox.layout.text.Position;

public class Tools {

    /**
     * Shared by every query and update method below; each one creates it when it is still null,
     * and all later calls reuse that one instance.
     */
    static DbConsult consult;

    /**
     * Written as the Title entry of the document information in the PDFs this class produces.
     */
    public static String strTituloSistema = "Generador de Versiones Públicas 1.23";
    public static String strFechaActualizacion = "17-Diciembre-2020";
    /**
     * Absolute path of the last file approved in any open or save dialog. Each dialog starts in
     * that file's parent folder; the value stays empty until the first approval.
     */
    private static String pathFileOpen = "";

    /**
     * Returns the chosen absolute path, or "" when the user cancels or an exception is caught.
     * Each setFileFilter call adds its filter to the choosable list and selects it, so PDF ends up
     * preselected while .gvp stays offered. With the accept-all filter turned off, other file
     * types are not listed.
     */
    public static String openFile(java.awt.Component component) {
        String path = "";
        try {
            JFileChooser file = new JFileChooser();
            // The trim treats a blank remembered path as no history, so the chooser then opens in
            // its default folder.
            if (pathFileOpen.trim().length() > 0) {
                File lastOpen = new File(pathFileOpen);
                file.setCurrentDirectory(lastOpen.getParentFile());
                lastOpen = null;
            }
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Genarador de Versiones Públicas (.gvp)", "gvp");
            file.setFileFilter(filter);
            filter = new FileNameExtensionFilter("PDF Documentos", "pdf");
            file.setFileFilter(filter);
            file.setAcceptAllFileFilterUsed(false);
            int result = file.showOpenDialog(component);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = file.getSelectedFile();
                path = selectedFile.getAbsolutePath();
                // Remembered so that the next open or save dialog starts in this same folder.
                pathFileOpen = path;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "" + ex + "" + "\nNo se ha encontrado el archivo", "ADVERTENCIA!!!", JOptionPane.WARNING_MESSAGE);
        }
        return path;
    }

    /**
     * Same flow as the one-argument version but with one caller-chosen filter; for example
     * ("Imagen", "png") lists only .png files. Returns "" on cancel.
     */
    public static String openFile(java.awt.Component component, String strDescripcion, String strExtension) {
        String path = "";
        try {
            JFileChooser file = new JFileChooser();
            if (pathFileOpen.trim().length() > 0) {
                File lastOpen = new File(pathFileOpen);
                file.setCurrentDirectory(lastOpen.getParentFile());
                lastOpen = null;
            }
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter(strDescripcion, strExtension);
            file.setFileFilter(filter);
            file.setAcceptAllFileFilterUsed(false);
            int result = file.showOpenDialog(component);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = file.getSelectedFile();
                path = selectedFile.getAbsolutePath();
                pathFileOpen = path;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "" + ex + "" + "\nNo se ha encontrado el archivo", "ADVERTENCIA!!!", JOptionPane.WARNING_MESSAGE);
        }
        return path;
    }

    /**
     * Save dialog limited to the PDF filter. Returns the path as typed, with no .pdf added; the
     * literal text "false" on Cancel; and "" when the dialog closes another way or an exception is
     * caught. Callers can therefore tell a cancel apart from other outcomes.
     */
    public static String saveFile(java.awt.Component component) {
        String path = "";
        try {
            JFileChooser file = new JFileChooser();
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (pathFileOpen.trim().length() > 0) {
                File lastOpen = new File(pathFileOpen);
                file.setCurrentDirectory(lastOpen.getParentFile());
                lastOpen = null;
            }
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("PDF Documentos", "pdf");
            file.setFileFilter(filter);
            file.setAcceptAllFileFilterUsed(false);
            int result = file.showSaveDialog(component);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = file.getSelectedFile();
                path = selectedFile.getAbsolutePath();
                pathFileOpen = path;
            } else if (result == JFileChooser.CANCEL_OPTION) {
                path = "false";
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "" + ex + "" + "\nNo se ha encontrado el archivo", "ADVERTENCIA!!!", JOptionPane.WARNING_MESSAGE);
        }
        return path;
    }

    /**
     * Same contract as saveFile but with the .gvp filter: the path on approval, "false" on Cancel,
     * and "" otherwise.
     */
    public static String saveFileGVP(java.awt.Component component) {
        String path = "";
        try {
            JFileChooser file = new JFileChooser();
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (pathFileOpen.trim().length() > 0) {
                File lastOpen = new File(pathFileOpen);
                file.setCurrentDirectory(lastOpen.getParentFile());
                lastOpen = null;
            }
            file.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("GVP Documentos", "gvp");
            file.setFileFilter(filter);
            file.setAcceptAllFileFilterUsed(false);
            int result = file.showSaveDialog(component);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = file.getSelectedFile();
                path = selectedFile.getAbsolutePath();
                pathFileOpen = path;
            } else if (result == JFileChooser.CANCEL_OPTION) {
                path = "false";
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "" + ex + "" + "\nNo se ha encontrado el archivo", "ADVERTENCIA!!!", JOptionPane.WARNING_MESSAGE);
        }
        return path;
    }

    /**
     * Clears .temp, renders every page and copies the source PDF next to the images. Example:
     * counter 3 and a five-page file give 3myimage0.png to 3myimage4.png, plus 3temp.pdf. The
     * return is ".../.temp/3,5", which callers split at the comma into image prefix and page
     * count. If loading fails, pathSave is still empty and the result is ",0".
     */
    public static String createPdfToImage(String path, int intImageneConsecutivo) {
        String pathSave = "";
        int intTotalPaginas = 0;
        try {
            try (final PDDocument document = PDDocument.load(new File(path))) {
                // Built from user.dir, so the folder depends on the process's working directory.
                // The trailing separator lets file names be appended directly.
                pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
                File file = new File(pathSave);
                if (!file.exists()) {
                    file.mkdir();
                } else {
                    // Deletes every file in the folder, including working PDFs and JSON from an
                    // earlier document, so only this document's files remain. A subfolder is not
                    // emptied, and File.delete leaves a non-empty folder in place.
                    String[] lst = file.list();
                    int y = lst.length;
                    for (int x = 0; x < y; x++) {
                        file = new File(pathSave + System.getProperty("file.separator") + lst[x]);
                        file.delete();
                    }
                }
                file = null;
                PDFRenderer renderer = new PDFRenderer(document);
                intTotalPaginas = document.getNumberOfPages();
                // The label shows the file separator followed by the total, e.g. "/5" where the
                // separator is "/". Viewing restarts at page 1, so first and previous are always
                // disabled, while next and last are enabled only when there is more than one page.
                Principal.jLlTotalPaginas.setText(System.getProperty("file.separator") + intTotalPaginas);
                Principal.jTFdPaginaActual.setText("1");
                if (intTotalPaginas == 1) {
                    Principal.jTBtnPrimero.setEnabled(false);
                    Principal.jTBnAnterior.setEnabled(false);
                    Principal.jTBtnSiguiente.setEnabled(false);
                    Principal.jTBtnUltimo.setEnabled(false);
                } else {
                    Principal.jTBtnPrimero.setEnabled(false);
                    Principal.jTBnAnterior.setEnabled(false);
                    Principal.jTBtnSiguiente.setEnabled(true);
                    Principal.jTBtnUltimo.setEnabled(true);
                }
                int y = intTotalPaginas;
                for (int x = 0; x < y; x++) {
                    // At 72 DPI one image pixel equals one PDF point, so a 612 by 792 point page
                    // becomes a 612 by 792 pixel image. ARGB keeps transparent areas.
                    final BufferedImage image = renderer.renderImageWithDPI(x, 72, ImageType.ARGB);
                    ImageIO.write(image, "PNG", new File(pathSave + (intImageneConsecutivo) + "myimage" + x + ".png"));
                    System.out.println("Image created");
                }
                document.close();
                pathSave = pathSave + (intImageneConsecutivo);
                // This copy is the working PDF that later page edits load and save under the same
                // counter prefix.
                copyFile(path, pathSave + "temp.pdf");
                intImageneConsecutivo++;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
        return pathSave + "," + intTotalPaginas;
    }
    
    /**
     * Re-renders the images of a PDF that is already in .temp, without clearing the folder or
     * copying the file. It serves callers that have just rewritten the working PDF and deleted the
     * old images. The return format and control updates match createPdfToImage.
     */
    public static String createPdfToImageUpdate(String path, int intImageneConsecutivo) {
        String pathSave = "";
        int intTotalPaginas = 0;
        try {
            try (final PDDocument document = PDDocument.load(new File(path))) {
                pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
                PDFRenderer renderer = new PDFRenderer(document);
                intTotalPaginas = document.getNumberOfPages();
                Principal.jLlTotalPaginas.setText(System.getProperty("file.separator") + intTotalPaginas);
                Principal.jTFdPaginaActual.setText("1");
                if (intTotalPaginas == 1) {
                    Principal.jTBtnPrimero.setEnabled(false);
                    Principal.jTBnAnterior.setEnabled(false);
                    Principal.jTBtnSiguiente.setEnabled(false);
                    Principal.jTBtnUltimo.setEnabled(false);
                } else {
                    Principal.jTBtnPrimero.setEnabled(false);
                    Principal.jTBnAnterior.setEnabled(false);
                    Principal.jTBtnSiguiente.setEnabled(true);
                    Principal.jTBtnUltimo.setEnabled(true);
                }
                int y = intTotalPaginas;
                for (int x = 0; x < y; x++) {
                    final BufferedImage image = renderer.renderImageWithDPI(x, 72, ImageType.ARGB);
                    ImageIO.write(image, "PNG", new File(pathSave + (intImageneConsecutivo) + "myimage" + x + ".png"));
                    System.out.println("Image created");
                }
                document.close();
                pathSave = pathSave + (intImageneConsecutivo);
                renderer = null;
                intImageneConsecutivo++;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
        return pathSave + "," + intTotalPaginas;
    }

    /**
     * Touches no files. It resets the page label and navigation buttons for totalPaginas and
     * returns ".../.temp/,<total>", the format the rendering methods use, for images that already
     * exist.
     */
    public static String openPdfToImage(int intImageneConsecutivo, int totalPaginas) {
        String pathSave = "";
        int intTotalPaginas = 0;
        pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        intTotalPaginas = totalPaginas;
        Principal.jLlTotalPaginas.setText(System.getProperty("file.separator") + intTotalPaginas);
        Principal.jTFdPaginaActual.setText("1");
        if (intTotalPaginas == 1) {
            Principal.jTBtnPrimero.setEnabled(false);
            Principal.jTBnAnterior.setEnabled(false);
            Principal.jTBtnSiguiente.setEnabled(false);
            Principal.jTBtnUltimo.setEnabled(false);
        } else {
            Principal.jTBtnPrimero.setEnabled(false);
            Principal.jTBnAnterior.setEnabled(false);
            Principal.jTBtnSiguiente.setEnabled(true);
            Principal.jTBtnUltimo.setEnabled(true);
        }
        intImageneConsecutivo++;
        return pathSave + "," + intTotalPaginas;
    }

    /**
     * Splits the PDF into one-page documents saved as <folder>/<name>1.pdf, <name>2.pdf and so on,
     * numbered from 1 in page order. Returns true when no exception occurred, or false after
     * showing the error.
     */
    public static boolean createPdfIndividual(String path, String pathSaveFile, String vchNombre) {
        String pathSave = "";
        boolean result = false;
        int intTotalPaginas = 0;
        try {
            try (final PDDocument document = PDDocument.load(new File(path))) {
                pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
                File file = new File(pathSave);
                if (!file.exists()) {
                    file.mkdir();
                }
                file = null;
                // By default the Splitter makes one output document per page. Every part is saved
                // first and then closed in the second loop.
                Splitter splitter = new Splitter();
                List<PDDocument> paginas = splitter.split(document);
                Iterator<PDDocument> iterator = paginas.listIterator();
                int i = 1;

                while (iterator.hasNext()) {
                    PDDocument pd = iterator.next();
                    pd.save(pathSaveFile + System.getProperty("file.separator") + vchNombre + (i++) + ".pdf");
                }
                for (PDDocument pd : paginas) {
                    pd.close();
                }
                System.out.println("Multiple PDF’s created");
                document.close();
                result = true;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * Saves only the pages whose 1-based numbers are in list, naming them <name>1.pdf, <name>2.pdf
     * in list order. The list must hold Integer values in ascending order, as
     * getListadoPaginasSeleccionadas produces for input like "1,5-7".
     */
    public static boolean createPdfIndividual(String path, String pathSaveFile, String vchNombre, List list) {
        String pathSave = "";
        boolean result = false;
        int intTotalPaginas = 0;
        try {
            try (final PDDocument document = PDDocument.load(new File(path))) {
                pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
                File file = new File(pathSave);
                if (!file.exists()) {
                    file.mkdir();
                }
                file = null;
                Splitter splitter = new Splitter();
                List<PDDocument> paginas = splitter.split(document);
                Iterator<PDDocument> iterator = paginas.listIterator();
                int i = 1;
                int ctlPagina = 1;
                // i counts pages from 1, and ctlPagina points at the next wanted number. Example
                // with [2,4]: page 1 is skipped, page 2 is saved as <name>1.pdf, page 3 is
                // skipped, and page 4 is saved as <name>2.pdf. ctlPagina is then 3, past the list,
                // so the loop stops. With [4,2] only page 4 is saved, because 2 is already behind;
                // a repeated number is saved once.
                while (iterator.hasNext()) {
                    PDDocument pd = iterator.next();
                    if (ctlPagina > list.size()) {
                        break;
                    }
                    if (i++ == (int) list.get(ctlPagina - 1)) {
                        pd.save(pathSaveFile + System.getProperty("file.separator") + vchNombre + (ctlPagina++) + ".pdf");
                    }
                }
                for (PDDocument pd : paginas) {
                    pd.close();
                }
                System.out.println("Multiple PDF’s created");
                document.close();
                result = true;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * Copies byte for byte through a 1 KB buffer and overwrites the destination. Returns false
     * without touching anything when the source is missing, and false after a message when reading
     * or writing fails.
     */
    public static boolean copyFile(String fromFile, String toFile) {
        File origin = new File(fromFile);
        File destination = new File(toFile);
        if (origin.exists()) {
            InputStream in;
            try {
                in = new FileInputStream(origin);
                OutputStream out = new FileOutputStream(destination);
                // We use a buffer for the copy (Usamos un buffer para la copia).
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file and never 0 for a non-empty buffer, so the loop
                // ends exactly at end of input.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                return true;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                JOptionPane.showMessageDialog(null, ioe.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
                return false;
            } finally {
                origin = null;
                destination = null;
            }
        }
        return false;
    }

    /**
     * Produces a flattened copy of fromFile in toTemp by a route chosen by intCalidad; any other
     * value does nothing and returns false. Route 0 rasterizes with Ghostscript into toFile and
     * then rewrites toFile into toTemp. Route 1 renders the pages at 72 DPI into .temp/.borrar and
     * rebuilds an image-only PDF from them.
     */
    public static boolean copyFile(String fromFile, String toFile, String toTemp, int intCalidad, int intPaginaActual) throws IOException {
        boolean result = false;
        if (intCalidad == 0) {
            // intCalidad = 1 / serian bajos recursos
            // intCalidad = 0 / serian Alta calidad
            PDFToPDFImageHighResolution(fromFile, toFile);
            final Ghostscript gs = Ghostscript.getInstance();
            String[] gsArgs = new String[10];

            // Ghostscript treats the first argument as the program name, as with argv[0], so
            // option parsing starts at the next element.
            gsArgs[0] = "-c";
            // pdfwrite re-encodes the rasterized file at toFile into toTemp at PDF 1.3
            // compatibility. NOPAUSE and BATCH let the run proceed unattended and exit when it
            // finishes.
            gsArgs[1] = "-dCompatibilityLevel=1.3";
            gsArgs[2] = "-dNOPAUSE";
            gsArgs[3] = "-dBATCH";
            gsArgs[4] = "-dSAFER";
            gsArgs[5] = "-dQUIET";
            gsArgs[6] = "-sOutputFile=" + toTemp;
            gsArgs[7] = "-sDEVICE=pdfwrite";
            gsArgs[8] = "-dPDFACompatibilityPolicy=1";
            gsArgs[9] = toFile;
            try {
                gs.initialize(gsArgs);
                gs.exit();
                // The instance is released so that the next Ghostscript run can create its own.
                Ghostscript.deleteInstance();
                result = true;
            } catch (GhostscriptException e) {
                JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
                System.out.println("ERROR: " + e.getMessage());
                result = false;
            }
        } else if (intCalidad == 1) {
            try {
                // mkdir creates only the last folder, so .temp must already exist.
                String pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator") + ".borrar" + System.getProperty("file.separator");
                File file = new File(pathSave);
                if (!file.exists()) {
                    file.mkdir();
                }
                PDDocument doc = PDDocument.load(new File(fromFile));
                PDFRenderer renderer = new PDFRenderer(doc);
                int intTotalPaginas = doc.getNumberOfPages();
                int y = intTotalPaginas;
                for (int x = 0; x < y; x++) {
                    final BufferedImage image = renderer.renderImageWithDPI(x, 72, ImageType.ARGB);
                    // Images use intPaginaActual as their prefix. guardaPDFBajaCalidad reads them
                    // back with that same prefix, counting from 0.
                    ImageIO.write(image, "PNG", new File(pathSave + intPaginaActual + "myimage" + x + ".png"));
                    System.out.println("Image created");
                }
                doc.close();
                guardaPDFBajaCalidad(toTemp, pathSave + intPaginaActual, doc.getDocumentCatalog().getPages().getCount());
                // Emptying the scratch folder afterwards keeps these images from being picked up
                // by a later run that uses the same prefix.
                borrarArchivos(pathSave);
                doc.close();
                result = true;
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
                result = false;
            }

        }
        return result;
    }

    /**
     * Copies like copyFile, then deletes the source. It returns the result of the delete, so it is
     * true only when both the copy and the deletion worked, and false when the source is missing.
     */
    public static boolean moveFile(String fromFile, String toFile) {
        File origin = new File(fromFile);
        File destination = new File(toFile);

        if (origin.exists()) {
            InputStream in;
            try {
                in = new FileInputStream(origin);
                OutputStream out = new FileOutputStream(destination);
                // We use a buffer for the copy (Usamos un buffer para la copia).
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // If the delete fails, both files remain and false is returned.
                return origin.delete();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                JOptionPane.showMessageDialog(null, ioe.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
                return false;
            } finally {
                origin = null;
                destination = null;
            }
        }
        return false;
    }

    /**
     * Writes the panel as a PNG through createImage. It returns true in every case; a failed write
     * shows up only in the dialog and on the console.
     */
    public static boolean guardarImagenOld(String pathImage, PanelDibujo mesaDeDibujo, JPanel panel) {
        try {
            File nombreArchivo = new File(pathImage);
            ImageIO.write(createImage(mesaDeDibujo, panel), "png", nombreArchivo);
        } catch (java.io.IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
            System.out.println(e.getMessage());
        }
        return true;
    }

    // Metodo encargado de generar las resoluciones de cada versiones públicas a generar
    public static boolean guardarPDFTemporal(Map<Integer, LinkedList<Figura>> mapFigura, Map<Integer, LinkedList<Texto>> mapTexto, String strFile) {
        // Draws every figure and extra text into the PDF at strFile and then overwrites that file.
        // Map keys are 0-based page indexes. Screen y grows downward and PDF y grows upward, so
        // each y becomes height minus y. Labels containing ELIMINADO are numbered N1-, N2- in
        // drawing order and listed in an annex appended after the last page. Any exception gives
        // false after a message.
        try {
            File file = new File(strFile);
            final PDDocument document = PDDocument.load(file);
            PDDocumentInformation pdd = document.getDocumentInformation();
            pdd.setAuthor("H. Ayuntamiento de Guadalajara");
            pdd.setTitle(strTituloSistema);
            pdd.setCreator("PDFBox");
            pdd.setSubject("");
            // One fixed date goes into both the creation and modification entries, so these
            // entries never reflect when the file was produced.
            Calendar date = new GregorianCalendar();
            date.set(1, 2, 5); //año, mes, día
            pdd.setCreationDate(date);
            pdd.setModificationDate(date);
            PDPage page;
            float height;
            float width;
            float yPantalla;
            float yPdf;
            List<PDAnnotation> annotations;
            PDRectangle caja;
            PDPageContentStream contentStream;
            // Ciclo que se encarga de ir por cada una de las paginas del documento a generar la versione publica
            Iterator it = mapFigura.keySet().iterator();
            Integer key;
            LinkedList<Texto> listaTestado = new LinkedList<>();
            int consTestado = 1;
            Texto texto;
            String strContenidoTexto;
            while (it.hasNext()) {
                key = (Integer) it.next();
                // document.getPage takes a 0-based index, so a key outside the page range throws
                // and the whole save returns false.
                page = document.getPage(key);
                height = page.getMediaBox().getHeight();
                width = page.getMediaBox().getWidth();
                annotations = page.getAnnotations();
                // Appends a new compressed stream after the page's existing content, so the marks
                // paint over it. The stream is closed at the end of each page, before the next
                // page opens its own.
                contentStream = new PDPageContentStream(document, page, true, true, false);
                // Agrego transformacion si la hoja esta rotada
                if (page.getRotation() == 90) {
                    // For /Rotate 90 this matrix maps a point (x, y) to (height minus y, x).
                    // Screen coordinates taken from the rotated rendering then land on the
                    // unrotated media box.
                    contentStream.transform(new Matrix(0, 1, -1, 0, height, 0));
                } else if (page.getRotation() == 180) {
                    // A 180 degree rotation shifted by (width, height) maps (x, y) to (width minus
                    // x, height minus y).
                    Matrix matrix = Matrix.getRotateInstance(Math.toRadians(180), width, height);
                    contentStream.transform(matrix);
                } else if (page.getRotation() == 270) {
                    // At 270 degrees this maps (x, y) to (y plus width minus height, height minus
                    // x). Any other /Rotate value, including 0, gets no transform.
                    Matrix matrix = Matrix.getRotateInstance(Math.toRadians(270), width - height, height);
                    contentStream.transform(matrix);
                }
                System.out.println("Rotacion de la pagina: " + page.getRotation() + ", MediaBox: " + page.getMediaBox());
                // Ciclo para cada una de las figuras generadas en el sistema
                LinkedList<Figura> fig = mapFigura.get(key);
                for (Figura obj : fig) {
                    // RectanguloConCurvasRedondas, Ovalo and Marcador are all treated as
                    // Rectangulo elsewhere, so their tests must stay before the Rectangulo branch;
                    // otherwise they would be drawn as plain rectangles.
                    if (obj instanceof RectanguloConCurvasRedondas) {
                        yPantalla = (float) obj.getInicio().getY();
                        // The rounded shape is placed from the flipped top edge. The plain
                        // rectangles below use the flipped bottom edge, because addRect starts at
                        // the lower-left corner.
                        yPdf = height - yPantalla;
                        boolean relleno = false;
                        if (((Rectangulo) obj).getColorRelleno() != null) {
                            relleno = true;
                        } else {
                            relleno = false;
                        }
                        if (((RectanguloConCurvasRedondas) obj).getTexto() != null) {
                            texto = ((RectanguloConCurvasRedondas) obj).getTexto();
                            strContenidoTexto = texto.getContenidoTexto();
                            // Every label containing ELIMINADO is collected for the annex and
                            // shown with a prefix that keeps counting across all pages. For
                            // example, the second such label becomes "N2-ELIMINADO 7". The
                            // collected Texto keeps its unprefixed content.
                            if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
                                listaTestado.add(texto);
                                strContenidoTexto = "N" + consTestado++ + "-" + texto.getContenidoTexto();
                            }
                            float yPantallaTexto = texto.getPosicionInicialY();
                            float yPdfTexto = height - yPantallaTexto;
                            // Unlike the other branches, the label is emitted before the shape
                            // here, so anything drawRoundRect fills is painted above it.
                            contentStream.beginText();
                            contentStream.setFont(getTipoLetra(texto.getTipo(), texto.getEstilo()), texto.getTamanio());
                            // Inside a new text object the offset starts from the origin, so the
                            // label's x and flipped y are absolute page coordinates.
                            contentStream.newLineAtOffset(texto.getPosicionInicialX(), yPdfTexto);
                            contentStream.setNonStrokingColor(texto.getColor());
                            contentStream.showText(strContenidoTexto);
                            contentStream.endText();
                        }
                        // relleno, true only when a fill color exists, tells drawRoundRect whether
                        // to fill as well as outline.
                        drawRoundRect(document, contentStream, (float) obj.getInicio().getX(), yPdf, ((RectanguloConCurvasRedondas) obj).getAnchoOriginal(), ((RectanguloConCurvasRedondas) obj).getAltoOriginal(), obj.getTamanhio(), obj.getColorBorde(), ((RectanguloConCurvasRedondas) obj).getColorRelleno(), relleno);
                    } else if (obj instanceof Ovalo) {
                        yPantalla = (float) obj.getInicio().getY();
                        yPdf = height - yPantalla;
                        // The oval is stored as a square-circle annotation in the page's
                        // annotation list, not drawn into the appended stream. Only the border
                        // width and border color are set on it.
                        PDAnnotationSquareCircle circle = new PDAnnotationSquareCircle("Circle");
                        caja = new PDRectangle();
                        caja.setLowerLeftX((float) obj.getInicio().getX());
                        caja.setLowerLeftY(yPdf);
                        caja.setUpperRightX((float) obj.getInicio().getX() + ((Ovalo) obj).getAnchoOriginal());
                        // The upper-right y is yPdf minus the height, so the annotation rectangle
                        // extends downward from the flipped start point.
                        caja.setUpperRightY(yPdf - ((Ovalo) obj).getAltoOriginal());
                        circle.setRectangle(caja);
                        PDBorderStyleDictionary borderThin = new PDBorderStyleDictionary();
                        borderThin.setWidth(obj.getTamanhio());
                        circle.setBorderStyle(borderThin);
                        Color relleno = ((Ovalo) obj).getColorRelleno();
                        Color border = obj.getColorBorde();
                        // The PDColor takes components from 0 to 1, so the AWT 0 to 255 ones are scaled.
                        circle.setColor(new PDColor(border.getRGBColorComponents(null), PDDeviceRGB.INSTANCE));
                        annotations.add(circle);
                        if (((Ovalo) obj).getTexto() != null) {
                            texto = ((Ovalo) obj).getTexto();
                            strContenidoTexto = texto.getContenidoTexto();
                            if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
                                listaTestado.add(texto);
                                strContenidoTexto = "N" + consTestado++ + "-" + texto.getContenidoTexto();
                            }
                            yPantalla = texto.getPosicionInicialY();
                            yPdf = height - yPantalla;
                            contentStream.beginText();
                            contentStream.setFont(getTipoLetra(texto.getTipo(), texto.getEstilo()), texto.getTamanio());
                            contentStream.newLineAtOffset(texto.getPosicionInicialX(), yPdf);
                            contentStream.setNonStrokingColor(texto.getColor());
                            contentStream.showText(strContenidoTexto);
                            contentStream.endText();
                        }
                        System.out.println("rOvalo added x.- " + obj.getInicio().getX() + "y .- " + obj.getInicio().getY() + "; ancho.- " + ((Ovalo) obj).getAnchoOriginal() + ", alto.- " + ((Ovalo) obj).getAltoOriginal() + ".- resultado: " + (page.getMediaBox().getWidth() - (obj.getInicio().getY() + ((Ovalo) obj).getAltoOriginal())));
                    } else if (obj instanceof Marcador) {
                        // Rectangles are anchored at their bottom edge: the screen top plus the
                        // height, flipped. Example on a 792-point page: top 100 and height 50 give
                        // 792 minus 150, which is 642, and addRect covers 642 to 692, the band
                        // that was 100 to 150 on screen.
                        yPantalla = (float) (obj.getInicio().getY() + ((Rectangulo) obj).getAltoOriginal());
                        yPdf = height - yPantalla;
                        // A fill alpha of 0.25 lets the page show through the highlight. The
                        // graphics state set here lasts for the rest of the stream.
                        float opacity = 0.25f;
                        PDExtendedGraphicsState extendedGraphicsState = new PDExtendedGraphicsState();
                        extendedGraphicsState.setNonStrokingAlphaConstant(opacity);
                        contentStream.setGraphicsStateParameters(extendedGraphicsState);
                        contentStream.setNonStrokingColor(((Rectangulo) obj).getColorRelleno());
                        contentStream.addRect((float) obj.getInicio().getX(), yPdf, ((Rectangulo) obj).getAnchoOriginal(), ((Rectangulo) obj).getAltoOriginal());
                        contentStream.fill();
                        if (((Marcador) obj).getTexto() != null) {
                            texto = ((Marcador) obj).getTexto();
                            strContenidoTexto = texto.getContenidoTexto();
                            if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
                                listaTestado.add(texto);
                                strContenidoTexto = "N" + consTestado++ + "-" + texto.getContenidoTexto();
                            }
                            yPantalla = texto.getPosicionInicialY();
                            yPdf = height - yPantalla;
                            contentStream.beginText();
                            contentStream.setFont(getTipoLetra(texto.getTipo(), texto.getEstilo()), texto.getTamanio());
                            contentStream.newLineAtOffset(texto.getPosicionInicialX(), yPdf);
                            contentStream.setNonStrokingColor(texto.getColor());
                            contentStream.showText(strContenidoTexto);
                            contentStream.endText();
                        }
                        System.out.println("marcador added x.- " + obj.getInicio().getX() + "y .- " + obj.getInicio().getY() + "; ancho.- " + ((Rectangulo) obj).getAnchoOriginal() + ", alto.- " + ((Rectangulo) obj).getAltoOriginal() + ".- resultado: " + (page.getMediaBox().getWidth() - (obj.getInicio().getY() + ((Rectangulo) obj).getAltoOriginal())));
                        // Restoring full opacity keeps later figures and labels on this page from
                        // being drawn translucent.
                        extendedGraphicsState = new PDExtendedGraphicsState();
                        extendedGraphicsState.setNonStrokingAlphaConstant(1f);
                        contentStream.setGraphicsStateParameters(extendedGraphicsState);
                    } else if (obj instanceof Rectangulo) {
                        yPantalla = (float) (obj.getInicio().getY() + ((Rectangulo) obj).getAltoOriginal());
                        yPdf = height - yPantalla;
                        contentStream.addRect((float) obj.getInicio().getX(), yPdf, ((Rectangulo) obj).getAnchoOriginal(), ((Rectangulo) obj).getAltoOriginal());
                        // With a fill color both the fill and the border are painted; without one
                        // only the outline is stroked in the border color.
                        if (((Rectangulo) obj).getColorRelleno() != null) {
                            contentStream.setStrokingColor(obj.getColorBorde());
                            contentStream.setNonStrokingColor(((Rectangulo) obj).getColorRelleno());
                            contentStream.fillAndStroke();
                        } else {
                            contentStream.setStrokingColor(obj.getColorBorde());
                            contentStream.stroke();
                        }
                        if (((Rectangulo) obj).getTexto() != null) {
                            texto = ((Rectangulo) obj).getTexto();
                            strContenidoTexto = texto.getContenidoTexto();
                            if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
                                listaTestado.add(texto);
                                strContenidoTexto = "N" + consTestado++ + "-" + texto.getContenidoTexto();
                            }
                            yPantalla = texto.getPosicionInicialY();
                            yPdf = height - yPantalla;
                            contentStream.beginText();
                            contentStream.setFont(getTipoLetra(texto.getTipo(), texto.getEstilo()), texto.getTamanio());
                            contentStream.newLineAtOffset(texto.getPosicionInicialX(), yPdf);
                            contentStream.setNonStrokingColor(texto.getColor());
                            contentStream.showText(strContenidoTexto);
                            contentStream.endText();
                        }
                    } else if (obj instanceof Circulo) {
                        // getInicio is used as the circle's center, flipped the same way as the
                        // other figures.
                        yPantalla = (float) obj.getInicio().getY();
                        yPdf = height - yPantalla;
                        // Both calls pass the same fill color; the boolean alone decides whether
                        // drawCircle fills, and it is true only when a fill color exists.
                        if (((Circulo) obj).getColorRelleno() != null) {
                            drawCircle(contentStream, (float) obj.getInicio().getX(), yPdf, (float) ((Circulo) obj).getRadioOriginal(), obj.getColorBorde(), ((Circulo) obj).getColorRelleno(), true);
                        } else {
                            drawCircle(contentStream, (float) obj.getInicio().getX(), yPdf, (float) ((Circulo) obj).getRadioOriginal(), obj.getColorBorde(), ((Circulo) obj).getColorRelleno(), false);
                        }
                        if (((Circulo) obj).getTexto() != null) {
                            texto = ((Circulo) obj).getTexto();
                            strContenidoTexto = texto.getContenidoTexto();
                            if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
                                listaTestado.add(texto);
                                strContenidoTexto = "N" + consTestado++ + "-" + texto.getContenidoTexto();
                            }
                            yPantalla = texto.getPosicionInicialY();
                            yPdf = height - yPantalla;
                            contentStream.beginText();
                            contentStream.setFont(getTipoLetra(texto.getTipo(), texto.getEstilo()), texto.getTamanio());
                            contentStream.newLineAtOffset(texto.getPosicionInicialX(), yPdf);
                            contentStream.setNonStrokingColor(texto.getColor());
                            contentStream.showText(strContenidoTexto);
                            contentStream.endText();
                        }
                    } else if (obj instanceof Linea) {
                        // Both end points are flipped, and the figure size becomes the stroke
                        // width. closeAndStroke closes the two-point path, which only retraces the
                        // same segment.
                        yPantalla = (float) obj.getInicio().getY();
                        yPdf = height - yPantalla;
                        contentStream.setLineWidth(obj.getTamanhio());
                        contentStream.moveTo((float) obj.getInicio().getX(), yPdf);
                        contentStream.lineTo((float) ((Linea) obj).getFin().getX(), height - (float) ((Linea) obj).getFin().getY());
                        contentStream.setStrokingColor(obj.getColorBorde());
                        contentStream.closeAndStroke();
                    }
                }
                // Each page's stream must be closed before another stream is opened on the
                // document and before the document is saved.
                contentStream.close();
            }
            // Ciclo para Textos adicionales agregados
            it = mapTexto.keySet().iterator();
            String vchTipoLetra = "";
            int intEstilo = 0;
            int intTamanio = 0;
            strContenidoTexto = "";
            LinkedList<Texto> obj;
            while (it.hasNext()) {
                key = (Integer) it.next();
                obj = mapTexto.get(key);
                page = document.getPage(key);
                height = page.getMediaBox().getHeight();
                width = page.getMediaBox().getWidth();
                contentStream = new PDPageContentStream(document, page, true, true, false);
                for (Texto arrText : obj) {
                    strContenidoTexto = arrText.getContenidoTexto();
                    yPantalla = arrText.getPosicionInicialY();
                    yPdf = height - yPantalla;
                    contentStream.beginText();
                    contentStream.setFont(getTipoLetra(arrText.getTipo(), arrText.getEstilo()), arrText.getTamanio());
                    contentStream.newLineAtOffset(arrText.getPosicionInicialX(), yPdf);
                    contentStream.setNonStrokingColor(arrText.getColor());
                    contentStream.showText(strContenidoTexto);
                    contentStream.endText();
                }
                contentStream.close();
            }
            PDDocument documentAnexo = null;
            // The annex is built only when at least one ELIMINADO label was drawn.
            if (listaTestado.size() > 0) {
                List list = new ArrayList();
                DatosPersonales dp = new DatosPersonales();
                String strText = "";
                String refParRen = "";
                for (int a = 0, c = listaTestado.size(); a < c; a++) {
                    Texto testado = listaTestado.get(a);
                    // The text after "ELIMINADO " is the catalog id; for example "ELIMINADO 7"
                    // looks up "7". If a label has the word with no space after it, the index 1
                    // does not exist, and the exception aborts the whole save.
                    strText = getDescripcionCatalogo(testado.getContenidoTexto().split("ELIMINADO ")[1]);
                    // When the personal-data catalog has no match, the legal-basis template is
                    // tried next.
                    if (strText.trim().length() == 0) {
                        strText = getDescripcionFundamento(testado.getContenidoTexto().split("ELIMINADO ")[1]);
                    }
                    // Entries are numbered from 1 in the same order as the N prefixes, so item 2.-
                    // belongs to the label shown as N2-.
                    strText = (a + 1) + ".- " + strText;
                    refParRen = "";
                    // Builds the text that replaces <referencia> from the paired arrays, skipping
                    // zero entries. Example: intRenglon [3, 2] with descriptions ["renglón",
                    // "párrafo"] gives "3 renglón de 2 párrafo ". Without line data the
                    // placeholder becomes empty.
                    if (testado.getIntRenglon() != null) {
                        for (int d = 0, b = testado.getIntRenglon().length; d < b; d++) {
                            if (d > 0 && refParRen.length() > 0) {
                                refParRen = refParRen + "de ";
                            }
                            if (testado.getIntRenglon()[d] > 0) {
                                refParRen = refParRen + testado.getIntRenglon()[d] + " " + testado.getVchDescripcioRenglon()[d] + " ";
                            }
                        }
                    }
                    strText = strText.replace("<referencia>", refParRen);
                    dp = new DatosPersonales();
                    dp.setVchDescripcion(strText);
                    list.add(dp);
                }
                if (list.size() > 0) {
                    // Agregar el pie de pagina
                    strText = getConfiguracionByControl(4);
                    dp = new DatosPersonales();
                    dp.setVchDescripcion(strText);
                    list.add(dp);
                }
                // Only the collected Texto list is cleared; the DatosPersonales rows go on to the
                // report in list.
                listaTestado.clear();
                // generatePDF is an instance method, so a new Tools object is created just to call
                // it.
                Tools tools = new Tools();
                // The annex always goes to the same file name in .temp and overwrites the previous
                // one. strFile now names the annex, while the main document is still saved through
                // file, which points at the original path.
                strFile = tools.generatePDF(list, System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator") + "12345.pdf");
                File fileAnexo = new File(strFile);
                documentAnexo = PDDocument.load(fileAnexo);
                // The annex pages are added to the main document by reference, so documentAnexo
                // must stay open until the main document is saved; that is why it is closed last.
                for (int x = 0, y = documentAnexo.getNumberOfPages(); x < y; x++) {
                    page = documentAnexo.getPage(x);
                    document.addPage(page);
                }
                fileAnexo = null;
            }
            listaTestado = null;
            // Overwrites the source PDF in place with the marks and the annex.
            document.save(file);
            document.close();
            if (documentAnexo != null) {
                documentAnexo.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage() + e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private static void addTextoPDF(Texto texto, int contestado) {
        String strContenidoTexto = texto.getContenidoTexto();
        if (texto.getContenidoTexto().indexOf("ELIMINADO") != -1) {
            strContenidoTexto = "N" + contestado++ + "-" + texto.getContenidoTexto();
        }
    }

    // Metodo encargado de tomar el tipo de letra a una declara en un objeto de tipo PDFont
    private static PDFont getTipoLetra(String strTipo, int intEstilo) {
        // Maps a font family and style to one of the standard 14 fonts: style 0 plain, 1 bold, 2
        // oblique or italic, 3 both, with the family matched ignoring case. Any other family or
        // style falls back to plain Courier; a null family throws.
        PDFont res = PDType1Font.COURIER;
        if (strTipo.equalsIgnoreCase("Courier") && intEstilo == 0) {
            res = PDType1Font.COURIER;
        } else if (strTipo.equalsIgnoreCase("Courier") && intEstilo == 1) {
            res = PDType1Font.COURIER_BOLD;
        } else if (strTipo.equalsIgnoreCase("Courier") && intEstilo == 2) {
            res = PDType1Font.COURIER_OBLIQUE;
        } else if (strTipo.equalsIgnoreCase("Courier") && intEstilo == 3) {
            res = PDType1Font.COURIER_BOLD_OBLIQUE;
        } else if (strTipo.equalsIgnoreCase("Helvetica") && intEstilo == 0) {
            res = PDType1Font.HELVETICA;
        } else if (strTipo.equalsIgnoreCase("Helvetica") && intEstilo == 1) {
            res = PDType1Font.HELVETICA_BOLD;
        } else if (strTipo.equalsIgnoreCase("Helvetica") && intEstilo == 2) {
            res = PDType1Font.HELVETICA_OBLIQUE;
        } else if (strTipo.equalsIgnoreCase("Helvetica") && intEstilo == 3) {
            res = PDType1Font.HELVETICA_BOLD_OBLIQUE;
        } else if (strTipo.equalsIgnoreCase("Times") && intEstilo == 0) {
            res = PDType1Font.TIMES_ROMAN;
        } else if (strTipo.equalsIgnoreCase("Times") && intEstilo == 1) {
            res = PDType1Font.TIMES_BOLD;
        } else if (strTipo.equalsIgnoreCase("Times") && intEstilo == 2) {
            res = PDType1Font.TIMES_ITALIC;
        } else if (strTipo.equalsIgnoreCase("Times") && intEstilo == 3) {
            res = PDType1Font.TIMES_BOLD_ITALIC;
        }
        return res;
    }

    // Metodo que genera el archivo PDF de las resones plasmados en el reporte maestro
    private String generatePDF(List list, String pathSave) throws JRException {

        // Fills a compiled JasperReports form with the annex text and with classification fields
        // read directly from the static controls of VentanaReservaPacialTotal. It exports the
        // result as a PDF to pathSave and returns that path. The reserve-total radio button
        // selects clasificacionTotal.jasper and the first set of fields. Otherwise
        // clasificacionParcial.jasper is used with the fields ending in 1, and the reserved-parts
        // and public-servant values are left empty.
        String strFile = pathSave;
        // Dates are formatted as two-digit day, two-digit month and four-digit year, or "" when
        // the picker is empty.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String strForma = "";
        String strDttClasificacion = "";
        String vchArea = "";
        String vchReservado = "";
        String vchPeriodo = "";
        String vchFundamentoLegal = "";
        String vchAmpliacion = ""; // Es para la ampliacion del periodo:
        String vchConfidencial = "";
        String vchFundamentoLegal2 = "";
        String strDttDesclasificacion = "";
        String vchPartesReservadas = "";
        String vchCargoServidorPublico = "";
        if (VentanaReservaPacialTotal.jRBtnReservaTotal.isSelected()) {
            strForma = "clasificacionTotal.jasper";
            strDttClasificacion = (VentanaReservaPacialTotal.dttClasificacion.getDate() != null ? sdf.format(VentanaReservaPacialTotal.dttClasificacion.getDate()) : "");
            vchArea = VentanaReservaPacialTotal.vchTArea.getText();
            vchReservado = VentanaReservaPacialTotal.vchTReservado.getText();
            vchPeriodo = VentanaReservaPacialTotal.vchTPeriodoReserva.getText();
            vchFundamentoLegal = VentanaReservaPacialTotal.vchTFundamentoLegal.getText();
            vchAmpliacion = VentanaReservaPacialTotal.vchTAmpliacionPeriodo.getText();
            vchConfidencial = VentanaReservaPacialTotal.vchTConfidencial.getText();
            vchFundamentoLegal2 = VentanaReservaPacialTotal.vchTFundamento.getText();
            strDttDesclasificacion = (VentanaReservaPacialTotal.dttDesclasificacion.getDate() != null ? sdf.format(VentanaReservaPacialTotal.dttDesclasificacion.getDate()) : "");
            vchPartesReservadas = VentanaReservaPacialTotal.vchTPartesSecciones.getText();
            vchCargoServidorPublico = VentanaReservaPacialTotal.vchTCargoServidorPublico.getText();
        } else {
            strForma = "clasificacionParcial.jasper";
            strDttClasificacion = (VentanaReservaPacialTotal.dttClasificacion1.getDate() != null ? sdf.format(VentanaReservaPacialTotal.dttClasificacion1.getDate()) : "");
            vchArea = VentanaReservaPacialTotal.vchTArea1.getText();
            vchReservado = VentanaReservaPacialTotal.vchTReservado1.getText();
            vchPeriodo = VentanaReservaPacialTotal.vchTPeriodoReserva1.getText();
            vchFundamentoLegal = VentanaReservaPacialTotal.vchTFundamentoLegal1.getText();
            vchAmpliacion = VentanaReservaPacialTotal.vchTAmpliacionPeriodo1.getText();
            vchConfidencial = VentanaReservaPacialTotal.vchTConfidencial1.getText();
            vchFundamentoLegal2 = VentanaReservaPacialTotal.vchTFundamento1.getText();
            strDttDesclasificacion = (VentanaReservaPacialTotal.dttDesclasificacion1.getDate() != null ? sdf.format(VentanaReservaPacialTotal.dttDesclasificacion1.getDate()) : "");
            vchPartesReservadas = "";
            vchCargoServidorPublico = "";
        }
        String path = "";
        // SUBREPORT_DIR is a relative path that starts and ends with a separator, so the report
        // can append subreport file names to it.
        path += System.getProperty("file.separator")
                + "gob" + System.getProperty("file.separator")
                + "gdl" + System.getProperty("file.separator")
                + "pdf" + System.getProperty("file.separator")
                + "ireport" + System.getProperty("file.separator");

        System.out.println("Path tools: " + Tools.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        System.out.println("path" + path);
        // The form is loaded from a lib folder relative to the working directory, not from the
        // classpath.
        String archivo = "lib" + System.getProperty("file.separator") + strForma;
        JasperReport masterReport = null;
        try {
            masterReport = (JasperReport) JRLoader.loadObjectFromFile(archivo);
        } catch (JRException e) {
            System.out.println("Error cargando el reporte maestro: " + e.getMessage());
            JOptionPane.showMessageDialog(null,
                    "Error cargando el reporte maestro: " + e.getMessage(),
                    "Generar Reporte",
                    JOptionPane.ERROR_MESSAGE);
        }
        String vchDescripcion = "";
        DatosPersonales dp = new DatosPersonales();
        // All rows are joined into one string, each followed by <br>, and passed as the
        // vchDescripcion parameter. The loop leaves dp holding the last row, which is the footer
        // appended by guardarPDFTemporal.
        for (int x = 0, y = list.size(); x < y; x++) {
            dp = (DatosPersonales) list.get(x);
            vchDescripcion += dp.getVchDescripcion() + "<br>";
        }
        // The caller's list object is emptied and refilled with that single row. The report
        // therefore iterates one bean and gets the full text through the parameter.
        list.clear();
        list.add(dp);
        Map parameter = new HashMap();
        parameter.put("SUBREPORT_DIR", path);
        parameter.put("dttClasificacion", strDttClasificacion);
        parameter.put("vchArea", vchArea);
        parameter.put("vchReservado", vchReservado);
        parameter.put("vchPeriodo", vchPeriodo);
        parameter.put("vchFundamentoLegal", vchFundamentoLegal);
        parameter.put("vchAmpliacion", vchAmpliacion);
        parameter.put("vchConfidencial", vchConfidencial);
        parameter.put("vchFundamentoLegal2", vchFundamentoLegal2);
        parameter.put("dttDesclasificacion", strDttDesclasificacion);
        parameter.put("vchPartesReservadas", vchPartesReservadas);
        parameter.put("vchCargoServidor", "");
        parameter.put("vchDescripcion", vchDescripcion);
        parameter.put("strPath", "lib" + System.getProperty("file.separator"));
        parameter.put("vchCargoServidorPublico", vchCargoServidorPublico);
        // The report footer comes from configuration control 5, separate from the control 4 row
        // appended as the last item.
        parameter.put("vchFootPage", getConfiguracionByControl(5));
        JasperPrint jasperPrint = JasperFillManager.fillReport(masterReport, parameter, new JRBeanCollectionDataSource(list));
        JasperExportManager.exportReportToPdfFile(jasperPrint, strFile);
        return strFile;
    }

    // Obtengo el tipo de letra que se encuentra en la configuracion del sistema
    private static PDFont getTipoLetra(String vchTipoLetra, int intEstilo, int intTamanio, PDPageContentStream contentStream) throws IOException {
        // Same family and style mapping as the two-argument getTipoLetra, but it also sets the
        // chosen font at intTamanio on contentStream. For an unknown family or style it returns
        // null and leaves the stream's font unchanged instead of falling back to Courier.
        PDFont font = null;
        if (vchTipoLetra.equalsIgnoreCase("Courier") && intEstilo == 0) {
            font = PDType1Font.COURIER;
            contentStream.setFont(PDType1Font.COURIER, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Courier") && intEstilo == 1) {
            font = PDType1Font.COURIER_BOLD;
            contentStream.setFont(PDType1Font.COURIER_BOLD, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Courier") && intEstilo == 2) {
            font = PDType1Font.COURIER_OBLIQUE;
            contentStream.setFont(PDType1Font.COURIER_OBLIQUE, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Courier") && intEstilo == 3) {
            font = PDType1Font.COURIER_BOLD_OBLIQUE;
            contentStream.setFont(PDType1Font.COURIER_BOLD_OBLIQUE, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Helvetica") && intEstilo == 0) {
            font = PDType1Font.HELVETICA;
            contentStream.setFont(PDType1Font.HELVETICA, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Helvetica") && intEstilo == 1) {
            font = PDType1Font.HELVETICA_BOLD;
            contentStream.setFont(PDType1Font.HELVETICA_BOLD, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Helvetica") && intEstilo == 2) {
            font = PDType1Font.HELVETICA_OBLIQUE;
            contentStream.setFont(PDType1Font.HELVETICA_OBLIQUE, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Helvetica") && intEstilo == 3) {
            font = PDType1Font.HELVETICA_BOLD_OBLIQUE;
            contentStream.setFont(PDType1Font.HELVETICA_BOLD_OBLIQUE, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Times") && intEstilo == 0) {
            font = PDType1Font.TIMES_ROMAN;
            contentStream.setFont(PDType1Font.TIMES_ROMAN, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Times") && intEstilo == 1) {
            font = PDType1Font.TIMES_BOLD;
            contentStream.setFont(PDType1Font.TIMES_BOLD, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Times") && intEstilo == 2) {
            font = PDType1Font.TIMES_ITALIC;
            contentStream.setFont(PDType1Font.TIMES_ITALIC, intTamanio);
        } else if (vchTipoLetra.equalsIgnoreCase("Times") && intEstilo == 3) {
            font = PDType1Font.TIMES_BOLD_ITALIC;
            contentStream.setFont(PDType1Font.TIMES_BOLD_ITALIC, intTamanio);
        }
        return font;
    }

    // Metodo que se encarga de obtener la descripcion del elemento seleccionado en el catalogo de datos personales (Clasificacion 1)
    public static String getDescripcionCatalogo(String id) {
        // Returns the description and legal basis of the personal-data entry with this id, joined
        // with no separator. The result is "" when no row matches; with several rows, the last one
        // read wins.
        ResultSet res = null;
        String vchResultado = "";
        try {
            // The shared instance is created and connected on first use, and later calls keep
            // using it.
            if (consult == null) {
                consult = new DbConsult();
                consult.conectar();
            }
            // The id is placed inside quotes as text after any single quotes in it are doubled.
            res = consult.consultar("SELECT vchDescripcion, vchFundamento FROM tb_datospersonales WHERE intDatoPersonal = '" + escaparComillas(id) + "'");
            if (res != null) {
                while (res.next()) {
                    vchResultado = res.getString("vchDescripcion") + res.getString("vchFundamento"); 
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                res.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vchResultado;
    }

    // Metodo que se encarga de obtener la descripcion del elemento seleccionado en el catalogo de datos personales (Clasificacion 2)
    public static String getDescripcionFundamento(String id) {
        // Fills the configured leyendaClasificacion template with the active legal-basis row for
        // this id. Example: template "<vchDescripcion> - <vchFundamentoLegal>" with a row whose
        // description is A and basis is B gives "A - B". Returns "" when no active row exists; an
        // empty template also gives "".
        ResultSet res = null;
        String vchResultado = "";
        try {
            if (consult == null) {
                consult = new DbConsult();
                consult.conectar();
            }
            String vchDescripcionParametro = "";
            res = consult.consultar("SELECT vchDescripcionParametro FROM tb_configuracion WHERE vchParametro = 'leyendaClasificacion'");
            if (res != null) {
                while (res.next()) {
                    vchDescripcionParametro = res.getString("vchDescripcionParametro"); 
                }
            }
            // Only rows with tynActivo = 1 count, and when several match, the last one read wins.
            res = consult.consultar("SELECT vchFundamentoLegal, vchDescripcion FROM tb_fundamentolegal WHERE intDatoPersonal = '" + escaparComillas(id) + "' AND tynActivo = 1");
            if (res != null) {
                while (res.next()) {
                    vchResultado = vchDescripcionParametro.replace("<vchDescripcion>", res.getString("vchDescripcion")).replace("<vchFundamentoLegal>", res.getString("vchFundamentoLegal")); 
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                res.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vchResultado;
    }

    // Metodo en cargado de obtener los datos de configuracion
    public static String getConfiguracionByControl(int intControl) {
        // Returns the vchDescripcionParametro of the configuration row with this intControl, or ""
        // when there is none. In this class it supplies the annex footer (4) and the report footer
        // (5).
        ResultSet res = null;
        String vchResultado = "";
        try {
            if (consult == null) {
                consult = new DbConsult();
                consult.conectar();
            }
            res = consult.consultar("SELECT vchDescripcionParametro FROM tb_configuracion WHERE intControl = '" + intControl + "'");
            if (res != null) {
                while (res.next()) {
                    vchResultado = res.getString("vchDescripcionParametro");
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                res.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vchResultado;
    }

    // Duplica las comillas simples para usar el valor dentro de una cadena SQL
    private static String escaparComillas(String valor) {
        // Example: l'a becomes l''a. A null value stays null, and string concatenation then writes
        // the word null between the quotes.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Paints the Swing panel into a new RGB image sized by the drawing board's own width and
     * height. Anything the panel paints beyond that size is clipped, and TYPE_INT_RGB drops
     * transparency.
     */
    public static BufferedImage createImage(PanelDibujo mesaDeDibujo, JPanel panel) {
        int w = mesaDeDibujo.getIntWidth();
        int h = mesaDeDibujo.getIntHeight();
        System.out.println("width: " + w + "; height:" + h);
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        panel.paint(g);
        return bi;
    }

    /**
     * Saving in this form is just copyFile, with the same return values.
     */
    public static boolean guardaPDF(String fromFile, String pathImageSavePDF) throws IOException {
        return copyFile(fromFile, pathImageSavePDF);
    }

    /**
     * Builds one page per image, reading <pathImage>myimage0.png up to myimage<intImages minus
     * 1>.png, and draws each at the lower-left corner at its pixel size. The pages use PDFBox's
     * default Letter size, not the image size, unlike guardaPDFBajaCalidad.
     */
    public static boolean guardaPDF(String pathImageSavePDF, String pathImage, int intImages) throws IOException {

        PDDocument document = new PDDocument();
        for (int i = 0; i < intImages; i++) {
            PDPage blankPage = new PDPage();
            PDImageXObject pdImage = PDImageXObject.createFromFile(pathImage + "myimage" + i + ".png", document);
            PDPageContentStream contents = new PDPageContentStream(document, blankPage);
            contents.drawImage(pdImage, 0, 0);
            document.addPage(blankPage);
            System.out.println("Image inserted");
            contents.close();
        }
        document.save(pathImageSavePDF);
        System.out.println("PDF created");
        document.close();
        return true;
    }

    /**
     * Rebuilds an image-only PDF in which each page is exactly the size of its image, read as
     * <pathImage>myimage<i>.png for i from 0. The images come from 72 DPI rendering, so a 612 by
     * 792 pixel image gives back a 612 by 792 point page, the original size. A missing image
     * throws IOException to the caller.
     */
    public static boolean guardaPDFBajaCalidad(String pathImageSavePDF, String pathImage, int intImages) throws IOException {

        PDDocument document = new PDDocument();
        PDDocumentInformation pdd = document.getDocumentInformation();
        pdd.setAuthor("H. Ayuntamiento de Guadalajara");
        pdd.setTitle(strTituloSistema);
        pdd.setCreator("PDFBox");
        pdd.setSubject("");
        Calendar date = new GregorianCalendar();
        date.set(1, 2, 5); //año, mes, día
        pdd.setCreationDate(date);
        pdd.setModificationDate(date);
        for (int i = 0; i < intImages; i++) {
            PDImageXObject pdImage = PDImageXObject.createFromFile(pathImage + "myimage" + i + ".png", document);
            PDPage blankPage = new PDPage(new PDRectangle(pdImage.getWidth(), pdImage.getHeight()));
            PDPageContentStream contents = new PDPageContentStream(document, blankPage);
            contents.drawImage(pdImage, 0, 0);
            document.addPage(blankPage);
            System.out.println("Image inserted");
            contents.close();
        }
        document.save(pathImageSavePDF);
        System.out.println("PDF created");
        document.close();
        return true;
    }

    /**
     * Same rendering as createPdfToImage, but into .temp/.borrar, which is emptied first, with no
     * UI updates and no copy of the PDF. Returns "<.borrar path>,<pages>" without the counter
     * appended to the path.
     */
    public static String createPdfToImageTemporal(String path, int intImageneConsecutivo) {
        String pathSave = "";
        int intTotalPaginas = 0;
        try {
            try (final PDDocument document = PDDocument.load(new File(path))) {
                pathSave = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator") + ".borrar" + System.getProperty("file.separator");
                File file = new File(pathSave);
                if (!file.exists()) {
                    file.mkdir();
                } else {
                    String[] lst = file.list();
                    int y = lst.length;
                    for (int x = 0; x < y; x++) {
                        file = new File(pathSave + System.getProperty("file.separator") + lst[x]);
                        file.delete();
                    }
                }
                file = null;
                PDFRenderer renderer = new PDFRenderer(document);
                intTotalPaginas = document.getNumberOfPages();
                int y = intTotalPaginas;
                for (int x = 0; x < y; x++) {
                    final BufferedImage image = renderer.renderImageWithDPI(x, 72, ImageType.ARGB);
                    ImageIO.write(image, "PNG", new File(pathSave + (intImageneConsecutivo) + "myimage" + x + ".png"));
                }
                document.close();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR!!!", JOptionPane.ERROR_MESSAGE);
        }
        return pathSave + "," + intTotalPaginas;
    }

    /**
     * Deletes every file directly inside path, or creates the folder when it does not exist. Files
     * are addressed as path plus separator plus name, so a path that already ends in a separator
     * just gets a doubled one.
     */
    public static void borrarArchivos(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        } else {
            String[] lst = file.list();
            int y = lst.length;
            for (int x = 0; x < y; x++) {
                file = new File(path + System.getProperty("file.separator") + lst[x]);
                file.delete();
            }
        }
        file = null;
    }
    
    /**
     * Traces a circle of the given radius around (cx, cy) as four Bezier quarter arcs, starting at
     * the leftmost point and going over the top. It then fills and strokes, or only strokes.
     */
    private static void drawCircle(PDPageContentStream contentStream, float cx, float cy, float radio, Color colorBorde, Color colorRelleno, boolean bolRelleno) throws IOException {
        float k = .5522848f; // Constante para aproximar el circulo con cuatro curvas Bezier
        contentStream.moveTo(cx - radio, cy);
        contentStream.curveTo(cx - radio, cy + k * radio, cx - k * radio, cy + radio, cx, cy + radio);
        contentStream.curveTo(cx + k * radio, cy + radio, cx + radio, cy + k * radio, cx + radio, cy);
        contentStream.curveTo(cx + radio, cy - k * radio, cx + k * radio, cy - radio, cx, cy - radio);
        contentStream.curveTo(cx - k * radio, cy - radio, cx - radio, cy - k * radio, cx - radio, cy);
        if (bolRelleno) {
            contentStream.setStrokingColor(colorBorde);
            contentStream.setNonStrokingColor(colorRelleno);
            contentStream.fillAndStroke();
        } else {
            contentStream.setStrokingColor(colorBorde);
            contentStream.stroke();
        }
    }
    
    /**
     * Draws a rounded rectangle with a fixed corner radius of 10 through the pdfbox-layout shape
     * API, with an outline of width intTamanoLinea. When bolRelleno is set it also fills with
     * colorRelleno, after the outline has been drawn.
     */
    private static void drawRoundRect(PDDocument document, PDPageContentStream cos, float posicionX, float posicionY, float height, float width, int
             intTamanoLinea, Color colorBorde, Color colorRelleno, boolean bolRelleno) throws IOException
    {
        Shape shape = new RoundRect(10f);
        if(bolRelleno){
            shape.draw(document, cos, new Position(posicionX, posicionY), height, width, colorBorde, new Stroke(intTamanoLinea), null);
            shape.fill(document, cos, new Position(posicionX, posicionY), height, width,colorRelleno, null);
        }else{
            shape.draw(document, cos, new Position(posicionX, posicionY), height, width, colorBorde, new Stroke(intTamanoLinea), null);
        }
    }
    
    /**
     * Asks for a page selection such as 1,3,5-7,10 and returns the text exactly as typed;
     * JOptionPane returns null on cancel. getListadoPaginasSeleccionadas parses this format and
     * treats null or blank input as no pages.
     */
    public static String showDialogoExtraerPaginas(Frame frame, int intPaginas){
        String result = "";
        result = JOptionPane.showInputDialog(frame, "Cuenta con " + intPaginas + " paginas.\n\nPara seleccionar las paginas:\nDebe estar separado por ,(comas). \nEn caso de querer un rango debe separar por -(guion)\n\nEjemplo: 1,3,5-7,10\n(El sistema genera las paginas 1,3,5,6,7,10)\n\n", "Extraer una o varias hojas en PDF", JOptionPane.PLAIN_MESSAGE);
        return result;
    }
    /**
     * Digit strings beyond the int range still match, so an Integer.parseInt after this check can
     * throw NumberFormatException for them.
     */
    public static boolean isNumeric(String s) {
        // This accepts an optional sign and digits only, what Integer.parseInt reads.
        if (s.matches("(-|\\+)?[0-9]+")){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Parses comma-separated page numbers and ranges into a list in input order. Example:
     * "1,3,5-7,10" gives [1, 3, 5, 6, 7, 10]. Null or blank input gives an empty list. Any part
     * that is not a number or a number-number pair, such as "a" or the " 3" in "1, 3", makes the
     * whole result the single value [-1]. A reversed range like "7-5" adds nothing, and repeated
     * numbers are kept.
     */
    public static List getListadoPaginasSeleccionadas(String strSeleccion){
        int intResultado = 0;
        List<Integer> pag = new ArrayList();
        
        if(strSeleccion != null && strSeleccion.trim().length() > 0)
        {
            String[] arr = strSeleccion.split(",");
            for (String lst : arr) {
                intResultado++;
                // A leading minus is read as a range separator, so "-3" splits into "" and "3" and
                // produces the -1 result.
                if(lst.indexOf("-") != -1){
                    String[] str = lst.split("-");
                    if(isNumeric(str[0]) && isNumeric(str[1])){
                        int x = Integer.parseInt(str[0]);
                        int y = Integer.parseInt(str[1]);
                        while(x <= y){
                            pag.add(x++);
                        }
                    }else{
                        intResultado = -1;
                        break;
                    }
                }else{
                    if(isNumeric(lst)){
                        pag.add(Integer.parseInt(lst));
                    }else{
                        intResultado = -1;
                        break;
                    }
                }
            }
        }
    
        // Numbers gathered before the bad part are dropped, so callers see only [-1].
        if(intResultado == -1){
            pag.clear();
            pag.add(intResultado);
        }
        return pag;
    }
    
    /**
     * Wraps text at spaces into length/columnas plus 1 lines, checking only word lengths, not the
     * spaces between them, against columnas. Example: "aa bb cc" with columnas 5 gives two lines,
     * "aa bb " and "cc ", because the third word would bring the count to 6. Each line keeps a
     * trailing space. columnas must be positive; 0 throws ArithmeticException.
     */
    public static String[] splitString(String text, int columnas){
        System.out.println(text.length());
        int linebreaks = text.length() / columnas;
        String[] newText = new String[linebreaks+1];
        String tmpText = text;
        String[] parts = tmpText.split(" ");
        StringBuffer[] stringBuffer = new StringBuffer[linebreaks+1];
        int i = 0;
        int totalTextLength = 0;
        for(int k = 0; k < linebreaks + 1; k++){
            stringBuffer[k] = new StringBuffer();
            for(; i < parts.length; i++){
                totalTextLength += parts[i].length();
                // Breaking without incrementing i leaves the word that did not fit to start the
                // next line.
                if(totalTextLength > columnas) break;
                stringBuffer[k].append(parts[i]);
                stringBuffer[k].append(" ");
            }
            totalTextLength = 0;
            newText[k] = stringBuffer[k].toString();
        }
        return newText;
    }
    
    /**
     * Example: box from (10, 10) to (2, 20) and point (5, 15). The first test fails because the
     * box runs right to left, and the second branch checks 2 < 5 < 10 and 10 < 15 < 20, so the
     * result is true. A point on an edge, or a box with zero width or height, gives false.
     */
    public static boolean estaSeleccionadoEnCuadrante(int xSeleccionado, int ySeleccionado, int xInicial, int yInicial, int xFinal, int yFinal){
        // This returns true when the point lies strictly inside, whichever corner the box starts at.
        if(xInicial < xSeleccionado && xFinal > xSeleccionado && yInicial < ySeleccionado && yFinal > ySeleccionado){
            return true;
        }else if (xInicial > xFinal && yInicial < yFinal){
            return xFinal < xSeleccionado && xInicial > xSeleccionado && yInicial < ySeleccionado && yFinal > ySeleccionado;
        }else if (xInicial > xFinal && yInicial > yFinal){
            return xFinal < xSeleccionado && xInicial > xSeleccionado && yFinal < ySeleccionado && yInicial > ySeleccionado;
        }else if (xInicial < xFinal && yInicial > yFinal){
            return xInicial < xSeleccionado && xFinal > xSeleccionado && yFinal < ySeleccionado && yInicial > ySeleccionado;
        }else{
            return false;
        }
    }
    
    /**
     * Prints the PDF at pathImageFuente through Java's PostScript stream print service into
     * <pathTemporal>temporal.ps, at actual size on Letter media. It converts that file with
     * PSTOPDF into pathImageSavePDF and then deletes it; pathTemporal must end with a separator.
     * Returns PSTOPDF's result, or false after a message when no PostScript service exists or
     * printing fails.
     */
    public static boolean guardaPDFAltaResolucion(String pathImageSavePDF, String pathImageFuente, String pathTemporal) {
        boolean result = false;
        try{
            result = true;
            final DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
            final String psMimeType = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();
            final StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, psMimeType);
            System.out.println("Available PS services: " + factories.length);
            System.out.println("Format: " + factories[0].getOutputFormat());
            // The stream and the source document are both closed when this block ends, so the
            // PostScript file is complete before Ghostscript reads it.
            try (FileOutputStream outStream = new FileOutputStream(pathTemporal + "temporal.ps");
                    PDDocument doc = PDDocument.load(new File(pathImageFuente))) {
                StreamPrintService printService = factories[0].getPrintService(outStream);
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

                // Letter media with ACTUAL_SIZE scaling keeps page content at its own size rather
                // than fitting it to the sheet.
                aset.add(MediaSizeName.NA_LETTER);

                SimpleDoc pdfDoc = new SimpleDoc( new PDFPrintable( doc, Scaling.ACTUAL_SIZE, false), flavor, null );
                DocPrintJob newJob = printService.createPrintJob();
                newJob.print(pdfDoc, aset);
            }
            result = PSTOPDF(pathTemporal + "temporal.ps", pathImageSavePDF);
            File file = new File(pathTemporal + "temporal.ps");
            file.delete();
            file = null;
        }catch(Exception ex){
            result = false;
            JOptionPane.showMessageDialog(null, ex.getMessage(), "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Converts the PostScript file at pathTemporal into a PDF at pathSavePDF with Ghostscript's
     * pdfwrite device. Returns true on success, or false after dialogs on failure.
     */
    public static boolean PSTOPDF(String pathTemporal, String pathSavePDF){
        boolean result = false;
         try{
            final Ghostscript gs = Ghostscript.getInstance();
            String[] gsArgs = new String[10];
            // Ghostscript takes the first argument as the program name, so -ps2pdf is not parsed
            // as an option. The -c .setpdfwrite and -f pair runs that PostScript operator before
            // the input file is read.
            gsArgs[0] = "-ps2pdf";
            gsArgs[1] = "-dNOPAUSE";
            gsArgs[2] = "-dBATCH";
            gsArgs[3] = "-dSAFER";
            gsArgs[4] = "-sDEVICE=pdfwrite";
            gsArgs[5] = "-sOutputFile=" + pathSavePDF;
            gsArgs[6] = "-c";
            gsArgs[7] = ".setpdfwrite";
            gsArgs[8] = "-f";
            gsArgs[9] = pathTemporal;
            
            gs.initialize(gsArgs);
            gs.exit();
            // The instance is released so that the next Ghostscript run can create its own.
            Ghostscript.deleteInstance();
            result = true;
         }catch (GhostscriptException e) {
            JOptionPane.showMessageDialog(null, "PSTPPDF ghostscriptExceptino", "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("ERROR: " + e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage(), "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            result = false;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, "PSTPPDF exception", "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            result = false;
        }
        return result;
    }
    
    /**
     * Rasterizes every page of the PDF at pathTemporal into an image-only PDF at pathSavePDF with
     * the pdfimage24 device. Pages are rendered at 600 DPI and downscaled by 3, so images end at
     * 200 DPI; an 8.5 inch wide page becomes 1700 pixels across. The output has no selectable
     * text.
     */
    public static boolean PDFToPDFImageHighResolution(String pathTemporal, String pathSavePDF){
        boolean result = false;
        try{
            final Ghostscript gs = Ghostscript.getInstance();
            String[] gsArgs = new String[10];
            gsArgs[0] = "-dQUIET";
            gsArgs[1] = "-dSAFER";
            gsArgs[2] = "-dBATCH";
            gsArgs[3] = "-dNOPAUSE";
            gsArgs[4] = "-dNOPROMPT";
            gsArgs[5] = "-sDEVICE=pdfimage24";
            gsArgs[6] = "-r600";
            gsArgs[7] = "-dDownScaleFactor=3";
            gsArgs[8] = "-sOutputFile=" + pathSavePDF;
            gsArgs[9] = pathTemporal;
            gs.initialize(gsArgs);
            gs.exit();
            // The instance is released so that the next Ghostscript run can create its own.
            Ghostscript.deleteInstance();
            result = true;
         }catch (GhostscriptException e) {
            JOptionPane.showMessageDialog(null, "PSTPPDF ghostscriptExceptino", "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("ERROR: " + e.getMessage());
            JOptionPane.showMessageDialog(null, e.getMessage(), "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            result = false;
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, "PSTPPDF exception", "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "INFORMACIÓN!!!", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("ERROR: " + ex.getMessage());
            result = false;
        }
        return result;
    }
    
    /**
     * Adds only the entries of carpeta whose names equal one of arrArchivosRequeridos, ignoring
     * case; everything else, subfolders included, is skipped unless its name is listed. Entry
     * paths start with ruta, a slash and carpeta's own folder name.
     */
    private static void agregarCarpetaZip(String ruta, String carpeta, ZipOutputStream zip, String[] arrArchivosRequeridos) throws Exception {
        File directorio = new File(carpeta);
        int ctl = 0;
        for (String nombreArchivo : directorio.list()) {
            ctl = 0;
            for (String lst : arrArchivosRequeridos) {
                if(nombreArchivo.compareToIgnoreCase(lst) == 0){
                    ctl++;
                    agregarArchivoZip(ruta + "/" + directorio.getName(), carpeta + "/" + nombreArchivo, zip, arrArchivosRequeridos);
                    break;
                }
            }
        }
    }

    private static void agregarArchivoZip(String ruta, String directorio, ZipOutputStream zip, String[] arrArchivosRequeridos) throws Exception {

        File archivo = new File(directorio);
        if (archivo.isDirectory()) {
            agregarCarpetaZip(ruta, directorio, zip, arrArchivosRequeridos);
        } else {
            byte[] buffer = new byte[4096];
            int leido;
            try (FileInputStream entrada = new FileInputStream(archivo)) {
                zip.putNextEntry(new ZipEntry(ruta + "/" + archivo.getName()));

                while ((leido = entrada.read(buffer)) > 0) {
                    zip.write(buffer, 0, leido);
                }
            }
        }
    }

    /**
     * Writes pathDestino as a zip of the files named in the array, taken from pathDirectorio.
     * Example: pathDirectorio ".../.temp/" with "texto.json" listed gives the entry
     * "/.temp/texto.json", because File drops the trailing separator when getName returns ".temp".
     */
    public static void comprimirZip(String pathDirectorio, String pathDestino, String[] arrArchivosNoRequeridos) throws Exception {

        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pathDestino));
        agregarCarpetaZip("", pathDirectorio, zip, arrArchivosNoRequeridos);
        zip.flush();
        zip.close();
    }
    
    /**
     * Looks in the .gvp file's own folder for the first file whose name contains the .gvp file's
     * name, such as the .gvp file itself. It extracts every entry to pathTemporal plus separator
     * plus entry name, overwriting existing files. Only that first match is read, and read errors
     * are only printed.
     */
    public static void descomprimir(String pathFileGvp, String pathTemporal) {
        File archivoZIP = new File(pathFileGvp);
        File carpetaExtraer = new File(archivoZIP.getParent());
        if (carpetaExtraer.exists()) {
            File[] ficheros = carpetaExtraer.listFiles();
            System.out.println("Número de ficheros encontrados: " + ficheros.length);
            for (int i = 0; i < ficheros.length; i++) {
                if (ficheros[i].getName().indexOf(archivoZIP.getName()) < 0) {
                    continue;
                }
                System.out.println("Nombre del fichero: " + ficheros[i].getName());
                System.out.println("Descomprimiendo.....");
                try (java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new FileInputStream(carpetaExtraer.getAbsolutePath() + System.getProperty("file.separator") + ficheros[i].getName()))) {
                    java.util.zip.ZipEntry salida = null;
                    while (null != (salida = zis.getNextEntry())) {
                        System.out.println("Nombre del Archivo: " + salida.getName());
                        // Se omiten las entradas que salen de la carpeta destino
                        if (salida.getName().contains("..")) {
                            zis.closeEntry();
                            continue;
                        }
                        try (FileOutputStream fos = new FileOutputStream(pathTemporal + System.getProperty("file.separator") + salida.getName())) {
                            byte[] buffer = new byte[1024];//hago un array de bytes
                            int leer = 0;
                            while (0 < (leer = zis.read(buffer))) {//escribo los bytes en el fichero de salida 
                                fos.write(buffer, 0, leer);
                            }
                        }
                        zis.closeEntry();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            System.out.println("Directorio de salida: " + pathTemporal);
        } else {
            System.out.println("No se encontró el directorio..");
        }
    }

    /**
     * Treats every file directly in pathTemporal as a zip and extracts its entries into that same
     * folder. pathTemporal must end with a separator, because names are appended directly.
     */
    public void descomprimirZip(String pathTemporal) {
        File carpetaExtraer = new File(pathTemporal);
        if (carpetaExtraer.exists()) {
            File[] ficheros = carpetaExtraer.listFiles();
            System.out.println("Número de ficheros encontrados: " + ficheros.length);
            for (int i = 0; i < ficheros.length; i++) {
                System.out.println("Nombre del fichero: " + ficheros[i].getName());
                System.out.println("Descomprimiendo.....");
                try {
                    ZipInputStream zis = new ZipInputStream(new FileInputStream(pathTemporal + ficheros[i].getName()));
                    ZipEntry salida = null;
                    while (null != (salida = zis.getNextEntry())) {
                        System.out.println("Nombre del Archivo: " + salida.getName());
                        // Se omiten las entradas que salen de la carpeta destino
                        if (salida.getName().contains("..")) {
                            zis.closeEntry();
                            continue;
                        }
                        FileOutputStream fos = new FileOutputStream(pathTemporal + salida.getName());
                        byte[] buffer = new byte[1024];//hago un array de bytes
                        int leer = 0;
                        while (0 < (leer = zis.read(buffer))) {//escribo los bytes en el fichero de salida 
                            fos.write(buffer, 0, leer);
                        }
                        fos.close();
                        zis.closeEntry();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            System.out.println("Directorio de salida: " + pathTemporal);
        } else {
            System.out.println("No se encontró el directorio..");
        }
    }
    
    /**
     * Saves the project as a .gvp zip: four JSON files are written into .temp and then zipped with
     * the working PDF into pathFileSave. Each JSON file is an array with one object per page key,
     * holding hoja, the image counter, the page total and that page's items. The stack files list
     * each stack from bottom to top. Returns false only when zipping throws; JSON write errors are
     * only printed.
     */
    public static boolean guardaFormaExtensionGVP(int intImageneConsecutivo, int intTotalPaginas, String pathFileSave, Map<Integer, LinkedList<Figura>> mapFigura, Map<Integer, LinkedList<Texto>> mapTexto, Map<Integer, Stack> mapStack, Map<Integer, Stack> mapStackRe) {
        String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        boolean result = false;
        int y = 0;
        // The working files carry the counter's previous value, as in <counter minus 1>temp.pdf,
        // so that value is stored and used to pick the PDF for the zip.
        int ctl = intImageneConsecutivo;
        ctl--;
        int ctlHoja = 0;

        Iterator it = mapFigura.keySet().iterator();
        Integer key;
        String res = "[";
        LinkedList<Figura> fig;
        // With no figures, a placeholder with hoja -1 is written so that the file still records
        // the counter and page total. abrirFormaExtensionGVP reads those values from it without
        // adding a page.
        if(mapFigura.size() == 0){
            res += "{\"hoja\":" + -1 + ", \"intImageneConsecutivo\":" + ctl + ", \"intTotalPaginas\":" + intTotalPaginas + ", \"rectangulo\":[]}";
        }else{
            while (it.hasNext()) {
                key = (Integer) it.next();
                y = 0;
                if (ctlHoja++ > 0) {
                    res += ", ";
                }
                res += "{\"hoja\":" + key + ", \"intImageneConsecutivo\":" + ctl + ", \"intTotalPaginas\":" + intTotalPaginas + ", \"rectangulo\":[";
                // Ciclo para cada una de las figuras generadas en el sistema
                fig = mapFigura.get(key);
                for (Figura obj : fig) {
                    // A JSONObject built from a bean reads its getters and leaves out null values,
                    // so an unfilled or unlabelled figure has no colorRelleno or texto key. Values
                    // of java.* types such as points and colors are stored as their toString text,
                    // which getFiguraFromJson parses back.
                    JSONObject figura = new JSONObject(obj);
                    // The class tells apart the figures that share a rectangle's keys.
                    figura.put("tipoFigura", obj.getClass().getSimpleName());
                    System.out.println(figura);
                    // The y counter puts commas between items, and ctlHoja puts them between page
                    // objects, so each array stays valid JSON.
                    if (y++ > 0) {
                        res += ", ";
                    }
                    res += figura;
                }
                res += "]}";
            }
        }
        res += "]";
        // Guardar el archivo JSON de Rectangulo
        doSaveFileTexto(pathTemporal + "rectangulo.json", res);
        res = "[";
        //Texto
        y = 0;
        it = mapTexto.keySet().iterator();
        ctlHoja = 0;
        while (it.hasNext()) {
            key = (Integer) it.next();
            y = 0;
            if (ctlHoja++ > 0) {
                res += ", ";
            }
            res += "{\"hoja\":" + key + ", \"intImageneConsecutivo\":" + ctl + ", \"intTotalPaginas\":" + intTotalPaginas + ", \"texto\":[";
            LinkedList<Texto> textos = mapTexto.get(key);
            for (Texto obj : textos) {
                JSONObject texto = new JSONObject(obj);
                System.out.println(texto);
                if (y++ > 0) {
                    res += ", ";
                }
                res += texto;
            }
            res += "]}";
        }
        res += "]";
        // Guardar el archivo JSON de Texto
        doSaveFileTexto(pathTemporal + "texto.json", res);
        res = "[";
        Stack pila;
        //Stack
        y = 0;
        it = mapStack.keySet().iterator();
        ctlHoja = 0;
        while (it.hasNext()) {
            key = (Integer) it.next();
            y = 0;
            if (ctlHoja++ > 0) {
                res += ", ";
            }
            res += "{\"hoja\":" + key + ", \"intImageneConsecutivo\":" + ctl + ", \"intTotalPaginas\":" + intTotalPaginas + ", \"stack\":[";
            pila = mapStack.get(key);
            // Stack.get walks from index 0, the bottom, so the saved order is the order in which
            // the items were pushed.
            int z = pila.size();
            for (int x = 0; x < z; x++) {
                JSONObject elemento = new JSONObject(pila.get(x));
                System.out.println(elemento);
                if (y++ > 0) {
                    res += ", ";
                }
                res += elemento;
            }
            res += "]}";
        }
        res += "]";
        // Guardar el archivo JSON de Stack
        doSaveFileTexto(pathTemporal + "stack.json", res);
        res = "[";
        
        //StackRe
        y = 0;
        it = mapStackRe.keySet().iterator();
        ctlHoja = 0;
        while (it.hasNext()) {
            key = (Integer) it.next();
            y = 0;
            if (ctlHoja++ > 0) {
                res += ", ";
            }
            res += "{\"hoja\":" + key + ", \"intImageneConsecutivo\":" + ctl + ", \"intTotalPaginas\":" + intTotalPaginas + ", \"stackre\":[";
            pila = mapStackRe.get(key);
            int z = pila.size();
            for (int x = 0; x < z; x++) {
                JSONObject elemento = new JSONObject(pila.get(x));
                System.out.println(elemento);
                if (y++ > 0) {
                    res += ", ";
                }
                res += elemento;
            }
            res += "]}";
        }
        res += "]";
        // Guardar el archivo JSON de StackRe

        doSaveFileTexto(pathTemporal + "stackre.json", res);
        try {

            // Only these five names are taken from .temp; the page images are not put in the zip.
            String[] arrAchivosRequeridos = {ctl + "temp.pdf", "rectangulo.json", "texto.json", "stack.json", "stackre.json"};
            comprimirZip(pathTemporal, pathFileSave, arrAchivosRequeridos);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * Writes contenido in the platform default charset and replaces any existing file; errors are
     * only printed.
     */
    private static void doSaveFileTexto(String pathFile, String contenido) {
        try {
            try (FileWriter fw = new FileWriter(pathFile)) {
                fw.write(contenido);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
            
    /**
     * Rebuilds the per-page maps from rectangulo.json, texto.json and stack.json, which must
     * already be extracted into .temp. Returns the page total from the last page object read. It
     * then deletes the JSON files and renames every .temp file from the saved counter prefix to
     * intImageneConsecutivo.
     */
    public static int abrirFormaExtensionGVP(int intImageneConsecutivo, Map<Integer, LinkedList<Figura>> mapFigura, Map<Integer, LinkedList<Texto>> mapTexto, Map<Integer, Stack> mapStack, Map<Integer, Stack> mapStackRe) {
        int intTotalPaginas = 0;
        int intImageneConsecutivoInterno = 0;
        // parseamos el JSON
        JsonParser parser = new JsonParser();
        LinkedList<Figura> listaFiguras;
        String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        // Obtenemos el contenido del archivo json de rectangulo
        String contenido = getJsonFile(pathTemporal, "rectangulo.json");
        System.out.println(contenido);
        JsonArray gsonArr = parser.parse(contenido).getAsJsonArray();
        for (JsonElement listaHojas : gsonArr) {
            listaFiguras = new LinkedList<>();
            JsonObject hoja = listaHojas.getAsJsonObject();
            int intHoja = hoja.get("hoja").getAsInt();
            // The -1 placeholder carries only the counter and the page total; any other hoja is a
            // page key whose figures are rebuilt.
            if (intHoja == -1) {
                intTotalPaginas = hoja.get("intTotalPaginas").getAsInt();
                intImageneConsecutivoInterno = hoja.get("intImageneConsecutivo").getAsInt();
            } else {
                intTotalPaginas = hoja.get("intTotalPaginas").getAsInt();
                intImageneConsecutivoInterno = hoja.get("intImageneConsecutivo").getAsInt();
                JsonArray arrRectangulo = hoja.get("rectangulo").getAsJsonArray();
                for (JsonElement lstRectangulo : arrRectangulo) {
                    listaFiguras.add(getFiguraFromJson(lstRectangulo));
                }
                mapFigura.put(intHoja, listaFiguras);
            }
        }
        listaFiguras = null;
        LinkedList<Texto> listaTexto;
        // Obtenemos el contenido del archivo json de texto
        contenido = getJsonFile(pathTemporal, "texto.json");
        System.out.println(contenido);
        gsonArr = parser.parse(contenido).getAsJsonArray();
        for (JsonElement listaHojas : gsonArr) {
            listaTexto = new LinkedList<>();
            JsonObject hoja = listaHojas.getAsJsonObject();
            int intHoja = hoja.get("hoja").getAsInt();
            JsonArray arrTexto = hoja.get("texto").getAsJsonArray();
            for (JsonElement lstTexto : arrTexto) {
                // Entries of texto.json go through getTextoFromJsonTexto, which does not read the
                // line arrays, so standalone texts come back without them.
                listaTexto.add(getTextoFromJsonTexto((JsonObject) lstTexto));
            }
            mapTexto.put(intHoja, listaTexto);
        }
        listaTexto = null;
        // MAPPING DE STACK
        contenido = getJsonFile(pathTemporal, "stack.json");
        System.out.println(contenido);
        parser = new JsonParser();
        gsonArr = parser.parse(contenido).getAsJsonArray();
        // Stacks are rebuilt after both maps are filled because each entry is resolved to the
        // matching object already in mapTexto or mapFigura for that page, so the stacks and the
        // page lists share the same instances. An entry with contenidoTexto is a text and anything
        // else is a figure; an entry with no match is dropped.
        for (JsonElement listaHojas : gsonArr) {
            Stack pila = new Stack();
            JsonObject hoja = listaHojas.getAsJsonObject();
            int intHoja = hoja.get("hoja").getAsInt();
            JsonArray arrStack = hoja.get("stack").getAsJsonArray();
            
            for (JsonElement lstStack : arrStack) {
                JsonObject objStack = lstStack.getAsJsonObject();
                if(objStack.has("contenidoTexto")){
                    getTextoMap(mapTexto.get(intHoja), pila, getTextoFromJsonTexto((JsonObject) lstStack));
                }else{
                    getFiguraMap(mapFigura.get(intHoja), pila, getFiguraFromJson(lstStack));
                }
            }
            mapStack.put(intHoja, pila);
        }

        File carpetaExtraer = new File(pathTemporal);
        File[] ficheros = carpetaExtraer.listFiles();
        // The JSON files are deleted before renaming because convertNameImage cuts the counter's
        // digit count from every file name. With old counter 1 and new counter 5, rectangulo.json
        // would otherwise become 5ectangulo.json.
        for (int i = 0; i < ficheros.length; i++) {
            // Borro los json temporalmente
            if (ficheros[i].getName().indexOf("json") >= 0) {
                ficheros[i].delete();
            }
        }
        carpetaExtraer = null;
        ficheros = null;
        // Debo cambiar los nombres de todas las imagenes
        convertNameImage(pathTemporal, intImageneConsecutivoInterno, intImageneConsecutivo);
        return intTotalPaginas;
    }
    
    /**
     * Pushes onto result the first text in the page list whose content, style, size, family and
     * both positions equal those of textCompara; color is not compared. Nothing is pushed when the
     * page has no text list or nothing matches.
     */
    private static void getTextoMap(LinkedList<Texto> listTexto, Stack result, Texto textCompara){
        if(listTexto != null){
            int y = listTexto.size();
            Texto text;
            for (int x = 0; x < y; x++) {
                text = listTexto.get(x);
                if(text.getContenidoTexto().compareTo(textCompara.getContenidoTexto()) == 0 && text.getEstilo() == textCompara.getEstilo() && text.getTamanio() == textCompara.getTamanio() && text.getTipo().compareTo(textCompara.getTipo()) == 0 && text.getPosicionInicialX() == textCompara.getPosicionInicialX() && text.getPosicionInicialY() == textCompara.getPosicionInicialY()){
                    result.push(text);
                    break;
                }
            }
        }
    }
    
    /**
     * Nothing is pushed when the page has no figure list.
     */
    private static void getFiguraMap(LinkedList<Figura> listFigura, Stack result, Figura figuraCompara){
        if(listFigura != null){
            int y = listFigura.size();
            Figura figura;
            for (int x = 0; x < y; x++) {
                figura = listFigura.get(x);
                // A saved stack entry is matched to the live figure that reads back with the same
                // saved values, whatever its kind and with or without a label. Only the first
                // match is pushed.
                if(new JSONObject(figura).similar(new JSONObject(figuraCompara))){
                    result.push(figura);
                    break;
                }
            }
        }
    }

    /**
     * Renames every file in pathTemporal, replacing a leading prefix as long as the old counter's
     * digit count with the new counter. Example: old 9 and new 10 turn 9myimage3.png into
     * 10myimage3.png and 9temp.pdf into 10temp.pdf. Every name is assumed to start with the old
     * counter, and pathTemporal must end with a separator.
     */
    private static void convertNameImage(String pathTemporal, int intImageneConsecutivoInterno, int intImageneConsecutivo) {

        File directorio = new File(pathTemporal);
        // Digit count of the old counter, from 1 to 5; for example, 42 gives 2.
        int posicion = (intImageneConsecutivoInterno <= 9 ? 1 : (intImageneConsecutivoInterno <= 99 ? 2 : (intImageneConsecutivoInterno <= 999 ? 3 : (intImageneConsecutivoInterno <= 9999 ? 4 : 5))));
        for (String nombreArchivo : directorio.list()) {
            File f = new File(pathTemporal + nombreArchivo);
            String nuevoNombre = nombreArchivo.substring(posicion, nombreArchivo.length());
            f.renameTo(new File(f.getParent(), intImageneConsecutivo + nuevoNombre));
        }
    }
    
    /**
     * Rebuilds a figure from its saved JSON. In a point, x lies between "[" and ".0," and y
     * between the first space and ".0]"; for example "...[12.0, 34.0]" gives 12 and 34, so
     * coordinates must be whole numbers. Colors are AWT Color text such as
     * java.awt.Color[r=255,g=0,b=0], which reads as 255, 0, 0.
     */
    public static Figura getFiguraFromJson(JsonElement jsonFigura){
        Rectangulo rectangulo;
        int x = 0;
        int y = 0;
        int ancho = 0;
        int alto = 0;
        int tamanhio = 0;
        String valor;
        int r = 0;
        int g = 0;
        int b = 0;
        
        JsonObject objFigura = jsonFigura.getAsJsonObject();

        valor = objFigura.get("inicio").getAsString();
        x = Integer.parseInt(valor.substring(valor.indexOf("[") + 1, valor.indexOf(".0,")));
        y = Integer.parseInt(valor.substring(valor.indexOf(" ") + 1, valor.indexOf(".0]")));
        tamanhio = objFigura.get("tamanhio").getAsInt();
        valor = objFigura.get("colorBorde").getAsString();
        r = Integer.parseInt(valor.substring(valor.indexOf("r=") + 2, valor.indexOf(",g=")));
        g = Integer.parseInt(valor.substring(valor.indexOf("g=") + 2, valor.indexOf(",b=")));
        b = Integer.parseInt(valor.substring(valor.indexOf("b=") + 2, valor.indexOf("]")));
        Color colorBorde = new Color(r, g, b);
        // A line has only its end point besides these, in the same form as "inicio".
        if (objFigura.has("fin")) {
            valor = objFigura.get("fin").getAsString();
            return new Linea(x, y, Integer.parseInt(valor.substring(valor.indexOf("[") + 1, valor.indexOf(".0,"))), Integer.parseInt(valor.substring(valor.indexOf(" ") + 1, valor.indexOf(".0]"))), colorBorde, tamanhio);
        }
        // A figure without fill has no "colorRelleno", and one without label no "texto".
        Color colorRelleno = null;
        if (objFigura.has("colorRelleno")) {
            valor = objFigura.get("colorRelleno").getAsString();
            r = Integer.parseInt(valor.substring(valor.indexOf("r=") + 2, valor.indexOf(",g=")));
            g = Integer.parseInt(valor.substring(valor.indexOf("g=") + 2, valor.indexOf(",b=")));
            b = Integer.parseInt(valor.substring(valor.indexOf("b=") + 2, valor.indexOf("]")));
            colorRelleno = new Color(r, g, b);
        }
        // A "texto" object must carry "vchDescripcioRenglon" and "intRenglon" arrays, or
        // getTextoFromJson throws.
        Texto texto = objFigura.has("texto") ? getTextoFromJson(objFigura.getAsJsonObject("texto")) : null;
        // A radio key marks a circle. Otherwise the figure has ancho and alto, and its class comes
        // from tipoFigura; a missing or unknown value gives a plain Rectangulo.
        if (objFigura.has("radio")) {
            return new Circulo(x, y, objFigura.get("radio").getAsInt(), colorBorde, colorRelleno, tamanhio, texto);
        }
        ancho = objFigura.get("ancho").getAsInt();
        alto = objFigura.get("alto").getAsInt();
        String tipoFigura = objFigura.has("tipoFigura") ? objFigura.get("tipoFigura").getAsString() : "";
        if (tipoFigura.equals("Ovalo")) {
            rectangulo = new Ovalo(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
        } else if (tipoFigura.equals("RectanguloConCurvasRedondas")) {
            rectangulo = new RectanguloConCurvasRedondas(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
        } else if (tipoFigura.equals("Marcador")) {
            rectangulo = new Marcador(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
        } else {
            rectangulo = new Rectangulo(x, y, ancho, alto, colorBorde, colorRelleno, tamanhio, texto);
        }
        return rectangulo;
    }
    
    /**
     * Reads a figure's nested label, parsing its color the same way as figure colors. It copies
     * the vchDescripcioRenglon and intRenglon arrays element by element into the Texto, so
     * guardarPDFTemporal can build line references from them.
     */
    protected static Texto getTextoFromJson(JsonObject objTexto){
        int estilo = objTexto.get("estilo").getAsInt();
        int tamanhio = objTexto.get("tamanio").getAsInt();
        int x = objTexto.get("posicionInicialX").getAsInt();
        int y = objTexto.get("posicionInicialY").getAsInt();
        String valor = objTexto.get("color").getAsString();
        int r = Integer.parseInt(valor.substring(valor.indexOf("r=") + 2, valor.indexOf(",g=")));
        int g = Integer.parseInt(valor.substring(valor.indexOf("g=") + 2, valor.indexOf(",b=")));
        int b = Integer.parseInt(valor.substring(valor.indexOf("b=") + 2, valor.indexOf("]")));
        Color color = new Color(r, g, b);
        Texto texto = new Texto(objTexto.get("contenidoTexto").getAsString(), objTexto.get("tipo").getAsString(), estilo, tamanhio, color, x, y);
        JsonArray arrDesc = objTexto.get("vchDescripcioRenglon").getAsJsonArray();
        String[] arrReng = new String[arrDesc.size()];
        int c = arrDesc.size();
        for (int a = 0; a < c; a++) {
            arrReng[a] = arrDesc.get(a).getAsString();
        }
        texto.setVchDescripcioRenglon(arrReng);
        arrDesc = objTexto.get("intRenglon").getAsJsonArray();
        int[] arrInt = new int[arrDesc.size()];
        int c1 = arrDesc.size();
        for (int a = 0; a < c1; a++) {
            arrInt[a] = arrDesc.get(a).getAsInt();
        }
        texto.setIntRenglon(arrInt);
        return texto;
    }
    
    /**
     * Same fields as getTextoFromJson without the line arrays. It is used for the entries of
     * texto.json and for text entries in stack.json.
     */
    protected static Texto getTextoFromJsonTexto(JsonObject objTexto){
        int estilo = objTexto.get("estilo").getAsInt();
        int tamanhio = objTexto.get("tamanio").getAsInt();
        int x = objTexto.get("posicionInicialX").getAsInt();
        int y = objTexto.get("posicionInicialY").getAsInt();
        String valor = objTexto.get("color").getAsString();
        int r = Integer.parseInt(valor.substring(valor.indexOf("r=") + 2, valor.indexOf(",g=")));
        int g = Integer.parseInt(valor.substring(valor.indexOf("g=") + 2, valor.indexOf(",b=")));
        int b = Integer.parseInt(valor.substring(valor.indexOf("b=") + 2, valor.indexOf("]")));
        Color color = new Color(r, g, b);
        Texto texto = new Texto(objTexto.get("contenidoTexto").getAsString(), objTexto.get("tipo").getAsString(), estilo, tamanhio, color, x, y);
        return texto;
    }
    
    /**
     * Reads the whole file one char at a time in the platform default charset. Returns the text,
     * or "" after printing the error when the file can't be read; pathTemporal must end with a
     * separator.
     */
    public static String getJsonFile(String pathTemporal, String nombreArchivo) {
        String contenido = "";
        try {
            try (FileReader fr = new FileReader(pathTemporal + nombreArchivo)) {
                int valor = fr.read();
                while (valor != -1) { //fin del fichero
                    char letra = (char) valor;
                    contenido += letra;
                    valor = fr.read();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contenido;
    }
        
    /**
     * Passes the file text and key to Encryptor.decrypt; any exception is printed and "" is
     * returned.
     */
    public static String getJsonFile(String pathTemporal, String nombreArchivo, String key) {
        String contenido = "";
        try {
            contenido = Encryptor.decrypt(getJsonFile(pathTemporal, nombreArchivo), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contenido;
    }

    /**
     * Removes page intSheet, counted from 0, from the working PDF <counter minus 1>temp.pdf and
     * saves it. It then deletes that page's image, shifts later images down by one, renames all
     * .temp files to the current counter and resets navigation. Example: with four pages, deleting
     * 1 leaves images 0, 2 and 3, which become 0, 1 and 2. Returns the new page total.
     */
    public static int doDeleteSheetPDF(int intImageneConsecutivo, int intSheet) throws IOException {
        String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        File file = new File(pathTemporal + (intImageneConsecutivo - 1) + "temp.pdf");
        PDDocument document = PDDocument.load(file);
        document.removePage(intSheet);
        document.save(file);
        int intTotalPaginas = document.getNumberOfPages();
        document.close();
        // Borro la imagen de la pagina eliminada y renumero las siguientes
        file = new File(pathTemporal);
        if (file.exists()) {
            String[] lst = file.list();
            int y = lst.length;
            for (int x = 0; x < y; x++) {
                file = new File(pathTemporal + System.getProperty("file.separator") + lst[x]);
                if (file.getName().compareToIgnoreCase((intImageneConsecutivo - 1) + "myimage" + intSheet + ".png") == 0) {
                    file.delete();
                    break;
                }
            }
            // Renumbering happens under the old prefix, before convertNameImage moves every file
            // to the new one.
            acomodarNumeroImage(pathTemporal, intSheet, intImageneConsecutivo - 1);
        } else {
            file.mkdir();
        }
        file = null;
        // Ahora debo cambiar los nombres de todas las imagenes
        convertNameImage(pathTemporal, intImageneConsecutivo - 1, intImageneConsecutivo);

        Principal.jLlTotalPaginas.setText(System.getProperty("file.separator") + intTotalPaginas);
        Principal.jTFdPaginaActual.setText("1");
        if (intTotalPaginas == 1) {
            Principal.jTBtnPrimero.setEnabled(false);
            Principal.jTBnAnterior.setEnabled(false);
            Principal.jTBtnSiguiente.setEnabled(false);
            Principal.jTBtnUltimo.setEnabled(false);
        } else {
            Principal.jTBtnPrimero.setEnabled(false);
            Principal.jTBnAnterior.setEnabled(false);
            Principal.jTBtnSiguiente.setEnabled(true);
            Principal.jTBtnUltimo.setEnabled(true);
        }
        return intTotalPaginas;
    }

    /**
     * Reads the page number between the first "e", which ends "myimage", and ".png"; 5myimage3.png
     * gives 3 when the prefix has no "e". After sorting with OrdenarImagen's ordering, entries
     * from index intSheet onward are renamed to consecutive numbers starting at intSheet. This
     * relies on the sorted positions matching page numbers, which holds when the images run from 0
     * to n with only the deleted one missing.
     */
    private static void acomodarNumeroImage(String pathTemporal, int intSheet, int intImageneConsecutivo) {

        File directorio = new File(pathTemporal);
        int posicion = intSheet;
        String[] listArchivo = directorio.list();
        ArrayList lst = new ArrayList();
        for (String obj : listArchivo) {
            if (obj.indexOf("myimage") > 0) {
                lst.add(new OrdenarImagen(Integer.parseInt(obj.substring(obj.indexOf("e") + 1, obj.indexOf(".png"))), obj));
            }
        }
        Collections.sort(lst);
        OrdenarImagen imagen;
        int y = lst.size();
        for (int x = intSheet; x < y; x++) {
            imagen = (OrdenarImagen) lst.get(x);
            File f = new File(pathTemporal + imagen.getVchNombreArchivo());
            // Only images with this counter prefix are renamed; any other entry is skipped without
            // advancing posicion.
            if (f.getName().indexOf(intImageneConsecutivo + "myimage") == 0) {
                String nuevoNombre = intImageneConsecutivo + "myimage" + posicion + ".png";
                f.renameTo(new File(f.getParent(), nuevoNombre));
                posicion++;
            }
        }
    }
    
    /**
     * Asks for a PDF and inserts all its pages into the working PDF before page intSheet, counted
     * from 0, so 0 puts them first. Example: five working pages, two new pages and intSheet 3 give
     * working pages 0 to 2, then the new pair, then working pages 3 and 4, and the result "2,7".
     * Returns "" when nothing or a non-PDF is chosen.
     */
    public static String doAddSheetPDF(int intImageneConsecutivo, int intSheet, java.awt.Component component) throws IOException{
        String path = openFile(component);
        System.out.println(path);
        String result = "";
        // A cancelled dialog gives "", which fails this test, so nothing changes.
        if(path.toLowerCase().endsWith(".pdf")){
            System.out.println("es PDF");
            String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
            File file = new File(pathTemporal + (intImageneConsecutivo - 1) + "temp.pdf");
            PDDocument documentTemp = PDDocument.load(file);
            File fileNew = new File(path);
            PDDocument documentNew = PDDocument.load(fileNew);
            PDDocument document = new PDDocument();
            if(intSheet == 0)
            {
                int y = documentNew.getNumberOfPages();
                for(int x  = 0; x < y; x++){
                    document.addPage(documentNew.getPage(x));
                }
                int y1 = documentTemp.getNumberOfPages();
                for(int x  = 0; x < y1; x++){
                    document.addPage(documentTemp.getPage(x));
                }
            }else{
                int ctlTemp = 0;
                int y = documentTemp.getNumberOfPages();
                for(int x  = 0; x < y; x++){
                    if(x < intSheet){
                        document.addPage(documentTemp.getPage(x));
                        ctlTemp++;
                    }else{
                        break;
                    }
                }
                int y1 = documentNew.getNumberOfPages();
                for(int x  = 0; x < y1; x++){
                    document.addPage(documentNew.getPage(x));
                }
                int y2 = documentTemp.getNumberOfPages();
                for(int x  = ctlTemp; x < y2; x++){
                    document.addPage(documentTemp.getPage(x));
                }
            }
            result = "" + documentNew.getNumberOfPages();
            // The merged pages are shared with documentTemp and documentNew, so both are closed
            // only after this save.
            document.save(file);
            document.close();
            document = null;
            fileNew = null;
            documentNew.close();
            documentTemp.close();
            documentNew = null;
            documentTemp = null;
            // Every non-PDF file in .temp is deleted. The PDFs are then renamed to the new counter
            // and the images re-rendered from the merged file, which also resets navigation.
            file = new File(pathTemporal);
            if (!file.exists()) {
                file.mkdir();
            } else {
                String[] lst = file.list();
                int y = lst.length;
                for (int x = 0; x < y; x++) {
                    file = new File(pathTemporal + System.getProperty("file.separator") + lst[x]);
                    if(file.getName().indexOf(".pdf") == -1){
                        file.delete();
                    }
                }
            }
            file = null;

            convertNameImage(pathTemporal, intImageneConsecutivo - 1, intImageneConsecutivo);
            String resul = Tools.createPdfToImageUpdate(pathTemporal + intImageneConsecutivo + "temp.pdf", intImageneConsecutivo);
            // The second field of createPdfToImageUpdate's result is the new page total.
            result += ("," + resul.split(",")[1]);
        }else{
            System.out.println("NO ES PDF");
        }
        return result;
    }
    
    /**
     * Updates the text and number of the matching configuration row. Both text values are
     * quote-escaped, and the numbers go into the statement unquoted.
     */
    public static void doUpdateConfiguracion(String vchParametro, String vchDescripcion, int intDescripcion, int intControl){
        if (consult == null) {
            consult = new DbConsult();
        }
        consult.update("UPDATE tb_configuracion SET vchDescripcionParametro = '" + escaparComillas(vchDescripcion) + "', intDescripcionParametro = " + intDescripcion + " WHERE vchParametro='" + escaparComillas(vchParametro) + "' AND intControl = " + intControl);
    }

    /**
     * Runs the given statement unchanged through the shared instance, which is created here if it
     * is still missing.
     */
    public static void doUpdate(String query) {
       if (consult == null) {
            consult = new DbConsult();
        }
        consult.update(query);
    }

    /**
     * Hands the array to tb_datospersonales on the shared instance, which is created here if it is
     * still missing.
     */
    public static void doDatosPersonales( JSONArray arrDatosPersonales){
        if (consult == null) {
            consult = new DbConsult();
        }
        consult.tb_datospersonales(arrDatosPersonales);
    }

	/**
	 * Hands the array to tb_configuracion on the shared instance, which is created here if it is
	 * still missing.
	 */
	public static void doDatosConfiguracion( JSONArray arrDatosConfiguracion){
        if (consult == null) {
            consult = new DbConsult();
        }
        consult.tb_configuracion(arrDatosConfiguracion);
    }

	/**
	 * Changes only the page's /Rotate value, re-renders that page's image under the old prefix,
	 * saves, and renames the files to the new counter; it returns 1. A negative step from 0 wraps,
	 * so -90 gives 270. Otherwise the step is added: 90 plus -90 gives 0, and 270 plus 90 gives
	 * 360.
	 */
	public static int doRotateSheetPDF(int intImageneConsecutivo, int intSheet, int intGrade) throws IOException {

        String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        File file = new File(pathTemporal + (intImageneConsecutivo - 1) + "temp.pdf");
        PDDocument document = PDDocument.load(file);
        PDPage page = document.getDocumentCatalog().getPages().get(intSheet);
        int privGrade = 0;
        if (intGrade < 0) {
            if (page.getRotation() == 0) {
                privGrade = (360 + intGrade);
            } else {
                privGrade = page.getRotation() + intGrade;
            }
        } else {
            privGrade = page.getRotation() + intGrade;
        }
        page.setRotation(privGrade);
        System.out.println("Rotacion de la pagina: " + page.getRotation());

        PDFRenderer renderer = new PDFRenderer(document);
        final BufferedImage image = renderer.renderImageWithDPI(intSheet, 72, ImageType.ARGB);
        ImageIO.write(image, "PNG", new File(pathTemporal + (intImageneConsecutivo - 1) + "myimage" + intSheet + ".png"));
        System.out.println("Image rotada " + intSheet);
        renderer = null;

        document.save(file);
        document.close();
        // Ahora debo cambiar los nombres de todas las imagenes
        convertNameImage(pathTemporal, intImageneConsecutivo - 1, intImageneConsecutivo);
        return 1;
    }

	/**
	 * Rotates the page content itself about the origin instead of setting /Rotate. The matrix is
	 * prepended so that it applies to all existing content, and the crop and media boxes become
	 * the bounds of the rotated crop box. Example: 90 degrees on 0,0,612,792 maps the corners to x
	 * from -792 to 0 and y from 0 to 612, giving x -792, y 0, width 792, height 612. Returns the
	 * re-rendered page total.
	 */
	public static int doRotateSheetPDF2(int intImageneConsecutivo, int intSheet, int intGrade) throws IOException {

        String pathTemporal = System.getProperty("user.dir") + System.getProperty("file.separator") + ".temp" + System.getProperty("file.separator");
        File file = new File(pathTemporal + (intImageneConsecutivo - 1) + "temp.pdf");

        PDDocument document = PDDocument.load(file);
        PDPage page = document.getDocumentCatalog().getPages().get(intSheet);
        PDPageContentStream cs = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.PREPEND, false, false);
        Matrix matrix = Matrix.getRotateInstance(Math.toRadians(intGrade), 0, 0);
        cs.transform(matrix);
        cs.close();
        PDRectangle cropBox = page.getCropBox();
        // getBounds rounds outward to whole units, so the new boxes have integer edges.
        Rectangle rectangle = cropBox.transform(matrix).getBounds();
        PDRectangle newBox = new PDRectangle((float) rectangle.getX(), (float) rectangle.getY(), (float) rectangle.getWidth(), (float) rectangle.getHeight());
        page.setCropBox(newBox);
        page.setMediaBox(newBox);
        document.save(file);
        document.close();
        // Borro todas las imagenes generadas, se conservan solo los PDF
        file = new File(pathTemporal);
        if (!file.exists()) {
            file.mkdir();
        } else {
            String[] lst = file.list();
            int y = lst.length;
            for (int x = 0; x < y; x++) {
                file = new File(pathTemporal + System.getProperty("file.separator") + lst[x]);
                // Only PDFs survive, because every image is re-rendered from the saved file below.
                if (file.getName().indexOf(".pdf") == -1) {
                    file.delete();
                }
            }
        }
        file = null;
        // Ahora debo cambiar los nombres de todas las imagenes
        convertNameImage(pathTemporal, intImageneConsecutivo - 1, intImageneConsecutivo);
        String resul = createPdfToImageUpdate(pathTemporal + intImageneConsecutivo + "temp.pdf", intImageneConsecutivo);
        return Integer.parseInt(resul.split(",")[1]);
    }
}
