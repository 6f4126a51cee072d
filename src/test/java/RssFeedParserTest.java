/*
 * Runs RssFeedParser on one-item feeds in utf-8, windows-1251 and iso-8859-1. It checks that
 * titles and descriptions come out decoded, with entities resolved, CDATA unwrapped and tags
 * stripped, and that the link ends up in body. An item without a description leaves only the
 * no-content item. parse hands the parser raw bytes, so decoding by the declared encoding is the
 * parser's job.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class RssFeedParserTest {

    static RssReaderCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        canvas = Phone.start().reader;
    }

    /** Parses the feed from its bytes in that charset, each byte one char, as FeedDownloader reads them. */
    static ScreenText parse(String feed, String charset) throws Exception {
        StringBuffer wire = new StringBuffer();
        // A byte cast to char is sign-extended: 0xC3 becomes 0xFFC3, not 0x00C3, so the parser
        // gets that form of every high byte.
        for (byte b : feed.getBytes(charset)) wire.append((char) b);
        Vector items = new Vector();
        new RssFeedParser(canvas, wire.toString()).parseItems(items);
        // Each case has one item, so a dropped item shows up as the no-content item in its place.
        assertEquals(1, items.size());
        return (ScreenText) items.elementAt(0);
    }

    static String feed(String charset, String item) {
        return "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>\n<rss version=\"2.0\"><channel><title>T</title>\n<item>"
                + item + "</item>\n</channel></rss>";
    }

    @Test
    public void decodesEachCharsetWithEntitiesCdataAndTags() throws Exception {
        ScreenText utf8 = parse(feed("utf-8", "<title>Caf\u00e9 &amp; M\u00fcnchen \u2013 &lt;b&gt;news</title>"
                + "<description><![CDATA[<p>\u041c\u043e\u0441\u043a\u0432\u0430 <i>today</i></p>]]></description>"
                + "<link>http://127.0.0.1/1</link>"), "UTF-8");
        // The en dash comes out as a plain hyphen. The escaped b tag is removed once its entities
        // are resolved, leaving only news.
        assertEquals("Caf\u00e9 & M\u00fcnchen - news", utf8.title);
        assertEquals("\u041c\u043e\u0441\u043a\u0432\u0430 today", utf8.subtitle);
        // The link is kept in body.
        assertEquals("http://127.0.0.1/1", utf8.body);

        ScreenText cyrillic = parse(feed("windows-1251", "<title>\u041d\u043e\u0432\u043e\u0441\u0442\u0438 &amp; \u0441\u043f\u043e\u0440\u0442</title>"
                + "<description><![CDATA[<b>\u041c\u043e\u0441\u043a\u0432\u0430</b> &quot;\u0434\u0430&quot;]]></description>"), "windows-1251");
        assertEquals("\u041d\u043e\u0432\u043e\u0441\u0442\u0438 & \u0441\u043f\u043e\u0440\u0442", cyrillic.title);
        assertEquals("\u041c\u043e\u0441\u043a\u0432\u0430 \"\u0434\u0430\"", cyrillic.subtitle);

        ScreenText latin = parse(feed("iso-8859-1", "<title>M\u00fcller &amp; Se\u00f1or</title>"
                + "<description>&lt;p&gt;Caf\u00e9 cr\u00e8me&lt;/p&gt; &#233;t\u00e9</description>"), "ISO-8859-1");
        assertEquals("M\u00fcller & Se\u00f1or", latin.title);
        // &#233; is resolved as a numeric entity, and the escaped p tags are stripped like real
        // ones.
        assertEquals("Caf\u00e9 cr\u00e8me \u00e9t\u00e9", latin.subtitle);
        // Without a link, body is empty.
        assertEquals("", latin.body);
    }

    @Test
    public void decodesATextWithAPlainAmpersandNearItsEnd() throws Exception {
        ScreenText item = parse(feed("utf-8", "<title>&quot;Tom&quot; & Co</title><description>d</description>"), "UTF-8");
        // A bare & with text after it, close to the end of the title, stays as it is.
        assertEquals("\"Tom\" & Co", item.title);
    }

    @Test
    public void anItemWithoutADescriptionIsDroppedAndAnEmptyFeedGetsTheNoContentItem() throws Exception {
        ScreenText item = parse(feed("utf-8", "<title>Only a title</title>"), "UTF-8");
        // The only item lacks a description, so none is kept and the fallback item fills the one
        // place parse expects.
        assertEquals("This feed has not any content. (RSSWorld)", item.title);
    }
}
