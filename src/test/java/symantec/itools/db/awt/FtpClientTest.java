package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import org.junit.Test;

/**
 * Needs the FTP host that .ci/ftp-server starts (user ftptest, password ftptest).
 */
public class FtpClientTest {
	@Test
	public void listsReadsAndChangesFolder() throws Exception {
		FtpClient ftp = new FtpClient(System.getProperty("ftp.host", "localhost"));
		try {
			ftp.login(null, "ftptest");
			fail("null user accepted");
		} catch (FtpLoginException e) {
		}
		ftp.login("ftptest", "ftptest");
		assertEquals("[hello.txt]", ftp.getFileList().toString());
		assertEquals("[hello.txt]", ftp.getFileList().toString());
		assertTrue(ftp.getDirList().contains("sub"));
		DataInputStream in = ftp.getFile("hello.txt");
		assertEquals("Hello from FTP", in.readLine());
		in.close();
		ftp.chdir("sub");
		assertTrue(ftp.getFileList().isEmpty());
		ftp.quit();
	}
}
