// Stand-in written for this project (not the original library), with only the members the program calls.
package rst.pdfbox.layout.shape;

import java.awt.Color;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import rst.pdfbox.layout.text.Position;

public interface Shape {

    void draw(PDDocument pdDocument, PDPageContentStream contentStream, Position upperLeft, float width, float height,
            Color color, Stroke stroke, Object drawListener) throws IOException;

    void fill(PDDocument pdDocument, PDPageContentStream contentStream, Position upperLeft, float width, float height,
            Color color, Object drawListener) throws IOException;
}
