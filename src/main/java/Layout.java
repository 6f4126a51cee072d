/**
 * Default spacing values: 10 pixels of padding and 30-pixel items.
 */
public class Layout {
    public int padding = 10;
	public int originX;
	public int originY;
	public int itemHeight = 30;
}
