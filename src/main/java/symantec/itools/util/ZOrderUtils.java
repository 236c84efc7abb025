package symantec.itools.util;

//**********************************************************************
//
// Class: symantec.itools.util.ZOrderUtils.
//**********************************************************************
public class ZOrderUtils
{
	//**********************************************************************
	// METHOD: isFirstDrawnOverSecond.  AWT paints a container's children
	// from the last to the first, so the first one added is on top.
	//**********************************************************************
	public static boolean isFirstDrawnOverSecond()
	{
		return true;
	}
}
