package symantec.itools.util;

import java.util.Objects;

//**********************************************************************
//
// Class: symantec.itools.util.GeneralUtils.
//**********************************************************************
public class GeneralUtils
{
	//**********************************************************************
	// METHOD: objectsEqual.  Null-safe; arrays are compared element by element.
	//**********************************************************************
	public static boolean objectsEqual( Object a, Object b )
	{
		return Objects.deepEquals( a, b );
	}
}
