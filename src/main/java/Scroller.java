/*
 * Slides a small image back and forth along a band at the bottom of the screen. The constructor
 * loads a strip image, cuts a 64x16 frame from its top-left corner, and derives the horizontal
 * limits and the band from the reader's screen size, so world.reader must already hold those
 * sizes. Each step call moves the frame 4 px and reverses at either limit; reset returns it to the
 * left start. Exceptions are swallowed everywhere, so a failed setup leaves null arrays and later
 * calls silently do nothing.
 */
import javax.microedition.lcdui.Image;

public class Scroller {
    private RSSWorld world = null; 
    private Image source;
    public Image frames[];
    public Bounds bounds;
    public int frameWidths[];
    public int  xPositions[];
    public boolean movingRight[];

    
    public Scroller(RSSWorld p) {

        try {
            // link parent back to object
            world = p;
            ImageLoader loader = new ImageLoader();
            source = loader.load("/img/pc1.png");
            // create the image frame
            frames = new Image[1];
            // create the icon
            frames[0] = Image.createImage(source, 0, 0, 64, 16, 0);

            // bounds of the scrolling
            bounds = new Bounds(this);
            // The limits span 160 px around the centre: a 240 px wide screen gives minX 10 and
            // maxX 170; top and bottom frame a 16 px band just above the screen's bottom edge.
            bounds.minX = world.reader.screenWidth/2 - 110;
            bounds.maxX = world.reader.screenWidth/2 + 50;
            bounds.top  = world.reader.screenHeight - 18;
            bounds.bottom = world.reader.screenHeight - 2;

            // locate the positions of the icon
            frameWidths = new int[1];
            frameWidths[0] = 64;
            xPositions = new int[1];
            // Starts at minX, heading right.
            xPositions[0] = world.reader.screenWidth/2 - 110;
            movingRight = new boolean[1];
            movingRight[0] = true;

        }
        catch(Exception e) {

        }
        
    }
    
    public final void reset() {
        try {
            xPositions[0] = world.reader.screenWidth/2 - 110;
            movingRight[0] = true;
        }
        catch(Exception e) {

        }
    }
    
    public final void step() {
        try {
            if (movingRight[0]) {
                // Turns once the next left edge would reach maxX minus the frame width: with minX
                // 10, maxX 170 and width 64 the frame climbs 10, 14, ..., 102, then goes back to
                // 98, so its right edge never passes 166.
                if (xPositions[0] + 4 >= (bounds.maxX - frameWidths[0])) {
                    // boundary
                    movingRight[0] = false;
                    xPositions[0] -= 4;
                }
                else {
                    xPositions[0] += 4;
                }
            }
            else {
                // Turns when the next position would fall below minX, stepping right at once so no
                // position is shown twice in a row.
                if (xPositions[0] - 4 < bounds.minX) {
                    // boundary
                    movingRight[0] = true;
                    xPositions[0] += 4;
                }
                else {
                    xPositions[0] -= 4;
                }
            }
        }
        catch(Exception e) {

        }
    }
    
    /**
     * Drops every array and image.
     */
    public final void release() {
        frames = null;
        bounds = null;
        source = null;
        frameWidths = null;
        xPositions = null;
        movingRight = null;
    }
    
}
