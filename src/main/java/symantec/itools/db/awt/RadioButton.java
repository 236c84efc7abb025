/*
 * Checkbox that registers itself with its group when that group is a RadioBox.
 */
package symantec.itools.db.awt;

import java.awt.CheckboxGroup;

public class RadioButton
    extends java.awt.Checkbox
{
    public RadioButton()
	{
		super.setLabel("<dbAWARE RadioButton>");
	}

    public RadioButton(String label,CheckboxGroup group,boolean state)
	{
		super(label,group,state);
		if (group instanceof RadioBox)
		 	(	(RadioBox)group).addCheckbox(this);
	}
}
