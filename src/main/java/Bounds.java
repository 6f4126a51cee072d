/**
 * Horizontal limits and vertical band for a Scroller's sliding image.
 */
public class Bounds {
    private final Scroller source;
	public int minX;
	public int maxX;
	public int top;
	public int bottom;

    public Bounds(Scroller p) {
		source = p;
    }
}
