/*
 * Lays out a table panel with three parts: a toolbar of row commands along the top, a vertical
 * scrollbar on the right, and a heading band below the toolbar. One band per visible row follows,
 * each split into a row-heading cell and the column cells. Painting and cell lookup share the
 * geometry in rowY, columnX and lastVisibleRow, which depend on topRow and refresh visibleRows. A
 * mouse press is mapped to a cell by cellAt, made current by focusCell and passed on in
 * cell-relative coordinates; later drags and releases go only to captureCell. Row commands move
 * the data source's current row to the 0-based row, call its edit method, then repaint.
 */
package symantec.itools.db.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.sql.SQLException;
import java.util.BitSet;

import symantec.itools.db.pro.RelationView;

/**
 * A table view over a DataSource: a toolbar, a corner cell, column and row
 * headings and the body cells, with a vertical scrollbar for the rows.
 * Rows and columns in the Grid's own methods are 1-based; cells carry
 * 0-based Coordinates and DataSource methods take 0-based rows.
 * The cells speak java.awt.Event, so the Grid works in the 1.0 event model.
 */
public class Grid extends Panel
{
	/**
	 * The labels are read while a Grid is built, so changing them affects only Grids made
	 * afterwards.
	 */
	public static String gotoRowLabel = "Goto";
	public static String appendRowLabel = "Append";
	public static String insertRowLabel = "Insert";
	public static String deleteRowLabel = "Delete";
	public static String undoRowLabel = "Undo";
	public static String undeleteRowLabel = "Undelete";
	public static String saveLabel = "Save";
	public static String restartLabel = "Restart";

	/**
	 * Every paint and every event aimed at the grid holds this source's synchronization object.
	 */
	DataSource dataSource;
	/**
	 * Set by setRelationView once the new data source is installed.
	 */
	RelationView relation;
	/**
	 * The focused body cell, with 0-based coordinates, or null; paint draws this object in place
	 * of the shared painter so its edit state shows.
	 */
	TableCell currSelectedCell;
	/**
	 * Colours and alignment for every cell that is not a body cell, as the getCell methods below
	 * choose.
	 */
	CellHints rowHeadingHints = new CellHints(this);

	/**
	 * Receives toolbar actions, generated cell events and exceptions.
	 */
	TvEventHandler handler = new DefaultTvEventHandler();
	/**
	 * Holds the column headings in row 0, one 0-based column per heading.
	 */
	DefaultDataSource colHeadings = new DefaultDataSource(this, true);
	DefaultDataSource rowHeadings = new DefaultDataSource(this);
	ButtonCell cornerCell = new ButtonCell(this, new DefaultDataSource(this, true));
	/**
	 * Reused for every cell drawn; setHints refills it from each cell first.
	 */
	CellHints hints = new CellHints(this);
	/**
	 * The cell that gets drags and releases; every mouse press clears it.
	 */
	TableCell captureCell;

