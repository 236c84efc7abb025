/*
 * Describes NervousText to bean builder tools. It adds the superclass's introspected info so
 * inherited features still appear, exposes four binding properties and supplies 16 and 32 pixel
 * icons. It also places the bean in the dbAWARE folder and toolbar. Introspection failures are
 * rethrown as Error, so a broken descriptor stops the tool instead of yielding partial info.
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

import symantec.itools.beans.SymantecBeanDescriptor;

public class NervousTextBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = NervousText.class;

    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            BeanInfo[] bi = new BeanInfo[1];
            // Features inherited from the multimedia NervousText come from this call, since
            // getPropertyDescriptors below lists only the binding properties.
            bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        }
        catch (IntrospectionException e)
        {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor()
    {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("dbAWARE");
        bd.setToolbar("dbAWARE");
        bd.setWinHelp("0x12341");
        return bd;
    }

    public Image getIcon(int iconKind)
    {
        // Color and mono requests share the same image
        if(iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            return loadImage("NervousTextC16.gif");
        }
        if(iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage("NervousTextC32.gif");
        }
        // Any other icon kind yields null, which tells the tool that no icon is available.
        return null;
    }

    public MethodDescriptor[] getMethodDescriptors()
    {
        Vector md = new Vector();
        // md is never filled, so this is a zero-length array and no methods are listed.
        MethodDescriptor[] rv = new MethodDescriptor[md.size()];
        return rv;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {

            PropertyDescriptor _relationView = new PropertyDescriptor ( "relationView", beanClass );
            // None of the four properties is bound or constrained, so the tool expects no change
            // events for them.
            _relationView.setBound( false );
            _relationView.setConstrained( false );
            _relationView.setDisplayName("RelationView Name");
            _relationView.setPropertyEditorClass(RelationViewEditor.class);

            PropertyDescriptor _projection = new PropertyDescriptor ( "projection", beanClass );
            _projection.setBound( false );
            _projection.setConstrained( false );
            _projection.setDisplayName("Projection Name");

            PropertyDescriptor _dynamicUpdate = new PropertyDescriptor ( "dynamicUpdate", beanClass );
            _dynamicUpdate.setBound( false );
            _dynamicUpdate.setConstrained( false );
            _dynamicUpdate.setDisplayName("Dynamic Update");

            PropertyDescriptor _treatBlankAs = new PropertyDescriptor ( "treatBlankAs", beanClass );
            _treatBlankAs.setBound( false );
            _treatBlankAs.setConstrained( false );
            // The ENUMERATION value lists the name=value pairs the tool shows, and they match the
            // constants declared in NervousText.
            _treatBlankAs.setValue( "ENUMERATION", "Default=0, Null=1, Blank=2" );
            _treatBlankAs.setDisplayName("Treat Blank As");

            PropertyDescriptor rv[] = {_relationView, _projection, _dynamicUpdate, _treatBlankAs};
            return rv;
        }
        catch (IntrospectionException e)
        {
            throw new Error(e.toString());
        }
    }

    public int getDefaultPropertyIndex()
    {
        // Index 0 selects relationView, the first entry of the array built in
        // getPropertyDescriptors.
        return 0;
    }
}
