import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet that owns the shared RssReaderCanvas state and switches between the screens.
 */
public class RSSWorld extends MIDlet implements CommandListener {
    
    // feed list canvas
    private FeedListCanvas feedListScreen = null; 
    // news detail canvas 
    private NewsDetailCanvas newsScreen = null;
    // select group menu canvas
    private GroupMenuScreen groupScreen = null;
    // reader canvas parent object
    public RssReaderCanvas reader = null;
 
    public RSSWorld() {
        try {
            // create the parent canvas
            reader = new RssReaderCanvas();
            reader.world = this;
            reader.display = Display.getDisplay(this);
        }
        catch(Exception e) {
        }
		finally {
			// Runs even if building reader failed, so both screens may receive a null or
			// incompletely set up reader.
			feedListScreen = new FeedListCanvas(reader);
			groupScreen = new GroupMenuScreen(reader);
		}

    }

    public final void startApp() throws MIDletStateChangeException {
        // show the splash screen on first start, the group menu afterwards
        try {
            // getCurrent is null only before anything has been shown, so the splash appears once
            // and a resume returns to the group menu.
            if (Display.getDisplay(this).getCurrent() == null) {
                Display.getDisplay(this).setCurrent(new SplashCanvas(reader));
            } else {
				DisplayGroupWnd();
            }

            // Maximize backlight
            DeviceControl.setLights(0, 100);
        } catch (Exception e) {
        }
    }
    
    public final void pauseApp() {
    }
    
    /*
     * This function should release all the resources and shut down the application.
     */
    public final void destroyApp(boolean condition) {
        try {
            releaseResources();
        }
        catch(Exception e) {
        }
    }
    
    /*
     * Release all the resources.
     */
    private void releaseResources() {
        try {
            // group menu screen
            if (groupScreen != null) {
                groupScreen.release();
                groupScreen = null;
            }
            // news detail screen
            if (newsScreen != null) {
                newsScreen.release();
                newsScreen = null;
            }
            // feed list screen
            if (feedListScreen != null) {
                feedListScreen.destroy();
                feedListScreen = null;
            }
            // main reader canvas
            if (reader != null) {
                reader.release();
                reader = null;
            }
        }
        catch(Exception e) {
        }
    }
    
    /*
     * CommandListener implementation.
     */
    public final void commandAction(Command cmd, Displayable d) {}
    /**
     * ProcessCommand does nothing.
     */
    public final void ProcessCommand(){}
    
    /*
     * Launches the given URL in the browser application.
     * @return false if the platform must exit the MIDlet to serve the request or cannot serve it, true otherwise.
     */
    public final boolean RunBrowserRequest(String url) {
        boolean served = true;
        
        try {
            // platformRequest returns true when the MIDlet must exit before the request is served,
            // and this method then reports false.
            if (platformRequest( url )) {
                served = false;
            }
        }
        catch(Exception e) {
            served = false;
        }
        
        return served;
    }

//MENU CONTROL LOGIC
	public final void DisplayGroupWnd(){
        try {
			// Menus are built only on the first display and reused after that.
			if (!groupScreen.loaded) {
				groupScreen.createMenus();
			}
			Display.getDisplay(this).setCurrent( groupScreen );
		} catch (Exception e) {}
	}

	public final void DisplayMainMenu(boolean haveToLoad){
        try {
			if (haveToLoad == true) {
				// load the categories
				feedListScreen.loadFeed();
			}
			Display.getDisplay(this).setCurrent(feedListScreen);
		} catch (Exception e) {}
	}

	public final void DisplayNewsWindow(int index, boolean haveToLoad){
        try {
			// The detail screen is cached; a different index is ignored unless haveToLoad is true.
			if ( newsScreen == null ) {
				newsScreen = new NewsDetailCanvas(reader, index);
			}
			else if ( haveToLoad == true ) {
				// just reinitialize the "news detail screen"
				newsScreen.release();
				newsScreen = new NewsDetailCanvas(reader, index);
			}
			Display.getDisplay(this).setCurrent(newsScreen);
		} catch (Exception e) {}
	}

	public final void DisplayShowNews(int index, int subIndex, String title) {
        try {
			// Creates a new screen every time; nothing is cached.
			Display.getDisplay(this).setCurrent( new NewsItemScreen(reader, index, subIndex, title) );
		} catch (Exception e){}
	} 

	public final void DisplayAbout(){
        try {
			Display.getDisplay(this).setCurrent( new AboutScreen(reader) );
		} catch (Exception e) {}
	}

	public final void mainExit() {
		destroyApp(false);
		notifyDestroyed();
	}

    
}
