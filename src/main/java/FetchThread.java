/*
 * Runs one background load for a FeedListCanvas, chosen by the canvas's loadState. State 1
 * downloads every channel URL in turn and parses each response into the item list of the matching
 * menu entry; state 2 lays out the lines of the selected item; any other state only clears
 * running. The canvas reads running to see when the work is over. stop sets the volatile cancelled
 * flag, which the download poll loop checks, and then waits for the worker thread to end.
 */
import javax.microedition.io.HttpConnection;

public class FetchThread implements Runnable {
	
	public boolean running;
	private volatile boolean cancelled;
	protected Thread worker=null;
	
	private final FeedListCanvas canvas;
	
	public FetchThread(FeedListCanvas c) {
		this.canvas=c;
		this.running=true;
		this.cancelled=false;
		this.worker=null;
		
		// The thread is created here but not started; starting it is left to whoever holds worker.
		this.worker=new Thread(this);
	}
	
	public final void stop() {
		if (this.worker == null) return;
		
		try {
			this.cancelled=true;
			this.worker.join();
		}
		catch(InterruptedException e) {;}
		finally {
			this.worker=null;
		}
	}
	
	public final void run() {
		synchronized(this) {
			if (this.canvas.loadState == 1) {
				FeedDownloader feed_loader=null;
				RssFeedParser feed_parser=null;
				String s=null;
				
				// clear selected index
				FeedListCanvas.setSelectedIndex(canvas, -1);
				
				try {
					feed_loader=new FeedDownloader(FeedListCanvas.getMainScreen(canvas));
					int i=0;
					int c=this.canvas.channelItems.size();
					
					for (i=0; i<c; i++) {
						// A channel that throws is skipped; the next ones are still fetched.
						try {
							UrlEntry m=(UrlEntry) this.canvas.channelItems.elementAt(i);
							feed_loader.start(m.url);
							// Polls every 300 ms until the download ends, stop() is called or the
							// canvas asks to stop.
							while (feed_loader.running && !this.cancelled && !this.canvas.stopRequested) {
								// sleep main loop
								try { Thread.sleep(300); } catch(Exception e) {;}
							}
							// A failed download sets stopRequested, which ends the loop just below
							// and makes the finally block show the WARN_HTTP box if no progress
							// indicator is up.
							this.canvas.stopRequested=feed_loader.failed;
						
							if (feed_loader.responseCode == HttpConnection.HTTP_OK)	s=feed_loader.content.toString();
							else s=new String(" ");
							feed_loader.clearContent();
						
							// This return still runs the outer finally, so running is cleared and
							// collectGarbage is called.
							if (this.cancelled || this.canvas.stopRequested) return;
						
							if (s != null) {
								feed_parser=new RssFeedParser(FeedListCanvas.getMainScreen(canvas), s);
								feed_parser.parseItems(((FeedEntry) FeedListCanvas.getMenuList(canvas).getItem(m.index)).items);
							}
						}
						catch(Exception e) {;}
					}
				}
				catch(Exception e) {;}
				finally {
					this.running = false;
					s=null; feed_parser=null; feed_loader=null;
					
					if (this.canvas.stopRequested && FeedListCanvas.getProgressIndicator(canvas) == null) 
						FeedListCanvas.setProgressIndicator(canvas, new MessageBox(
								"WARN_HTTP", 
						FeedListCanvas.getMainScreen(canvas).resources.messageFont,
						FeedListCanvas.getMainScreen(canvas).screenHeight,
						FeedListCanvas.getMainScreen(canvas).screenWidth,
						FeedListCanvas.getMainScreen(canvas).rowHeight));
					
// call in finally in case of exception			
					this.canvas.collectGarbage();
				}
			}
			else if (this.canvas.loadState == 2) {
				try {
					new FeedHelper().layoutItemLines(
							FeedListCanvas.getMainScreen(canvas),
							FeedListCanvas.getMenuList(canvas).selectedIndex);
				}
				catch(Exception e) {;}
				finally {
					this.running = false;
				}
			}
			else this.running = false;
		}
	}	
}
