/*
 * Describes FormattedTextField to a bean builder tool: its palette folder and toolbar, icons, and
 * four data-binding properties. The superclass's own bean info is returned as additional info, so
 * its properties appear together with these.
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

public class FormattedTextFieldBeanInfo extends SimpleBeanInfo 
{

    private static final Class beanClass = FormattedTextField.class;

    public BeanInfo[] getAdditionalBeanInfo() {
      try {
        BeanInfo bi[] = new BeanInfo[1];
        // Any IntrospectionException from here or from the property descriptors is rethrown as an
        // Error, so a bad descriptor fails at once.
        bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
        return bi;
        } catch (IntrospectionException e) {
        throw new Error(e.toString());
      }
    }


    public BeanDescriptor getBeanDescriptor() 
    {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("dbAWARE");
        bd.setToolbar("dbAWARE");
        bd.setWinHelp( "0x123AE");
        return bd;
    }


    public Image getIcon(int iconKind) {
        switch (iconKind) {
        // The color and mono icons share one image for each size. Any other icon kind gets null.
        case ICON_COLOR_16x16:
        case ICON_MONO_16x16:
            return loadImage("FormattedTextFieldC16.gif");

        case ICON_COLOR_32x32:
        case ICON_MONO_32x32:
            return loadImage("FormattedTextFieldC32.gif");

        }
        return null;
    }


    public MethodDescriptor[] getMethodDescriptors() {
        Vector md = new Vector();

        // Nothing is ever added to the vector, so this always returns an empty array.
        MethodDescriptor[] rv = new MethodDescriptor[md.size()];
        return rv;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        try {

            // relationView
            PropertyDescriptor pdesc_relationView;
            // Each descriptor needs matching get and set methods on FormattedTextField. A missing
            // accessor raises IntrospectionException.
            pdesc_relationView = new PropertyDescriptor("relationView", beanClass);
            pdesc_relationView.setBound(false);
            pdesc_relationView.setConstrained(false);

			pdesc_relationView.setDisplayName("RelationView Name");
			pdesc_relationView.setPropertyEditorClass(RelationViewEditor.class);

            // projection
            PropertyDescriptor pdesc_projection;
            pdesc_projection = new PropertyDescriptor("projection", beanClass);
            pdesc_projection.setBound(false);
            pdesc_projection.setConstrained(false);
			pdesc_projection.setDisplayName("Projection Name");

            // dynamicUpdate
            PropertyDescriptor pdesc_dynamicUpdate;
            pdesc_dynamicUpdate = new PropertyDescriptor("dynamicUpdate", beanClass);
            pdesc_dynamicUpdate.setBound(false);
            pdesc_dynamicUpdate.setConstrained(false);
			pdesc_dynamicUpdate.setDisplayName("Dynamic Update");
            
            // treatBlankAs
            PropertyDescriptor pdesc_treatBlankAs;
            pdesc_treatBlankAs = new PropertyDescriptor("treatBlankAs", beanClass);
            pdesc_treatBlankAs.setBound(false);
            pdesc_treatBlankAs.setConstrained(false);
            // The hint is built from the constants, giving "Default=0, Null=1, Blank=2".
            pdesc_treatBlankAs.setValue("ENUMERATION",
				"Default=" + FormattedTextField.Default + ", Null=" + FormattedTextField.Null + ", Blank=" + FormattedTextField.Blank);
			pdesc_treatBlankAs.setDisplayName("Treat Blank As");

            PropertyDescriptor[] rv = {
                pdesc_relationView,
                pdesc_projection,
                pdesc_dynamicUpdate,
				pdesc_treatBlankAs
            };
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

}
