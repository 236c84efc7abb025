/*
 * Checks that the logon frame, asked again after a failed logon, shows a dialog and gives back
 * what the user entered. A second thread plays the user: it waits for the dialog, fills it in and
 * presses OK or Cancel, while the test thread waits in logonFailed.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import org.junit.Test;
import symantec.itools.db.pro.ConnectionInfo;

public class LogonFrameTest {
	/** From another thread: waits for the dialog, types the name and password, presses a button. */
	static void answer(final String user, final String password, final boolean ok) {
		new Thread() {
			public void run() {
				try {
					LogonDialog d = null;
					while (d == null) {
						Thread.sleep(50);
						for (Window w : Window.getWindows())
							if (w instanceof LogonDialog && w.isShowing())
								d = (LogonDialog) w;
					}
					final LogonDialog dialog = d;
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							dialog.UserNameEdit.setText(user);
							dialog.UserPasswordEdit.setText(password);
							Button b = ok ? dialog.OK : dialog.Cancel;
							for (ActionListener l : b.getActionListeners())
								l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
						}
					});
				} catch (Exception e) {
					// An exception here ends only this thread; the test then fails through its
					// timeout.
					throw new RuntimeException(e);
				}
			}
		}.start();
	}

	@Test(timeout = 20000)
	public void okTakesNameAndPasswordAndCancelGivesUp() {
		LogonFrame frame = new LogonFrame();
		ConnectionInfo info = new ConnectionInfo("jdbc:h2:mem:logon");
		answer("ann", "secret", true);
		// OK makes logonFailed return true and copies the name and password into the connection
		// info.
		assertTrue(frame.logonFailed(info, 2));
		assertEquals("ann", info.getUser());
		assertEquals("secret", info.getPassword());
		answer("bob", "other", false);
		// Cancel makes it return false and leaves the info as the OK answer set it.
		assertFalse(frame.logonFailed(info, 1));
		assertEquals("ann", info.getUser());
		frame.dispose();
	}
}
