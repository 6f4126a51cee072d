/*
 * Drives one feed group through downloads against local HTTP servers. Four feeds are added to the
 * first group: one served normally, one whose parse fails, one at a path the server does not
 * answer, and one that replies after three seconds. It fetches one feed with FIRE, then a marked
 * feed alone, then cancels the slow one with BACK, and finally fetches all of them. The helpers
 * read parsed items back out of the feed list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DownloadTest {

    /**
     * title holds the item's title, subtitle the description text and body the link, as the
     * assertions below read them.
     */
    static ScreenText item(ItemListView list, int feed, int item) {
        return (ScreenText) ((FeedEntry) list.getItem(feed)).items.elementAt(item);
    }

    static int count(ItemListView list, int feed) {
        return ((FeedEntry) list.getItem(feed)).items.size();
    }

    @Test
    public void feedsAreFetchedParsedAndCounted() throws Exception {
        Phone.start();
        String url = Phone.serve(Phone.FEED.getBytes("UTF-8"), 0);
        FeedListCanvas feeds = Phone.open(0);
        Phone.addFeed("Served", url);
        // an item whose <link has no end: its parse throws
        Phone.addFeed("Broken", Phone.serve("<rss><channel><item><title>A</title><description>d</description><link</item></channel></rss>".getBytes("UTF-8"), 0));
        // Same server, but no context serves this path, so the fetch returns no feed and the feed
        // gets the single no-content entry.
        Phone.addFeed("Gone", url.replace("feed.xml", "gone.xml"));
        // Waits three seconds before answering, which leaves time to cancel.
        Phone.addFeed("Slow", Phone.serve(Phone.FEED.getBytes("UTF-8"), 3000));
        ItemListView list = Phone.list(feeds, "menuList");

        // FIRE on a feed with no items downloads it
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        Phone.fetched(feeds);
        assertEquals(2, count(list, 0));
        assertEquals("Harbour opens & ships return", item(list, 0, 0).title);
        assertTrue(item(list, 0, 0).subtitle.startsWith("The harbour opened at dawn. Ships came back"));
        assertEquals("http://127.0.0.1/harbour", item(list, 0, 0).body);
        assertEquals("Rain", item(list, 0, 1).title);

        // mark Gone, then Download -> Marked fetches it alone
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        Phone.fetched(feeds);
        assertEquals(1, count(list, 2));
        assertEquals("This feed has not any content. (RSSWorld)", item(list, 2, 0).title);
        // Slow, index 3, has not been fetched yet.
        assertEquals(0, count(list, 3));

        // -7 during a download cancels it
        Phone.press(Phone.DOWN, Phone.FIRE);
        // Half a second into the three-second delay, so the download is still waiting.
        Thread.sleep(500);
        Phone.press(Phone.BACK);
        Phone.fetched(feeds);
        // Outlasts the server's delay, so a download that was not cancelled would have filled the
        // feed by now.
        Thread.sleep(3500);
        assertEquals(0, count(list, 3));

        // Download -> All, past the broken feed; the menus still point at Download and Marked
        Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        Phone.fetched(feeds);
        assertEquals(2, count(list, 0));
        assertEquals(1, count(list, 2));
        // The broken feed at index 1 is not checked; the run only has to get past it to fill the
        // slow feed.
        assertEquals(2, count(list, 3));
    }
}
