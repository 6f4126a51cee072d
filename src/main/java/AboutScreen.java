import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static about page with logo, slogan, version and credits. The key -7 returns to the group list.
 */
public class AboutScreen extends ImageTextCanvas
{
	// internal reference to the application canvas
	private RssReaderCanvas canvas = null;

	// local variables for the menu tools
	private Image logo = null;

/**
* Initialize the constructor
*/
	public AboutScreen(RssReaderCanvas c)
	{
		try
		{
			// full screen mode
			this.setFullScreenMode(true);
			canvas = c;
			logo = (new ImageLoader()).load("/img/rw24.png");
		}
		catch (Exception e) { }
	}

/**
* Paints the screen procedure
*/
	public final void paint(Graphics g)
	{
		try
		{
			// Clear the screen
 			g.setColor(0xFFFFFF);
			g.fillRect (0, 0, canvas.screenWidth, canvas.screenHeight);

			// draw the back button
			g.setColor(0);
			g.setFont(canvas.resources.footerFont);
			// Back label sits at the bottom right with a 5-pixel margin, one body-font height
			// above the bottom edge.
			g.drawString("Back", canvas.screenWidth - canvas.resources.footerFont.stringWidth("Back") - 5, canvas.screenHeight - canvas.bodyFontHeight, Graphics.LEFT|Graphics.TOP);

			// draw the logo
			g.drawImage(logo, canvas.screenWidth / 2, 90, Graphics.HCENTER|Graphics.VCENTER);

			// draw the slogan
			g.setColor(0xFF8733);
			g.setFont(canvas.resources.titleFont);
			// Each line's top is counted up from the bottom, using multiples of a font height plus
			// the row height and 2 pixels.
			g.drawString("\"RSSWorld - News from", canvas.screenWidth / 2 - canvas.resources.titleFont.stringWidth("\"RSSWorld - News from") / 2, canvas.screenHeight - canvas.rowHeight - canvas.footerFontHeight * 7 - 2, Graphics.LEFT|Graphics.TOP);

			g.setColor(0xFF9A33);
			g.setFont(canvas.resources.titleFont);
			g.drawString("whole of the world\"", canvas.screenWidth / 2 - canvas.resources.titleFont.stringWidth("whole of the world\"") / 2, canvas.screenHeight - canvas.rowHeight - canvas.footerFontHeight * 6 - 2, Graphics.LEFT|Graphics.TOP);

			// draw the product version
			String verText = new String("ver. ");
			// The version comes from the MIDlet-Version application property.
			verText += canvas.world.getAppProperty("MIDlet-Version");

			g.setFont(canvas.resources.infoFont);
			g.drawString(verText, canvas.screenWidth / 2 - canvas.resources.infoFont.stringWidth(verText) / 2, canvas.screenHeight - canvas.rowHeight - canvas.infoFontHeight * 5 - 2, Graphics.LEFT|Graphics.TOP);

			g.drawString("http://newsreader.example", canvas.screenWidth / 2 - canvas.resources.infoFont.stringWidth("http://newsreader.example") / 2, canvas.screenHeight - canvas.rowHeight - canvas.infoFontHeight * 2 - 2, Graphics.LEFT|Graphics.TOP);

			// draw the copyright
			String copyr = "Copyright \u00a9 Jordan Pike";
			g.drawString(copyr, canvas.screenWidth / 2 - canvas.resources.infoFont.stringWidth(copyr) / 2, canvas.screenHeight - canvas.rowHeight - canvas.infoFontHeight - 2, Graphics.LEFT|Graphics.TOP);
		}
		catch (Exception e) { }
	}

/**
* Command action event
*/
	public final void commandAction(final Command c, final Displayable d) { }

/**
* Command Key repeated event
*/
	protected final void keyRepeated(int key) { }

/**
* Key-press event management
*/
	protected final void keyPressed(int keyCode)
	{
		// return to the group list
		if (keyCode == -7)
		{
			// The logo reference is dropped before leaving the screen.
			this.releaseLogo();
			canvas.world.DisplayGroupWnd();
		}
	}

/**
* Releases the logo image object
*/
	final private void releaseLogo()
	{
		logo = null;
	}
}
