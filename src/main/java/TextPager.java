/*
 * Pages a block of text rows for an RssReaderCanvas. addRows appends strings to rows and their
 * kind code to the parallel kinds vector, layoutPages splits the row count into pages and sizes
 * the scroll thumb, and paint draws one page starting at firstRow. pageUp and pageDown move
 * firstRow by a whole page and the thumb by one position. layoutPages has to run after the rows
 * are added, because paint and paging use the Layout it creates.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// This is for the text container
public class TextPager {
	
	private RssReaderCanvas canvas=null;
	private Layout scroll=null;
	
	private int lineHeight;
	private int linesPerPage;
	private int pageCount;
	private int firstRow;
	private int viewHeight;
	
	public int kindHeader;
	public int kindSpacer;
	public int kindText;
	
	private int headerColor;
	private int textColor;
	
	private Vector rows=null;
	private Vector kinds=null;
	
	public TextPager(RssReaderCanvas canvas) {
		this.kindHeader=1;
		this.kindSpacer=2;
		this.kindText=3;
		
		this.headerColor=0x404040;
		this.textColor=0x000000;
		
		try {
			this.canvas=canvas;
			this.rows=new Vector();
			this.kinds=new Vector();
			
			this.lineHeight=canvas.resources.headerFont.getHeight();
			this.viewHeight=canvas.screenHeight - canvas.pageSize - canvas.rowHeight;
			// Lines per page come from the header font height for every row, so a 240 px view with
			// 16 px lines holds 15 lines.
			this.linesPerPage = (int) Math.floor((double) this.viewHeight / (double) this.lineHeight);
			this.firstRow=0;
		}
		catch(Exception e) {;}
	}
	
	public final void addRows(Vector items, int kind) {
		String item=null;
		Integer kindint=null;
		
		try {
			// A spacer row ignores items and adds one blank row; other kinds add each non-empty
			// string from items. A non-String element makes the cast throw, and the outer catch
			// keeps the rows added so far.
			if (kind != this.kindSpacer) {
				if (items == null) return;
				int c=items.size();
				if (c == 0) return;
				
				try {
					kindint=new Integer(kind);
					for (int i=0 ; i<c ; i++) {
						item=new String((String)items.elementAt(i));
						if (item == null || item.length() == 0) continue;
						
						this.rows.addElement(item);
						this.kinds.addElement(kindint);
					}
				}
				catch(Exception e) { throw new Exception("Add Rows exception"); }
			}
			else {
				try {
					item=new String(" ");
					kindint=new Integer(kind);
					this.rows.addElement(item);
					this.kinds.addElement(kindint);
				}
				catch(Exception e) { throw new Exception("Add Rows exception"); }
			}
		}
		catch(Exception e) {;}
	}
	
	public final void layoutPages() {
		try {
			int i=0,c=0;
			this.scroll=new Layout();
			c=this.rows.size();
			// The page count is rounded up, so 25 rows at 10 lines per page give 3 pages. A
			// linesPerPage of 0 makes the modulo throw, and the catch leaves pageCount unchanged.
			if (c % this.linesPerPage == 0) this.pageCount=c / this.linesPerPage;
			else this.pageCount=(c / this.linesPerPage) + 1;
			
			if (this.pageCount <= 1) {
				this.scroll.thumbStep=0;
				this.scroll.thumbPosition=0;
			}
			else {
				i=this.canvas.screenHeight - this.canvas.pageSize - this.canvas.rowHeight;
				this.scroll.thumbStep=(i - this.scroll.itemHeight - 5) / (this.pageCount - 1);
				this.scroll.thumbPosition=0;
			}
		}
		catch(Exception e) {;}
	}

	public final void paint(Graphics g) {
		int top=this.canvas.pageSize;
		String str=null;
		try {
			// if there is scroll thumb
			if (this.scroll.thumbStep != 0) {
				// draw scroll bar
				g.setColor(0xC6C6C6);
				g.drawLine(this.canvas.screenWidth - 5, top + 1, this.canvas.screenWidth - 5, top + 1 + this.viewHeight);
				// Here the thumb is drawn at top + 5 + thumbStep * thumbPosition, so it moves down
				// as pageDown raises thumbPosition.
				g.drawImage(this.canvas.menu.thumbImage, this.canvas.screenWidth - 7, 
						(top + 5 + this.scroll.thumbStep * (this.scroll.thumbPosition)), Graphics.LEFT | Graphics.TOP);
			}
			
			int c=this.rows.size();
			// Nothing is drawn when rows and kinds differ in length, so each addition has to add
			// to both.
			if (c <= 0 || c != this.kinds.size()) return;
			Integer kind=null;
			for (int i=this.firstRow ; i<c && i<(this.firstRow + this.linesPerPage) ; i++) {
				kind=(Integer)this.kinds.elementAt(i);
				str=(String)this.rows.elementAt(i);
				
				g.setColor(kind == this.kindHeader ? this.headerColor : this.textColor);
				g.setFont(kind == this.kindHeader ? this.canvas.resources.headerFont : this.canvas.resources.textFont);
				g.drawString(str, 3, top + this.lineHeight * (i - this.firstRow), Graphics.LEFT | Graphics.TOP);
			}
		}
		catch(Exception e) {;}
	}
	
	public final void pageUp() {
		if (this.firstRow - this.linesPerPage >= 0) {
			this.scroll.thumbPosition--;
			this.firstRow-=this.linesPerPage;
		}
	}
	
	public final void pageDown() {
		int c=this.rows.size();
		// Advances only while the next page starts before the last row: with 25 rows and 10 per
		// page, firstRow goes 0, 10, 20 and then stays.
		if ((this.firstRow + this.linesPerPage) < c)	{
			this.scroll.thumbPosition++;
			this.firstRow+=this.linesPerPage;
		}
	}
	
	public final void clear() {
		if (this.rows != null) this.rows.removeAllElements();
		this.rows=null;
		if (this.kinds != null) this.kinds.removeAllElements();
		this.kinds=null;
		this.scroll=null;
	}
}