	/**
	 * cols and the three arrays are indexed by 0-based column and are rebuilt together by
	 * createColumns; widths are in characters.
	 */
	int cols;
	int[] widths = new int[0];
	int[] aligns = new int[0];
	boolean[] editable = new boolean[0];
	/**
	 * Bit n stands for 1-based row n, as getCellHighlighted and getFirstSelectedRow read it.
	 */
	BitSet selected = new BitSet();
	/**
	 * Anchor for selectRange; -1 means no base is set.
	 */
	int selectionBase = -1;
	/**
	 * The 0-based first body row on screen.
	 */
	int topRow;
	/**
	 * Recomputed from the panel height by lastVisibleRow; 1 until then.
	 */
	int visibleRows = 1;
	/**
	 * When false, paint, redraw and redrawCell do nothing.
	 */
	boolean autoRedraw = true;

	Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));
	Button gotoButton = new Button(gotoRowLabel);
	TextField gotoField = new TextField(4);
	Scrollbar vScroll = new Scrollbar(Scrollbar.VERTICAL);

	public Grid()
	{
		super(new BorderLayout());
		// Align 1 centres the row headings.
		rowHeadingHints.align = 1;
		cornerCell.setCoordinates(new Coordinate(0, 0));
		cornerCell.type(TableCell.CORNER_CELL);
		// Row headings count from 1.
		rowHeadings.doAutoNumbering(true, 1);
		// The handler sees the grid before any data source is installed.
		handler.setupView(this);
		toolbar.add(gotoButton);
		toolbar.add(gotoField);
		String[] labels = {appendRowLabel, insertRowLabel, deleteRowLabel, undoRowLabel,
				undeleteRowLabel, saveLabel, restartLabel};
		for (int i = 0; i < labels.length; i++)
			toolbar.add(new Button(labels[i]));
		add("North", toolbar);
		add("East", vScroll);
		// Installed last so paint and handleEvent have a source to lock on before a caller sets
		// one.
		setDataSource(new DefaultDataSource(this, true));
	}

	/**
	 * Shows the caller's own data source.
	 */
	public void setDataSource(DataSource ds)
	{
		dataSource = ds;
		// Binds the source to this grid before any cell of it is drawn.
		ds.setGrid(this);
		// The current cell, the capture and the scroll position belong to the old source's rows,
		// so they are dropped.
		currSelectedCell = null;
		captureCell = null;
		topRow = 0;
		// Also repaints.
		clearAllSelections();
	}

	/**
	 * Binds the grid to a relation view: its columns come from the query's
	 * metadata and its rows from the view's records.
	 */
	public void setRelationView(RelationView rv) throws SQLException, TypeNotSupported
	{
		// One store fills all three store roles of the DbDataSource.
		DbaDataStore store = new DbaDataStore(rv, null);
		setDataSource(new DbDataSource(this, store, store, store));
		relation = rv;
		dataSource.setupGrid(this);
	}

//------------------------------------ columns ------------------------------------

	public void createColumns(int n)
	{
		// Earlier widths, alignments and editable flags are lost: each column restarts at 10
		// characters, alignment 0 (left, the array default) and editable.
		cols = n;
		widths = new int[n];
		aligns = new int[n];
		editable = new boolean[n];
		for (int i = 0; i < n; i++)
		{
			widths[i] = 10;
			editable[i] = true;
		}
		colHeadings.clear();
		redraw();
	}

	public void setRowLabelHeadingStyle(int style)
	{
		// style 0 numbers the rows, any other leaves the row headings blank
		rowHeadings.doAutoNumbering(style == 0, 1);
	}

	/**
	 * Sets the heading of column col and its width in characters.
	 */
	public void setHeading(String label, int col, int width)
	{
		// col is 1-based; it must lie in 1..cols or the widths array throws
		// ArrayIndexOutOfBoundsException.
		colHeadings.setText(0, col - 1, label);
		widths[col - 1] = width;
		redraw();
	}

	/**
	 * Aligns column col: 0 left, 1 centre, 2 right.
	 */
	public void setColumnAlignment(int col, int align)
	{
		// Only stored; the next paint uses it.
		aligns[col - 1] = align;
	}

	public void setColEditable(int col, boolean value)
	{
		editable[col - 1] = value;
	}

