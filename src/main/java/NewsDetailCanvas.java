import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen view of one feed entry: a shortened title bar, a scrollable item list and two
 * soft-key labels; opening an item marks it read.
 */
public class NewsDetailCanvas extends ImageTextCanvas {
    private RssReaderCanvas reader = null;                          // parent canvas.
    private ItemListView itemList = null;                           // text viewer.
    private ParseState newsGroup = null;                            // current news group.
    private FeedEntry newsEntry = null;                             // current news entry.
    private int itemIndex;                                          // current item index

    private Image background;
    private String title = null;

    public NewsDetailCanvas(RssReaderCanvas reader, int index) {
        

        try {
            // full screen mode
            setFullScreenMode(true);

            // save parent canvas
            this.reader = reader;

            // save the item index
            itemIndex = index;

            // initialize:
            initialize();
        }
        catch(Exception e) {
        }
    }

    /**
     * initialize object
     */
    private void initialize() {
        

        try {
            //  load background image
            background = new ImageLoader().load("/img/bckgr02.png");
        
            // locate current group of news
            newsGroup = (ParseState)reader.categories.elementAt(reader.hoverIndex);

            // locate the news
            newsEntry = (FeedEntry)newsGroup.items.elementAt(itemIndex);

            // navigation title, shortened until it fits the screen
            title = new String(newsEntry.title);
            int max = reader.screenWidth - 40;
            // Drops one trailing character per pass until the title is narrower than the screen
            // minus 40 pixels; an empty title ends the loop because its width is zero.
            while(reader.resources.font.stringWidth(title) >= max) {
                title = title.substring(0, title.length() - 1);
            }

            // text viewer
            itemList = new ItemListView(
                newsEntry.items, 
                reader.channels,
                reader.items,
                reader.entries,
                reader.resources.labelFont,
                reader.resources.textFont,
                background,
                reader.menu.thumbImage,
                38,
                reader.screenHeight,
                reader.screenWidth,
                reader.pageSize,
                reader.rowHeight
                );
        }
        catch(Exception e) {
        }
    }

    /**
     * rendering logic.
     */
    public final void paint(Graphics g) {
        // Any failure while painting is swallowed, so a missing image or list leaves a partly
        // drawn frame instead of an error.
        try {
            // fill the background
            g.setColor(0xFFFFFF);
            g.fillRect(0 , 0, reader.screenWidth, reader.screenHeight);
            // draw the navigation title
            drawCenteredTextWithImage(
                g, reader.menu.frameImage, reader.resources.font, title, reader.screenWidth, reader.pageSize);
            // draw the text viewer
            itemList.paint(g);
            // draw labels
            drawThreeLabels(
                g, reader.resources.labelFont, null,
                "Read",  "Back", reader.screenHeight, reader.screenWidth);
            // draw the bottom image
            drawBottomImage(g, reader.menu.bottomImage, reader.screenHeight);
        }
        catch (Exception e){
        }
    }

    public final void commandAction(Command c, Displayable d) {}

    
    /**
     * key behaviour:
     * MOVE <UP|DOWN> ARROW - move item
     * FIRE                 - show the selected message
     * key -7               - switch back to Main Menu screen
     */
    protected final void keyPressed(int keyCode) {
        try {
            // Key -7 goes back to the main menu and resets the shared scroll state, so the list
            // there starts at the top.
            if (keyCode == -7) {
                reader.scrollOffset = 0;
                reader.selectedIndex = 0;
                reader.world.DisplayMainMenu(false);
                return;
            }
            // Key -6 is consumed here so it never reaches getGameAction.
            if (keyCode == -6) {
                return;
            }
        }
        catch(Exception e) {
        }

        int type = getGameAction(keyCode);
        
        // Game action 0 means the key maps to no game action.
        if (type == 0) {
            return;
        }
        
        try {
            
            switch(type) {
            case UP:
                // move item
                itemList.moveUp();
                // repaint the screen
                repaint();
                
                break;
            case DOWN:
                // move item
                itemList.moveDown();
                // repaint the screen
                repaint();
                
                break;
            case FIRE:
                // save scroll offset
                reader.scrollOffset = itemList.selectedIndex;
                // mark the message as read
                if ( ((String)reader.entries.elementAt(itemList.selectedIndex)).compareTo("0") == 0 ) {
                    reader.entries.setElementAt("1", itemList.selectedIndex);
                    // check if the news items are available
                    if (newsEntry.items.size() > 0 ) {
                        // flag the selected item
                        ScreenText tmp = (ScreenText)newsEntry.items.elementAt(itemList.selectedIndex);
                        tmp.enabled = true;
                        // Writes the same object back into the vector, so the change is visible
                        // without depending on reference sharing.
                        newsEntry.items.setElementAt(tmp, itemList.selectedIndex);
                        tmp = null;
                    }
                }

                // display the message text
                reader.world.DisplayShowNews(itemIndex, itemList.selectedIndex, title);
                break;
            default:
                // nothing
            }

        }
        catch(Exception e){
        }
    }
    
    /**
     * key autorepeat
     */
    protected final void keyRepeated(int key) {
    }
    
    /**
     * release all resources.
     */
    final void release() {
        // reset the local list of item labels
        itemList.clear();
        // itemList itself is kept, so release is meant to be the last use of this instance.
        newsGroup = null;
        newsEntry = null;
        background = null;
        title = null;
        // garbage collection
        collectGarbage();
    }
}
