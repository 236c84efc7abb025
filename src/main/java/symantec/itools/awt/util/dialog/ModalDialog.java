/*
 * Builds a dialog that is always modal by passing true to the AWT constructor, so showing it
 * blocks input to its owner.
 */
package symantec.itools.awt.util.dialog;

import java.awt.Dialog;
import java.awt.Frame;

//**********************************************************************
//
// Class: symantec.itools.awt.util.dialog.ModalDialog.  A modal dialog.
//**********************************************************************
public class ModalDialog extends Dialog
{
	public ModalDialog( Frame owner, String title )
	{
		super( owner, title, true );
	}
}
