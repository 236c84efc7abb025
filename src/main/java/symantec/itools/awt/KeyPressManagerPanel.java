package symantec.itools.awt;

import java.awt.Panel;

//**********************************************************************
//
// Class: symantec.itools.awt.KeyPressManagerPanel.  The panel a dialog
// lays its fields and buttons on.
//**********************************************************************
public class KeyPressManagerPanel extends Panel
{
}