//------------------------------------ geometry ------------------------------------

	Font font()
	{
		Font f = getFont();
		// getFont can answer null, for example before the panel has a parent; the standard cell
		// font is used then.
		return f != null ? f : CellHints.stdFont;
	}

	int rowHeight()
	{
		// Font height plus 4 pixels of padding; a font 15 high gives rows 19 high.
		return getFontMetrics(font()).getHeight() + 4;
	}

	int rowHeadingWidth()
	{
		// Wide enough for the sample text plus 10 pixels.
		return getFontMetrics(font()).stringWidth("<0000>") + 10;
	}

	/**
	 * The pixel width of the cell column col (0-based).
	 */
	public int getColumnWidth(int col)
	{
		// Characters times the width of '0' plus 10: width 10 with a 7-pixel '0' gives 80 pixels.
		return widths[col] * getFontMetrics(font()).charWidth('0') + 10;
	}

	int columnX(int col)
	{
		// Left inset, then the row-heading column, then every column before col; columnX(cols) is
		// the right edge of the last column.
		int x = getInsets().left + rowHeadingWidth();
		for (int i = 0; i < col; i++)
			x += getColumnWidth(i);
		return x;
	}

	int rowY(int row)
	{
		// Row topRow sits one row height below the toolbar, leaving rowY(topRow - 1) for the
		// heading band. With the toolbar ending at 30, rows 19 high and topRow 5, rowY(5) is 49
		// and rowY(4) is 30.
		return toolbar.getBounds().y + toolbar.getBounds().height + rowHeight() * (1 + row - topRow);
	}

	public Rectangle getCellBounds(TableCell cell)
	{
		return getCellBounds(cell, new Rectangle());
	}

	public Rectangle getCellBounds(TableCell cell, Rectangle r)
	{
		int type = cell.type();
		Coordinate c = cell.getCoordinates();
		r.height = rowHeight();
		// Headings and the corner ignore their own row and always sit in the heading band.
		r.y = type == TableCell.COL_HEADING || type == TableCell.CORNER_CELL ? rowY(topRow - 1) : rowY(c.row);
		if (type == TableCell.ROW_HEADING || type == TableCell.CORNER_CELL)
		{
			r.x = getInsets().left;
			r.width = rowHeadingWidth();
		}
		else
		{
			r.x = columnX(c.col);
			r.width = getColumnWidth(c.col);
		}
		return r;
	}

	public int getCellAlignment(TableCell cell)
	{
		// Body cells take their column's alignment; all other cells use rowHeadingHints.
		return cell.type() == TableCell.CELL ? aligns[cell.col()] : rowHeadingHints.align;
	}

	public Color getCellFG(TableCell cell)
	{
		return cell.type() == TableCell.CELL ? Color.black : rowHeadingHints.fg;
	}

	public Color getCellBG(TableCell cell)
	{
		return cell.type() == TableCell.CELL ? Color.white : rowHeadingHints.bg;
	}

	public boolean getCellEditable(TableCell cell)
	{
		// A body cell is editable only if its column allows it and the data source allows that
		// 0-based cell.
		return cell.type() == TableCell.CELL && editable[cell.col()]
			&& dataSource.isDataEditable(cell.row(), cell.col());
	}

	public boolean getCellHighlighted(TableCell cell)
	{
		// Turns the cell's 0-based row into the 1-based bit; column headings are never
		// highlighted.
		return cell.type() != TableCell.COL_HEADING && isRowSet(cell.row() + 1);
	}

	public Font getCellFont(TableCell cell)
	{
		return font();
	}

	public FontMetrics getCellFontMetrics(TableCell cell)
	{
		return getFontMetrics(getCellFont(cell));
	}

	public boolean isViewSelected()
	{
		int rows = dataSource.rows();
		// With zero rows the view never counts as selected.
		return rows > 0 && selected.cardinality() == rows;
	}

	public Dimension getPreferredSize()
	{
		Dimension d = toolbar.getPreferredSize();
		// The wider of the toolbar and the column area plus the scrollbar; height is the toolbar
		// plus 11 rows, the heading band and ten body rows.
		d.width = Math.max(d.width, columnX(cols) + vScroll.getPreferredSize().width);
		d.height += rowHeight() * 11;
		return d;
	}

