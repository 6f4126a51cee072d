/*
 * Checks RmsStore against the emulator's record stores. A flag reads true until false is written.
 * A text store returns null before any write, keeps accented, Cyrillic and separator characters,
 * and holds one record after each write. Phone.start runs once first, so the tests run inside a
 * started MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RmsStoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void theFlagIsTrueUntilWrittenFalse() {
        assertTrue(new RmsStore("flagdb").readFlag());
        new RmsStore("flagdb").writeFlag(false);
        assertFalse(new RmsStore("flagdb").readFlag());
        new RmsStore("flagdb").writeFlag(true);
        assertTrue(new RmsStore("flagdb").readFlag());
    }

    @Test
    public void eachTextReplacesTheLast() throws Exception {
        assertNull(new RmsStore("textdb").readText());
        // Accented and Cyrillic letters plus chars 3 and 4, the separators of the group text.
        new RmsStore("textdb").writeText("Caf\u00e9 \u041c\u043e\u0441\u043a\u0432\u0430\3\4");
        assertEquals("Caf\u00e9 \u041c\u043e\u0441\u043a\u0432\u0430\3\4", new RmsStore("textdb").readText());
        new RmsStore("textdb").writeText("second");
        assertEquals("second", new RmsStore("textdb").readText());
        // Opened without creating it, to count the records RmsStore left behind.
        RecordStore store = RecordStore.openRecordStore("textdb", false);
        assertEquals("a write clears the store first", 1, store.getNumRecords());
        store.closeRecordStore();
    }
}
