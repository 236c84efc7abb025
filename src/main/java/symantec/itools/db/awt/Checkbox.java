/*
 * Check box that joins data binding by mapping its checked state to two configurable strings,
 * defaulting to "true" and "false". Binding properties go straight to a ProjectionBeanHelper,
 * which registerListeners also adds as the item listener so state changes reach it.
 */
package symantec.itools.db.awt;

import symantec.itools.db.pro.RelationView;

public class Checkbox extends java.awt.Checkbox
  implements ProjectionBean
{
  private String m_trueValue = new String("true");
  private String m_falseValue = new String("false");
  private ProjectionBeanHelper m_Helper = new ProjectionBeanHelper(this);

	public Checkbox(String label) {
		super(label);
	}

    public Checkbox()
    {
      this("");
    }

    /**
     * Changing either string notifies the helper so bound data can refresh; a null argument throws
     * from the String copy before the field changes.
     */
    public void setTrueValue(String trueValue)
    {
        m_trueValue = new String(trueValue);
        m_Helper.notifyDataChange();
    }

    public String getTrueValue()
    {
        return m_trueValue;
    }

    public void setFalseValue(String falseValue)
    {
        m_falseValue = new String(falseValue);
        m_Helper.notifyDataChange();
    }

    public String getFalseValue()
    {
        return m_falseValue;
    }

  public void setBinding(RelationView relView, String projection) {
    m_Helper.setBinding(relView, projection);
  }

  public String getProjection() {
    return m_Helper.getProjection();
  }

  public void setProjection(String projection) {
    m_Helper.setProjection(projection);
  }

  public RelationView getRelationView() {
    return m_Helper.getRelationView();
  }

  public void setRelationView(RelationView value) {
    m_Helper.setRelationView(value);
  }

  public String getTreatBlankAs() {
    return m_Helper.getTreatBlankAsString();
  }

  public void setTreatBlankAs(String value) {
    m_Helper.setTreatBlankAsString(value);
  }

  public boolean getDynamicUpdate() {
    return m_Helper.getDynamicUpdate();
  }

  public void setDynamicUpdate(boolean value) {
    m_Helper.setDynamicUpdate(value);
  }

  public void setReadOnly(boolean value) {
    // read-only mode is not supported
  }

  /**
   * A null value leaves the state unchanged; any other value that does not equal the true string,
   * the false string included, unchecks the box.
   */
  public void setData(Object value) {
    if (value != null) setState(value.equals(m_trueValue));
  }

  public Object getData() {
    String text = null;
    if (getState())
      text = m_trueValue;
    else
      text = m_falseValue;
    return text;
  }

  public boolean isTextBased() {
    return true;
  }

  public int getScale() {
    return 0;
  }

  public void registerListeners() {
     addItemListener(m_Helper);
  }
}