//------------------------------------ drawing ------------------------------------

	public void setAutoRedraw(boolean value)
	{
		autoRedraw = value;
	}

	public boolean getAutoRedraw()
	{
		return autoRedraw;
	}

	public void redraw()
	{
		if (autoRedraw)
			repaint();
	}

	public void redrawAsync()
	{
		// Same as redraw: repaint already queues the paint for the AWT thread.
		redraw();
	}

	public void redrawCell(TableCell cell)
	{
		if (autoRedraw)
		{
			Rectangle r = getCellBounds(cell);
			// The bounds depend on the current topRow, so a scroll made before this call is
			// honoured.
			repaint(r.x, r.y, r.width, r.height);
		}
	}

	public void redrawAroundCell(TableCell cell)
	{
		redraw();
	}

	/**
	 * Answers the last 0-based row that has data on the screen, or
	 * topRow - 1 when there is none.
	 */
	int lastVisibleRow()
	{
		// visibleRows is the body height in rows, minus one for the heading band, and at least 1.
		// A panel 300 high with the toolbar ending at 30 and rows 19 high gives 270 / 19 - 1 = 13.
		int top = toolbar.getBounds().y + toolbar.getBounds().height;
		visibleRows = Math.max(1, (getSize().height - getInsets().bottom - top) / rowHeight() - 1);
		try
		{
			// The source's answer is capped at the last row that fits on screen.
			return Math.min(dataSource.validDataRowRange(topRow, topRow + visibleRows - 1), topRow + visibleRows - 1);
		}
		catch (DataNotAvailable ex)
		{
			return topRow - 1;
		}
	}

	public void paint(Graphics g)
	{
		if (!autoRedraw)
			return;
		// The same lock handleEvent holds, so painting never interleaves with event handling on
		// the source.
		synchronized (dataSource.getSynchronizationObject())
		{
			drawCell(g, cornerCell);
			// One painter serves every heading; drawCell moves it to each column.
			ButtonCell heading = new ButtonCell(this, colHeadings);
			heading.type(TableCell.COL_HEADING);
			for (int c = 0; c < cols; c++)
				drawCell(g, heading, 0, c);
			// Called before the loop, so visibleRows is fresh for the scrollbar below.
			int last = lastVisibleRow();
			ButtonCell rowHeading = new ButtonCell(this, rowHeadings);
			rowHeading.type(TableCell.ROW_HEADING);
			BasicCell cell = new BasicCell(this, dataSource);
			for (int r = topRow; r <= last; r++)
			{
				drawCell(g, rowHeading, r, 0);
				for (int c = 0; c < cols; c++)
					drawCell(g, cell, r, c);
			}
			// The maximum lets topRow reach the last row. With 50 rows and 13 visible it is 62, so
			// the value can reach 49; with no rows it is 13 and the value stays 0.
			vScroll.setValues(topRow, visibleRows, 0, Math.max(dataSource.rows(), topRow + 1) - 1 + visibleRows);
		}
	}

	void drawCell(Graphics g, TableCell painter, int row, int col)
	{
		TableCell cell = painter;
		// The current cell and the capture cell are drawn as themselves so their edit state shows;
		// any other position moves the shared painter.
		if (isCell(currSelectedCell, painter.type(), row, col))
			cell = currSelectedCell;
		else if (isCell(captureCell, painter.type(), row, col))
			cell = captureCell;
		else
			painter.setCoordinates(new Coordinate(row, col));
		drawCell(g, cell);
	}

	void drawCell(Graphics g, TableCell cell)
	{
		try
		{
			// hints is refilled from the cell before each cell is drawn.
			hints.setHints(cell);
			cell.drawCell(g, hints);
		}
		catch (NullPointerException ex)
		{
			// blank data cells of a source without defaults are not shown
		}
	}

	static boolean isCell(TableCell cell, int type, int row, int col)
	{
		// Row headings match on row alone, since they have only column 0.
		return cell != null && cell.type() == type && cell.row() == row
			&& (type == TableCell.ROW_HEADING || cell.col() == col);
	}

	public void scrollUpDownAbsolute(int row)
	{
		// Negative rows become 0; no upper bound is applied here.
		topRow = Math.max(0, row);
		redraw();
	}

	void scrollIntoView(int row)
	{
		// Called for its update of visibleRows. The scroll is the smallest that shows the row:
		// with 13 visible rows, topRow 0 and row 20, topRow becomes 8.
		lastVisibleRow();
		if (row < topRow)
			topRow = row;
		else if (row >= topRow + visibleRows)
			topRow = row - visibleRows + 1;
	}

