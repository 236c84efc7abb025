/*
 * Supplies the design-time JavaBeans metadata for ComboBox: a descriptor that places it in the
 * dbAWARE folder and toolbar, icons, an empty method list and six property descriptors. The
 * superclass's BeanInfo is chained in so inherited features still show. Each method is called on
 * its own by the Introspector or a builder tool, and none keeps state beyond the static bean
 * class.
 */
package symantec.itools.db.awt;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import symantec.itools.beans.SymantecBeanDescriptor;

public class ComboBoxBeanInfo extends java.beans.SimpleBeanInfo
{
    // Bean descriptor items
    private  static final Class beanClass=ComboBox.class;

    /**
     * Gets the bean's BeanInfo objects.
     *
     * @return An array of BeanInfo objects describing this bean.
     */
    public java.beans.BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            BeanInfo[] bi=new BeanInfo[1];
            // Introspecting the superclass lets builders merge the inherited properties and events
            // with the ones declared here.
            bi[0]= Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;

        } catch(IntrospectionException e)
        {
            // The checked IntrospectionException is rethrown as an Error, so introspection stops
            // instead of yielding partial metadata.
            throw new Error(e.toString());
        }
    }

    /**
     * Gets the bean's BeanDescriptor.
     *
     * @return BeanDescriptor describing this bean.
     */
    public java.beans.BeanDescriptor getBeanDescriptor()
    {
        SymantecBeanDescriptor bd=new SymantecBeanDescriptor(beanClass);
        bd.setCanAddChild(false); bd.setWinHelp("0x1238E"); bd.setFolder("dbAWARE");
        bd.setToolbar("dbAWARE");
        return bd;
    }

    /**
     * Gets an icon.
     */
    public java.awt.Image getIcon(int iconKind)
    {
        if ( iconKind==BeanInfo.ICON_COLOR_16x16 ||
                iconKind==BeanInfo.ICON_MONO_16x16 )
        {
            return loadImage("ComboBoxC16.gif");
        }
        if ( iconKind==BeanInfo.ICON_COLOR_32x32 ||
                iconKind==BeanInfo.ICON_MONO_32x32 )
        {
            return loadImage("ComboBoxC32.gif");
        }
        // Any other icon kind gets null, meaning no icon.
        return null;
    }

    /**
     * Re-defines the available methods.
     */
    public java.beans.MethodDescriptor[] getMethodDescriptors()
    {
        Vector md=new Vector();
        // md is never filled, so this always returns a zero-length array rather than null.
        MethodDescriptor rv[]=new MethodDescriptor[md.size()];
        return rv;
    }

    /**
     * Gets the bean's PropertyDescriptors.
     *
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Each constructor looks up the matching getter and setter on ComboBox, and a missing
            // accessor throws IntrospectionException.
            PropertyDescriptor relationView=new PropertyDescriptor(
                    "relationView", beanClass);
            relationView.setBound(false); relationView.setConstrained(false);
            relationView.setDisplayName("RelationView Name");
            relationView.setPropertyEditorClass(RelationViewEditor.class);

            PropertyDescriptor projection=new PropertyDescriptor(
                    "projection", beanClass);
            projection.setBound(false); projection.setConstrained(false);
            projection.setDisplayName("Projection Name");

            PropertyDescriptor dynamicUpdate=new PropertyDescriptor(
                    "dynamicUpdate", beanClass);
            dynamicUpdate.setBound(false); dynamicUpdate.setConstrained(false);
            dynamicUpdate.setDisplayName("Dynamic Update");

            PropertyDescriptor treatBlankAs=new PropertyDescriptor(
                    "treatBlankAs", beanClass);
            treatBlankAs.setBound(false); treatBlankAs.setConstrained(false);
            // A builder shows these names as a drop-down, so picking Null stores 1.
            treatBlankAs.setValue(
                    "ENUMERATION", "Default=0, Null=1, Blank=2");
            treatBlankAs.setDisplayName("Treat Blank As");

            PropertyDescriptor autoExpand=new PropertyDescriptor(
                    "autoExpand", beanClass);
            autoExpand.setBound(false); autoExpand.setConstrained(false);
            autoExpand.setDisplayName("Auto Expand");

            // layout stays described but hidden, which keeps it off the property sheet.
            PropertyDescriptor layout=new PropertyDescriptor(
                    "layout", beanClass); layout.setHidden(true);

            PropertyDescriptor rv[]={
                    relationView,projection,dynamicUpdate,treatBlankAs,autoExpand,layout
            };
            return rv;

        } catch(IntrospectionException e)
        {
            throw new Error(e.toString());
        }
    }

    /**
     * Gets the bean's default property.
     *
     * @return Index of default property in the PropertyDescriptor array
     * returned by getPropertyDescriptors.
     */
    public int getDefaultPropertyIndex()
    {
        // Index 0 is relationView, the first array entry above, so reordering that array changes
        // the default.
        return 0;
    }
}
