/*
 * Adds the Business group's second feed to Favorites from the feed menu and checks that repeating
 * the action does not add it twice. It then adds the next feed and checks both the live Favorites
 * group and the copy stored in rssdb.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FavoritesTest {

    @Test
    public void addToFavoritesCopiesTheFeedOnce() throws Exception {
        RSSWorld midlet = Phone.start();
        Phone.open(1);
        Phone.press(Phone.DOWN, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
        ParseState favorites = (ParseState) midlet.reader.categories.elementAt(0);
        assertEquals("BBC Russian.com (ru)", Phone.names(favorites.items));

        // the menu still points at Add to
        Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
        assertEquals("BBC Russian.com (ru)", Phone.names(favorites.items));

        Phone.press(Phone.DOWN, Phone.MENU, Phone.FIRE, Phone.FIRE);
        assertEquals("BBC Russian.com (ru),BBC Mundo.com (es)", Phone.names(favorites.items));
        assertEquals("BBC Russian.com (ru),BBC Mundo.com (es)", Phone.names(((ParseState) Phone.stored().elementAt(0)).items));
    }
}
