/*
 * Draws a pop-up menu of text items above the screen footer and tracks which item is selected. The
 * constructor stores fonts, images, screen size, footer height and style, then has FeedHelper fill
 * the item strings for the given menu type and caches their count. drawMenu paints the box, a
 * shadowed black frame, and each item centred in its row; when the menu has focus the selected row
 * gets the bold font and a gradient bar. selectNext and selectPrevious move the selection with
 * wrap-around, and clear drops the stored objects once the menu is no longer needed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuPanel {
    /**
     * Item labels as Strings, filled once in the constructor; itemCount is a copy of its size, so
     * later changes to the vector are not seen by drawMenu or the selection methods.
     */
    Vector  items = null;
    String  menuType;
    /**
     * Kept within 0..itemCount-1 by the wrapping select methods when at least one item exists.
     */
    int     selectedIndex;
    int     itemCount;
    /**
     * Arrow image drawn on the selected item when that item opens a sub menu; plainImage is used
     * for the other such items.
     */
    Image   selectedImage = null;
    Image   plainImage = null;
    Font    selectedFont = null;
    Font    normalFont = null;
    int     screenHeight;
    int     screenWidth;
    int     footerHeight;
    /**
     * Style 1 puts the menu 60 px left of centre and directly on the footer; any other value moves
     * it 10 px right and 10 px up.
     */
    int     style;

    public MenuPanel(
        String type, 
        Font selFont, 
        Font regFont, 
        Image selImage, 
        Image regImage, 
        int height, 
        int width, 
        int foot,
        int theme
        ) {
        // save the objects
        selectedImage = selImage;
        plainImage = regImage;
        selectedFont = selFont;
        normalFont = regFont;
        // save menu type
        menuType = type;
        screenHeight = height;
        screenWidth = width;
        footerHeight = foot;
        style = theme;
        // set default selected item
        selectedIndex = 0;
        // fill the menu items
        items = new Vector();
        // The vector must end up holding Strings only, because drawMenu casts each element to
        // String.
        new FeedHelper().fillMenuItems(items, null, type);
        // item count
        itemCount = items.size();
    }

    public final void drawMenu(Graphics g, boolean focus) {
        String item = null;
        Font font = null;
        int itemWidth = 0;
        
        try {
            // calculate select item heigth and selected item coordinate
            int height = selectedFont.getHeight();
            // calculate full menu height
            int popUpHeight = (itemCount * height) + height;
            // location of the popup menu
            int menuX = (screenWidth / 2) - 60 + (style == 1 ? 0 : 10);
            // The box sits just above the footer; for example screen height 320, footer 30, four
            // items in a 14 px font (popUpHeight 70) and style 1 give menuY = 320 - 30 - 70 = 220.
            int menuY = screenHeight - footerHeight - popUpHeight - (style == 1 ? 0 : 10);
            // Fixed width; together with the minus 60 in menuX it centres the box on the screen
            // for style 1.
            int menuWidth = 120;
            // draw the pop up menu
            g.setColor(focus ? 0xFFC082 : 0xFFE4BB);
            // Lighter fill when the menu does not have focus.
            g.fillRect(menuX, menuY, menuWidth, popUpHeight);
            
            // draw right vertical side of a frame
            g.setColor(0x9E9E9E);
            // Grey lines one pixel outside the right and bottom edges form a drop shadow; the
            // black rectangle drawn next is the frame itself.
            g.drawLine(menuX + menuWidth + 1, menuY + 1, menuX + menuWidth + 1, menuY + popUpHeight + 1);
            g.setColor(0x808080);
            g.drawLine(menuX + menuWidth, menuY + popUpHeight + 1, menuX + 1, menuY + popUpHeight + 1);
            g.setColor(0x000000);
            g.drawLine(menuX, menuY, menuX + menuWidth, menuY);
            g.drawLine(menuX + menuWidth, menuY, menuX + menuWidth, menuY + popUpHeight);
            g.drawLine(menuX + menuWidth, menuY + popUpHeight, menuX, menuY + popUpHeight);
            g.drawLine(menuX, menuY + popUpHeight, menuX, menuY);
            
            // draw item menu
            for(int i=0; i<itemCount; i++) {
                item = (String)items.elementAt(i);
                // The selected font and the highlight are used only while the menu has focus, so
                // an unfocused menu shows no selection.
                font = ((selectedIndex == i) && (focus)) ? selectedFont : normalFont;
                itemWidth = font.stringWidth(item);
            
                // set current font
                g.setFont(font);
                
                // Each row starts half a row below its slot, which is why popUpHeight adds one
                // extra row: it leaves half a row of margin above the first item and below the
                // last.
                if ((selectedIndex == i) && (focus)) {
                    // draw high light
                    drawHighlight(
                        g, 
                        menuX + 1, 
                        menuY + (height * i) + (height / 2),
                        menuWidth-2);
                }
            
                // items that open a sub menu get an arrow image
                boolean opensSubMenu = false;
                // Items that open a sub menu depend on the type string: index 0 for GROUP_MAIN,
                // indices 0 to 2 for MAIN_MAIN and 0 to 1 for MAIN_MAIN_EX; other types get no
                // arrows.
                if ((menuType.compareTo("GROUP_MAIN") == 0) && (i == 0)) {
                    opensSubMenu = true;
                }
                else if ( (menuType.compareTo("MAIN_MAIN") == 0) && 
                          ((i == 0) || (i == 1) || ( i == 2)) ) {
                    opensSubMenu = true;
                }
                else if ( (menuType.compareTo("MAIN_MAIN_EX") == 0) && 
                          ((i == 0) || (i == 1)) ) {
                    opensSubMenu = true;
                }
                if (opensSubMenu == true) {
                    // Unlike the font and highlight, the arrow image depends on selectedIndex
                    // alone, so the selected arrow shows even without focus; it is placed 12 px
                    // inside the right edge and 5 px below the row top.
                    g.drawImage(
                        (selectedIndex == i) ? selectedImage : plainImage,
                        menuX + menuWidth - 12, menuY + (height * i) + (height / 2) + 5,
                        Graphics.LEFT | Graphics.TOP); 
                }
                // draw item string
                g.setColor(0x000000);
                // Centred horizontally: with menuX 60 and a 40 px wide item, x = 60 + 60 - 20 =
                // 100; y is one pixel above the row start used for the highlight.
                g.drawString(
                    item, menuX + (menuWidth / 2) - (itemWidth / 2),
                    menuY + (height * i) + (height / 2) - 1,
                    Graphics.LEFT | Graphics.TOP);
            }
        }
        catch(Exception e) {
        }
        finally {
            // Any exception while drawing is swallowed, so a failure leaves a partly drawn menu
            // rather than stopping the paint.
            font = null;
            item = null;
        }
    }
    
    /**
     * draws the highlight bar as a vertical gradient, one line per row.
     */
    private void drawHighlight(Graphics g, int x, int y, int width) {
        // The bar is always 19 lines high (y to y+18) whatever the font height; colours mirror
        // around the lightest line at y+9.
        g.setColor(0xFFC082);
        g.drawLine(x, y, x+width, y);

        g.setColor(0xFFC387);
        g.drawLine(x, y+1, x+width, y+1);

        g.setColor(0xFFC892);
        g.drawLine(x, y+2, x+width, y+2);

        g.setColor(0xFFCEA0);
        g.drawLine(x, y+3, x+width, y+3);

        g.setColor(0xFED5AD);
        g.drawLine(x, y+4, x+width, y+4);

        g.setColor(0xFEDCBA);
        g.drawLine(x, y+5, x+width, y+5);

        g.setColor(0xFEE3C9);
        g.drawLine(x, y+6, x+width, y+6);

        g.setColor(0xFEEAD7);
        g.drawLine(x, y+7, x+width, y+7);

        g.setColor(0xFDEFE2);
        g.drawLine(x, y+8, x+width, y+8);

        g.setColor(0xFDF4EA);
        g.drawLine(x, y+9, x+width, y+9);

        g.setColor(0xFDEFE2);
        g.drawLine(x, y+10, x+width, y+10);

        g.setColor(0xFEEAD7);
        g.drawLine(x, y+11, x+width, y+11);

        g.setColor(0xFEE3C9);
        g.drawLine(x, y+12, x+width, y+12);

        g.setColor(0xFEDCBA);
        g.drawLine(x, y+13, x+width, y+13);

        g.setColor(0xFED5AD);
        g.drawLine(x, y+14, x+width, y+14);

        g.setColor(0xFFCEA0);
        g.drawLine(x, y+15, x+width, y+15);
        
        g.setColor(0xFFC892);
        g.drawLine(x, y+16, x+width, y+16);

        g.setColor(0xFFC387);
        g.drawLine(x, y+17, x+width, y+17);

        g.setColor(0xFFC082);
        g.drawLine(x, y+18, x+width, y+18);

    }

    /**
     * Past the last item it wraps to 0; with no items the index stays 0.
     */
    public final void selectNext() {
        if (selectedIndex + 1 >= itemCount) {
            selectedIndex = 0;
        }
        else {
            selectedIndex++;
        }
    }
    
    /**
     * Before the first item it wraps to the last one, itemCount - 1.
     */
    public final void selectPrevious() {
        if (selectedIndex - 1 < 0) {
            selectedIndex = itemCount - 1;
        } 
        else {
            selectedIndex--;
        }
    }
 
    /**
     * itemCount and selectedIndex are left as they are, so drawMenu after clear fails at the first
     * font access and draws nothing, its exception swallowed.
     */
    public final void clear() {
        if (items != null) {
            items.removeAllElements();
            items = null;
        }
        
        selectedImage = null;
        plainImage = null;
        selectedFont = null;
        normalFont = null;
        menuType = null;
    }
    
}
