/*
 * Contract for cells in a grid. A cell is bound to a Grid and a DataSource and knows its
 * Coordinate plus cached row and column numbers. It draws itself, handles action, mouse, key and
 * focus events, and reports whether it may give up focus. It can also return its Data, clone
 * itself and report its type code.
 */
package symantec.itools.db.awt;

import java.awt.Event;
import java.awt.Graphics;

/**
* Interface for all concrete cell implementations
*/

public interface TableCell
{
  // Coordinate information
  // --------------------------------------------------

  public void setGrid(Grid g, DataSource ds);
  public void setCoordinates(Coordinate c);
  public Coordinate getCoordinates();

  // Cached coordinate information
  public int row();
  /**
   * row and col are cached copies of the Coordinate values, so implementations must keep the two
   * in step.
   */
  public void setRow(int row);

  public int col();
  public void setCol(int col);

  // Basic cell operations on screen
  public void drawCell(Graphics g, CellHints hints);
  public void activateCursor();
  public void deactivateCursor();

  // Process events
  public boolean actionEvent(Event e);
  public boolean mouseEvent(Event e);
  public boolean keyEvent(Event e);
  public boolean focusEvent(Event e);
  public boolean canLoseFocus();
  public boolean loseFocusOnArrow();
  public boolean isCellTypeEditable();

  // For debugging this cell
  public String stats();

  // Get cell contents
  public Data getData() throws DataNotAvailable;

  /**
   * Returns a new cell of the same kind.
   */
  public TableCell cloneCell();

  // Misc
  public void reset();
  public void setDefaultFlag();

  // Cell types
  static final int CELL = 0;
  /**
   * Type codes distinguish body cells from column and row headings and the corner cell.
   */
  static final int COL_HEADING = 1;
  static final int ROW_HEADING = 2;
  static final int CORNER_CELL = 3;
  
  int type(int cellType);
  int type();
}
