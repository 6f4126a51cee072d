/*
 * Shows a logo and a two-line caption while a background thread loads shared menu images into
 * canvas.menu and fills canvas.categories. The list is either built from the catalog and saved as
 * serialized text, or parsed from text saved earlier. After a 1.5 second pause the thread always
 * hands over to the group window.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable {

    private RssReaderCanvas canvas = null;
    private Image logo = null;

    public SplashCanvas(RssReaderCanvas main) {

	setFullScreenMode(true);
	canvas = main;

	try {
	    // The logo is loaded before the thread starts, so paint has it to draw.
	    logo = new ImageLoader().load("/img/rw24.png");
	    new Thread(this).start();
	} catch (Exception e) {

	}
    }

    public final void run() {

	// Holding this object's monitor is what allows the later wait(1500) call, which gives the
	// splash its minimum display time.
	synchronized (this) {

	    String text = null;

	    try {

		ImageLoader imgLoader = new ImageLoader();
		canvas.menu.frameImage = imgLoader.load("/img/bg1.png");
		canvas.menu.thumbImage = imgLoader.load("/img/scrl.png");
		canvas.menu.bottomImage = imgLoader.load("/img/bg2.png");
		canvas.menu.arrowImage = imgLoader.load("/img/ar01.png");
		canvas.menu.iconImage = imgLoader.load("/img/ar2.png");

		canvas.categories = new Vector();

		RmsStore loadStorage = new RmsStore(canvas.databaseNames.getDbName(0));

		// while the flag is set, build the catalog and store it; otherwise read the stored text
		if (loadStorage.readFlag() == true) {

		    new FeedCatalog().populateCatalog(canvas.categories);
		    text = new FeedHelper().serialize(canvas.categories);

		    RmsStore saveStorage = new RmsStore(canvas.databaseNames.getDbName(1));
		    saveStorage.writeText(text);

		    // The flag is cleared only after the text is written, so a failure while saving leaves
		    // it set and the catalog is rebuilt on the next start.
		    loadStorage = new RmsStore(canvas.databaseNames.getDbName(0));
		    loadStorage.writeFlag(false);

		} else {

		    RmsStore readStorage = new RmsStore(canvas.databaseNames.getDbName(1));
		    text = readStorage.readText();
		    new FeedHelper().parseGroups(text, canvas.categories);
		}

		wait(1500);

	    } catch (Exception e) {

	    } finally {
		text = null;
		// This runs after success or failure alike, so the group window opens even if categories
		// is still empty.
		finishLoading();
	    }
	}
    }

    public final void paint(Graphics g) {

	try {
	    g.setColor(0xffffff);
	    g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
	    g.drawImage(logo, canvas.screenWidth / 2, 90, Graphics.VCENTER | Graphics.HCENTER);

	    g.setColor(0xff8733);
	    g.setFont(canvas.resources.splashFont);

	    // Each line is centred by subtracting half its width from the screen midpoint; with a
	    // screen height of 320, a row height of 20 and a footer font height of 12, y is
	    // 320-20-84-2 = 214, and the second line is at 226.
	    g.drawString("\"RSSWorld - News from", (canvas.screenWidth / 2)
		    - (canvas.resources.splashFont.stringWidth("\"RSSWorld - News from") / 2),
		    canvas.screenHeight - canvas.rowHeight - (canvas.footerFontHeight * 7) - 2,
		    Graphics.LEFT | Graphics.TOP);

	    g.drawString("whole of the world\"", (canvas.screenWidth / 2)
		    - (canvas.resources.splashFont.stringWidth("whole of the world\"") / 2),
		    canvas.screenHeight - canvas.rowHeight - (canvas.footerFontHeight * 6) - 2,
		    Graphics.LEFT | Graphics.TOP);

	} catch (Exception e) {

	}
    }

    protected final void keyRepeated(int keyCode) {

    }

    protected final void keyPressed(int keyCode) {

    }

    private void finishLoading() {

	clearLogo();
	canvas.world.DisplayGroupWnd();
    }

    private void clearLogo() {

	logo = null;
    }
}
