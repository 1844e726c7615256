/*
 * Exercises Tools calls directly: copying and assembling PDFs, high-resolution conversion,
 * rendering pages to images, moving files, splitting text, unzipping, rotating a sheet and reading
 * an encrypted JSON file. Most tests work in a fresh temporary folder; the ones that render pages
 * read the images from the .temp folder under the working directory, and some open a main window
 * first.
 */
package gob.gdl.pdf.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gob.gdl.pdf.app.Gui;
import gob.gdl.pdf.app.PanelDibujo;
import gob.gdl.pdf.app.Principal;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Assume;
import org.junit.Test;

/** The public calls of Tools that nothing in the program calls. */
public class ToolsTest {

    /**
     * Path of the .temp folder under the working directory, ending with a separator so file names
     * can be appended directly.
     */
    static final String TEMPORAL = System.getProperty("user.dir") + File.separator + ".temp" + File.separator;

    static File carpeta() throws Exception {
        return Files.createTempDirectory("tools").toFile();
    }

    @Test
    public void guardaPDFCopiaOArmaUnaPaginaPorImagen() throws Exception {
        File dir = carpeta();
        File pdf = Gui.crearPdf(1);
        // The two-path form copies the file byte for byte.
        assertTrue(Tools.guardaPDF(pdf.getAbsolutePath(), dir + "/copia.pdf"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(dir, "copia.pdf").toPath()));
        for (int i = 0; i < 2; i++) {
            ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "7myimage" + i + ".png"));
        }
        // The three-argument form builds one page per image, reading prefix + "myimage" + i +
        // ".png" for i from 0 to count − 1, here 7myimage0.png and 7myimage1.png.
        assertTrue(Tools.guardaPDF(dir + "/imagenes.pdf", dir + "/7", 2));
        try (PDDocument doc = PDDocument.load(new File(dir, "imagenes.pdf"))) {
            assertEquals(2, doc.getNumberOfPages());
        }
    }

    @Test(timeout = 120000)
    public void guardaPDFAltaResolucionPasaPorPostScript() throws Exception {
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        File dir = carpeta();
        File pdf = Gui.crearPdf(2);
        // The conversion goes through a temporary PostScript file, which must be gone from the
        // working folder afterwards.
        assertTrue(Tools.guardaPDFAltaResolucion(dir + "/alta.pdf", pdf.getAbsolutePath(), dir + File.separator));
        try (PDDocument doc = PDDocument.load(new File(dir, "alta.pdf"))) {
            assertEquals(2, doc.getNumberOfPages());
        }
        assertFalse(new File(dir, "temporal.ps").exists());
    }

    @Test(timeout = 60000)
    public void guardarImagenOldYCreatePdfToImageTemporal() throws Exception {
        Principal principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(2);
        Gui.en(() -> principal.abrirArchivo(pdf.getAbsolutePath()));
        PanelDibujo panel = principal.getPanelDibujo();
        // The panel is painted into an offscreen image before its content is saved as a PNG as
        // wide as the page, 612.
        Gui.en(() -> panel.paint(new BufferedImage(700, 800, BufferedImage.TYPE_INT_RGB).getGraphics()));
        File png = new File(carpeta(), "pagina.png");
        assertTrue(Gui.en(() -> Tools.guardarImagenOld(png.getAbsolutePath(), panel, panel)));
        assertEquals(612, ImageIO.read(png).getWidth());
        // Renders into the .borrar subfolder and returns that folder's path followed by a comma
        // and the page count, here ",2"; the image names start with the given number.
        assertEquals(TEMPORAL + ".borrar" + File.separator + ",2", Tools.createPdfToImageTemporal(pdf.getAbsolutePath(), 4));
        assertEquals(792, ImageIO.read(new File(TEMPORAL + ".borrar", "4myimage1.png")).getHeight());
        Gui.en(() -> principal.dispose());
    }

    @Test
    public void moveFileMueveElArchivo() throws Exception {
        File dir = carpeta();
        File origen = new File(dir, "a.txt");
        Files.write(origen.toPath(), "hola".getBytes());
        assertTrue(Tools.moveFile(origen.getAbsolutePath(), dir + "/b.txt"));
        assertFalse(origen.exists());
        assertEquals("hola", new String(Files.readAllBytes(new File(dir, "b.txt").toPath())));
        // With the source already moved, a second move returns false.
        assertFalse(Tools.moveFile(origen.getAbsolutePath(), dir + "/c.txt"));
    }

    @Test
    public void splitStringPartePorColumnas() {
        // The 25-character sentence splits into three pieces, each keeping its trailing space; the
        // first, at 13 characters, runs past the width of 10.
        assertEquals(Arrays.asList("uno dos tres ", "cuatro ", "cinco "), Arrays.asList(Tools.splitString("uno dos tres cuatro cinco", 10)));
    }

    @Test
    public void descomprimirZipExtraeCadaArchivoDeLaCarpeta() throws Exception {
        File dir = carpeta();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "datos.zip")))) {
            zip.putNextEntry(new ZipEntry("leeme.txt"));
            zip.write("contenido".getBytes());
            zip.closeEntry();
        }
        // Each entry of the zip found in the folder is extracted into that same folder.
        new Tools().descomprimirZip(dir + File.separator);
        assertEquals("contenido", new String(Files.readAllBytes(new File(dir, "leeme.txt").toPath())));
    }

    @Test(timeout = 60000)
    public void doRotateSheetPDF2GiraElContenidoDeLaHoja() throws Exception {
        Principal principal = Gui.abrirPrincipal();
        File pdf = Gui.crearPdf(2);
        Gui.en(() -> Tools.createPdfToImage(pdf.getAbsolutePath(), 0));
        // Rotating sheet 0 by 90 returns the page count of 2 and turns only that page's image,
        // whose width becomes 792, while page 1 stays 612 wide.
        assertEquals(2, (int) Gui.en(() -> Tools.doRotateSheetPDF2(1, 0, 90)));
        assertEquals(792, ImageIO.read(new File(TEMPORAL, "1myimage0.png")).getWidth());
        assertEquals(612, ImageIO.read(new File(TEMPORAL, "1myimage1.png")).getWidth());
        Gui.en(() -> principal.dispose());
    }

    @Test
    public void getJsonFileDescifraConLaClave() throws Exception {
        String json = "[{\"vchParametro\":\"leyenda\"}]";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the first 16 bytes of the SHA-256 digest of the password, used for AES in ECB
        // mode; the file holds the Base64 text of the ciphertext.
        byte[] clave = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("clave de prueba".getBytes(StandardCharsets.UTF_8)), 16);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(clave, "AES"));
        File dir = carpeta();
        Files.write(new File(dir, "cifrado.json").toPath(), Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))));
        assertEquals(json, Tools.getJsonFile(dir + File.separator, "cifrado.json", "clave de prueba"));
        // A wrong password yields an empty string rather than an exception.
        assertEquals("", Tools.getJsonFile(dir + File.separator, "cifrado.json", "otra clave"));
    }
}
