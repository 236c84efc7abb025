/*
 * Describes the StateCheckBox bean to a visual builder. The bean class is looked up once by name
 * and cached, and every method below builds its descriptors from it. getAdditionalBeanInfo brings
 * in the superclass's features, and getBeanDescriptor files the bean under "dbAWARE". Four method
 * descriptors each carry a "CONNECTIONS" vector of code templates, and six property descriptors
 * cover style, state and data binding. Any introspection or lookup failure is rethrown as an
 * Error, so a mismatch between these descriptors and the bean's real methods shows up the first
 * time a builder asks for the info.
 */
package symantec.itools.db.awt;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

//------------------------------------------------------------
//
// StateCheckBoxBeanInfo
//
//------------------------------------------------------------
public class StateCheckBoxBeanInfo extends SimpleBeanInfo
{
  private static final Class beanClass = StateCheckBox.class;

  /**
   * Return additional bean info
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
  try
  {
    BeanInfo[] bi = new BeanInfo[1];
    // Introspects the direct superclass so its inherited properties, events and methods are
    // offered alongside the ones listed in this class.
    bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
    return bi;
  }
  catch (IntrospectionException e)
  {
    // The checked IntrospectionException is turned into an unchecked Error, because the BeanInfo
    // method cannot declare it.
    throw new Error(e.toString());
  }
  }
  //------------------------------------------------------------
  //------------------------------------------------------------
  //
  // Return a bean descriptor
  //
  //------------------------------------------------------------
  //------------------------------------------------------------
  public BeanDescriptor getBeanDescriptor()
  {
    SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);

    bd.setFolder("dbAWARE");
    bd.setToolbar("dbAWARE");

	// These five int outputs expose the style and state constants as expressions on the bean.
	// Nothing checks that the named fields exist on StateCheckBox, so renaming a constant there
	// needs a matching change here.
	bd.addConnectionDescriptor( new ConnectionDescriptor( "output", "int", "", "%name%.TWO_STATE", "Style: TWO_STATE") );
	bd.addConnectionDescriptor( new ConnectionDescriptor( "output", "int", "", "%name%.THREE_STATE", "Style: THREE_STATE") );
	bd.addConnectionDescriptor( new ConnectionDescriptor( "output", "int", "", "%name%.STATE_UNCHECKED", "STATE_UNCHECKED") );
	bd.addConnectionDescriptor( new ConnectionDescriptor( "output", "int", "", "%name%.STATE_CHECKED", "STATE_CHECKED") );
	bd.addConnectionDescriptor( new ConnectionDescriptor( "output", "int", "", "%name%.STATE_DEFAULT", "STATE_DEFAULT") );
    
    return bd;
  }
  //------------------------------------------------------------
  //------------------------------------------------------------
  //
  // Returns an image based on icon kind
  //
  //------------------------------------------------------------
  //------------------------------------------------------------
  public Image getIcon(int iconKind)
  {
    // The colour and mono variants of a size share one image.
    if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
        iconKind == BeanInfo.ICON_MONO_16x16)
    {
			return loadImage("StateCheckBoxC16.gif");
    }
    
    if (iconKind == BeanInfo.ICON_COLOR_32x32 || 
        iconKind == BeanInfo.ICON_MONO_32x32)
    {
			return loadImage("StateCheckBoxC32.gif");
    }
    
    // Any other icon kind gets null, which SimpleBeanInfo callers treat as no icon.
    return null;
  }
  //------------------------------------------------------------
  //------------------------------------------------------------
  //
  // Return the method descriptors
  //
  //------------------------------------------------------------
  //------------------------------------------------------------
  public MethodDescriptor[] getMethodDescriptors()
  {
    // Gathers descriptors in order and is copied into a fixed array at the end. Each block below
    // throws instead of skipping, so a method missing on the bean aborts the whole call.
    Vector md = new Vector();
    
    //------------------------------------------------------------
	//
	// setStyle
	//
	//------------------------------------------------------------
    try
    {
		Class args[] = new Class[1];
		// getMethod matches exact parameter types, so this finds setStyle(int) and not
		// setStyle(Integer).
		args[0] = Integer.TYPE;

		MethodDescriptor setStyle = new MethodDescriptor(beanClass.getMethod("setStyle", args));

		Vector connections = new Vector();

		ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setStyle(%arg%);", "Set the checkbox style"  );

		connections.addElement( connection );
		// Attaches the template list as a named attribute on the descriptor, where a builder can
		// read it back through getValue("CONNECTIONS").
		setStyle.setValue( "CONNECTIONS", connections );
		
		md.addElement(setStyle);
    }
    catch (Exception e) { throw new Error("setStyle:: " + e.toString()); }

    //------------------------------------------------------------
	//
	// getStyle
	//
	//------------------------------------------------------------
    try
    {
		// Class.getMethod treats a null parameter array like an empty one, so this selects the
		// no-argument getStyle.
		Class args[] = null;
		MethodDescriptor getStyle = new MethodDescriptor(beanClass.getMethod("getStyle", args));

		Vector connections = new Vector();

		ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getStyle()", "Get the checkbox style");
		
		connections.addElement( connection );
	
		getStyle.setValue( "CONNECTIONS", connections );
			
		md.addElement(getStyle);
    }
    catch (Exception e) { throw new Error("getStyle:: " + e.toString()); }

    //------------------------------------------------------------
	//
	// setState
	//
	//------------------------------------------------------------
    try
    {
		Class args[] = new Class[1];
		args[0] = Integer.TYPE;
		
		MethodDescriptor setState = new MethodDescriptor(beanClass.getMethod("setState", args));
	 
		Vector connections = new Vector();
	
		ConnectionDescriptor connection = new ConnectionDescriptor( "input", "int", "", "%name%.setState(%arg%);", "Set the checkbox state"  );
		connections.addElement( connection );

		// The two void entries call setState with a fixed constant, so the user supplies no
		// argument. The first entry passes the caller's int through %arg%.
		connection = new ConnectionDescriptor( "input", "void", "", "%name%.setState(%name%.STATE_UNCHECKED);", "Clear the checkbox" );
		connections.addElement( connection );

		connection = new ConnectionDescriptor( "input", "void", "", "%name%.setState(%name%.STATE_CHECKED);", "Check the checkbox" );
		connections.addElement( connection );

		setState.setValue( "CONNECTIONS", connections );

		md.addElement(setState);
    }
    catch (Exception e) { throw new Error("setState:: " + e.toString()); }

    //------------------------------------------------------------
    //
    // getState
    //
    //------------------------------------------------------------
    try
    {
		Class args[] = null;
		
		MethodDescriptor getState = new MethodDescriptor(beanClass.getMethod("getState", args));
	 
		Vector connections = new Vector();
	
		ConnectionDescriptor connection = new ConnectionDescriptor( "output", "int", "", "%name%.getState()", "Get the checkbox state" );
		connections.addElement( connection );

		// Both boolean outputs compare against one constant, so when the state is STATE_DEFAULT,
		// "On?" and "Off?" are both false.
		connection = new ConnectionDescriptor( "output", "boolean", "", "(%name%.getState() == %name%.STATE_CHECKED)", "Is checkbox On?" );
		connections.addElement( connection );
		
		connection = new ConnectionDescriptor( "output", "boolean", "", "(%name%.getState() == %name%.STATE_UNCHECKED)", "Is checkbox Off?" );
		connections.addElement( connection );

		getState.setValue( "CONNECTIONS", connections );

		md.addElement(getState);
    }
    catch (Exception e) { throw new Error("getState:: " + e.toString()); }

    // Resulting order is setStyle, getStyle, setState, getState.
    MethodDescriptor rv[] = new MethodDescriptor[md.size()];
    md.copyInto(rv);

    return rv;
  }
  //------------------------------------------------------------
  //------------------------------------------------------------
  //
  // Return the property descriptors
  //
  //------------------------------------------------------------
  //------------------------------------------------------------
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // This constructor requires the bean to have getter and setter methods named after the
      // property. If either is missing, IntrospectionException is thrown and rethrown below as an
      // Error.
      PropertyDescriptor style = new PropertyDescriptor("style", beanClass);
      // Bound and constrained tell the builder that changes fire property-change and
      // vetoable-change events.
      style.setBound(true);
      style.setConstrained(true);
      style.setDisplayName("Style");
      // The enumeration is plain text. Its numbers are not tied by this code to the bean's
      // TWO_STATE and THREE_STATE fields.
      style.setValue("ENUMERATION", "TWO_STATE=0, THREE_STATE=1");
      
      PropertyDescriptor state = new PropertyDescriptor("state", beanClass);
      state.setBound(true);
      state.setConstrained(true);
      state.setDisplayName("State");
      state.setValue("ENUMERATION", "STATE_UNCHECKED=0, STATE_CHECKED=1, STATE_DEFAULT=2");
      
      PropertyDescriptor relationView = new PropertyDescriptor("relationView", beanClass);
      relationView.setBound(false);
      relationView.setConstrained(false);
      relationView.setDisplayName("RelationView Name");
      relationView.setPropertyEditorClass(RelationViewEditor.class);
      
      PropertyDescriptor projection = new PropertyDescriptor("projection", beanClass);
      projection.setBound(false);
      projection.setConstrained(false);
      projection.setDisplayName("Projection Name");
      
      PropertyDescriptor dynamicUpdate = new PropertyDescriptor("dynamicUpdate", beanClass);
      dynamicUpdate.setBound(false);
      dynamicUpdate.setConstrained(false);
      dynamicUpdate.setDisplayName("Dynamic Update");
      
      PropertyDescriptor treatBlankAs = new PropertyDescriptor("treatBlankAs", beanClass);
      treatBlankAs.setBound(false);
      treatBlankAs.setConstrained(false);
      // Unlike the other properties, this one sets its enumeration before its display name; the
      // order of setValue and setDisplayName does not matter.
      treatBlankAs.setValue("ENUMERATION", "Default=0, Null=1, Blank=2");
      treatBlankAs.setDisplayName("Treat Blank As");
      
      // Only these six are declared here. The superclass's properties come through
      // getAdditionalBeanInfo instead.
      PropertyDescriptor [] rv = {style, state, relationView, projection, dynamicUpdate, treatBlankAs};
      return rv;
    }
    catch (IntrospectionException e)
    {
      throw new Error(e.toString());
    }
  }

}
