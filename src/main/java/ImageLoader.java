import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader
{
/**
* Get an Image.
* @param filename - the filename of the image .
*/
	final public Image load(final String filename)
	{
		Image image = null;

		try
		{
			image = Image.createImage(filename);
		}
		catch (IOException ioe) { }

		// Returns null when the image can't be read, so callers must allow for a null image.
		return image;
	}
}
