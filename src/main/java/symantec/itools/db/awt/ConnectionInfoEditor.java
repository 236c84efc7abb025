/*
 * Edits a ConnectionInfo property by keeping only its name as text, with the string "null" marking
 * no connection. setValue and setAsText fill the name, and getValue builds a fresh ConnectionInfo
 * from it.
 */
package symantec.itools.db.awt;

import java.beans.PropertyEditorSupport;

import symantec.itools.db.pro.ConnectionInfo;

public class ConnectionInfoEditor extends PropertyEditorSupport
{

    public void setValue(Object value)
    {
        name="null";
        if (value instanceof String)
        {
            name=(String)value;
        }
        else if (value instanceof ConnectionInfo)
        {
            try
            {
                name=((ConnectionInfo)value).getName();
            } catch(Exception e) { }
        }
        firePropertyChange();
    }

    public Object getValue()
    {
        // Typed text "null", other value types and a failing getName all leave this sentinel, so
        // each yields null.
        if (name.equals("null"))
        {  return null; }

        ConnectionInfo conn=new ConnectionInfo("");
        conn.setName(name);
        return conn;
    }

    public String getJavaInitializationString() { return name; }

    public String getAsText() { return name; }

    public void setAsText(String text) throws IllegalArgumentException
    { name=text; }

    private String name="null";
}
