/**
 * Feed URL plus the menu index whose FeedEntry receives its parsed items.
 */
public class UrlEntry {
	public String url=null;
	public int index=0;
	private final FeedListCanvas owner;
	
	public UrlEntry(FeedListCanvas canvas) {
		this.owner=canvas;
		this.url=null;
	}
}
