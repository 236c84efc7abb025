/*
 * AWT single-selection list whose items are loaded from a lookup RelationView and whose selected
 * item is bound to a data projection. bindList hands the connection, SQL and join columns to the
 * lookup view, whose binder is later passed to notifyListChange to refill the items. Items added
 * through addItem are remembered and re-added after each refill. setData and getData translate
 * between a String value and the selection, and binding properties go to a ProjectionBeanHelper.
 */
package symantec.itools.db.awt;

import java.beans.Beans;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.ListBinder;
import symantec.itools.db.pro.ListLink;
import symantec.itools.db.pro.RelationView;

public class List extends java.awt.List implements ListLink, ProjectionBean  {
	private ListBinder m_ListBinder;
    private boolean m_useStream = false;
    private  RelationView			m_LookUpRelationView;
    private Vector                  m_JoinColumns, m_JoinColumnNames;
    private ConnectionInfo          m_Conn;
    private String                  m_SQL;
    private ProjectionBeanHelper    m_Helper;

    /**
     * Supplies the lookup view and connection that join and bindList use; the other constructors
     * leave the lookup view null.
     */
    public List(RelationView lookupRV, ConnectionInfo conn){
    	this();
    	m_LookUpRelationView = lookupRV;
    	m_Conn = conn;
        m_Helper = new ProjectionBeanHelper(this);
    }

    public List(int rows) {
        super(rows, false);
        m_JoinColumns = new Vector();
        m_JoinColumnNames = new Vector();
        m_SQL = new String();
        m_Helper = new ProjectionBeanHelper(this);
    }

	public List() {
		this(0);
	}

	public void init(ListBinder lBinder){
		m_ListBinder = lBinder;
	}

	// Refills the list from the lookup view, then re-adds the static items.
	public void notifyListChange(ListBinder lBinder){
		try {
			RelationView curRV = lBinder.getRelationView();
			// Uses super.clear and super.addItem so database rows are not recorded in staticItems
			// and are dropped on the next refill.
			super.clear();
			while (curRV.next()) {
				// Null values in the first column are skipped; static items always follow the
				// database rows.
				if (curRV.isNull(1))
					continue;
				super.addItem(curRV.getString(1));
			}

			Enumeration e = staticItems.elements();
			while (e.hasMoreElements())
				super.addItem((String)e.nextElement());
		}catch (SQLException Ex) {
            m_Helper.raiseException(Ex);
		}
	}

	public void join(String columnName) throws SQLException {
		// At design time only the name is stored; at run time the column's projection index also
		// goes to m_JoinColumns for bindList.
		if (!Beans.isDesignTime()) {
			int colID = m_LookUpRelationView.findProjByName(columnName);
			if (m_JoinColumns == null)
                m_JoinColumns = new Vector();
            m_JoinColumns.addElement(new Integer(colID));
        }
        if (m_JoinColumnNames == null)
            m_JoinColumnNames = new Vector();
        m_JoinColumnNames.addElement(new String(columnName));
    }

	public void setSQL(String sql) throws SQLException {
        m_SQL = sql;
    }

	public void bindList() throws SQLException {
	    m_LookUpRelationView.bindList(m_Conn, m_SQL, this, m_JoinColumns);
		m_Helper.notifyDataChange();
	}

	/**
	 * Items added here survive every refill because they are also kept in staticItems.
	 */
	public synchronized void addItem(String item) {
		super.addItem(item, -1);
		staticItems.addElement(item);
	}


	private Vector staticItems = new Vector();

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
        // The read-only flag not applicable WRT to List.
    }

	public RelationView getLookUpRelationView() {
		return m_LookUpRelationView;
	}

	public void setLookUpRelationView(RelationView value) {
	}

	public ConnectionInfo getConnectionInfo() {
		return m_Conn;
	}

	public void setConnectionInfo(ConnectionInfo conn) {
		m_Conn = conn;
	}

	public String getSelectClause() {
		return m_SQL;
	}

	public void setData(Object value) {
		String text = (String)value;
		boolean bitemFound = false;

		// Selects the first item equal to text and scrolls to it. Before a match, each pass
		// deselects the current selection: with items a, b, c, b selected and text "c", b is
		// deselected at index 0 and c is selected at index 2. With no match nothing stays
		// selected.
		for (int index = 0; index < countItems(); index++) {
			if (text.equals(getItem(index))) {
				select(index);
				makeVisible(index);
				bitemFound = true;
				break;
			} else if (!bitemFound && getSelectedIndex() != -1)
				deselect(getSelectedIndex());
		}
	}

	public  Object getData() {
		String text = null;
		String[] selectedItems = getSelectedItems();

		// Returns null when no item or more than one item is selected.
		if (selectedItems.length == 1)
			text = selectedItems[0];

		return text;
	}

    public boolean isTextBased() {
        return true;
    }

    public String[] getJoinColumns() {
 		String[] joinColumns = new String[m_JoinColumnNames.size()];

		for (int index = 0; index < m_JoinColumnNames.size(); index++)
			joinColumns[index] = new String((String)m_JoinColumnNames.elementAt(index));
		return joinColumns;
    }

    public void setJoinColumns(String[] value) {
    }

    public int getScale() {
        return 0;
    }

    public void registerListeners() {
        // Item selection events from this list go to the helper.
        addItemListener(m_Helper);
    }
}
