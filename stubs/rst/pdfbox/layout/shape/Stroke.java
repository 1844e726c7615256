// Stand-in written for this project (not the original library), with only the members the program calls.
package rst.pdfbox.layout.shape;

public class Stroke {

    private final float lineWidth;

    public Stroke(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
