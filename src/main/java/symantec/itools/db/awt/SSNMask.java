/*
 * Formatted text field 11 columns wide, with a fixed mask that setMask never replaces.
 */
package symantec.itools.db.awt;

public class SSNMask extends FormattedTextField
{

	public SSNMask()
	{
		super(11);
		super.setMask("999/-99/-9999");
	}

	public void setMask(String s)
	{

	}
}
