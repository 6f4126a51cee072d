/*
 * Reads the served feed and checks the item screen's action menu, first for an item without a link
 * and then for one with a link. It then opens that link and exits. A listener on the emulator's
 * messages collects the text it reports when the link is handed on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class ItemMenuTest {

    @Test
    public void openInBrowserHandsOnTheLinkAndExitEnds() throws Exception {
        Vector messages = new Vector();
        Message.addListener((level, title, text, thrown) -> messages.addElement(text));
        Phone.read();
        RSSWorld midlet = (RSSWorld) MIDletBridge.getCurrentMIDlet();

        // DOWN selects Rain, the item with no link.
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.MENU);
        NewsItemScreen screen = Phone.waitFor(NewsItemScreen.class);
        assertEquals("an item without a link", "Exit", Phone.names(((MenuPanel) Phone.get(screen, "actionMenu")).items));
        // Backs out to the item list and opens the first item, the harbour story with a link.
        Phone.press(Phone.BACK, Phone.BACK, Phone.UP, Phone.FIRE, Phone.MENU);
        screen = Phone.waitFor(NewsItemScreen.class);
        assertEquals("Open in browser,Exit", Phone.names(((MenuPanel) Phone.get(screen, "actionMenu")).items));

        Phone.press(Phone.FIRE);
        // Polls for up to 2.5 seconds, 50 times 50 ms, until the emulator reports the link.
        for (int i = 0; i < 50 && messages.isEmpty(); i++) Thread.sleep(50);
        assertTrue(messages.toString(), messages.toString().endsWith("http://127.0.0.1/harbour]"));
        // the emulator serves the link with the MIDlet running: no warning, back to the item
        assertEquals((char) 1, Phone.get(screen, "state"));

        // DOWN moves to Exit, the entry after Open in browser.
        Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.ended(midlet));
    }
}
