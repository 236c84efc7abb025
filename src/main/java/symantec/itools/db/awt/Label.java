/*
 * AWT label whose text can be bound to a data projection. setData shows a String value, and
 * getData returns the last text given to the constructor or setData. Binding properties go to a
 * ProjectionBeanHelper.
 */
package symantec.itools.db.awt;

import symantec.itools.db.pro.RelationView;

public class Label extends java.awt.Label implements ProjectionBean {
    private String m_labelText;
    private ProjectionBeanHelper m_Helper;

    /**
     * Shows placeholder text but leaves m_labelText null, so getData returns null until setData is
     * called.
     */
    public Label() {
		super("<dbAWARE Label>");
		m_Helper = new ProjectionBeanHelper(this);
    }

    public Label(String s) {
        super(s);
        m_labelText = s;
        m_Helper = new ProjectionBeanHelper(this);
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

	public Object getData() {
		return m_labelText;
	}

	/**
	 * The value must be a String; text set only through the inherited setText is not seen by
	 * getData.
	 */
	public void setData(Object value) {
		m_labelText =  (String) value;
        this.setText(m_labelText);
	}

    public void setReadOnly(boolean value) {
		// A label is read only.  Therefore, this property is ignored.
    }

	public boolean isTextBased() {
		return true;
	}

	public int getScale() {
		return 0;
	}

    public void registerListeners() {
    }
}
