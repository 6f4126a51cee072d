/*
 * Shows a framed, horizontally centred text box of fixed 160-pixel width whose bottom edge sits a
 * margin above a given y. The constructor splits the text into lines with
 * FeedHelper.fillWarningText and caches the line count. paintBox sizes the box from that count and
 * the font height. release drops the references, after which paintBox fails inside its own catch
 * and draws nothing further.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageBox {
	Vector lines = null;
	Font font = null;
	
	String text;
	
	int bottomY;
	int screenWidth;
	int bottomMargin;
	int lineCount;
	
	public MessageBox(String text, Font fontToUse, int bottomY, int screenWidth, int margin) {
		font = fontToUse;
		this.text = text;
		this.bottomY = bottomY;
		this.screenWidth = screenWidth;
		this.bottomMargin = margin;
		
		lines = new Vector();
		(new FeedHelper()).fillWarningText(lines,null,text);
		lineCount = lines.size();
	}
	
	public final void paintBox(Graphics g) {
		try {
			int lineHeight = font.getHeight();
			// One extra line height is added as padding, for example 3 lines at 12 px give 48 px.
			int height = (lineCount*lineHeight)+lineHeight;
			// The box is centred on the screen, for example a width of 240 gives x1 = 40, spanning
			// 40 to 200.
			int x1 = (screenWidth/2)-80;
			int y1 = (bottomY-bottomMargin)-height;
			int width = 160;
		
			//background
			g.setColor(0x00FFC082);
			g.fillRect(x1,y1,width,height);
		
			//shifted rectangle frame for 3D effect
			g.setColor(0x009E9E9E);
			g.drawLine(x1+width+1,y1+1,x1+width+1,y1+height+1);
			g.setColor(0x00808080);
			g.drawLine(x1+width,y1+height+1,x1+1,y1+height+1);
		
			//main rectangle
			g.setColor(0x00000000);
			g.drawLine(x1,y1,x1+width,y1);
			g.drawLine(x1+width,y1,x1+width,y1+height);
			g.drawLine(x1+width,y1+height,x1,y1+height);
			g.drawLine(x1,y1+height,x1,y1);			
		
			g.setFont(font);
			String str = null;
			int w = 0;
		
			for (int i=0; i<lineCount; i++) {
				str = (String)lines.elementAt(i);
				w = font.stringWidth(str);
				g.setColor(0x00000000);
				// Each line is centred inside the box by subtracting half its measured width, and
				// is shifted down half a line.
				g.drawString(str,x1+(width/2)-(w/2),(y1+(i*lineHeight)+(lineHeight/2))-1,Graphics.LEFT|Graphics.TOP);
			}		
		} catch (Exception ex) { ex = null; }
	}
	
	public final void release() {
		if (lines!=null) lines.removeAllElements();
		lines = null;	
		font = null;
		text = null;
	}
}
