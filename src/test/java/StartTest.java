/*
 * Checks that a first start builds the five-group catalog, shows it in the group list, stores it
 * in the feed record and clears the first-start flag, and that a later start loads whatever that
 * record holds rather than rebuilding it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartBuildsTheCatalogAndALaterStartReadsItBack() throws Exception {
        RSSWorld midlet = Phone.start();
        GroupMenuScreen screen = Phone.waitFor(GroupMenuScreen.class);
        String catalog = "Favorites,Business,Technology,Sport,Weather";
        assertEquals(catalog, Phone.names(midlet.reader.categories));
        assertEquals(5, Phone.list(screen, "groupList").getCount());
        assertEquals(catalog, Phone.names(Phone.stored()));
        assertEquals(9, ((ParseState) Phone.stored().elementAt(1)).items.size());
        assertFalse("the first-start flag is cleared", new RmsStore("userdb").readFlag());

        // Dropping Weather and rewriting the record lets the second start prove it reads storage,
        // showing four names instead of five.
        Vector groups = Phone.stored();
        groups.removeElementAt(4);
        new RmsStore("rssdb").writeText(new FeedHelper().serialize(groups));
        Phone.press(Phone.BACK);
        assertTrue(Phone.ended(midlet));

        midlet = Phone.start();
        assertEquals("Favorites,Business,Technology,Sport", Phone.names(midlet.reader.categories));
    }
}
