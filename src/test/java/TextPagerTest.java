/*
 * Fills a pager with exactly two pages of rows and checks that paging moves by whole pages and
 * stops at both ends.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class TextPagerTest {

    @Test
    public void pagesTurnWholePagesAndStopAtBothEnds() throws Exception {
        TextPager pager = new TextPager(Phone.start().reader);
        int page = (Integer) Phone.get(pager, "linesPerPage");
        Vector lines = new Vector();
        for (int i = 0; i < 2 * page; i++) lines.addElement(i == 1 ? "" : "line " + i);
        pager.addRows(lines, pager.kindText);
        pager.addRows(null, pager.kindSpacer);
        pager.layoutPages();
        assertEquals("the empty line is skipped, the spacer counts", 2 * page, ((Vector) Phone.get(pager, "rows")).size());

        pager.pageUp();
        assertEquals(0, Phone.get(pager, "firstRow"));
        pager.pageDown();
        assertEquals(page, Phone.get(pager, "firstRow"));
        pager.pageDown();
        assertEquals("no page past the last", page, Phone.get(pager, "firstRow"));
        pager.pageUp();
        assertEquals(0, Phone.get(pager, "firstRow"));
    }
}
