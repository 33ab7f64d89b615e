/*
 * Wraps an Image loaded from a resource path; load failures reach the caller.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Picture {

	Image image;

	public static Picture load(String path) throws IOException {
		Picture picture = new Picture();
		picture.image = Image.createImage(path);
		return picture;
	}
}
