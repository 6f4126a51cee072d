import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives RSSWorld in MicroEmulator's headless mode: keys and form commands go in through the
 * display, as the phone hands them on.
 */
class Phone {
    /**
     * Key codes handed straight to keyPressed.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, MENU = -6, BACK = -7;

    /** Starts RSSWorld; once the emulator runs, starts it again there, with the same record stores. */
    static RSSWorld start() throws Exception {
        // This loads RSSWorld with the test's own class loader, so the casts to RSSWorld and its
        // screens below hold.
        if (MIDletBridge.getMicroEmulator() == null) Headless.main(new String[] {"--usesystemclassloader", "RSSWorld"});
        else ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        RSSWorld midlet = (RSSWorld) MIDletBridge.getCurrentMIDlet();
        // Returns only once the group list is shown.
        waitFor(GroupMenuScreen.class);
        return midlet;
    }

    static boolean ended(RSSWorld midlet) throws Exception {
        // Polls up to 100 × 50 ms = 5 s for the current MIDlet to change or go.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(50);
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /** Opens the group at that place in the group list, from the list's top. */
    static FeedListCanvas open(int group) throws Exception {
        // This assumes the selection is on the first group.
        for (int i = 0; i < group; i++) press(DOWN);
        press(FIRE);
        return waitFor(FeedListCanvas.class);
    }

    static ItemListView list(Object screen, String name) throws Exception {
        return (ItemListView) get(screen, name);
    }

    /** Serves the bytes at http://127.0.0.1:port/feed.xml after the delay, for the life of the test JVM. */
    static String serve(byte[] body, long delay) throws Exception {
        // Port 0 takes any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a handler; any other path gets a 404.
        server.createContext("/feed.xml", exchange -> {
            try { Thread.sleep(delay); } catch (InterruptedException e) { }
            // The length is sent up front; an empty body would pass 0, which HttpServer takes as
            // chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
    }

    /** A utf-8 feed of two items: the first with a link, entities, and a long CDATA text with tags; the second without a link. */
    static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"><channel><title>Local</title>\n"
            + "<item><title>Harbour opens &amp; ships return</title><link>http://127.0.0.1/harbour</link>"
            + "<description><![CDATA[<p>The harbour opened at <b>dawn</b>.</p>"
            + new String(new char[20]).replace("\0", " Ships came back one by one.") + "]]></description></item>\n"
            + "<item><title>Rain</title><description>Rain all week.</description></item>\n</channel></rss>\n";

    /** Adds a feed from the feed list's menu, as its first entry when the list is empty. */
    static void addFeed(String name, String url) throws Exception {
        FeedListCanvas feeds = waitFor(FeedListCanvas.class);
        // With no feeds the menu's first entry is Add Feed itself; otherwise it is a submenu.
        if (list(feeds, "menuList").getCount() == 0) press(MENU, FIRE);
        else press(MENU, FIRE, FIRE);
        submit("Add", name, url);
        waitFor(FeedListCanvas.class);
    }

    /** Starts RSSWorld, adds the served FEED to Favorites, downloads it and opens its items. */
    static NewsDetailCanvas read() throws Exception {
        start();
        FeedListCanvas feeds = open(0);
        addFeed("Served", serve(FEED.getBytes("UTF-8"), 0));
        // FIRE on the new feed, which has no items, downloads it; the next FIRE opens its items.
        press(FIRE);
        fetched(feeds);
        press(FIRE);
        return waitFor(NewsDetailCanvas.class);
    }

    /** Waits until the feed list is back from a download or a layout. */
    static void fetched(FeedListCanvas feeds) throws Exception {
        // Waits up to 200 × 50 ms = 10 s while the download or layout runs.
        for (int i = 0; i < 200 && feeds.running; i++) Thread.sleep(50);
        settle();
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
            DisplayAccess display = display();
            display.keyPressed(code);
            // Each key must be handled before the next, so that it lands on the screen the last
            // one left.
            settle(display);
        }
    }

    static void settle() throws Exception {
        settle(display());
    }

    /**
     * Waits until the events queued so far, and the ones they queue in turn, have run, or the
     * MIDlet that shows this display has ended.
     */
    static void settle(DisplayAccess display) throws Exception {
        // The first round drains the events already queued; the second drains the ones those
        // queued.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // callSerially runs only after the events queued before it.
            display.getDisplay().callSerially(done::countDown);
            // Each round waits up to 100 × 50 ms. It stops early once the display is no longer
            // current, because the MIDlet has ended and its queue will not drain.
            for (int t = 0; t < 100 && display() == display && !done.await(50, TimeUnit.MILLISECONDS); t++) ;
        }
    }

    static <T> T waitFor(Class<T> screen) throws Exception {
        // Waits up to 200 × 50 ms = 10 s for the screen.
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) Thread.sleep(50);
        settle();
        if (!screen.isInstance(current())) throw new AssertionError("shown: " + current() + ", wanted " + screen);
        return screen.cast(current());
    }

    /** Fills the shown form's text fields in order, then fires its command with that label. */
    static void submit(String label, String... values) throws Exception {
        Form form = waitFor(Form.class);
        for (int i = 0; i < values.length; i++) ((TextField) form.get(i)).setString(values[i]);
        // Reflection reaches the form's commands, since the lcdui API has no way to list them.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(form)) {
            if (((Command) c).getLabel().equals(label)) {
                // The command goes in through the display, as the phone hands it on.
                display().commandAction((Command) c, form);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** The groups as record store "rssdb" holds them. */
    static Vector stored() {
        Vector groups = new Vector();
        new FeedHelper().parseGroups(new RmsStore("rssdb").readText(), groups);
        return groups;
    }

    /** The names of the groups, the titles of the feeds, or the strings in a vector. */
    static String names(Vector v) {
        String s = "";
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            // Groups give their name, feeds their title, and anything else its toString.
            s += (i > 0 ? "," : "") + (o instanceof ParseState ? ((ParseState) o).text : o instanceof FeedEntry ? ((FeedEntry) o).title : o);
        }
        return s;
    }

    /** Reads a field the screens keep to themselves. */
    static Object get(Object owner, String name) throws Exception {
        // getDeclaredField sees only one class's own fields, so this walks up the superclasses;
        // the closest match wins.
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
