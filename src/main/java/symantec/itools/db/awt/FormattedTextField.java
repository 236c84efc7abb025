package symantec.itools.db.awt;

import java.util.StringTokenizer;

import symantec.itools.db.pro.RelationView;

public class FormattedTextField extends symantec.itools.awt.FormattedTextField implements ProjectionBean {

    private String m_Mask = "";
    private int m_ROD;
    private boolean m_isMaskSet = false;

	public FormattedTextField()
	{
    }
	
    
    private ProjectionBeanHelper m_Helper = new ProjectionBeanHelper(this);
    
    /* Treat Blank as values */
    public static final int Default = 0;
    public static final int Null	= 1;
    public static final int Blank	= 2;
    
    public FormattedTextField(int column) {
		super(column);
	}

	public FormattedTextField(String text) {
		super(text);
	}
	public FormattedTextField(String str, int column) {
		super(str,column);
	}



	/**
	 * Override the setMask method to grab the ROD (Right Of Decimal)
	 * for use with the binder & store
	 *
	 */
 	public void setMask(String value)
 	{
                 synchronized (this)
                 {
                         super.setMask(value);
                         m_Mask = new String(value);
                         m_ROD = getROD(m_Mask);
                         m_isMaskSet = true;
                 }
                 m_Helper.notifyDataChange();
 	}

	/* editable */ 	
	public void setEditable(boolean value)
	{
		m_Helper.setBinderDeterminesReadOnly(value);
		setReadOnly(!value);
	}

	/* ROD - Right Of Decimal */
	int getROD(String mask)
	{
		int iROD = 0;
		String sROD = new String();
		
		int TokenCount = -1;
		
		if(!(mask.equals("")))
		{
			/* counting decimal positions */
			StringTokenizer st = new StringTokenizer(mask);
			while(st.hasMoreElements())
			{
				TokenCount++;	
				sROD = st.nextToken(".");
				
			}
			
			if (TokenCount == 1)			// We assume there is a decimal point
				iROD = sROD.length();
			return iROD;
		}
		return iROD;	
	}


	
	/////////////////////////////////////////////////////////////////////////
	// ProjectionBean Properties & Methods 
	// Use a Helper class to do all the work for us
	//
	//
	/////////////////////////////////////////////////////////////////////////
	/**
	  *			Binds this bean to a projection of a relation view
	  */
	public void setBinding(RelationView relView,String projection)
	{
		m_Helper.setBinding(relView,projection);
	}
	 
	public String getProjection()
	{
		return m_Helper.getProjection();
	}
 
	public void setProjection(String projection)
	{
		m_Helper.setProjection(projection);
	}	

	public RelationView getRelationView()
	{
		return m_Helper.getRelationView();
	}
 
	public void setRelationView(RelationView rv)
	{ 
		m_Helper.setRelationView(rv);
	}	
	
	public int getTreatBlankAs()
	{
		return m_Helper.getTreatBlankAs();
	}
	
	public void setTreatBlankAs(int state)
    {
        m_Helper.setTreatBlankAs(state);
	}
    
	public boolean getDynamicUpdate()
	{
		return m_Helper.getDynamicUpdate();
	}
	public void setDynamicUpdate(boolean state)
	{
		m_Helper.setDynamicUpdate(state);
	}
	public void setReadOnly(boolean readOnlyValue)
	{
		super.setEditable(!readOnlyValue);
	}
        
    /**
     * Called by the ProjectionBeanHelper when it wants to display a
     * new data value.  Simply treat the setData parameter as text
     * and show it in the control.  However if a mask has been set then
     * then apply it to the string so that formatting is displayed. 
     */  	
    public void setData(Object d) 
    {      
		String newdata = (String) d;

		// lets apply a MASK
        synchronized (this) 
        {
            if (m_isMaskSet)
                newdata = applyMask(newdata);
		}
		// display data
		setText(newdata);
	} 
    
    /**
     * Called by the ProjectionBeanHelper when it wants to store the
     * contents of this control into a data store.
     * Return the string.  If a mask is set then strip away the formatting
     * before returning the string.
     */  	
	public Object getData()
	{
        Object data;
		synchronized (this) 
        {
            data = getText();
            if (m_isMaskSet) 
                data = stripMask((String)data);
        }
		return data;
    }
	
    /**
     * As this textfield is always text, always show dynamic updates
     */
	public boolean isTextBased()
	{
		return true;
	}
    
    /**
     * Called by the ProjectionBeanHelper.  Return the ROD as the scale.
     */
    public int getScale()
    {
        int scale = 0;
        synchronized (this) 
        {
            if (m_isMaskSet)
                scale = getROD(m_Mask);
        }
        
		return scale;
    }  
	
	/*
	 * 	Hook for registering listeners for public associations.
	 *	It is not used here.
	 */
	public void registerListeners()
	{
	}  
}
