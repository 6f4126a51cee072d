/*
 * Checks that the menu's second entry opens the about screen and that BACK returns to the group
 * menu.
 */
import org.junit.Test;

public class AboutTest {

    @Test
    public void aboutOpensFromTheMenuAndBackReturns() throws Exception {
        Phone.start();
        Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
        Phone.waitFor(AboutScreen.class);
        Phone.press(Phone.BACK);
        Phone.waitFor(GroupMenuScreen.class);
    }
}
