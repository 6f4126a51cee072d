/*
 * Builds an ItemListView over ten empty groups and checks how moveDown and moveUp scroll and wrap.
 * It also checks that addItem selects the new item and scrolls it into view, and that moves on an
 * empty list leave the selection at -1.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ItemListViewTest {

    @Test
    public void movesScrollTheViewAndWrapAround() throws Exception {
        RssReaderCanvas canvas = Phone.start().reader;
        Vector groups = new Vector();
        for (int i = 0; i < 10; i++) groups.addElement(new ParseState());
        // 155 pixels of 25-pixel rows: six rows show
        ItemListView list = new ItemListView(groups, canvas.resources.bodyFont, null, null, null, null, 25, 200, 176, 25, 20);
        assertEquals(6, list.visibleRows);

        for (int i = 0; i < 6; i++) list.moveDown();
        assertEquals(6, list.selectedIndex);
        // Six moves down from 0 reach 6, one row past the visible rows 0 to 5, so the top moves to
        // 1.
        assertEquals(1, list.topIndex);
        for (int i = 0; i < 4; i++) list.moveDown();
        assertEquals("down on the last wraps to the first", 0, list.selectedIndex);
        // Wrapping to the first item scrolls back to the top.
        assertEquals(0, list.topIndex);
        list.moveUp();
        assertEquals("up on the first wraps to the last", 9, list.selectedIndex);
        // Wrapping to 9 puts the last six rows, 4 to 9, on screen.
        assertEquals(4, list.topIndex);

        // adding while scrolled shows the new last item at the bottom
        for (int i = 0; i < 3; i++) list.moveUp();
        list.addItem(new ParseState());
        assertEquals(10, list.selectedIndex);
        // Three moves up from 9 reach 6, which is still visible from top 4. The new item is index
        // 10, and top 5 shows rows 5 to 10.
        assertEquals(5, list.topIndex);

        ItemListView empty = new ItemListView(new Vector(), canvas.resources.bodyFont, null, null, null, null, 25, 200, 176, 25, 20);
        empty.moveDown();
        empty.moveUp();
        assertEquals(-1, empty.selectedIndex);
    }
}
