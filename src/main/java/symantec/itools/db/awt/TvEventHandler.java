package symantec.itools.db.awt;

import java.awt.Event;

public interface TvEventHandler
{
  public void setupView(Grid grid);

  public boolean handleCellEvent(Event Window, TableCell Cell);

  public boolean handleColHeadingEvent(Event Window, TableCell Cell);
  public boolean handleRowHeadingEvent(Event Window, TableCell Cell);

  public boolean handleCornerCellEvent(Event Window, TableCell Cell);

  public boolean handleToolbarEvent(Event Window);

  public void handleException(Coordinate Starting,Exception e);
}
