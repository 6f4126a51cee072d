/*
 * Opens both items of the served feed. It checks that each open sets that item's read flag to 1,
 * and that the short item is laid out as title, blank row and text. It also checks that the long
 * item pages down and back up by one whole screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ReadItemTest {

    @Test
    public void fireMarksTheItemReadAndShowsItsTextInPages() throws Exception {
        NewsDetailCanvas detail = Phone.read();
        RssReaderCanvas canvas = ((RSSWorld) org.microemu.MIDletBridge.getCurrentMIDlet()).reader;

        Phone.press(Phone.DOWN, Phone.FIRE);
        NewsItemScreen screen = Phone.waitFor(NewsItemScreen.class);
        // Only Rain, the second item, is now read.
        assertEquals("0,1", Phone.names(canvas.entries));
        TextPager pager = (TextPager) Phone.get(screen, "pager");
        // The blank row between the title and the text shows as a single space.
        assertEquals("Rain, ,Rain all week.", Phone.names((Vector) Phone.get(pager, "rows")));
        Phone.press(Phone.BACK);
        assertEquals(detail, Phone.waitFor(NewsDetailCanvas.class));

        Phone.press(Phone.UP, Phone.FIRE);
        pager = (TextPager) Phone.get(Phone.waitFor(NewsItemScreen.class), "pager");
        assertEquals("1,1", Phone.names(canvas.entries));
        // Reflection boxes the int field, so it is unboxed here.
        int page = (Integer) Phone.get(pager, "linesPerPage");
        assertTrue(((Vector) Phone.get(pager, "rows")).size() > page);
        Phone.press(Phone.DOWN);
        // One DOWN advances the first row by a whole page.
        assertEquals(page, Phone.get(pager, "firstRow"));
        Phone.press(Phone.UP);
        assertEquals(0, Phone.get(pager, "firstRow"));
    }
}
