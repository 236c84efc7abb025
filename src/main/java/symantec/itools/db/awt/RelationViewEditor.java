/*
 * Property editor that keeps a relation view only as its name, with the text "null" meaning none.
 * setValue takes the name from a RelationView, or from a String after printing a diagnostic.
 * getValue builds a new RelationView on an empty session and connection that carries only that
 * name, so it is never the object passed in. The text form and the initialization string are the
 * name itself.
 */
package symantec.itools.db.awt;

import java.beans.PropertyEditorSupport;

import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.Request;
import symantec.itools.db.pro.Session;

public class RelationViewEditor extends PropertyEditorSupport
{

    public void setValue(Object value)
    {
    	// Reset first, so a null or unsupported value leaves "null" instead of the previous name.
    	name = "null";
		try
		{
	        if (value != null)
        	{
            	if (value instanceof RelationView)
					name = ((RelationView) value).getName();
            	else
            	{
            		//Sanity check.
		            System.out.println("RelationViewEditor.setValue (value is not a RelationView)");
					System.out.println("Class: [" +
					                    value.getClass().getName() + "]");
					System.out.println("Value: [" + value.toString() + "]");
					Thread.dumpStack();

            		// Fall back to the value itself when it is a String.
					if (value instanceof String)
					{
						name = (String) value;
					}
	    		}
	    	}
	    }
		catch (Exception ex)
		{
			System.out.print("RelationViewEditor: setValue: exception " +
			                 ex.getMessage());
		}

    	// Fired even after a failure, so listeners always re-read the editor.
    	firePropertyChange();
    }

    public Object getValue()
    {
    	if (name.equals("null")) return (null);
    	RelationView rv=null;
    	try 
    	{
			Session sess = new Session("");
		    ConnectionInfo conn  = new symantec.itools.db.pro.ConnectionInfo("");
			Request rvRequest = new Request(sess,conn);
			rvRequest.setSQL("whatever");
        	rv = new RelationView(rvRequest);
			rv.setName(name);
        	
		}
    	catch( Exception ex) 
    	{
			System.out.print("RelationViewEditor: getValue: exception "+ex.getMessage());
		}
        // null when building the view threw.
        return rv
     ;
    }

    public String getJavaInitializationString()
    {
       // The raw name is returned unquoted as the initialization expression.
       return name;
    }

    public String getAsText()
    {
        return name;
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
       name=text;
    }

    private       String name    = "null";
}
