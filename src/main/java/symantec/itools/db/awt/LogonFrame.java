/*
 * Acts as a hidden owner frame that answers a failed logon by showing LogonDialog and returning
 * true only when the user pressed OK.
 */
package symantec.itools.db.awt;

import java.awt.Frame;

import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.Logon;

/*
* Logon Frame
*/

public class LogonFrame extends Frame implements Logon
{
	LogonDialog dialog;

	public LogonFrame()
	{
		hide();
	}
	public boolean logonFailed(ConnectionInfo info, int attemptsLeft) {
		dialog = new LogonDialog(this, "User Authentication", info );
		dialog.show();
		dialog.dispose();
		info = dialog.m_ConnectionInfo;
		return dialog.m_Action;
	}
}
