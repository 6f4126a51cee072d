import javax.microedition.lcdui.Image;

/**
 * Holder for the menu images; clear only drops the references.
 */
public class ImageSet {
    private final RssReaderCanvas reader;
	public Image backImage;
	public Image frameImage;
	public Image cursorImage;
	public Image arrowImage;
	public Image iconImage;

    public ImageSet(RssReaderCanvas r) {
        reader = r;
        
        backImage = null;
        frameImage = null;
        cursorImage = null;
        arrowImage = null;
        iconImage = null;
    }

    public final void clear() {
        backImage = null;
        frameImage = null;
        cursorImage = null;
        arrowImage = null;
        iconImage = null;
    }
}
