package symantec.itools.beans;

import java.beans.BeanDescriptor;
import java.util.Vector;

//**********************************************************************
//
// Class: symantec.itools.beans.SymantecBeanDescriptor.  A bean descriptor
// that keeps the builder's settings as named values of the descriptor.
//**********************************************************************
public class SymantecBeanDescriptor extends BeanDescriptor
{
	public SymantecBeanDescriptor( Class beanClass )
	{
		super( beanClass );
	}

	public void setCanAddChild( boolean canAddChild )
	{
		setValue( "canAddChild", Boolean.valueOf( canAddChild ) );
	}

	public void setWinHelp( String winHelp )
	{
		setValue( "winHelp", winHelp );
	}

	public void setFolder( String folder )
	{
		setValue( "folder", folder );
	}

	public void setToolbar( String toolbar )
	{
		setValue( "toolbar", toolbar );
	}

	//**********************************************************************
	// METHOD: addConnectionDescriptor.  Kept in a "CONNECTIONS" vector, as
	// the method descriptors keep theirs.
	//**********************************************************************
	public void addConnectionDescriptor( ConnectionDescriptor connection )
	{
		Vector connections = (Vector)getValue( "CONNECTIONS" );
		if ( connections == null )
		{
			connections = new Vector();
			setValue( "CONNECTIONS", connections );
		}
		connections.addElement( connection );
	}
}
