/*
 * Holds one feed item: title, link, RSS and favorite flags, and a vector of sub-items, all set
 * non-null by the constructor.
 */
import java.util.Vector;

/**
 * Representing a feed item.
 */
public class FeedEntry
{
	public String title = null;
	public String url = null;
	public boolean isRss;
	public boolean isFavorite;
	public Vector items = null;

	
	/**
	 * Custom constructor.
	 */
	public FeedEntry()
	{
		try
		{
			title = new String();
			url = new String();
			items = new Vector();
			isRss = false;
			isFavorite = false;
		}
		catch(Exception err)
		{
		}
	}
}
