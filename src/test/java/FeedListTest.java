/*
 * Opens the second group, Business, and checks its title and its nine feeds. The first feed has no
 * items and no tick. BACK then returns to the group menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FeedListTest {

    @Test
    public void aGroupsFeedsAreListedAndBackReturnsToTheGroups() throws Exception {
        Phone.start();
        FeedListCanvas feeds = Phone.open(1);
        assertEquals("Business", feeds.titleText);
        ItemListView list = Phone.list(feeds, "menuList");
        assertEquals(9, list.getCount());
        assertEquals("BBC News (en)", ((FeedEntry) list.getItem(0)).title);
        assertEquals(0, ((FeedEntry) list.getItem(0)).items.size());
        assertFalse(list.isChecked(0));
        Phone.press(Phone.BACK);
        Phone.waitFor(GroupMenuScreen.class);
    }
}
