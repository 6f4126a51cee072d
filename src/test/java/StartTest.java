import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    static String names(ItemListView list) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) s += (i > 0 ? "," : "") + ((ParseState) list.getItem(i)).text;
        return s;
    }

    @Test
    public void firstStartShowsTheCatalogGroups() throws Exception {
        Phone.start();
        GroupMenuScreen screen = Phone.waitFor(GroupMenuScreen.class);
        ItemListView groups = (ItemListView) Phone.get(screen, "groupList");
        assertEquals("Favorites,Business,Technology,Sport,Weather", names(groups));
    }
}
