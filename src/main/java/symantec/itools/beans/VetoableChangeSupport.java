/*
 * Subclasses java.beans.VetoableChangeSupport and adds nothing, so it behaves exactly like the
 * standard class for the given source.
 */
package symantec.itools.beans;

//**********************************************************************
//
// Class: symantec.itools.beans.VetoableChangeSupport.
//**********************************************************************
public class VetoableChangeSupport extends java.beans.VetoableChangeSupport
{
	public VetoableChangeSupport( Object source )
	{
		super( source );
	}
}
