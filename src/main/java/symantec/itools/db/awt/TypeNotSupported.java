/*
 * Checked exception carrying an optional message; it adds nothing beyond Exception.
 */
package symantec.itools.db.awt;

public class TypeNotSupported extends Exception
{
    public TypeNotSupported()
    {
    }

    public TypeNotSupported(String str)
    {
        super(str);
    }
}
