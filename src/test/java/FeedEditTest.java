import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class FeedEditTest {

    /**
     * The Technology group's four feeds in the order the store keeps them.
     */
    static final String TECHNOLOGY = "NY Times (en),Yahoo (en),Reuters News (en),La Stampas (it)";

    /**
     * Reads the titles of one group back from rssdb, so it shows only what has been written, not
     * the screen's state.
     */
    static String stored(int group) {
        return Phone.names(((ParseState) Phone.stored().elementAt(group)).items);
    }

    @Test
    public void addEditMarkAndDeleteAFeed() throws Exception {
        Phone.start();
        FeedListCanvas feeds = Phone.open(2);
        ItemListView list = Phone.list(feeds, "menuList");

        Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
        Form form = Phone.waitFor(Form.class);
        assertEquals("Feed name", ((TextField) form.get(0)).getLabel());
        assertEquals("http://", ((TextField) form.get(1)).getString());
        Phone.submit("Add", "Local", "http://");
        Phone.waitFor(FeedListCanvas.class);
        assertEquals("a bare http:// is turned down", 4, list.getCount());

        Phone.addFeed("Local", "http://127.0.0.1/local.xml");
        assertEquals(TECHNOLOGY + ",Local", stored(2));
        // The new feed is fifth, at index 4, and is selected.
        assertEquals(4, list.selectedIndex);

        Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        Phone.submit("Save", "Nearby", "http://127.0.0.1/nearby.xml");
        Phone.waitFor(FeedListCanvas.class);
        FeedEntry saved = (FeedEntry) ((ParseState) Phone.stored().elementAt(2)).items.elementAt(4);
        assertEquals("Nearby", saved.title);
        assertEquals("http://127.0.0.1/nearby.xml", saved.url);

        // the feed menu still points at Edit
        Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // Marking both ticks the row and sets isRss on the stored entry.
        assertTrue(list.isChecked(4));
        assertTrue(((FeedEntry) ((ParseState) Phone.stored().elementAt(2)).items.elementAt(4)).isRss);

        // UP moves from Nearby at index 4 to La Stampas at index 3, which is the feed deleted.
        Phone.press(Phone.UP, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("NY Times (en),Yahoo (en),Reuters News (en),Nearby", stored(2));
    }

    @Test
    public void aGroupWithNoFeedsGetsTheShortMenu() throws Exception {
        RSSWorld midlet = Phone.start();
        FeedListCanvas feeds = Phone.open(0);
        Phone.press(Phone.MENU);
        // The panel the feed list shows on MENU; with no feeds it offers only these two entries.
        assertEquals("Add Feed,Exit", Phone.names(((MenuPanel) Phone.get(feeds, "initScreen")).items));
        Phone.press(Phone.FIRE);
        Phone.submit("Add", "Mine", "http://127.0.0.1/mine.xml");
        ItemListView list = Phone.list(Phone.waitFor(FeedListCanvas.class), "menuList");
        assertEquals("Mine", ((FeedEntry) list.getItem(list.selectedIndex)).title);
        assertEquals("Mine", stored(0));
    }
}