//------------------------------------ events ------------------------------------

	public boolean handleEvent(Event e)
	{
		// Every scrollbar event, of any scroll kind, takes topRow from the scrollbar's value.
		if (e.target == vScroll)
		{
			topRow = vScroll.getValue();
			redraw();
			return true;
		}
		// Action events from the toolbar's buttons and field go to the handler; the goto button
		// carries the field's text as its argument.
		if (e.id == Event.ACTION_EVENT && e.target != this)
		{
			if (e.target == gotoButton)
				e.arg = gotoField.getText();
			return handler.handleToolbarEvent(e);
		}
		// Other events from children take the default path; only events aimed at the grid itself
		// are handled below.
		if (e.target != this)
			return super.handleEvent(e);
		synchronized (dataSource.getSynchronizationObject())
		{
			switch (e.id)
			{
			case Event.MOUSE_DOWN:
				// Takes the keyboard focus so later key events reach the grid.
				requestFocus();
				captureCell = null;
				TableCell cell = cellAt(e.x, e.y);
				// A body cell is passed the press only if focusCell succeeds, and then as
				// currSelectedCell, the object focusCell made. Headings and the corner get it
				// directly.
				if (cell != null && (cell.type() != TableCell.CELL || focusCell(cell.row(), cell.col())))
					sendMouse(cell.type() == TableCell.CELL ? currSelectedCell : cell, e);
				return true;
			case Event.MOUSE_DRAG:
			case Event.MOUSE_UP:
				// Without a capture cell, drags and releases are swallowed.
				if (captureCell != null)
					sendMouse(captureCell, e);
				return true;
			case Event.KEY_ACTION:
				// Arrows move the focus only when the current cell agrees. focusCell rejects rows
				// before 0 or past the data; columns are checked here.
				if (currSelectedCell != null && currSelectedCell.loseFocusOnArrow())
				{
					int row = currSelectedCell.row(), col = currSelectedCell.col();
					switch (e.key)
					{
					case Event.UP: row--; break;
					case Event.DOWN: row++; break;
					case Event.LEFT: col--; break;
					case Event.RIGHT: col++; break;
					default: return currSelectedCell.keyEvent(e);
					}
					if (col >= 0 && col < cols)
						focusCell(row, col);
					return true;
				}
				// otherwise the cell takes the key
			case Event.KEY_PRESS:
			case Event.KEY_RELEASE:
			case Event.KEY_ACTION_RELEASE:
				// With no current cell, key events go unhandled.
				return currSelectedCell != null && currSelectedCell.keyEvent(e);
			}
		}
		return super.handleEvent(e);
	}

	/**
	 * Answers the cell under the point, or null.
	 */
	TableCell cellAt(int x, int y)
	{
		int rh = rowHeight();
		// The band above the first body row maps to topRow - 1, the headings. With that band at
		// 30, rows 19 high and topRow 5, y 70 gives 4 + 40 / 19 = 6.
		int row = topRow - 1 + (y - rowY(topRow - 1)) / rh;
		// Points above the heading band or below the last row with data hit nothing.
		if (y < rowY(topRow - 1) || row > lastVisibleRow())
			return null;
		int col = -1;
		// col stays -1 inside the row-heading column and right of the last column.
		for (int c = 0; c < cols; c++)
			if (x >= columnX(c) && x < columnX(c + 1))
				col = c;
		// Left of the inset or right of the last column is no cell; what is left with col -1 is
		// the row-heading column.
		if (x < getInsets().left || (col < 0 && x >= columnX(0)))
			return null;
		// A row before topRow is the heading band: the corner or a column heading.
		if (row < topRow)
		{
			if (col < 0)
				return cornerCell;
			ButtonCell heading = new ButtonCell(this, colHeadings);
			heading.setCoordinates(new Coordinate(0, col));
			heading.type(TableCell.COL_HEADING);
			return heading;
		}
		// Row headings get column 0.
		TableCell cell = col < 0 ? new ButtonCell(this, rowHeadings) : new BasicCell(this, dataSource);
		cell.setCoordinates(new Coordinate(row, Math.max(col, 0)));
		cell.type(col < 0 ? TableCell.ROW_HEADING : TableCell.CELL);
		return cell;
	}

	void sendMouse(TableCell cell, Event e)
	{
		Rectangle r = getCellBounds(cell);
		// Coordinates are made relative to the cell's corner: a cell at x 80 sees a click at x 95
		// as 15.
		Event ce = new Event(this, e.when, e.id, e.x - r.x, e.y - r.y, e.key, e.modifiers, e.arg);
		// The Event constructor takes no click count, so it is copied.
		ce.clickCount = e.clickCount;
		cell.mouseEvent(ce);
	}

	/**
	 * Makes the 0-based cell current: the old cell loses the focus, the
	 * data source moves to the row, the new cell gets the focus.
	 */
	boolean focusCell(int row, int col)
	{
		try
		{
			// The row must exist in the data source; rows it cannot supply refuse the focus.
			if (row < 0 || dataSource.validDataRowRange(row, row) < row)
				return false;
		}
		catch (DataNotAvailable ex)
		{
			return false;
		}
		TableCell old = currSelectedCell;
		if (old != null)
		{
			// Focusing the current cell again is a success with no events.
			if (old.row() == row && old.col() == col)
				return true;
			// The old cell can refuse to give up the focus, and the move is then abandoned.
			if (!old.canLoseFocus())
				return false;
			// The old cell hears of the loss before the data source does.
			Event lost = new Event(this, Event.LOST_FOCUS, old);
			old.focusEvent(lost);
			dataSource.handleEvent(lost);
		}
		try
		{
			// If the source cannot move its row, the failure goes to the handler and the focus
			// moves anyway.
			dataSource.setCurrentRow(row);
		}
		catch (TypeNotSupported ex)
		{
			handleException(row, col, ex);
		}
		BasicCell cell = new BasicCell(this, dataSource);
		cell.setCoordinates(new Coordinate(row, col));
		currSelectedCell = cell;
		// Scrolls before the focus event and repaint so the new cell is on screen.
		scrollIntoView(row);
		cell.focusEvent(new Event(this, Event.GOT_FOCUS, cell));
		redraw();
		return true;
	}

	public void setCapture()
	{
		captureCell = currSelectedCell;
	}

	public void setCapture(TableCell cell)
	{
		captureCell = cell;
	}

	public void lostCapture()
	{
		captureCell = null;
	}

	/**
	 * Hands the data source and then the event handler an Event with the
	 * given id and the cell as its argument.
	 */
	public boolean generateEvent(Event e, int id, TableCell cell)
	{
		// The new event's target is the grid and its argument is the cell.
		Event ge = new Event(this, e.when, id, e.x, e.y, e.key, e.modifiers, cell);
		// The data source sees every generated event before the handler; the handler's answer is
		// returned.
		dataSource.handleEvent(ge);
		switch (cell.type())
		{
		case TableCell.ROW_HEADING:
			return handler.handleRowHeadingEvent(ge, cell);
		case TableCell.COL_HEADING:
			return handler.handleColHeadingEvent(ge, cell);
		case TableCell.CORNER_CELL:
			return handler.handleCornerCellEvent(ge, cell);
		default:
			return handler.handleCellEvent(ge, cell);
		}
	}

	public void handleException(int row, int col, Exception ex)
	{
		handler.handleException(new Coordinate(row, col), ex);
	}

