// Stand-in written for this project (not the original library), with only the members the program calls.
package rst.pdfbox.layout.shape;

import java.awt.Color;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import rst.pdfbox.layout.text.Position;

/**
 * Rectangulo de esquinas redondas. La caja va a la derecha y HACIA ABAJO de upperLeft
 * (en PDF y crece hacia arriba): y de upperLeft.y - height a upperLeft.y.
 */
public class RoundRect implements Shape {

    private static final float K = 0.5523f;//Aproximacion del cuarto de circulo con Bezier
    private final float cornerRadius;

    public RoundRect(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Both draw and fill in this stub ignore drawListener, unlike pdfbox-layout's shapes, which
     * notify a non-null listener once the shape is drawn.
     */
    @Override
    public void draw(PDDocument pdDocument, PDPageContentStream contentStream, Position upperLeft, float width, float height,
            Color color, Stroke stroke, Object drawListener) throws IOException {
        contentStream.saveGraphicsState();
        if (color != null) {
            contentStream.setStrokingColor(color);
        }
        if (stroke != null) {
            contentStream.setLineWidth(stroke.getLineWidth());
        }
        trazar(contentStream, upperLeft, width, height);
        contentStream.stroke();
        contentStream.restoreGraphicsState();
    }

    @Override
    public void fill(PDDocument pdDocument, PDPageContentStream contentStream, Position upperLeft, float width, float height,
            Color color, Object drawListener) throws IOException {
        contentStream.saveGraphicsState();
        if (color != null) {
            contentStream.setNonStrokingColor(color);
        }
        trazar(contentStream, upperLeft, width, height);
        contentStream.fill();
        contentStream.restoreGraphicsState();
    }

    private void trazar(PDPageContentStream cs, Position upperLeft, float width, float height) throws IOException {
        // Normaliza por si ancho o alto llegan negativos.
        float x0 = Math.min(upperLeft.getX(), upperLeft.getX() + width);
        float x1 = Math.max(upperLeft.getX(), upperLeft.getX() + width);
        float y0 = Math.min(upperLeft.getY() - height, upperLeft.getY());
        float y1 = Math.max(upperLeft.getY() - height, upperLeft.getY());
        float r = Math.min(cornerRadius, Math.min(x1 - x0, y1 - y0) / 2);
        float c = r * K;
        cs.moveTo(x0 + r, y0);
        cs.lineTo(x1 - r, y0);
        cs.curveTo(x1 - r + c, y0, x1, y0 + r - c, x1, y0 + r);
        cs.lineTo(x1, y1 - r);
        cs.curveTo(x1, y1 - r + c, x1 - r + c, y1, x1 - r, y1);
        cs.lineTo(x0 + r, y1);
        cs.curveTo(x0 + r - c, y1, x0, y1 - r + c, x0, y1 - r);
        cs.lineTo(x0, y0 + r);
        cs.curveTo(x0, y0 + r - c, x0 + r - c, y0, x0 + r, y0);
        cs.closePath();
    }
}
