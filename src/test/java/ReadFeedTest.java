/*
 * Downloads the served feed and opens its items. It checks that the reader canvas holds both
 * titles, two items and two unread flags of 0, and that BACK returns to the feed list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadFeedTest {

    @Test
    public void fireOnAFeedWithItemsListsTheirTitles() throws Exception {
        Phone.read();
        RssReaderCanvas canvas = ((RSSWorld) org.microemu.MIDletBridge.getCurrentMIDlet()).reader;
        assertEquals("Harbour opens & ships return,Rain", Phone.names(canvas.channels));
        assertEquals(2, canvas.items.size());
        assertEquals("0,0", Phone.names(canvas.entries));
        Phone.press(Phone.BACK);
        Phone.waitFor(FeedListCanvas.class);
    }
}
