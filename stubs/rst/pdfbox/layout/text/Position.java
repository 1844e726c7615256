// Stand-in written for this project (not the original library), with only the members the program calls.
package rst.pdfbox.layout.text;

public class Position {

    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
