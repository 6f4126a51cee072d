/*
 * Checks that RSSWorld ends on BACK from the group menu and on the menu's third entry. For the
 * second case it starts the MIDlet afresh in the running emulator.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {

    @Test
    public void backOrMenuExitEndsTheMidlet() throws Exception {
        RSSWorld midlet = Phone.start();
        Phone.press(Phone.BACK);
        assertTrue(Phone.ended(midlet));

        midlet = Phone.start();
        Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.ended(midlet));
    }
}
