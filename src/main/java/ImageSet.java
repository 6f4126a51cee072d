/*
 * Holds five shared images for a reader canvas, all null until assigned from outside; clear() sets
 * every one back to null so the same holder can be refilled.
 */
import javax.microedition.lcdui.Image;

public class ImageSet {
    private final RssReaderCanvas reader;
	public Image thumbImage;
	public Image frameImage;
	public Image bottomImage;
	public Image arrowImage;
	public Image iconImage;

    public ImageSet(RssReaderCanvas r) {
        reader = r;
        
        thumbImage = null;
        frameImage = null;
        bottomImage = null;
        arrowImage = null;
        iconImage = null;
    }

    public final void clear() {
        thumbImage = null;
        frameImage = null;
        bottomImage = null;
        arrowImage = null;
        iconImage = null;
    }
}
