/*
 * Three-state checkbox bound to a text projection that maps its states to configurable strings:
 * state Default gives the false value, Null the true value, and Blank the other value. setData
 * reverses this mapping, and any string matching neither the true nor the false value selects
 * Blank. Binding and update properties are forwarded to the helper. registerListeners makes the
 * helper listen to actions, so clicks push the new string when dynamic update is on. The defaults
 * are "true", "false" and "".
 */
package symantec.itools.db.awt;

import java.beans.PropertyVetoException;

import symantec.itools.db.pro.RelationView;

public class StateCheckBox extends symantec.itools.awt.StateCheckBox implements ProjectionBean
{
	/**
	 * State numbers passed to setState and compared against getState.
	 */
	static public final int Default = 0;
	static public final int Null   = 1;
	static public final int Blank  = 2;

	private int m_currentState;
	private String m_trueValue;
	private String m_falseValue;
	private String m_otherValue;
	private ProjectionBeanHelper m_Helper;

	public StateCheckBox()
	{
		m_trueValue  = new String("true");
		m_falseValue = new String("false");
		m_otherValue = new String("");

		try
		{
			// A vetoed style change is ignored, and construction continues.
			this.setStyle(THREE_STATE);
		}
		catch (PropertyVetoException e)
		{
		}
		m_Helper = new ProjectionBeanHelper(this);
	}

	public void setTrueValue(String trueValue)
	{
   		m_trueValue = new String(trueValue);
   	}

	public void setFalseValue(String falseValue)
	{
   		m_falseValue = new String(falseValue);
   	}

	public void setOtherValue(String otherValue)
	{
   		m_otherValue = new String(otherValue);
   	}

	public void setBinding(RelationView relView,String projectionName)
	{
		m_Helper.setBinding(relView,projectionName);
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

	public void setRelationView(RelationView relView)
	{
		m_Helper.setRelationView(relView);
	}

	public int getTreatBlankAs()
	{
   		return m_Helper.getTreatBlankAs();
   	}

	public void setTreatBlankAs(int value)
  	{
   		m_Helper.setTreatBlankAs(value);
  	}

	public boolean getDynamicUpdate()
	{
		return m_Helper.getDynamicUpdate();
	}

	public void setDynamicUpdate(boolean value)
	{
		m_Helper.setDynamicUpdate(value);
	}

    public Object getData()
    {
		String value = "";
		switch(this.getState())
		{
		case Default:
				value=m_falseValue;
				break;
		case Null:
				value= m_trueValue;
				break;
		case Blank:
				value=m_otherValue;
				break;
		}
		return value;
    }

    public void setData(Object value)
    {
		try
		{
			// A null value leaves the state unchanged. Example: with true "Y" and false "N", "Y"
			// selects Null, "N" selects Default, and "" selects Blank.
			if (value != null)
			{
				// The true value is checked first, so if the true and false strings are equal, the
				// Null state wins.
				if (value.equals(m_trueValue))
			   		this.setState(Null);
				else
					if (value.equals(m_falseValue))
					  this.setState(Default);
					else
					  this.setState(Blank);
		   	}
	   	}
		catch(Exception ex)
		{
			m_Helper.raiseException(ex);
		}
    }

	public void setReadOnly(boolean yn)
	{
		// do nothing for a StateCheckBox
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
    	addActionListener(m_Helper);
	}

}
