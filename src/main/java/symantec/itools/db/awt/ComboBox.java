package symantec.itools.db.awt;

import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.ListBinder;
import symantec.itools.db.pro.ListLink;
import symantec.itools.db.pro.RelationView;

/**
 * ComboBox extends the symantec.itools.awt.ComboBox to allow it to operation
 * as a ListLink class which binds the ComboBox to a ListBinder.
 * Note ComboBox duplicates the calls to the symantec.itools.awt.ComboBox,
 * so it can be embedded in a CommandGrid or DataEntryGrid.
 *
 * <p>In order to populate the ComboBox with items from a column of data
 * from a query.  Set the LookUpRelationView, and use the join
 * method to select which column are joined together.
 *
 * @see symantec.itools.db.awt.CommandGrid
 * @see symantec.itools.db.awt.DataEntryGrid
 * @see symantec.itools.db.pro.ListLink
 * @see symantec.itools.db.pro.ListBinder
 */

public class ComboBox extends symantec.itools.awt.ComboBox
        implements ListLink, ProjectionBean
{

  public final static int Default = 0;
  public final static int Null    = 1;
  public final static int Blank   = 2;
  private ListBinder m_ListBinder;
  private boolean m_IsBound = false;
  private boolean m_autoExpand = false;
  // when dynamic populate is set, it indicates that the combobox
  // is to be populated but the lookup relationview, used when
  // bindList is invoked
  private boolean m_dynamicPopulate = false;
  private RelationView m_LookUpRelationView;
  private Vector m_JoinColumns;
  private ConnectionInfo m_Conn;
  private String m_SQL;
  // allItems consists of statitItems and dynamic program added
  // or retrieved items.
  private Vector staticItems = new Vector();
  private Vector allItems = new Vector();
  private ProjectionBeanHelper m_Helper;


  public ComboBox() {
    this(false, false);
  }

	public ComboBox(boolean editable, boolean searchable) {
    super(editable, searchable);
    m_JoinColumns = new Vector();
    m_SQL = new String();
    m_Helper = new ProjectionBeanHelper(this);
  }


  /**
    * Constructor that attaches the ComboBox to Lookup RelationView, which
    * is in turn filled with data from ConnectionInfo.  To bind to the list
    * invoke the bindList() method.
    *
    * @param        lookupRV The RelationView that will contain the list of values
    * @param        conn The ConenctionInfo object that defines the connection in
    *               which the RelationView was populated
    * @see          symantec.itools.db.pro.ConnectionInfo
    * @see          symantec.itools.db.pro.RelationView
	 */
  public ComboBox(RelationView lookupRV, ConnectionInfo conn) {
    this();
    m_LookUpRelationView = lookupRV;
    m_Conn = conn;
  }

  /**
    * When the ComboBox is used in conjunction with a ListBinder
    * this method is automatically invoked to assign the ListBinder
    * to the ComboBox.  The ListBinder maintains the list values.
    *
    * @param        lBinder the ListBinder that provides a link to the
    *               RelationView.
    */
	public void init(ListBinder lBinder) {
    m_ListBinder = lBinder;
  }

  public void notifyListChange(ListBinder lBinder) {
    if (m_dynamicPopulate) {
      try {
        clear();
        allItems.removeAllElements();
        RelationView curRV = lBinder.getRelationView();
        while(curRV.next() == true) {
          super.addItem(curRV.getStringValue(1));
          allItems.addElement(curRV.getStringValue(1));
        }
        // regenerate staticList  with retrieved list
        Enumeration e = staticItems.elements();
        while (e.hasMoreElements()) {
          String item = (String)e.nextElement();
          super.addItem(item);
          allItems.addElement(item);
        }
        m_Helper.notifyDataChange();
      }
      catch (Exception Ex) {
        m_Helper.raiseException(Ex);
      }
    }
  }

  // searches either allItems (when dynamically populated)
  // or staticItems for the given item
  private boolean searchList(String item) {
    boolean found = false;
    Enumeration e;
    if (m_dynamicPopulate)
      e = allItems.elements();
    else
      e = staticItems.elements();
    while(e.hasMoreElements()) {
      if (new String((String)e.nextElement()).equals(item)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
    * Specifies which columns from the left table, or the table that contains
    * the primary key that are to be contained in the lookup list.  Column
    * names must match the exactly evaluate to .equals.
    *
    * @param		columnName The name of the table's column to included in the
    *               lookup list.
    * @exception    SQLException if there is no such column found
    */
  public void join(String columnName) throws SQLException {
    int colID = m_LookUpRelationView.findProjByName(columnName);
    if (m_JoinColumns == null)
              m_JoinColumns = new Vector();
    m_JoinColumns.addElement(new Integer(colID));
  }

  /**
    * Sets the SQL select statement that is used when the list
    * is populated by bindList.
    *
    * @param       sql The SQL Select statment that will be used in populating
    *              the list.
    * @exception   SQLException if a database error occurs
    */
  public void setSQL(String sql) throws SQLException {
    m_SQL = sql;
  }

  /**
    * Populates the lookup list with data from the select statment
    * indentified in the setSQL method using the columns specified in the
    * join method.  The data in the first column indicated in the join method
    * will be used to populate the list.  The method fill fills the relation
    * view with the indicated data, then transfers that data to the LookUpCombo
    *
    * @exception  SQLException if a database exception occurs during the populate
    * @see        #join
    * @see        #setSQL
    */
  public void bindList() throws SQLException {
    m_dynamicPopulate = true;
    m_LookUpRelationView.bindList(m_Conn, m_SQL, this, m_JoinColumns);
  }

  /**
    * Add the item into the list of choices.
    *
    * @param        item The string value to add
    * @see          #removeItem
    * @see          #clear
    */
  public synchronized void addItem(String item) {
    try {
      super.addItem(item);
    } catch (PropertyVetoException e) {}
    staticItems.addElement(item);
    if (m_dynamicPopulate)
      allItems.addElement(item);
  }

  /**
    * Sets whether the combobox list expands to accomdate values not part of the
    * list of choices
    *
    * @param       ae Whether DataCombo should expand the list box to hold
    *              the value if not already defined in the list
    * @see         #getAutoExpand
    */
  public void setAutoExpand(boolean ae) {
    m_autoExpand = ae;
    if(m_autoExpand) {
      m_Helper.notifyDataChange();
    }
  }

  /**
    * Returns whether DataCombo should expand the list box to hold the value if not
    * already defined in the list
    * @return       whether DataCombo should expand the list box to hold
    *               the value if not already defined in the list
    * @see          #setAutoExpand
    */
    public boolean getAutoExpand() {
    return m_autoExpand;
  }

  public void setListItems(String[] listItems) throws PropertyVetoException {
    String[] currentItems = getListItems();
    if(currentItems.length != 0) {
      clear();
      staticItems.removeAllElements();
    }
    for (int i=0; i<listItems.length; i++) {
      staticItems.addElement(listItems[i]);
      super.addItem(listItems[i]);
    }
  }

  public void setBinding(RelationView relView, String projection)
  {
    m_IsBound = true;
    m_Helper.setBinding(relView, projection);
  }

  public String getProjection()
  {
    return m_Helper.getProjection();
  }

  public void setProjection(String projection)
  {
    m_Helper.setProjection(projection);
    m_IsBound = true;
  }

  public RelationView getRelationView()
  {
    return m_Helper.getRelationView();
  }

  public void setRelationView(RelationView rv)
  {
    m_Helper.setRelationView(rv);
    m_IsBound = true;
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

  public void setReadOnly(boolean value) {
    try {
      setEditable(!value);
    }
    catch (Exception ex) {
      m_Helper.raiseException(ex);
    }
  }

  public void setData(Object value) {
    String text =  (String) value;
    try {
      if ( ((staticItems.size() > 0) ||
            (m_IsBound && allItems.size() > 0)) &&
            searchList(text)) {
        select(text);
      } else {
        if (m_autoExpand) {
          super.addItem(text);
          staticItems.addElement(text);
          allItems.addElement(text);
          select(text);
        }
        else
          super.deselect(getSelectedIndex());
      }
    } catch (PropertyVetoException e) {
    }
  }

  public Object getData() {
    String text = null;
    if (getEditable())
      text = getText();
    else
      text = getSelectedItem();
    return text;
  }

  public boolean isTextBased () {
    return true;
  }

  public int getScale() {
    return 0;
  }

  public void registerListeners() {
    editBox.addKeyListener(m_Helper);
    addActionListener(m_Helper);
  }
}
