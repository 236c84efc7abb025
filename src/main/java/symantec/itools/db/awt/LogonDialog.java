/*
 * Shows a modal logon form prefilled from a ConnectionInfo and, on OK, writes the edited user name
 * and password back into that same object. The constructor only stores the info, and the widgets
 * are built in addNotify once the native peer exists. The Action listener sends button clicks to
 * clickedOK or clickedCancel. m_Action records which button closed the dialog, so callers read it
 * after show() returns.
 */
package symantec.itools.db.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.util.dialog.ModalDialog;
import symantec.itools.db.pro.ConnectionInfo;

public class LogonDialog extends ModalDialog
{
	KeyPressManagerPanel keyPressManagerPanel1;
	Button OK;
	Button Cancel;
	TextField UserNameEdit;
	TextField UserPasswordEdit;
	Label userNameLabel;
	Label passwordLabel;
	Label dataSourceLabel;
	Label dataSourceName;
	
	/**
	 * Shared with the caller: it is read in addNotify and updated in clickedOK, so it must be
	 * non-null before the dialog is shown.
	 */
	ConnectionInfo m_ConnectionInfo;
	/**
	 * True only after OK; it stays false on Cancel or if the dialog is closed some other way.
	 */
	boolean m_Action;

	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if ( src == OK ) {
				clickedOK();
			} else if ( src == Cancel ) {
				clickedCancel();
			}
		}
	}
	public LogonDialog( Frame owner, String title, ConnectionInfo info ) {
		super(owner, title);

		m_ConnectionInfo = info;
	}
	public void addNotify() {
		super.addNotify();
		// With a null layout every component below is placed by absolute pixel bounds, so the
		// 360x152 client area plus the insets must hold them all.
		setLayout(null);
		resize(insets().left + insets().right + 360,insets().top + insets().bottom + 152);
		setBackground(Color.lightGray);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,360,152);
		add(keyPressManagerPanel1);
		OK = new Button("OK");
		OK.reshape(68,108,85,25);
		keyPressManagerPanel1.add(OK);
		Cancel = new Button("Cancel");
		Cancel.reshape(164,108,85,25);
		keyPressManagerPanel1.add(Cancel);
		UserNameEdit = new TextField(28);
		
		
		UserNameEdit.reshape(164,37,166,23);
		keyPressManagerPanel1.add(UserNameEdit);
		UserPasswordEdit = new TextField(28);
		UserPasswordEdit.setEchoCharacter('*');
		
		UserPasswordEdit.reshape(164,65,166,23);
		keyPressManagerPanel1.add(UserPasswordEdit);
		userNameLabel = new Label("User Name:");
		userNameLabel.reshape(56,40,90,15);
		keyPressManagerPanel1.add(userNameLabel);
		passwordLabel = new Label("Password:");
		passwordLabel.reshape(64,68,90,15);
		keyPressManagerPanel1.add(passwordLabel);
		dataSourceLabel = new Label("DataSource Name:");
		dataSourceLabel.reshape(16,5,133,15);
		keyPressManagerPanel1.add(dataSourceLabel);
		// This placeholder text is replaced by the connection's DB string once all widgets are
		// added.
		dataSourceName = new Label("DataSource Name:");
		dataSourceName.reshape(164,5,200,15);
		keyPressManagerPanel1.add(dataSourceName);
		if (getTitle() == null || getTitle().length() == 0)
			setTitle("Untitled");
		UserNameEdit.setText(m_ConnectionInfo.getUser());
		UserPasswordEdit.setText(m_ConnectionInfo.getPassword());
		dataSourceName.setText(m_ConnectionInfo.getDBString());

		Action lAction = new Action();
		OK.addActionListener(lAction);
		Cancel.addActionListener(lAction);
	}
	public void clickedOK(){
		m_ConnectionInfo.setUser(UserNameEdit.getText());
		m_ConnectionInfo.setPassword(UserPasswordEdit.getText());
		m_Action = true;
		hide();
	}
	public void clickedCancel(){
		m_Action = false;
		hide();
	}

}
