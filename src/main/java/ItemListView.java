/*
 * Draws and scrolls a vertical list in one of three modes, fixed by the constructor used. The
 * modes are simple ParseState text rows with separator images, FeedEntry rows with a check box and
 * an item count, or two-line rows from parallel string vectors with a bold flag. Each constructor
 * stores the layout sizes and calls updateScroll, which derives visibleRows, scrollRange and the
 * thumb step on the Layout object. moveUp, moveDown and the scrollTo methods keep selectedIndex
 * inside the window that starts at topIndex and move thumbPosition in step, and paint draws from
 * those values.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemListView {

	/**
	 * Holds thumbStep, thumbPosition, itemHeight and padding for the scroll bar; it stays null if
	 * the constructor throws before creating it.
	 */
	private Layout scroll=null;
	
	private Vector items=null;
	/**
	 * Set only by the two-line constructor; paintDouble needs all three present, non-empty and of
	 * equal size.
	 */
	private Vector column1=null;
	private Vector column2=null;
	private Vector flags=null;
	
	private Font font=null;
	private Font boldFont=null;
	private Image cursorImage=null;
	private Image checkedImage=null;
	private Image firstSeparator=null;
	private Image separator=null;
	private Image thumbImage=null;
	
	public int rowHeight;
	public int visibleRows;
	public int scrollStart;
	public int scrollRange;
	public int listHeight;
	public int screenHeight;
	public int screenWidth;
	public int top;
	public int textOffset;
	public int selectedIndex;
	/**
	 * Index of the first drawn item; selectedIndex - topIndex gives the cursor's row on screen.
	 */
	public int topIndex;
	
	private int textColor;
	
	// Mode
	private int mode;
	/**
	 * Mode codes compared with mode; each constructor sets mode to one of them.
	 */
	private int modeSimple;
	private int modeChecked;
	private int modeDouble;
	
	/**
	 * Only the checked-mode constructor sets this, so isChecked answers false in the other modes.
	 */
	private boolean hasCheckbox;
	
	/**
	 * Checked mode: items must be FeedEntry objects, drawn with a check box and an item count.
	 */
	public ItemListView(Vector item_list, Font font, Image cursor_Img, Image check_Img,  
			Image thumb_Img, int row_height, int client_height, int client_width, int top_margin, int bottom_margin) {
		this.textOffset=2;
		this.textColor=0x000000;
		this.mode=0;
		this.modeSimple=1;
		this.modeChecked=2;
		this.modeDouble=3;
		this.hasCheckbox=false;
		
		this.items=item_list;
		this.font=font;
		this.cursorImage=cursor_Img;
		this.checkedImage=check_Img;
		this.thumbImage=thumb_Img;
		
		this.mode=modeChecked;
		this.hasCheckbox=true;
		
		this.rowHeight=row_height;
		this.screenHeight=client_height;
		this.screenWidth=client_width;
		this.top=top_margin;
		
		try {
			this.listHeight = client_height - top_margin - bottom_margin;
			// A null item list makes size() throw here; the catch leaves scroll null and
			// selectedIndex at its default 0.
			if (this.items.size() > 0)	this.selectedIndex=0;
			else						this.selectedIndex=-1;
			this.scroll=new Layout();
			this.updateScroll();
		} catch(Exception e) {;}
	}
	
	/**
	 * Two-line mode: titles, unreads and states give the upper line, the lower line and the bold
	 * flag of each row, while items still sets the row count and the scroll range.
	 */
	public ItemListView(Vector items, Vector titles, Vector unreads, Vector states, Font font, Font boldFont,
			Image cursor_Img, Image thumb_Img, int row_height, int client_height, int client_width, int top_margin, int bottom_margin) {
		this.textOffset=2;
		this.textColor=0x000000;
		this.mode=0;
		this.modeSimple=1;
		this.modeChecked=2;
		this.modeDouble=3;
		this.hasCheckbox=false;
		
		this.items=items;
		this.column1=titles;
		this.column2=unreads;
		this.flags=states;
		
		this.font=font;
		this.boldFont=boldFont;
		this.cursorImage=cursor_Img;
		this.thumbImage=thumb_Img;
		
		this.mode=modeDouble;
		
		this.rowHeight=row_height;
		this.screenHeight=client_height;
		this.screenWidth=client_width;
		this.top=top_margin;
		
		try {
			this.listHeight = client_height - top_margin - bottom_margin;
			if (this.items.size() > 0)	this.selectedIndex=0;
			else						this.selectedIndex=-1;
			this.scroll=new Layout();
			this.updateScroll();
		} catch(Exception e) {;}
	}
	
	/**
	 * Simple mode: items must be ParseState objects; first_sep_Img is drawn under the first item
	 * of the list and sep_Img under the rest.
	 */
	public ItemListView(Vector item_list, Font font, Image cursor_Img, Image first_sep_Img, Image sep_Img, 
			Image thumb_Img, int row_height, int client_height, int client_width, int top_margin, int bottom_margin) {
		this.textOffset=2;
		this.textColor=0x000000;
		this.mode=0;
		this.modeSimple=1;
		this.modeChecked=2;
		this.modeDouble=3;
		this.hasCheckbox=false;
		
		this.items=item_list;
		this.font=font;
		this.cursorImage=cursor_Img;
		this.firstSeparator=first_sep_Img;
		this.separator=sep_Img;
		this.thumbImage=thumb_Img;
		
		this.mode=modeSimple;
		
		this.rowHeight=row_height;
		this.screenHeight=client_height;
		this.screenWidth=client_width;
		this.top=top_margin;
		
		try {
			this.listHeight = client_height - top_margin - bottom_margin;
			if (this.items.size() > 0)	this.selectedIndex=0;
			else						this.selectedIndex=-1;
			this.scroll=new Layout();
			this.updateScroll();
		} catch(Exception e) {;}
	}
	
	private void updateScroll() {
		try {
			// topIndex and scrollStart go back to 0 on each call, so the view always returns to
			// its first row.
			int maxrows=this.items.size();
			this.topIndex=0;
			this.scrollStart=0;
			// visible rows according to view height and row height
			this.visibleRows = (int) Math.floor((double) this.listHeight / (double) this.rowHeight);
			
			// With listHeight 200 and rowHeight 25, 8 rows fit; every branch then caps that at the
			// item count the same way, and 12 items give scrollRange 12 - 8 + 1 = 5, so topIndex
			// runs 0 to 4.
			if (this.mode == this.modeSimple) {
				// visible rows
				this.visibleRows = new FeedHelper().min(this.visibleRows, maxrows);
			}
			else if (this.mode == this.modeChecked) {
				// visible rows
				this.visibleRows = new FeedHelper().min(this.visibleRows, maxrows);
			}
			else { // mode == this.modeDouble
				// visible rows
				this.visibleRows = new FeedHelper().min(this.visibleRows, maxrows);
			}
			// number of scroll positions
			this.scrollRange = maxrows <= this.visibleRows ? 1 : maxrows - this.visibleRows + 1;
			// thumbStep is the thumb's move in pixels per scroll position, and 0 means there is no
			// scroll bar; the paint methods check it to decide on the bar and the cursor shift.
			if (this.scrollRange <= 1) {
				// no need to scroll
				this.scroll.thumbStep=0;
				this.scroll.thumbPosition=0;
			}
			else {
				// (listHeight - itemHeight - padding 5) / (range - 1)
				this.scroll.thumbStep = (this.listHeight - this.scroll.itemHeight - 5) / (this.scrollRange - 1);
				// thumbPosition starts at 0 and moves opposite to topIndex, so the thumb draws at top +
				// 5 - thumbStep * thumbPosition, moving down as the list scrolls down.
				this.scroll.thumbPosition = 0;
			}
		} catch(Exception e) {;}
	}

	// === Drawing functions ===
	
	public final void paint(Graphics g) {
		// Dispatches on mode; a value other than the three codes draws nothing.
		if (this.mode == this.modeSimple)		this.paintSimple(g);
		else if (this.mode == this.modeChecked)	this.paintChecked(g);
		else if (this.mode == this.modeDouble)	this.paintDouble(g);
	}
	
	public final void paintSimple(Graphics g) {
		String str="";
		// end defaults to visibleRows, so an unscrolled view draws items 0 to visibleRows - 1; a
		// non-zero topIndex shifts both bounds by topIndex.
		int start=0, end=this.visibleRows, rowsdrawn=0;
		final int xPos_Text=30;
		
		int textWidth=0, textHeight=0, unreadWidth=0;
		int curY=0;
		
		int top=this.top, imgwidth=9;
		int listwidth=this.screenWidth;
		
		textHeight=this.font.getHeight();
		
		// An empty list keeps selectedIndex at -1, so nothing is drawn, not even the top line.
		if (this.selectedIndex == -1) return;
		
		try {
			// draw bottom line
			g.setColor(0x000000);
			g.drawLine(0, top, this.screenWidth, top);
			
			// if there is pagedown
			if (this.topIndex != 0) {
				start=this.topIndex;
				end=start+this.visibleRows;
			}
			
			// draw cursor, shifted left if there is a scroll thumb
			g.drawImage(this.cursorImage, (this.scroll.thumbStep == 0 ? 0 : -88), (top + this.rowHeight * (this.selectedIndex - this.topIndex) + 1), 
					Graphics.LEFT | Graphics.TOP);
			
			
			// draw scroll bar
			if (this.scroll.thumbStep != 0) {
				g.setColor(0xC6C6C6);
				g.drawLine(this.screenWidth - 5, top + 1, this.screenWidth - 5, top + 1 + this.listHeight);
				g.drawImage(this.thumbImage, this.screenWidth - imgwidth + 2, 
						(top + 5 - this.scroll.thumbStep * (this.scroll.thumbPosition)), Graphics.LEFT | Graphics.TOP);
			}			
			
			// draw items
			str="";
			g.setFont(this.font);
			g.setColor(this.textColor);
			int i=0, l=0;
			for (i=start, rowsdrawn=0; i<end; i++, rowsdrawn++) {
				ParseState m=(ParseState) this.items.elementAt(i);
				
				unreadWidth = 0;
				l=m.text.length();
				textWidth = this.font.substringWidth(m.text, 0, l);
				// The room for the text is the screen width minus the 30 px indent, minus the
				// bar's padding when the scroll bar shows.
				if (textWidth > (listwidth - xPos_Text - unreadWidth - (this.scroll.thumbStep == 0 ? 0 : this.scroll.padding))) {
					// title is too long
					while((textWidth > (listwidth - xPos_Text - unreadWidth - (this.scroll.thumbStep == 0 ? 0 : this.scroll.padding))) && --l >= 0) {
						textWidth = this.font.substringWidth(m.text, 0, l);
					}
					// shorten the title
					str = m.text.substring(0, l - 2);
					// The prefix that fitted is cut by two more characters to make room for the
					// dots; a fitting length under 2 makes substring throw, and the catch then
					// ends this paint.
					str += "...";
				}
				else str=m.text;
				
				// draw items text
				g.setColor(0x000000);
				// Rows are placed from (rowsdrawn + 1) row heights, not from top, and centred in
				// the row: with rowHeight 30, font height 16 and textOffset 2, row 0 is drawn at y
				// = 30 + 7 - 2 + 1 = 36.
				curY=(rowsdrawn + 1) * this.rowHeight + (this.rowHeight/2 - textHeight/2) - this.textOffset + 1;
				g.drawString(str, xPos_Text, curY, Graphics.LEFT | Graphics.TOP);   

				// draw item-separators to bottom of item
				g.setColor(0x5C5C5C);
				g.drawLine(0, (top + this.rowHeight * (rowsdrawn + 1)), listwidth - (this.scroll.thumbStep == 0 ? 0 : imgwidth), (top + this.rowHeight * (rowsdrawn + 1)));
				// The first item of the whole list gets firstSeparator, so once it scrolls out of
				// the window every row uses separator.
				g.drawImage(i==0 ? this.firstSeparator : this.separator, 0, (this.rowHeight * (rowsdrawn + 1)) + 1, Graphics.LEFT | Graphics.TOP);
			}
		}
		catch(Exception e) {;}
	}
	
	public final void paintChecked(Graphics g) {
		String str="";
		String unreadText="";
		int start=0, end=this.visibleRows, rowsdrawn=0;
		final int xPos_Text=30;
		
		int textWidth=0, textHeight=0, unreadWidth=0;
		int curY=0;
		
		int top=this.top, imgwidth=9;
		int listwidth=this.screenWidth;
		
		textHeight=this.font.getHeight();
		
		if (this.selectedIndex == -1) return;
		
		try {
			// draw bottom line
			g.setColor(0x000000);
			g.drawLine(0, top, this.screenWidth, top);
			
			// if there is pagedown
			if (this.topIndex != 0) {
				start=this.topIndex;
				end=start+this.visibleRows;
			}
			
			// cursor part, shifted left if there is a scroll thumb
			g.drawImage(this.cursorImage, (this.scroll.thumbStep == 0 ? 0 : -88), (top + this.rowHeight * (this.selectedIndex - this.topIndex) + 1), 
					Graphics.LEFT | Graphics.TOP);
			
			
			// draw scroll bar
			if (this.scroll.thumbStep != 0) {
				g.setColor(0xC6C6C6);
				g.drawLine(this.screenWidth - 5, top + 1, this.screenWidth - 5, top + 1 + this.listHeight);
				g.drawImage(this.thumbImage, this.screenWidth - imgwidth + 2, 
						(top + 5 - this.scroll.thumbStep * (this.scroll.thumbPosition)), Graphics.LEFT | Graphics.TOP);
			}
			
			// draw items
			FeedEntry m;
			str="";
			unreadText="";
			g.setFont(this.font);
			g.setColor(this.textColor);
			int i=0, unreadNo=0;
			for (i=start, rowsdrawn=0; i<end; i++, rowsdrawn++) {
				m=(FeedEntry) this.items.elementAt(i);
				
				// draw trailing unread count
				unreadWidth = 0;
				unreadText = "";
				// The bracketed count is the size of the entry's item vector, for example "(12)";
				// a count of zero draws nothing and reserves no width for the title.
				unreadNo=m.items.size();
				if (unreadNo != 0) {
					unreadText += "(" + unreadNo + ")";
					unreadWidth = this.font.stringWidth(unreadText);
				}
				
				// calculate whole text width
				int l=m.title.length();
				textWidth = this.font.substringWidth(m.title, 0, l);
				if (textWidth > (listwidth - xPos_Text - unreadWidth - (this.scroll.thumbStep == 0 ? 0 : this.scroll.padding))) {
					// title is too long
					while((textWidth > (listwidth - xPos_Text - unreadWidth - (this.scroll.thumbStep == 0 ? 0 : this.scroll.padding))) && --l >= 0) {
						textWidth = this.font.substringWidth(m.title, 0, l);
					}
					// shorten the title
					str = m.title.substring(0, l - 2);
					str += "...";
				}
				else str=m.title;
				
				// draw items text
				g.setColor(0x000000);
				// The count is drawn one pixel above the title, which the curY+=1 below shifts
				// down. The count sits flush right, and left of the scroll padding when the bar
				// shows.
				curY=(rowsdrawn + 1) * this.rowHeight + (this.rowHeight/2 - textHeight/2) - this.textOffset;
				// draw unread count
				if (unreadNo != 0) g.drawString(unreadText, 
						listwidth - unreadWidth - (this.scroll.thumbStep == 0 ? 0 : this.scroll.padding), curY, Graphics.LEFT | Graphics.TOP); 
				// draw title text
				curY+=1;
				g.drawString(str, xPos_Text, curY, Graphics.LEFT | Graphics.TOP);

				// draw check box
				g.setColor(0x000000);
				// Outlines a box at x 5 to 19, from 5 to 20 px below rowHeight * (rowsdrawn + 1);
				// the checked image goes 2 px inside it when the entry's isRss is set.
				g.drawLine(5, this.rowHeight * (rowsdrawn + 1) + 5, 19, this.rowHeight * (rowsdrawn + 1) + 5);
				g.drawLine(19, this.rowHeight * (rowsdrawn + 1) + 5, 19, this.rowHeight * (rowsdrawn + 1) + 20);
				g.drawLine(19, this.rowHeight * (rowsdrawn + 1) + 20, 5, this.rowHeight * (rowsdrawn + 1) + 20);
				g.drawLine(5, this.rowHeight * (rowsdrawn + 1) + 20, 5, this.rowHeight * (rowsdrawn + 1) + 5);
				// draw checked image
				if (m.isRss) g.drawImage(this.checkedImage, 7, this.rowHeight * (rowsdrawn + 1) + 7, 
						Graphics.LEFT | Graphics.TOP);
				
				// draw item-separators to bottom of item
				g.setColor(0x5C5C5C);
				g.drawLine(0, (top + this.rowHeight * (rowsdrawn + 1)), listwidth - (this.scroll.thumbStep == 0 ? 0 : imgwidth), (top + this.rowHeight * (rowsdrawn + 1)));
			}
		}
		catch(Exception e) {;}
	}
	
	public final void paintDouble(Graphics g) {
		String str=null;
		int start=0;
		int top=this.top, end=this.visibleRows;
		int listwidth=this.screenWidth;
		
		str=new String("");
		// Returns before drawing unless the three column vectors exist, are non-empty and share
		// one size, since each row reads one element from each.
		if (this.column1 == null || this.column1.size() == 0 ||
				this.column2 == null || this.column2.size() == 0 ||
				this.flags == null || this.flags.size() == 0) return;
		if (this.column1.size() != this.column2.size() || this.column2.size() != this.flags.size()) return;
		
		try {
			// draw bottom line
			g.setColor(0x000000);
			g.drawLine(0, top, this.screenWidth, top);
			
			// if there is pagedown
			if (this.topIndex != 0) {
				start=this.topIndex;
				end=start+this.visibleRows;
			}
			
			// The cursor shifts 8 px left when the scroll bar shows, not the 88 px of the other
			// two modes.
			g.drawImage(this.cursorImage, (this.scroll.thumbStep == 0 ? 0 : -8), 
					(top + this.rowHeight * (this.selectedIndex - this.topIndex) + 1), Graphics.LEFT | Graphics.TOP);
			// draw scroll bar
			if (this.scroll.thumbStep != 0) {
				g.setColor(0xC6C6C6);
				g.drawLine(this.screenWidth - 5, top + 1, this.screenWidth - 5, top + 1 + this.listHeight);
				g.drawImage(this.thumbImage, this.screenWidth - 9 + 2, 
						(top + 5 - this.scroll.thumbStep * (this.scroll.thumbPosition)), Graphics.LEFT | Graphics.TOP);
			}
			
			// draw items
			String str1,str2;
			boolean bool=false;
			g.setColor(0x000000);
			for (int i=start, rowsdrawn=0; i<end; i++, rowsdrawn++) {
				// draw item text
				bool = ((String) this.flags.elementAt(i)).compareTo("1") == 0;
				// A flag string equal to "1" draws both lines of the row in boldFont; any other
				// value uses font.
				g.setFont(bool ? this.boldFont : this.font);
				str1= (String)this.column1.elementAt(i);
				g.drawString(str1, 5, (top + this.rowHeight * (rowsdrawn) + 1), Graphics.LEFT | Graphics.TOP);
				str2= (String)this.column2.elementAt(i);
				// The second line is drawn a fixed 17 px below the first, whatever rowHeight is.
				g.drawString(str2, 5, (top + this.rowHeight * (rowsdrawn) + 1) + 17, Graphics.LEFT | Graphics.TOP);
				g.drawLine(0, (top + this.rowHeight * (rowsdrawn + 1)), listwidth - (this.scroll.thumbStep == 0 ? 0 : 9), (top + this.rowHeight * (rowsdrawn + 1)));
			}
		}
		catch(Exception e) {;}
		finally { str=null; }
	}
	
	// === Data access methods ===
	
	public final boolean isChecked(int i) {
		// True only in checked mode, for an in-range index whose FeedEntry has isRss set.
		int c=this.getCount();
		if (c == 0 || i >= c || i < 0 || !this.hasCheckbox) return false;
		
		if (this.mode == this.modeChecked)	return ((FeedEntry) this.items.elementAt(i)).isRss;
		else return false;
	}
	
	public final Object getItem(int i) {
		int c=this.getCount();
		if (c == 0 || i >= c || i < 0) return null;
		
		return this.items.elementAt(i);
	}
	
	public final void addItem(Object s) {
		// Casts to the type the mode draws, so a wrong type throws ClassCastException; in two-line
		// mode nothing is added, but the view is still reset.
		if (this.mode == this.modeChecked) this.items.addElement((FeedEntry) s);
		else if (this.mode == this.modeSimple) this.items.addElement((ParseState) s);
		// updateScroll resets topIndex and thumbPosition to 0, so scrollToBottom then walks the
		// selection down from the first item and scrolls the view along with it.
		this.updateScroll();
		this.selectedIndex=0;
		this.scrollToBottom();
	}
	
	public final void setItem(Object s, int i) {
		int c=this.getCount();
		// Replaces an existing index only; out-of-range calls are ignored, and in two-line mode
		// nothing changes.
		if (c == 0 || i >= c || i < 0) return;
		
		if (this.mode == this.modeChecked) this.items.setElementAt((FeedEntry) s, i);
		else if (this.mode == this.modeSimple) this.items.setElementAt((ParseState) s, i);
	}
	
	public final int getCount() {
		// A cleared view has null items and reports 0.
		return this.items == null ? 0 : this.items.size();
	}
	
	// === Scroll methods ===

	public final void moveUp() {
		// Moving up from the first item wraps to the last; otherwise topIndex drops by one only
		// when the new selection is above the window, and thumbPosition rises to match.
		if (this.selectedIndex == -1) return;

		if (this.selectedIndex - 1 >= 0) {
			if (this.selectedIndex - 1 < this.topIndex) {
				this.topIndex--;
				this.scroll.thumbPosition++;
			}			
			this.selectedIndex--;
		}
		else if (this.selectedIndex - 1 < 0) {
			this.scrollToBottom();
		}
	}
	
	public final void moveDown() {
		if (this.selectedIndex < 0) return;
		
		int c=this.getCount();
		// Moving down from the last item wraps to the first. With visibleRows 8, topIndex 0 and
		// selectedIndex 7, the new index 8 reaches 0 + 8, so topIndex becomes 1 and thumbPosition
		// -1.
		if (this.selectedIndex < (c - 1)) {
			if ((this.selectedIndex + 1) < c) {
				if ((this.selectedIndex + 1) >= (this.topIndex + this.visibleRows)) {
					this.topIndex++;
					this.scroll.thumbPosition--;
				}
				this.selectedIndex++;
			}
		}
		else if (this.selectedIndex >= (c - 1)) {
			this.scrollToTop();
		}
	}
	
	public final void scrollToTop() {
		// Repeats the moveUp step until the selection is 0; while topIndex never exceeds
		// selectedIndex, this also brings topIndex back to 0.
		while (this.selectedIndex - 1 >= 0) {
			if (this.selectedIndex - 1 < this.topIndex) {
				this.topIndex--;
				this.scroll.thumbPosition++;
			}			
			this.selectedIndex--;
		}
	}
	
	public final void scrollToBottom() {
		if (this.selectedIndex < 0) return;
		
		int c=this.getCount();
		if (this.selectedIndex < (c - 1)) {
			// Steps the selection to the last item one at a time, advancing topIndex whenever it
			// leaves the window. From the top, 12 items and 8 visible rows end at selectedIndex
			// 11, topIndex 4 and thumbPosition -4.
			while ((this.selectedIndex + 1) < c) {
				if ((this.selectedIndex + 1) >= (this.topIndex + this.visibleRows)) {
					this.topIndex++;
					this.scroll.thumbPosition--;
				}
				this.selectedIndex++;
			}
		}
	}
	
	// === Modification methods ===
	
	public final void removeSelected() {
		int c=this.getCount();
		if (c == 0) return;
		if (this.selectedIndex == -1 || this.selectedIndex >= c) return;

		try {
			// After removal the selection returns to the first item, or to -1 if the list is now
			// empty, and updateScroll resets the view to the top.
			this.items.removeElementAt(this.selectedIndex);
			this.selectedIndex=(this.items.size() > 0 ? 0 : -1);
			this.updateScroll();
		}
		catch(Exception e) {;}
	}
	
	public final void removeLast() {
		int c=this.getCount();
		if (c == 0) return;
		// Needs a valid selection, even though it removes the last element rather than the
		// selected one.
		if (this.selectedIndex == -1 || this.selectedIndex >= c) return;

		try {
			this.items.removeElementAt(c - 1);
			this.selectedIndex=(this.items.size() > 0 ? 0 : -1);
			this.updateScroll();
		}
		catch(Exception e) {;}
	}
	
	public final void clear() {
		// Drops every reference; getCount then reports 0.
		this.scroll=null;
		
		this.items=null;
		this.column1=null;
		this.column2=null;
		this.flags=null;
		
		this.font=null;
		this.boldFont=null;
		this.cursorImage=null;
		this.checkedImage=null;
		this.firstSeparator=null;
		this.separator=null;
		this.thumbImage=null;
	}
}