//------------------------------------ rows ------------------------------------

	public int rowState(int row)
	{
		// Every row command here takes a 1-based row and passes row - 1 to the source.
		return dataSource.rowState(row - 1);
	}

	public void insertRow(int row) throws TypeNotSupported
	{
		// The source's current row moves to the row before it is edited.
		dataSource.setCurrentRow(row - 1);
		dataSource.insertRow(row - 1);
		redraw();
	}

	public void deleteRow(int row) throws TypeNotSupported
	{
		// The current cell's pending text is dropped before its row changes underneath it.
		dropEdit(row - 1);
		dataSource.setCurrentRow(row - 1);
		dataSource.deleteRow(row - 1);
		redraw();
	}

	public void undoRow(int row) throws TypeNotSupported
	{
		dropEdit(row - 1);
		dataSource.setCurrentRow(row - 1);
		dataSource.undoRow(row - 1);
		redraw();
	}

	public void undeleteRow(int row) throws TypeNotSupported
	{
		dataSource.setCurrentRow(row - 1);
		dataSource.undeleteRow(row - 1);
		redraw();
	}

	public void appendRow() throws TypeNotSupported
	{
		// Appending takes no row and leaves the current row alone.
		dataSource.appendRow();
		redraw();
	}

	public void save() throws TypeNotSupported
	{
		// Pending cell data is committed so the save includes it.
		dataSource.commitData();
		dataSource.save();
		redraw();
	}

	public void restart()
	{
		dataSource.refresh();
		// The refresh comes first, so the current cell resets to the data read again.
		if (currSelectedCell != null)
			dropEdit(currSelectedCell.row());
		redraw();
	}

	/**
	 * Drops the current cell's pending text and its caret when the cell is
	 * in the 0-based row, so that the cell fits the data read again.
	 */
	void dropEdit(int row)
	{
		if (currSelectedCell != null && currSelectedCell.row() == row)
		{
			dataSource.rollbackCurrentData();
			currSelectedCell.reset();
			currSelectedCell.activateCursor();
		}
	}

	/**
	 * Forgets the data source's cached rows and the selection.
	 */
	public void clear()
	{
		dataSource.clear();
		clearAllSelections();
	}

	public void gotoRow(int row)
	{
		// Keeps the current column, or column 0 when there is no current cell.
		focusCell(row - 1, currSelectedCell != null ? currSelectedCell.col() : 0);
	}

	/**
	 * Moves the current cell to row; row 0 leaves no current cell.
	 */
	public void setFocusToRow(int row)
	{
		// Row 0 drops the current cell; a row that is already current changes nothing.
		if (row == 0)
		{
			currSelectedCell = null;
			redraw();
		}
		else if (currSelectedCell == null || currSelectedCell.row() != row - 1)
			gotoRow(row);
	}

	public void setCurrentCell(int row, int col)
	{
		focusCell(row - 1, col - 1);
	}

	public Coordinate getCurrentCellCoordinates()
	{
		if (currSelectedCell == null)
			return null;
		// The cell's 0-based coordinates are returned 1-based.
		return new Coordinate(currSelectedCell.row() + 1, currSelectedCell.col() + 1);
	}

