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
	Label label3;
	Label label4;
	Label datasource;
	Label datasource1;
	
	ConnectionInfo m_ConnectionInfo;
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
	public LogonDialog( Frame owner, String title, ConnectionInfo da ) {
		super(owner, title);

		m_ConnectionInfo = da;
	}
	public void addNotify() {
		super.addNotify();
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
		label3 = new Label("User Name:");
		label3.reshape(56,40,90,15);
		keyPressManagerPanel1.add(label3);
		label4 = new Label("Password:");
		label4.reshape(64,68,90,15);
		keyPressManagerPanel1.add(label4);
		datasource = new Label("DataSource Name:");
		datasource.reshape(16,5,133,15);
		keyPressManagerPanel1.add(datasource);
		datasource1 = new Label("DataSource Name:");
		datasource1.reshape(164,5,200,15);
		keyPressManagerPanel1.add(datasource1);
		if (getTitle() == null || getTitle().length() == 0)
			setTitle("Untitled");
		UserNameEdit.setText(m_ConnectionInfo.getUser());
		UserPasswordEdit.setText(m_ConnectionInfo.getPassword());
		datasource1.setText(m_ConnectionInfo.getDBString());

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
