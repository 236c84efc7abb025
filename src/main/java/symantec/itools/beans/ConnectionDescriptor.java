package symantec.itools.beans;

import java.io.Serializable;

//**********************************************************************
//
// Class: symantec.itools.beans.ConnectionDescriptor.  One code template a
// builder offers for connecting a bean: its direction ("input" or
// "output"), value type, an extra qualifier, code and description.
//**********************************************************************
public class ConnectionDescriptor implements Serializable
{
	public ConnectionDescriptor( String direction, String type, String qualifier, String code, String description )
	{
		this.direction = direction;
		this.type = type;
		this.qualifier = qualifier;
		this.code = code;
		this.description = description;
	}

	public final String direction;
	public final String type;
	public final String qualifier;
	public final String code;
	public final String description;
}