//------------------------------------ row selection ------------------------------------

	public void setSelectionBase(int row, int col)
	{
		// The column is not used; only the row anchors the range.
		selectionBase = row;
	}

	public boolean isSelectionBaseSet()
	{
		// The -1 set by clearAllSelections, or any row below 1, counts as no base.
		return selectionBase > 0;
	}

	/**
	 * Selects the rows from the selection base to row.
	 */
	public void selectRange(int row, int col)
	{
		selected.clear();
		// Both ends are included: base 3 and row 7 set bits 3 to 7, since the end of BitSet.set is
		// exclusive. The base must be set first, or BitSet.set throws IndexOutOfBoundsException on
		// -1.
		selected.set(Math.min(row, selectionBase), Math.max(row, selectionBase) + 1);
		redraw();
	}

	public void toggleRow(int row)
	{
		selected.flip(row);
		redraw();
	}

	public boolean isRowSet(int row)
	{
		// Row 0 and below never count as set.
		return row > 0 && selected.get(row);
	}

	public void setRow(int row, boolean on)
	{
		selected.set(row, on);
		redraw();
	}

	public boolean isRangeSelected()
	{
		return !selected.isEmpty();
	}

	public void clearAllSelections()
	{
		selected.clear();
		selectionBase = -1;
		redraw();
	}

	public int[] getSelectedRows()
	{
		int[] rows = new int[selected.cardinality()];
		// Rows come out in ascending order.
		for (int i = 0, r = selected.nextSetBit(0); r >= 0; r = selected.nextSetBit(r + 1))
			rows[i++] = r;
		return rows;
	}

	/**
	 * The first selected row, or the current row when none is selected.
	 */
	public int getFirstSelectedRow()
	{
		if (!selected.isEmpty())
			return selected.nextSetBit(0);
		// With nothing selected, the current cell's 1-based row, or row 1 without one.
		return currSelectedCell != null ? currSelectedCell.row() + 1 : 1;
	}
}
