/*
 * Drawing helpers for a MIDP canvas, plus a garbage-collection request. Each draw method takes the
 * Graphics, font and screen size from its caller and places strings and images with TOP|LEFT
 * anchors, working out positions from font metrics. Text is always black. Null strings and images
 * are skipped. Any exception inside a helper is caught and dropped, so a failed draw never reaches
 * the caller.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageTextCanvas extends Canvas implements CommandListener{
    
    public void paint(Graphics g){
    }
    public void commandAction(Command c, Displayable d){
    }
        /**
     * Force garbage collection
     */
    public final void collectGarbage() {
        try{
            // Runtime.gc only suggests a collection, so the VM may return without freeing
            // anything.
            Runtime.getRuntime().gc();
        }
        catch(Exception e){
        }
    }

    /**
     * Draw centered text, then an image at the top left
     */
    public final void drawCenteredTextWithImage(Graphics g, Image image, Font font, String text, int screenWidth, int screenHeight) {
        try {
            g.setColor(0x000000); // Black text
            g.setFont(font);
            
            if (text != null) {
                // Integer halves centre the string. With width 176 and a text width of 60, x = 88
                // - 30 = 58; with height 208 and a font height of 16, y = 104 - 8 = 96.
                int textWidth = font.stringWidth(text);
                g.drawString(text, (screenWidth / 2) - (textWidth / 2), 
                           screenHeight / 2 - (font.getHeight() / 2), 
                           Graphics.TOP | Graphics.LEFT);
            }
            
            if (image != null) {
                // When screenHeight is exactly 25, x is 0. For any other height, x is -5, so the
                // image's five leftmost columns fall off screen.
                int x = (0) - (screenHeight==25?0:5);
                int y = 0;
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    /**
     * Draw bottom image
     */
    public final void drawBottomImage(Graphics g, Image image, int screenHeight) {
        try {
            if (image != null) {
                int x = 0;
                // The image top sits 20 pixels above the bottom edge: height 208 gives y = 188. A
                // taller image runs past the bottom and is clipped.
                int y = screenHeight - 20;
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    /**
     * Draw two labels at the bottom: right-aligned and centered
     */
    public final void drawTwoLabels(Graphics g, Font font, String label1, String label2, int screenHeight, int screenWidth) {
        try {
            // Parameter order here is screenHeight then screenWidth, the reverse of
            // drawCenteredTextWithImage, so call sites must not swap them.
            g.setFont(font);
            g.setColor(0x000000); // Black text
            
            if (label1 != null) {
                // Right-aligned with a 5-pixel margin: width 176 and a string width of 40 give x =
                // 131. Nothing stops this label from overlapping the centred one when both are
                // wide.
                int x = screenWidth  - font.stringWidth(label1) - 5;
                // Subtracting the font height makes the text's bottom touch the screen's bottom
                // edge.
                int y = screenHeight - font.getHeight() ;
                g.drawString(label1, x, y, Graphics.TOP | Graphics.LEFT);
            }
            
            if (label2 != null) {
                int x = screenWidth / 2 - font.stringWidth(label2) / 2;
                int y = screenHeight - font.getHeight() ;
                g.drawString(label2, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    /**
     * Draw three labels at the bottom: left, centered and right-aligned
     */
    public final void drawThreeLabels(Graphics g, Font font, String label1, String label2, String label3, int screenHeight, int screenWidth) {
        try {
            g.setFont(font);
            g.setColor(0x000000); // Black text
            
            if (label1 != null) {
                // A fixed 5-pixel left margin mirrors the right margin used for label3.
                int x = 5;
                int y = screenHeight - font.getHeight() ;
                g.drawString(label1, x, y, Graphics.TOP | Graphics.LEFT);
            }
            
            if (label2 != null) {
                int x = screenWidth / 2 - font.stringWidth(label2) / 2;
                int y = screenHeight - font.getHeight() ;
                g.drawString(label2, x, y, Graphics.TOP | Graphics.LEFT);
            }
            
            if (label3 != null) {
                int x = screenWidth - font.stringWidth(label3) - 5;
                int y = screenHeight - font.getHeight() ;
                g.drawString(label3, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }
}
