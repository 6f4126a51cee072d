/**
 * Mutable layout numbers; padding defaults to 10, item height to 30.
 */
public class Layout {
    public int padding = 10;
	public int thumbStep;
	public int thumbPosition;
	public int itemHeight = 30;
}
