import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Downloads one URL on its own thread. The caller reads the results from the public fields.
 */
public class FeedDownloader implements Runnable
{
	// The application canvas reference
	private RssReaderCanvas app = null;

	// state flags
	public boolean running = false;
	public boolean failed = false;

	// variables that will store content and http response details
	public int responseCode = 0;
	public StringBuffer content = null;

	// url, that will be opened
	private String url = null;

/**
* Constructor
*/
	public FeedDownloader(final RssReaderCanvas ref)
	{
		try
		{
			app = ref;
			running = false;
		}
		catch (Exception e) { }
	}

/**
* Starts the RSS downloader in a separate thread
*/
	public final void start(final String addr)
	{
		try
		{
			url = addr;
			content = null;
			// running is set before the thread starts, so run's finally clears it even when the
			// download fails at once.
			running = true;
			(new Thread(this)).start();
		}
		catch (Exception e) { }
	}

/**
* Runs the download through the Connector open and the stream read
*/
	synchronized public final void run()
	{
		HttpConnection httpConnection = null;
		InputStream is = null;
		int ch = 0;

		// variable, which will store the response code
		responseCode = 0;

		try
		{
			try
			{
				httpConnection = (HttpConnection)Connector.open(url);
				httpConnection.setRequestMethod(HttpConnection.GET);
				httpConnection.setRequestProperty("User-Agent", "RSSWorld client");
				httpConnection.setRequestProperty("Content-Language", "en-US");
				httpConnection.setRequestProperty("Connection", "close");

				// open the response to check if everything is ok
				responseCode = httpConnection.getResponseCode();

				// if content length > 0 => read that many bytes, otherwise - read until fail
				if (responseCode != HttpConnection.HTTP_OK) return;

				is = httpConnection.openInputStream();
				content = new StringBuffer();
				// getLength gives -1 when the length is unknown. That case reads byte by byte
				// until end of stream.
				int maxSize = (int)httpConnection.getLength();
				if (maxSize > 0)
				{
					// The buffer is capped at 1024 bytes. For a length of 300 it is 300 bytes, and
					// no read asks for more than what remains.
					byte[] chunk = new byte[Math.min(maxSize, 1024)];
					int remaining = maxSize;
					int count = 0;
					while (remaining > 0 && (count = is.read(chunk, 0, Math.min(remaining, chunk.length))) != -1)
					{
						// if the dirty flag is raised, stop appending bytes
						if (app.dirty) break;
						for (int i = 0; i < count; i++)
						{
							// The dirty flag stops the copy partway. content then holds a partial
							// body.
							if (app.dirty) break;
							this.appendByte(chunk[i]);
						}
						remaining -= count;
					}
				}
				else
				{
					while ((ch = is.read()) != -1)
					{
						// if the dirty flag is raised, stop appending bytes
						if (app.dirty) break;
						this.appendByte((byte)ch);
					}
				}
			}
			catch (Exception e)
			{
				// Only a "Permission Denied" error sets failed. Other errors leave content null or
				// partial, and failed unchanged.
				String str = new String("");
				str += e;

				if (str.indexOf("Permission Denied") != -1)
				{
					failed = true;
				}
			}
			finally
			{
				if (is != null) is.close();
				if (httpConnection != null) httpConnection.close();
			}
		}
		catch (Exception e)
		{
			running = false;
		}
		finally
		{
			// running is cleared and the URL dropped on every path.
			running = false;
			this.clearUrl();
		}
	}

/**
* Appplies the byte to the content
*/
	final private void appendByte(final byte p)
	{
		// Each byte becomes one char with no charset decoding. Sign extension turns bytes above
		// 127 into chars 0xFF80 to 0xFFFF.
		content.append((char)p);
	}

/**
* Applies the byte array to the content
*/
	final private void appendBytes(final byte[] s)
	{
		for (int i = 0; i < s.length; i++)
		{
			// if the dirty flag is raised, stop appending bytes
			if (app.dirty) break;
			this.appendByte(s[i]);
		}
	}

/**
* Clears the URL string object
*/
	private void clearUrl()
	{
		url = null;
	}

/**
* Clears the content stringbuffer
*/
	final public void clearContent()
	{
		content = null;
	}
}
