/*
 * Adds, renames and deletes a group from the group menu, checking the live category list and the
 * groups stored in rssdb after each step. It ends by checking that Favorites is protected from
 * deletion.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class GroupEditTest {

    /**
     * The five groups the catalog starts with, in order.
     */
    static final String CATALOG = "Favorites,Business,Technology,Sport,Weather";

    @Test
    public void addRenameAndDeleteAGroup() throws Exception {
        RSSWorld midlet = Phone.start();

        Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
        Phone.submit("Add", "");
        Phone.waitFor(GroupMenuScreen.class);
        assertEquals("an empty name changes nothing", CATALOG, Phone.names(midlet.reader.categories));

        Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
        Phone.submit("Add", "World");
        Phone.waitFor(GroupMenuScreen.class);
        assertEquals(CATALOG + ",World", Phone.names(Phone.stored()));

        Phone.press(Phone.UP, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        // The edit form opens filled with the group's current name.
        assertEquals("World", ((javax.microedition.lcdui.TextField) Phone.waitFor(javax.microedition.lcdui.Form.class).get(0)).getString());
        Phone.submit("Save", "Planet");
        Phone.waitFor(GroupMenuScreen.class);
        assertEquals(CATALOG + ",Planet", Phone.names(Phone.stored()));

        Phone.press(Phone.UP, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // The deleted group is gone from both the store and the live list.
        assertEquals(CATALOG, Phone.names(Phone.stored()));
        assertEquals(CATALOG, Phone.names(midlet.reader.categories));

        // the selection is back on Favorites; the menus still point at Delete
        Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
        assertNotNull("deleting Favorites warns", Phone.get(Phone.current(), "warnDialog"));
        // The warning shows and nothing is written to the store.
        assertEquals(CATALOG, Phone.names(Phone.stored()));
    }
}
