/*
 * Builds the system fonts the screens use when a canvas creates it, and drops them all on release.
 * Each font is the system face, bold or plain, medium or small. enabledFont and disabledFont are
 * not new fonts but the same objects as textFont and labelFont, so the layout and the drawing of
 * an item always measure with one font.
 */
import javax.microedition.lcdui.Font;

/**
 * The fonts the screens draw with. Read items are laid out in enabledFont and drawn in textFont,
 * unread ones in disabledFont and labelFont, so each of those pairs is one font.
 */
public class Resources {
	private final RssReaderCanvas canvas;

	public Font font;
	public Font smallFont;
	public Font bodyFont;
	public Font infoFont;
	public Font footerFont;
	public Font headerFont;
	public Font headingFont;
	public Font labelFont;
	public Font menuFont;
	public Font messageFont;
	public Font splashFont;
	public Font textFont;
	public Font titleFont;
	public Font enabledFont;
	public Font disabledFont;

	public Resources(RssReaderCanvas c) {
		canvas = c;

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// Small and plain, like messageFont and textFont below; only labelFont is small and bold.
		infoFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		footerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		messageFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		splashFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// These are references, not copies: reassigning textFont or labelFont later leaves the
		// alias on the old font, so each pair has to be changed together.
		enabledFont = textFont;
		disabledFont = labelFont;
	}

	/**
	 * Once this runs every font field is null, and any later drawing or measuring that reads one
	 * gets a NullPointerException.
	 */
	public final void release() {
		font = null;
		smallFont = null;
		bodyFont = null;
		infoFont = null;
		footerFont = null;
		headerFont = null;
		headingFont = null;
		labelFont = null;
		menuFont = null;
		messageFont = null;
		splashFont = null;
		textFont = null;
		titleFont = null;
		enabledFont = null;
		disabledFont = null;
	}
}
