import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives RSSWorld in MicroEmulator's headless mode: keys and form commands go in through the
 * display, as the phone hands them on.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = -7;

    static RSSWorld start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "RSSWorld"});
        RSSWorld midlet = (RSSWorld) MIDletBridge.getCurrentMIDlet();
        waitFor(GroupMenuScreen.class);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses each key in turn and waits until the display has handled it. */
    static void press(int... codes) throws Exception {
        for (int code : codes) {
            display().keyPressed(code);
            settle();
        }
    }

    /** Waits until the events queued so far, and the ones they queue in turn, have run. */
    static void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            display().getDisplay().callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    static <T> T waitFor(Class<T> screen) throws Exception {
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) Thread.sleep(50);
        settle();
        if (!screen.isInstance(current())) throw new AssertionError("shown: " + current() + ", wanted " + screen);
        return screen.cast(current());
    }

    /** Fills the shown form's text fields in order, then fires its command with that label. */
    static void submit(String label, String... values) throws Exception {
        Form form = waitFor(Form.class);
        for (int i = 0; i < values.length; i++) ((TextField) form.get(i)).setString(values[i]);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(form)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, form);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Reads a field the screens keep to themselves. */
    static Object get(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
