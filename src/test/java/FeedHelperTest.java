/*
 * Round-trips FeedHelper's group text. serialize writes each group's name, then each feed's title,
 * url and flag digit, with char 3 after every field and char 4 closing the group. parseGroups
 * reads that text back into groups. The second test gives it text whose records are cut short.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class FeedHelperTest {

    /**
     * The url is built from the title, so each entry's url differs and can be picked out in the
     * serialized text.
     */
    static FeedEntry feed(String title, boolean rss, boolean favorite) {
        FeedEntry entry = new FeedEntry();
        entry.title = title;
        entry.url = "http://127.0.0.1/" + title;
        entry.isRss = rss;
        entry.isFavorite = favorite;
        return entry;
    }

    static ParseState group(String name) {
        ParseState group = new ParseState();
        group.text = name;
        return group;
    }

    /**
     * Joins every field the format carries, so one assertEquals compares a whole group.
     */
    static String flags(ParseState group) {
        String s = "";
        for (int i = 0; i < group.items.size(); i++) {
            FeedEntry e = (FeedEntry) group.items.elementAt(i);
            s += e.title + "=" + e.url + ":" + e.isRss + "/" + e.isFavorite + ";";
        }
        return s;
    }

    @Test
    public void serializeWritesEachFlagDigitAndParseGroupsReadsThemBack() {
        ParseState news = group("News");
        news.items.addElement(feed("a", false, false));
        news.items.addElement(feed("b", false, true));
        news.items.addElement(feed("c", true, false));
        news.items.addElement(feed("d", true, true));
        Vector groups = new Vector();
        groups.addElement(news);
        groups.addElement(group("Empty"));

        String text = new FeedHelper().serialize(groups);
        String url = "\3http://127.0.0.1/";
        // The flag digit is 2 for isRss plus 1 for isFavorite, so a is 0, b 1, c 2 and d 3. A
        // group with no feeds is only its name, char 3 and char 4.
        assertEquals("News\3a" + url + "a\3" + "0\3b" + url + "b\3" + "1\3c" + url + "c\3" + "2\3d" + url + "d\3" + "3\3\4Empty\3\4", text);

        Vector parsed = new Vector();
        new FeedHelper().parseGroups(text, parsed);
        assertEquals("News,Empty", Phone.names(parsed));
        assertEquals(flags(news), flags((ParseState) parsed.elementAt(0)));
        assertEquals(0, ((ParseState) parsed.elementAt(1)).items.size());
    }

    @Test
    public void parseGroupsDropsWhatLacksItsClosingSeparator() {
        Vector parsed = new Vector();
        // Group B's fields end in char 3, but the group never gets its closing char 4, so only A
        // is read.
        new FeedHelper().parseGroups("A\3a\3http://a\3" + "2\3\4B\3b\3http://b\3" + "0\3", parsed);
        assertEquals("A", Phone.names(parsed));
        assertEquals("a", Phone.names(((ParseState) parsed.elementAt(0)).items));

        // text after a record's last separator
        parsed = new Vector();
        // The x between the last char 3 and the char 4 is not a full record; A and its one feed
        // still come through.
        new FeedHelper().parseGroups("A\3a\3http://a\3" + "2\3x\4", parsed);
        assertEquals("A", Phone.names(parsed));
        assertEquals("a", Phone.names(((ParseState) parsed.elementAt(0)).items));
    }
}
