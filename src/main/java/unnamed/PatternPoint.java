package unnamed;

/** A point of the drawn pattern trail, in view pixels. */
public class PatternPoint {
    private final float x;
    private final float y;

    public PatternPoint(float x, float y) {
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
