/**
 * Holds four text strings and an enabled flag, which defaults to false; the constructor sets each
 * string to empty rather than null.
 */
public class ScreenText
{
	String title = null;
	String subtitle = null;
	String body = null;
	String footer = null;
	boolean enabled;

/**
* Constructor
*/
	public ScreenText()
	{
		title = new String();
		subtitle = new String();
		body = new String();
		footer = new String();
	}
}
