/*
 * Edits a Session property by name, with the text "null" for no session. setValue reads the name
 * from a Session and ignores other types. getValue builds a new Session carrying only that name,
 * and returns null when the name is "null" or when building it throws. The text form and the
 * initialization string are the raw name.
 */
package symantec.itools.db.awt;

import java.beans.PropertyEditorSupport;

import symantec.itools.db.pro.Session;

/**
 * A PropertyEditor for Session values, edited by name.
 */
public class SessionEditor extends PropertyEditorSupport
{

    public void setValue(Object value)
    {
    	// Reset first, so a null or non-Session value clears the previous name.
    	name = "null";
		try
		{
    	    if (value != null)
        	{
            	if (value instanceof Session)
					name = ((Session) value).getName();
            	else
            	{
            		//Sanity check.
		            System.out.println("Sanity check failed.");
	    		}
	    	}
		}
		catch (Exception ex)
		{
			System.out.print("SessionEditor: setValue: exception " +
			                 ex.getMessage());
		}

    	firePropertyChange();
    }

    public Object getValue()
    {
    	// The stored text "null" stands for no session.
    	if (name.equals("null")) return (null);
    	Session sess=null;
    	try
    	{
			sess = new Session("");
			sess.setName(name);
		}
    	catch(Exception e){}
        return sess;
    }

    public String getJavaInitializationString()
    {
       return name;
    }

    public String getAsText()
    {
        return name;
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        name = text;
    }
	
	// "null" marks an unset session
    private       String name    = "null";
}
