/*
 * Moves the group selection down three and up one to index 2. It then opens that group and checks
 * that the feed list shows Technology with its four feeds in stored order.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupsTest {

    @Test
    public void upAndDownMoveTheSelectionAndFireOpensTheGroup() throws Exception {
        Phone.start();
        ItemListView groups = Phone.list(Phone.current(), "groupList");
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(3, groups.selectedIndex);
        Phone.press(Phone.UP);
        assertEquals(2, groups.selectedIndex);
        Phone.press(Phone.FIRE);
        FeedListCanvas feeds = Phone.waitFor(FeedListCanvas.class);
        assertEquals("Technology", feeds.titleText);
        assertEquals("NY Times (en),Yahoo (en),Reuters News (en),La Stampas (it)",
                Phone.names((java.util.Vector) Phone.get(Phone.list(feeds, "menuList"), "items")));
    }
}
