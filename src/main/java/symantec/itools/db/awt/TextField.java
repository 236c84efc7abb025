/*
 * AWT text field that binds to a projection of a RelationView. It delegates binding properties to
 * a ProjectionBeanHelper and exchanges data as its text string.
 */
package symantec.itools.db.awt;

import symantec.itools.db.pro.RelationView;

public class TextField extends java.awt.TextField implements ProjectionBean
{
  public TextField()
  {
    super();
  }
  
  /**
   * A field initializer runs in every constructor right after super(), so the helper exists in all
   * four constructors.
   */
  protected ProjectionBeanHelper m_Helper = new ProjectionBeanHelper(this);
  
  public TextField(int cols)
  {
    super(cols);
  }
  
  public TextField(String text)
  {
    super(text);
  }
  
  public TextField(String text, int cols)
  {
    super(text, cols);
  }
  
  public void setEditable(boolean value)
  {
    // Records the editable state with the helper, then applies it
    // to the component itself.
    
    m_Helper.setBinderDeterminesReadOnly(value);
    
    super.setEditable(value);
  }
  
  public void setReadOnly(boolean value)
  {
    // Bypasses the helper, so the flag recorded by setEditable is left unchanged.
    super.setEditable(!value);
  }
  
  
  public void setBinding(RelationView relView,String projection)
  {
    m_Helper.setBinding(relView, projection);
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
  
  public void setData(Object value)
  {
    // Any value that is not a String throws ClassCastException.
    setText((String) value);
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
    // Always 0, since the value is plain text.
    return 0;
  }
  
  public void registerListeners()
  {
    // Lets the helper receive this field's key events.
    addKeyListener(m_Helper);
  }
}
