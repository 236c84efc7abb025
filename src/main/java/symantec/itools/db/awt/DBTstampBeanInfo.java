/*
 * Supplies the design-time JavaBeans metadata for DBTstamp: a descriptor for the dbAWARE folder
 * and toolbar, icons and six property descriptors. The superclass's BeanInfo is chained in so the
 * inherited features still show. Each method is called on its own by the Introspector or a builder
 * tool, and no state is shared beyond the static bean class.
 */
package symantec.itools.db.awt;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import symantec.itools.beans.SymantecBeanDescriptor;

public class DBTstampBeanInfo extends java.beans.SimpleBeanInfo
{
    // Bean descriptor items
    private  static final Class beanClass=DBTstamp.class;
    /**
     * Gets the bean's BeanInfo objects.
     *
     * @return An array of BeanInfo objects describing this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            BeanInfo[] bi=new BeanInfo[1];
            // Introspecting the superclass lets builders merge the inherited properties with
            // these.
            bi[0]= Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;

        } catch(IntrospectionException e)
        {
            // Wrapping in Error stops introspection rather than returning partial metadata.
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
        bd.setFolder("dbAWARE");
        bd.setToolbar("dbAWARE");
        bd.setWinHelp("0x12584");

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
            return loadImage("DBTstampC16.gif");
        }
        if ( iconKind==BeanInfo.ICON_COLOR_32x32 ||
                iconKind==BeanInfo.ICON_MONO_32x32 )
        {
            return loadImage("DBTstampC16.gif");
        }
        // Icon kinds other than the 16 and 32 pixel ones get null.
        return null;
    }

    /**
     * Gets the bean's properties.
     *
     * @return An array of PropertyDescriptors describing editable
     * properties supported by this bean.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // A missing getter or setter on DBTstamp makes this constructor throw
            // IntrospectionException.
            PropertyDescriptor type=new PropertyDescriptor( "type", beanClass);
            type.setBound(true); type.setConstrained(false);
            type.setDisplayName("Data Type");
            // The names match DBTstamp's int constants. Choosing Date stores 1, and setType(1)
            // then loads the date display, entry and database formats.
            type.setValue("ENUMERATION", "Timestamp=0,Date=1,Time=2");

            PropertyDescriptor displayFormat=new PropertyDescriptor("displayFormat", beanClass);
            displayFormat.setBound(true); displayFormat.setConstrained(false);
            displayFormat.setDisplayName("Format on Display");

            PropertyDescriptor EntryFormat=new PropertyDescriptor("entryFormat", beanClass);
            EntryFormat.setBound(true); EntryFormat.setConstrained(false);
            EntryFormat.setDisplayName("Format on Entry");

            PropertyDescriptor relationView=new PropertyDescriptor("relationView", beanClass);
            relationView.setBound(false); relationView.setConstrained(false);
            relationView.setDisplayName("RelationView Name");
            // Only relationView gets a custom editor; the other properties use whatever editor the
            // builder finds for their types.
            relationView.setPropertyEditorClass(RelationViewEditor.class);

            PropertyDescriptor projection=new PropertyDescriptor("projection", beanClass);
            projection.setBound(false); projection.setConstrained(false);
            projection.setDisplayName("Projection Name");

            PropertyDescriptor treatBlankAs=new PropertyDescriptor("treatBlankAs", beanClass);
            treatBlankAs.setBound(false); treatBlankAs.setConstrained(false);
            // These values match DBTstamp's Default, Null and Blank constants, 0, 1 and 2.
            treatBlankAs.setValue("ENUMERATION", "Default=0, Null=1, Blank=2");
            treatBlankAs.setDisplayName("Treat Blank As");

            // getDefaultPropertyIndex is not overridden here, so SimpleBeanInfo reports -1,
            // meaning no default property.
            PropertyDescriptor rv[]={
                    type,displayFormat,EntryFormat,relationView,projection,treatBlankAs
            };
            return rv;

        } catch(IntrospectionException e)
        {
            throw new Error(e.toString());
        }
    }

}
