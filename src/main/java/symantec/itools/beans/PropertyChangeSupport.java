/*
 * Subclasses java.beans.PropertyChangeSupport and adds nothing, so it behaves exactly like the
 * standard class for the given source.
 */
package symantec.itools.beans;

//**********************************************************************
//
// Class: symantec.itools.beans.PropertyChangeSupport.
//**********************************************************************
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport
{
	public PropertyChangeSupport( Object source )
	{
		super( source );
	}
}
