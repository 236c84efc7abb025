/*
 * Runs the FTP client against a real server and against a scripted local socket. The first test
 * logs in, lists, downloads a small and a large file and changes folder. The second checks that a
 * reply spread over several lines is read to its end before the next command, and that an unknown
 * host fails in the constructor.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import org.junit.Test;

/**
 * Needs the FTP host that .ci/ftp-server starts (user ftptest, password ftptest).
 */
public class FtpClientTest {
	@Test(timeout = 30000)
	public void listsReadsAndChangesFolder() throws Exception {
		// The host comes from the ftp.host system property, or localhost when it is not set.
		FtpClient ftp = new FtpClient(System.getProperty("ftp.host", "localhost"));
		try {
			// A null user name is expected to be refused with FtpLoginException before anything
			// else runs.
			ftp.login(null, "ftptest");
			fail("null user accepted");
		} catch (FtpLoginException e) {
		}
		ftp.login("ftptest", "ftptest");
		assertEquals("[hello.txt]", ftp.getFileList().toString());
		// Listing twice on one session checks that the first listing leaves the connection ready
		// for another.
		assertEquals("[hello.txt]", ftp.getFileList().toString());
		assertTrue(ftp.getDirList().contains("sub"));
		DataInputStream in = ftp.getFile("hello.txt");
		assertEquals("Hello from FTP", in.readLine());
		in.close();
		in = ftp.getFile("big/large.bin");
		// 16 << 20 is 16777216 bytes, so the whole large file must be read through the stream.
		assertEquals(16 << 20, in.readAllBytes().length);
		in.close();
		ftp.chdir("sub");
		assertTrue(ftp.getFileList().isEmpty());
		ftp.quit();
	}

	/** Talks to a stand-in server on 127.0.0.2, port 21 (binding it needs root, as the FTP host does). */
	@Test(timeout = 10000)
	public void readsWholeRepliesAndReportsUnknownHost() throws Exception {
		try {
			// The .invalid top-level domain never resolves, so connecting must throw
			// UnknownHostException.
			new FtpClient("nohost.invalid");
			fail("no connect error");
		} catch (UnknownHostException e) {
		}
		try (ServerSocket serv = new ServerSocket(21, 1, InetAddress.getByName("127.0.0.2"))) {
			new Thread(() -> {
				try (Socket c = serv.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
					PrintStream out = new PrintStream(c.getOutputStream(), true);
					out.print("220 ready\r\n");
					// The server reads one command line per reply: the login's two commands, then
					// the change of folder. The second reply is a "230-" line followed by a final
					// "230 " line; a client that stopped after the first line would take "230
					// logged in" as the answer to its next command.
					for (String reply : new String[] {"331 password", "230-Welcome\r\n230 logged in", "250 done"}) {
						in.readLine();
						out.print(reply + "\r\n");
					}
				} catch (IOException e) {
				}
			}).start();
			FtpClient ftp = new FtpClient("127.0.0.2");
			ftp.login("user", "secret");
			// The test has no assertion: it passes when chdir returns without an error before the
			// timeout.
			ftp.chdir("folder");
		}
	}
}
