/*
 * Callbacks for a Grid: setupView receives the grid, separate handlers take AWT events for cells,
 * headings, the corner cell and the toolbar, returning booleans, and handleException gets a
 * Coordinate.
 */
package symantec.itools.db.awt;

import java.awt.Event;

public interface TvEventHandler
{
  public void setupView(Grid grid);

  public boolean handleCellEvent(Event evt, TableCell tc);

  public boolean handleColHeadingEvent(Event evt, TableCell tc);
  public boolean handleRowHeadingEvent(Event evt, TableCell tc);

  public boolean handleCornerCellEvent(Event evt, TableCell tc);

  public boolean handleToolbarEvent(Event evt);

  public void handleException(Coordinate pos,Exception e);
}
