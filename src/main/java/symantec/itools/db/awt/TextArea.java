/*
 * AWT text area that binds to a projection of a RelationView. All binding properties are delegated
 * to a ProjectionBeanHelper built in the constructor, and data passes in and out as the area's
 * text string.
 */
package symantec.itools.db.awt;

import symantec.itools.db.pro.RelationView;

public class TextArea extends java.awt.TextArea implements ProjectionBean
{
  private ProjectionBeanHelper m_Helper;
  
  public TextArea()
  {
    this("");
  }
  
  public TextArea(int rows, int cols)
  {
    this("", rows, cols);
  }
  
  public TextArea(String text)
  {
    this(text, 0, 0);
  }
  
  public TextArea(String text, int rows, int cols)
  {
    super(text, rows, cols);
    
    // Every constructor ends here, so the helper always exists before any setter runs.
    m_Helper = new ProjectionBeanHelper(this);
  }
  
  public void setEditable(boolean value)
  {
    // Records the editable state with the helper, then applies it
    // to the component itself.
    
    m_Helper.setBinderDeterminesReadOnly(value);
    
    // Goes through setReadOnly, which calls super.setEditable; calling this.setEditable here would
    // recurse.
    setReadOnly(!value);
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
  
  public void setRelationView(RelationView rv)
  {
    m_Helper.setRelationView(rv);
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
  
  public void setReadOnly(boolean value)
  {
    // Goes straight to the AWT method, so the flag recorded in the helper by setEditable stays
    // unchanged.
    super.setEditable(!value);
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
  
  /**
   * Only stored and returned; nothing in this class reads it.
   */
  private boolean tabControl = false;
  
  public void setTabControl(boolean value)
  {
    tabControl = value;
  }
  
  public boolean getTabControl()
  {
    return tabControl;
  }
  
  public int getScale()
  {
    // Always 0, since the value is plain text.
    return 0;
  }
  
  public void registerListeners()
  {
    // Lets the helper receive this area's key events.
    addKeyListener(m_Helper);
  }
}
