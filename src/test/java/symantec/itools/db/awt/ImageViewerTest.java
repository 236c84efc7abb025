/*
 * Stores a GIF and a JPEG in a binary column and checks that the bound viewer decodes each to its
 * own size as the view moves between records. It then fetches images from file URLs, given as text
 * and as a URL, and checks which of them the view writes back when saved.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import javax.imageio.ImageIO;
import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class ImageViewerTest extends DbTestBase {
	/**
	 * Encodes a blank RGB image of the given size with ImageIO, so each picture can be told apart
	 * by its width and height.
	 */
	static byte[] image(String format, int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	@Test
	public void showsGifAndJpegAndFetchesIntoTheColumn() throws Exception {
		sql("CREATE TABLE pic(id INT PRIMARY KEY, img VARBINARY(10000))");
		PreparedStatement ps = db.prepareStatement("INSERT INTO pic VALUES (?, ?)");
		ps.setInt(1, 1);
		ps.setBytes(2, image("gif", 3, 2));
		ps.executeUpdate();
		ps.setInt(1, 2);
		ps.setBytes(2, image("jpg", 4, 5));
		ps.executeUpdate();
		RelationView rv = view("SELECT id, img FROM pic ORDER BY id");
		ImageViewer viewer = new ImageViewer();
		viewer.setBinding(rv, "IMG");
		// The binding alone loads record 1, the 3 by 2 GIF.
		assertEquals(3, viewer.image.getWidth(null));
		assertEquals(2, viewer.image.getHeight(null));
		rv.goTo(2);
		assertEquals(4, viewer.image.getWidth(null));
		assertEquals(5, viewer.image.getHeight(null));

		byte[] gif = image("gif", 6, 7);
		File f = File.createTempFile("pic", ".gif");
		f.deleteOnExit();
		Files.write(f.toPath(), gif);
		// Fetching from the URL given as text is expected to show the 6 by 7 GIF and put its bytes
		// in the column.
		viewer.fetchImage(f.toURI().toURL().toString());
		assertEquals(6, viewer.image.getWidth(null));
		File jpg = File.createTempFile("pic", ".jpg");
		jpg.deleteOnExit();
		Files.write(jpg.toPath(), image("jpg", 8, 9));
		viewer.fetchImage(jpg.toURI().toURL());
		assertEquals(8, viewer.image.getWidth(null));
		rv.saveMultiView();
		// The stored bytes are the GIF's, not those of the JPEG shown after it, so the fetch from
		// a URL object is expected to leave the column as the text form set it.
		assertArrayEquals(gif, (byte[]) read("SELECT img FROM pic WHERE id = 2"));
	}
}
