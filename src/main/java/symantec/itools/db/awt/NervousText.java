/*
 * Binds a nervous-text display to a RelationView column by forwarding every binding property to a
 * ProjectionBeanHelper. The data itself moves in and out as the component's text.
 */
package symantec.itools.db.awt;

import symantec.itools.db.pro.RelationView;

public class NervousText extends symantec.itools.multimedia.NervousText implements ProjectionBean
{

    /**
     * Holds the binding state, so the relation view, projection, blank handling and dynamic update
     * settings live here rather than in this class.
     */
    private ProjectionBeanHelper m_Helper = new ProjectionBeanHelper(this);

    public void setBinding(RelationView rview, String projection)
    {
        m_Helper.setBinding(rview, projection);
    }
    public String getProjection()
    {
        return m_Helper.getProjection();
    }
    public void setProjection(String attributeName)
    {
        m_Helper.setProjection(attributeName);
    }
    public RelationView getRelationView()
    {
        return m_Helper.getRelationView();
    }
    public void setRelationView(RelationView rview)
    {
        m_Helper.setRelationView(rview);
    }
    public int getTreatBlankAs()
    {
        return m_Helper.getTreatBlankAs();
    }
    public void setTreatBlankAs(int mode)
    {
        m_Helper.setTreatBlankAs(mode);
    }
    public boolean getDynamicUpdate()
    {
        return m_Helper.getDynamicUpdate();
    }
    public void setDynamicUpdate( boolean value)
    {
        m_Helper.setDynamicUpdate(value);
    }

    /**
     *  Read-only mode is not supported by this component (no-op).
     */
    public void setReadOnly(boolean readOnly)
    {
    }

    /**
     * Implementation of ProjectionBean interface.
     */
    public void setData(Object object)
    {
        // Any failure, such as a ClassCastException when the value is not a String, is handed to
        // the helper instead of propagating.
        try
        {
            setText((String)object);
        }
        catch (Exception e)
        {
            m_Helper.raiseException(e);
        }
    }
    public Object getData()
    {
        return getText();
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
    }

    // treatBlankAs enumeration
    public static final int Default = 0;
    /**
     * Together with Default, these values match the ENUMERATION list declared for treatBlankAs in
     * NervousTextBeanInfo.
     */
    public static final int Null = 1;
    public static final int Blank = 2;
}
