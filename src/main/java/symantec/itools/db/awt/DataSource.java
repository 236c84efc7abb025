package symantec.itools.db.awt;

import java.awt.Event;
import java.awt.Image;

public interface DataSource {

    /**
     * One kind of row state represents that the entire row is
     * new since the last row refresh.
     */
    public static final int NEW_ROW = 0;
    /**
     * One kind of row state represents that the entire row is
     * up to date.
     */
    public static final int CLEAN_ROW = 1;
    /**
     * One kind of row state represents that the row has been deleted.
     */
    public static final int DELETED_ROW = 2;
    /**
     * One kind of row state represents that the row has been modified.
     */
    public static final int MODIFIED_ROW = 3;

    /**
     * This call's back to the DataSource, letting it know about the Grid.
     */
    void setGrid(Grid grid);
    /**
     * Returns the View (impl of Grid) associated with the Model (impl of
     * DataSource).
     */
    Grid getView();
    /**
     *  Let the DataSource know the kind of grid (fetch on demand or not).
     */
    void   fetchMode(boolean set);
    /**
      * Set the default data type for the grid.  This method takes an
      * instance of the desired Data as its parameter.
      */
    void setDefaultData(Data t);
    /**
      * Reset the default data to undefined type.
      */
    void setDefaultData();
    /**
      * Returns true if the DataSource provides meta-information about the
      * grid.
      */
    boolean supportsMeta();

    /**
     * Sets up the given grid with the data of this DataSource.
     */
    void setupGrid(Grid assignee) throws TypeNotSupported;
    /**
      Let the datasource know to throw away all changes since the last commit.
      */
    void rollbackCurrentData();
    /**
      Read the data at the give coordinate.
     */
    Data readData(int row, int column)  throws DataNotAvailable;
    /**

     * Return the data for edit.
      * @param relTo Coordinate to the data to be edited.
     */
    Data getData(Coordinate relTo) throws DataNotAvailable;
    /**
     * Return data at the given coordinate.
     * @param row The row
     * @param col The column
     */
    Data getData(int row, int col) throws DataNotAvailable;
    /** When an editing operation is finished, the new value is
    passed down to the dataset through this call.

  */
    void     commitData() throws TypeNotSupported;
    void     setData(int row, int column, Data data)
        throws TypeNotSupported;
    void     setData(Coordinate relTo, Data data)
        throws TypeNotSupported;

    /**
     * Return the String at the specified Coord.
     */
    String   getText(Coordinate relTo) throws DataNotAvailable;
    /**
     * Return the Image at the specified Coord.
     */
    Image    getImage(Coordinate relTo) throws DataNotAvailable;

    /** Delete an entire row of data.
     @param row Position of the row to be deleted.
    */
    void     deleteRow(int row) throws TypeNotSupported;
    /** Undelete an entire row of data.
     @param row Position of the row to be undeleted.
    */
    void     undeleteRow(int row) throws TypeNotSupported;
    /** Insert an entire row of data.
     @param row Position of the new row.
    */
    void     insertRow(int row) throws TypeNotSupported;
    /** Append an entire row of data.  Returns the row that was appended.
    */
    int appendRow() throws TypeNotSupported;

    /** Returns true if device represented by the DataSource supports this
  write operation directly.
      @param relTo Coordinate to the data to be edited.
  */
    boolean supports(Coordinate relTo, int operation);

    /**
     * This call allows the DataSource to take additional steps to hook
     * events related to it.
     */
    boolean handleEvent(Event e);
    /**
     * Pass an exception to the current dataset.
      * @param row The row causing the exception, if known
      * @param col The column causing the exception, if known
      * @param exc The exception object
     */
    public void handleException(int row, int col, Exception exc);
    /**
     * Cause an immediate resynchronization of all data in the Grid.
     */
    void refresh();

    /**
      * Cause the Grid data to be erased
      */
    void clear();
    /**
      Cause the current changes pending in the DataSource to
      be written down to the data source.
     */
    void save() throws TypeNotSupported;

  /**
   * Revert the Row to the origional data
   * @param relTo - Row to reset
   */
  void undoRow(int relTo) throws TypeNotSupported;

  boolean isDataEditable(int row, int col);      //Is the field editable at this time?
  void  setCurrentRow(int row) throws TypeNotSupported;  // set the row pointer to the coordinate
  int   rowState(int row);           // Get the state of the row
  int   validDataRowRange(int rstart, int rend) throws DataNotAvailable;// is data currently available?

  /**
   * Get total rows available in the DataSource.
   */
  int rows();
  /**
   * Request the DataSource to load up all the rows in the Grid.
   *  Returns the total rows available in the DataSource.
   */
  int fetchAllRows();

  /**
   * Let the editor know the type of the data in the specified Coord.
   */
  int type(int row, int col);
  /**
      * Commit the data.
     * @param row The row of the committed data
     * @param col The column of the committed data
     * @exception TypeNotSupported Thrown if the data cannot be committed.
     */
  void commit(int row, int col) throws TypeNotSupported;

  boolean supportsChoice(int row, int col);
  Data[] getChoices(int row, int col)  throws TypeNotSupported;

  void setText(int row, int col, String newText);
  void insertChar(int row, int col, int spot, char newChar);
  void setText(int row, int col, char newChar);
  void appendChar(int row, int col, char newChar);
  void clearText(int row, int col) ;
  void deleteChar(int row, int col, int delPosition);

  /**
   * Return a substring of Data between from and to.
   */
  String subString(int row, int col, int from, int to);
  void setImage(int row, int col, Image img);
  String toString(int row, int col);
  Image toImage(int row, int col);

  Object getSynchronizationObject();


}
