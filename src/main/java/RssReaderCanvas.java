/*
 * Full-screen MIDP canvas that holds the reader's shared UI state. This includes resources and
 * menu images, database names, the category, channel, item and entry Vectors, cached font heights,
 * screen metrics, paging constants and char state codes. The constructor builds all of these and
 * swallows any exception, so a failure part way leaves the later fields null or zero. paint draws
 * nothing. release empties the Vectors and frees the resources and menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class RssReaderCanvas extends Canvas {
	public Display display;
	
	public RSSWorld world = null;
	public Resources resources = null;
	public ImageSet menu = null;
    public DatabaseNames databaseNames = null;
    
    /**
     * State codes run from 0 to 6 and are per-instance char fields, not constants.
     */
    public char stateNone = 0;
    public char stateList = 1;
    public char stateDetail = 2;    
    public char stateMenu = 3;
    public char stateEdit = 4;
    public char stateFire = 5;
    public char stateSoftKey = 6;
    
    public boolean dirty = false;
    public int scrollOffset = 0;
    public int selectedIndex = 0;
    /**
     * A value of -1 means no row is focused or hovered.
     */
    public int focusedIndex = -1;
    public int hoverIndex = -1;
    
    public int screenWidth,screenHeight,rowHeight,pageSize;
    public Vector categories = null;
    public Vector channels = null;
    public Vector items = null;
    public Vector entries = null;
    
    public int headerHeight,smallFontHeight,bodyFontHeight,infoFontHeight;
    public int footerFontHeight;
    
    Layout model = null;
    
	public RssReaderCanvas() {
		try {
			setFullScreenMode(true);
			
			resources = new Resources(this);
            menu = new ImageSet(this);
            
            databaseNames = new DatabaseNames();
            databaseNames.setDbIndex(0);
            
            categories = new Vector();

            channels = new Vector();
            items = new Vector();
            entries = new Vector();
            
            headerHeight = resources.headerFont.getHeight();
            smallFontHeight = resources.smallFont.getHeight();
            bodyFontHeight = resources.bodyFont.getHeight();
            infoFontHeight = resources.infoFont.getHeight();
            footerFontHeight = resources.footerFont.getHeight();

            // These are read after full-screen mode is set, so they reflect the enlarged drawing
            // area.
            screenHeight = getHeight();
            screenWidth = getWidth();
            // Narrow screens page fewer items: a width of 128 gives 20, and 176 gives 25.
            if (screenWidth<=128) {
            	pageSize = 20;
            } else {
            	pageSize = 25;
            }
            
            rowHeight = 20; 
		} catch(Exception e) { }
	}
	
	public final void paint(Graphics g) {
		
	}
	
	/**
	 * After this the channels, items and entries fields are null, so later code that dereferences
	 * them throws. Exceptions raised here are swallowed.
	 */
	public final void release() {
		try {
			if (channels!=null) channels.removeAllElements();
			channels = null;				
			if (items!=null) items.removeAllElements();
			items = null;					
			if (entries!=null) entries.removeAllElements();
			entries = null;				
			
			model = null;
			
			if (menu!=null) menu.clear();
			menu = null;			
			
			if (resources!=null) resources.release();
			resources = null;						
		} catch (Exception ex) { }
	}
}
