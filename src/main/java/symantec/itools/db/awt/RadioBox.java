/*
 * Makes a CheckboxGroup act as one data-aware bean whose value is the label of its selected
 * checkbox. RadioButtons built with this group call addCheckbox, which records them, refreshes the
 * selection from the binder, and makes the helper listen to their item and focus events. setData
 * selects the checkbox whose label matches the binder text and clears the selection when none
 * match. getData returns the selected label, or null when nothing is selected.
 */
package symantec.itools.db.awt;

import java.awt.CheckboxGroup;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.db.pro.RelationView;

public class RadioBox
    extends CheckboxGroup
	implements ProjectionBean
{

    private ProjectionBeanHelper m_Helper;
    /**
     * Checkboxes in registration order; getData and setData scan them from the front.
     */
    private Vector m_Checkboxes = new Vector();
    private Container m_Container;

    public RadioBox(Container container)
    {
       m_Container=container;
       m_Helper = new ProjectionBeanHelper(this);
    }

    public void setBinding(RelationView value,String projectionName)
    {
    	m_Helper.setBinding(value,projectionName);
    }

    public String getProjection()
    {
    	return m_Helper.getProjection();
    }

    public void setProjection(String value)
    {
    	m_Helper.setProjection(value);
    }

    public RelationView getRelationView()
    {
    	return m_Helper.getRelationView();
    }

    public void setRelationView(RelationView value)
    {
    	m_Helper.setRelationView(value);
    }

    public String getTreatBlankAs()
    {
    	return m_Helper.getTreatBlankAsString();
    }

    public void setTreatBlankAs(String value)
    {
    	m_Helper.setTreatBlankAsString(value);
    }

    public boolean getDynamicUpdate()
    {
    	return m_Helper.getDynamicUpdate();
    }

    public void setDynamicUpdate(boolean value)
    {
    	m_Helper.setDynamicUpdate(value);
    }

    public void setReadOnly(boolean yn)
    {
        // do nothing for a RadioBox
    }

    public void setData(Object value)
    {
    	java.awt.Checkbox cb = null;
    	String text=(String)value;
    	Enumeration itemElements=m_Checkboxes.elements();
    	try
    	{
	    	while (itemElements.hasMoreElements())
	    	{
	    	    cb = (java.awt.Checkbox)itemElements.nextElement();
	    	    if(cb != null)
	    	    {
		    		// The first matching label wins, so with duplicate labels the earlier
		    		// registered checkbox is selected.
		    		if(cb.getLabel().equals(text))
		    		{
		    			cb.setState(true);
		    			return;
		    		}
	    	    }
	 	  	}
	 	  	// When no label matches (for example, binder text ""), the selection is cleared.
	 	  	setCurrent(null);
    	}
    	catch(Exception Ex)
    	{
    		m_Helper.raiseException(Ex);
    	}
    }

    public Object getData()
    {
    	String text=null;
    	java.awt.Checkbox cb = null;
    	Enumeration itemElements=m_Checkboxes.elements();
    	try
    	{
	    	while (itemElements.hasMoreElements())
	    	{
	    	    cb = (java.awt.Checkbox)itemElements.nextElement();
	    	    if(cb != null)
	    	    {	// is current checkbox state on
		    		if(cb.getState() == true)
		    		{
		    			text=cb.getLabel();
		    			return text;
		    		}
	    	    }
	 	  	}
    	}
    	catch(Exception Ex)
    	{
    		m_Helper.raiseException(Ex);
    	}
    	// null when no checkbox is on; the helper then skips pushing input.
    	return text;
    }

	public boolean isTextBased()
	{
		return true;
	}

	public int getScale()
	{
		return 0;
	}

	public void registerListeners()
    {
    	// Radio Buttons do not need to add any listeners to function
    }

	// package access, so RadioButton can register itself with its group
	void addCheckbox(java.awt.Checkbox cb)
    {
    	m_Checkboxes.addElement(cb);
    	// Each new checkbox re-applies the binder value, so a button whose label matches becomes
    	// selected. Before binding, the helper has no binder and this returns at once.
    	m_Helper.notifyDataChange();
    	cb.addItemListener(m_Helper);
    	cb.addFocusListener(m_Helper);
    }

}
