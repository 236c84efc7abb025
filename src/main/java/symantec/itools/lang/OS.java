/*
 * Tests the start of the os.name system property, read again on each call; when the property is
 * unset it reads as empty, so both tests answer false.
 */
package symantec.itools.lang;

//**********************************************************************
//
// Class: symantec.itools.lang.OS.  Tells which platform this runs on.
//**********************************************************************
public class OS
{
	public static boolean isWindows()
	{
		return osName().startsWith( "Windows" );
	}

	public static boolean isMacintosh()
	{
		return osName().startsWith( "Mac" );
	}

	private static String osName()
	{
		return System.getProperty( "os.name", "" );
	}
}
