package symantec.itools.db.awt;

import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class BasicCell implements TableCell, ImageObserver {
    Grid view; // view this cell appears in
    DataSource dataSource; // data source for this cell
    Coordinate coords; // coordinate of this cell in grid
    boolean selected; // true if this cell has focus
    boolean keyPressedYet; // true if key has been pressed since focus
    boolean loseFocusOnArrow; // true if arrow key event should exit cell
    int cursorPos; // position of cursor in text
    int hlFirst, hlLast; // index of first and last character to highlight
    boolean selectionMade; // true if a selection of text has been made
    int offset; // offset in pixels of where to start drawing string within the cell
    int chopIndex; // index pointer used in string chopping algorithm
    int toLeftOfCell; // number of characters to left of cell boundary
    int startX; // pixel to start placing text 

    boolean defaultCell; // TRUE if this is the default cell, FALSE otherwise


    static final int PADSIDES = 5;

    int type; // type of cell
    /** Creates a new BasicCell */
    public BasicCell(Grid grid, DataSource source) {
	view = grid;
	dataSource = source;
    }

    public TableCell cloneCell() {
	BasicCell copy = new BasicCell(view, dataSource);
	if (coords != null)
	    copy.coords = new Coordinate(coords.row, coords.col);
	copy.selected = selected;
	copy.keyPressedYet = keyPressedYet;
	copy.loseFocusOnArrow = loseFocusOnArrow;
	copy.cursorPos = cursorPos;
	copy.selectionMade = selectionMade;
	copy.offset = offset;
	copy.type = type;
	return copy;
    }

    public int type() {
	return type;
    }
    
    public int type(int cellType) {
	// valid cell types are 0 through 3
	if (cellType > 3 || 
	    cellType < 0) throw
		(new IllegalArgumentException("Invalid cell type"));
	type = cellType;
	return cellType;
    }

    public void setGrid(Grid grid, DataSource s) {
	view = grid;
	dataSource = s;
    }

    public void setDefaultFlag() {
	defaultCell = true;
    }

    public void reset() {
	selected = false; // true if this cell has focus
	keyPressedYet = false; // true if key has been pressed since focus
	loseFocusOnArrow = false; // true if arrow key event should exit cell
	cursorPos = 0;
	selectionMade = false; 
	offset = 0; // offset in pixels of where to start drawing string within the cell
    }

    public boolean isCellTypeEditable() {
	return true;
    }

    public void setCoordinates(Coordinate coordinates) {
	coords = coordinates;
    }

    public Coordinate getCoordinates() {
	return coords;
    }

    public int row() {
	return coords.row;
    }

    public void setRow(int row) {
	coords.row = row;
    }

    public int col() {
	return coords.col;
    }

    public void setCol(int col) {
	coords.col = col;
    }

    public boolean mouseEvent(Event e) {
	try {
	    switch(e.id) {
	    case 63: // turn off the cursor
		keyPressedYet = false;
		view.redrawCell(this);
		offset = 0;
		view.generateEvent(e, 63, this);
		break;
	    case Event.MOUSE_DOWN: // If they click the mouse,
		if (!e.shiftDown()) {
		    keyPressedYet = true;
		    view.setCapture();
		    cursorPos = findCursorPos(e.x);
		    selectionMade = false;
		} else {
		    hlFirst = cursorPos;
		    hlLast = findCursorPos(e.x);
		    selectionMade = true;
		}
		view.redrawCell(this);
		view.generateEvent(e, 61, this);
		break;
	    case Event.MOUSE_UP:
		view.generateEvent(e, 60, this);
		break;
	    case Event.MOUSE_DRAG:
		if (!selectionMade) {
		    if ((findCursorPos(e.x) != cursorPos))	{
			hlFirst = cursorPos;
			selectionMade = true;
		    }
		}
		hlLast = cursorPos = findCursorPos(e.x);
		view.redrawCell(this);
		view.generateEvent(e, 62, this);
		break;
	    default:
		break;
	    }
	} catch (DataNotAvailable ex) {
	    view.handleException(row(), col(), ex);
	}
        return true;
    }

    int findCursorPos(int x) throws DataNotAvailable {
	// Function to determine cursor position based on mouse click location
	if (x < -offset)
	    return 0;
	x += offset;
	FontMetrics fm = view.getCellFontMetrics(this);
	Data data = readData();
	String text = data.toString();
	int len = text.length();
	Image im = data.toImage();
	int align = view.getCellAlignment(this);
	if (align == 0) { // left
	    if (offset == 0) {
		// Correct for left boundary of cell
		x -= PADSIDES + 2; 
		// Correct for picture (if there isn't enough room on right side, then we know the when image is drawn, it's drawn on left side
		if (im != null) {
		    int imageOffset = im.getWidth(this) + 2;
		    int w = view.getColumnWidth(getCoordinates().col);
		    // Correct for picture width and right boundary 
		    int sw = fm.stringWidth(text);
		    if ((imageOffset + sw + 2 + PADSIDES) <= w)
			x -= imageOffset; 
		}
	    }	    
	} else if (align == 2) { // right
	    // Account for right align
	    int sw = fm.stringWidth(text);
	    int w = view.getColumnWidth(getCoordinates().col);
	    if (sw > w - PADSIDES * 2) {
	    } else {
		// Correct for right-hand cell boundary
		x -= w;
		x += sw + PADSIDES;
	    }
	} else if (align == 1) { // center
	    // Correct for centering; text wider than the cell is not shifted
	    int sw = fm.stringWidth(text);
	    int w = view.getColumnWidth(getCoordinates().col);
	    if (sw <= w) {
		x -= (w - sw) / 2;
	    }	    
	}
	if (x <= 0)
	    return 0;

	for (int i = 1; i <= len; i++) {
	    if (fm.stringWidth(text.substring(0, i - 1)) + 
			       fm.charWidth(text.charAt(i - 1)) / 2 > x)
		return i - 1;
	}
	return len;
    }

    public Data getData() throws DataNotAvailable {
	return dataSource.getData(coords);
    }

    public Data readData() throws DataNotAvailable {
	return dataSource.readData(coords.row, coords.col);
    }

    void deleteChar(Data data) {
	if (cursorPos == 0)
	    return;
	data.deleteChar(cursorPos);
	cursorPos--;
    }

    void deleteSelection(Data data) {
	// Assumes selection has been made
	int hlLeft = Math.min(hlFirst, hlLast);
	int hlRight = Math.max(hlFirst, hlLast);
	for (int i = hlLeft; i < hlRight; i++) {
	    data.deleteChar(hlLeft + 1);
	}
	cursorPos = hlLeft;
    }

    public boolean keyEvent(Event e) {
	Data data;
	try {
	    data = getData();
	} catch (DataNotAvailable ex) {
	    view.handleException(row(), col(), ex);
	    return true;
	}
	
	char c = (char) e.key;

	// Cell arrow keys and activate and deactivate events.
	boolean changed = false;
	boolean handled = false;
	boolean editable = data.isEditable(coords.row, coords.col) && 
	    view.getCellEditable(this);
	if (!editable && (e.id == Event.KEY_ACTION || e.id == Event.KEY_PRESS)) {
	    return view.generateEvent(e, 58, this);
	} else if (!editable && e.id == Event.KEY_RELEASE) {
	    return view.generateEvent(e, 59, this);
	}
	
	if (e.id == Event.KEY_ACTION) {
	    if (e.shiftDown() && !selectionMade) {
		selectionMade = true;
		hlFirst = hlLast = cursorPos;
	    } else if (!e.shiftDown()) {
		selectionMade = false;
	    }
	    switch (c) {
	    case Event.HOME:
	    case Event.UP:
		if (cursorPos != 0) {
		    cursorPos = 0;
		    changed = true;
		}
		break;
	    case Event.END:
	    case Event.DOWN:
		{
		    int len = data.toString().length();
		    if (cursorPos != len) {
			cursorPos = len;
			changed = true;
		    }
		    break;
		}
	    case Event.LEFT:
		if (cursorPos > 0) {
		    cursorPos--;
		    changed = true;
		}
		break;
	    case Event.RIGHT:
		if (cursorPos < data.toString().length()) {
		    cursorPos++;
		    changed = true;
		}
		break;
	    default:
		break;
	    }	
	    if (selectionMade)
		hlLast = cursorPos;
	    if (changed)
		view.redrawCell(this);
	    return view.generateEvent(e, 58, this);
	} else if (e.id == Event.KEY_PRESS) {
	    if (!keyPressedYet) {
		// if keyPressedYet is false, only a character between 33
		// and 122 starts editing: the text is cleared and replaced
		// by that character
		if (e.key < 33 || e.key > 122) {
		    return view.generateEvent(e, 58, this);
		}
		data.clearText();
		data.appendChar(c);
		keyPressedYet = true;
		view.setCapture();
		cursorPos = 1;
	    } else { // If keyPressedYet
		if (selectionMade) { // If selectionMade is true, delete 
		    // all selected text
		    deleteSelection(data);
		    selectionMade = false;
		    if ((c == '\b') || (c == Event.DELETE)) { // Don't delete
			// another character if the key is backspace or delete
			return view.generateEvent(e, 58, this);
		    }
		}
		if (e.key == Event.ESCAPE) {
		    cursorPos = 0;
		    keyPressedYet = false;
		    handled = view.generateEvent(e, 54, this);
		} else if (c == '\b') { // backspace
		    deleteChar(data);
		    handled = view.generateEvent(e, 57, this);
		} else if (c == '\n') { // return-enter
		    try {
			dataSource.commitData();
		    } catch (Exception ex) {
			view.handleException(row(), col(), ex);
		    }
		} else if (c == Event.DELETE) {
		    if (cursorPos != data.toString().length()) {
			cursorPos++;
			deleteChar(data);
			handled = view.generateEvent(e, 57, this);
		    }
		} else { // Regular character
		    // Append character to end.
		    if (cursorPos == data.toString().length()) {
			data.appendChar(c);
			cursorPos++;
			handled = view.generateEvent(e, 57, this);
		    } else {
			// Insert character.
			data.insertChar(cursorPos, c);
			cursorPos++;
		    }
		}
	    }	
	    view.redrawCell(this);
	    handled |= view.generateEvent(e, 58, this);
	} else if (e.id == Event.KEY_RELEASE) {
	    view.generateEvent(e, 59, this);
	}
	return handled;
    }

    public boolean loseFocusOnArrow() {
	return selected & !keyPressedYet;
    }

    public void activateCursor() {
	selected = true;
	view.redrawCell(this);
    }

    public void deactivateCursor() {
	selected = false;
	view.redrawCell(this);
    }

    public boolean canLoseFocus() {
	try {
	    dataSource.commitData();
	    return true;
	} catch (Exception ex) {
	    view.handleException(row(), col(), ex);
	}
	return false;
    }

    public boolean focusEvent(Event e) {
	if (e.id == Event.GOT_FOCUS) {
	    selected = true;
	    view.generateEvent(e, 55, this);
	    view.redrawCell(this);
	} else {
	    // LOST_FOCUS
	    selected = false;
	    keyPressedYet = false;
	    selectionMade = false;
	    offset = 0;
	    cursorPos = 0; 
	    view.generateEvent(e, 56, this);
	    try {
		dataSource.commitData();
	    } catch (Exception ex) {
		view.handleException(row(), col(), ex);
	    }
	    view.redrawAroundCell(this);
	}
	return true;
    }

    public boolean actionEvent(Event e) {
	// always turn off the cursor 
	keyPressedYet = false;
	view.redrawCell(this);
	offset = 0;

	return true;
    }

    public void drawCell(Graphics g, CellHints hints) {
	Data data;
	try {
	    data = readData();
	} catch (DataNotAvailable ex) {
	    view.handleException(row(), col(), ex);
	    data = new ImageStringData(dataSource, "");
	}
	g.setFont(hints.font());
	Rectangle r = hints.bounds();
	FontMetrics fm = view.getCellFontMetrics(this);
	int sw = fm.stringWidth(data.toString());
	int imageOffset = 0;
	
	int origX = r.x, origWidth = r.width;
	
	hints.setBackground(g);
	g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
	
	// Draw the image, if any, beside the string
	Image im = data.toImage();
	switch (hints.alignment()) {
	case 0: // left
	    if (im != null)
		imageOffset = im.getWidth(this) + 2;
	    // Only display picture if both image and string
	    // can be completely displayed.
	    if (((imageOffset + sw + 2 + PADSIDES) <= r.width) &&
		im != null) {
		r.x += PADSIDES;
		r.y += 1;
		g.drawImage(im, r.x, r.y, this);
		r.y -= 1;
	    } else {
		imageOffset = 0;
	    }
	    r.x = origX + imageOffset + PADSIDES;
	    break;
	case 1: // center
	    if (sw > r.width - PADSIDES * 2) {
		r.x += PADSIDES;
	    } else {
		r.x += (r.width - sw) / 2;
	    }
	    break;
	case 2: // right
	    // The extra subtraction of 3 makes it look pretty.
	    if (im != null)
		imageOffset = im.getWidth(this);
	    if (((imageOffset + 2 + sw + PADSIDES * 2 + 3) <= r.width) &&
		im != null) {
		r.x += r.width - sw - imageOffset - 2 - PADSIDES - 3;
		r.y += 1;
		g.drawImage(im, r.x, r.y, this);
		r.y -= 1;
		r.x = origX + r.width - sw - PADSIDES - 3;
	    } else {
		imageOffset = 0;
		if (sw > r.width - PADSIDES * 2) {
		    r.x += PADSIDES;
		} else {
		    r.x = origX + r.width - sw - PADSIDES - 3;
		}
	    }
	    break;
	}
	// Set foreground color after potential picture drawn
	hints.setForeground(g);
	
	r.width = r.width + origX - r.x - PADSIDES;
	startX = r.x;
	drawText(data, g, r, fm, hints);
	r.width = origWidth;
	if (selected && keyPressedYet) {
	    int cpos = 0;
	    if (data.toString().length() > 0)
		cpos = fm.stringWidth(data.subString(toLeftOfCell, cursorPos));
	    g.drawLine(r.x + cpos, r.y + 2, r.x + cpos, r.y + fm.getHeight());
	}
	r.x = origX;
	hints.drawBoundary(g);
    }

    protected String chopString(Data data, Rectangle r, FontMetrics fm) {
	String text = data.toString(), t; 
	int w = view.getColumnWidth(coords.col);
	chopIndex = 1;
	if (text.length() == 0)
	    return text;

	// Adjust offset
	setOffset(text, r, fm);
	if (offset != 0) { // Chop off extra leading characters
	    while(toLeftOfCell < text.length()) {
		int left = fm.stringWidth(text.substring(0, toLeftOfCell));
		if (left >= offset + PADSIDES) {
		    toLeftOfCell--;
		    break;
		}
		toLeftOfCell++;
	    } 
	    toLeftOfCell -= (toLeftOfCell < text.length()) ? 0 : 1;
	    text = text.substring(toLeftOfCell, text.length());
	} else {
	    toLeftOfCell = 0;
	}
	do {
	    t = text.substring(0, chopIndex);
	} while ((fm.stringWidth(t) < w - 10) && (chopIndex++ < text.length()));
	
	return text.substring(0, --chopIndex);
    }

    protected void drawText(Data data, Graphics g, Rectangle r, FontMetrics fm, CellHints hints) {
	String text = chopString(data, r, fm); 
	if (selected && !keyPressedYet) {
	    hints.setForeground(g);
	    g.fillRect(r.x - 1, r.y + 3, fm.stringWidth(text) + 4, fm.getHeight() - 1);
	    hints.setBackground(g);
	    g.drawString(text, r.x, r.y + fm.getAscent() + 2);
	} else if (selected && !selectionMade) {
	    g.drawString(text, r.x, r.y + fm.getAscent() + 2);
	} else if (selected && selectionMade) {
	    String t;
	    int hlLeft = Math.min(hlFirst, hlLast);
	    int hlRight = Math.max(hlFirst, hlLast);
	    // Truncate high-lite position to just inside cell; text starts
	    // at toLeftOfCell
	    hlRight = Math.min(hlRight - toLeftOfCell, chopIndex);
	    if (toLeftOfCell != 0) {
		// Truncate to nearest full character if text is cut off
		// on left
		hlLeft = Math.max(hlLeft, toLeftOfCell) - toLeftOfCell;
	    }
	    t = text.substring(0, hlLeft);
	    g.drawString(t, r.x, r.y + fm.getAscent() + 2);	    
	    // Compute highlight start and stop within the text drawn
	    int pixelHLStart = fm.stringWidth(t) + 
		r.x;
	    t = text.substring(hlLeft, hlRight);
	    int pixelHLStop = fm.stringWidth(t) + pixelHLStart;
	    // Draw rectangle for highlighting area in reverse color
	    hints.setForeground(g);

	    g.fillRect(pixelHLStart, r.y + 2, 
		       pixelHLStop - pixelHLStart, fm.getHeight() - 1);	    
	    // Draw highlight text in reverse color
	    hints.setBackground(g);	    
	    g.drawString(t, pixelHLStart, r.y + fm.getAscent() + 2);	    
	    hints.setForeground(g);
	    t = text.substring(hlRight, text.length());
	    g.drawString(t, pixelHLStop, r.y + fm.getAscent() + 2);	    
	} else {
	    g.drawString(text, r.x, r.y + fm.getAscent() + 2);
	}
    }

    void setOffset(String text, Rectangle r, FontMetrics fm) {
	// Compute offset so that it is aligned with the cursor position
	String sub = text.substring(0, cursorPos);
	int toCursor = fm.stringWidth(sub);
	int fudge = 3;
	if (!selected) {
	    offset = 0;
	    return;
	}
	// Adjust offset
	if (toCursor > r.width - fudge) {
	    offset = -r.width + toCursor + fudge;
	} else  { 
	    offset = 0;
	}
    }

    int textLeft(int txtWidth, Rectangle r) {
	// r.x is assumed left boundary of cell 
	// Tells a bordering widget where the text of this cell is drawn
	switch (view.getCellAlignment(this)) {
	case 0: // left
	    return r.x + PADSIDES;
	case 1: // center
	    return (txtWidth > r.width) ? r.x : (r.x + (r.width - txtWidth) / 2);
	case 2: // right
	    return (txtWidth > r.width) ? r.x + PADSIDES : 
		r.x + r.width - txtWidth - PADSIDES;
	}
	// only reached when an unknown alignment is returned
	return r.x + PADSIDES;
    }

    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
	
	if ((flags & (ABORT | ERROR)) != 0) {
	    return false;
	} 
	if ((flags & ALLBITS) != 0) {
	    view.redrawAsync();
	    return false;
	}
	return true;	// still loading
    }
    
    public String toString() {
	try {
	    return readData().toString();
	} catch (DataNotAvailable error) {
	    return "ERROR getting data";
	}
    }

    public String stats() {
	try {
	    return "BasicCell: row="+
		coords.row+
		" col="+
		coords.col+
		" text="+
		readData().toString();
	} catch (DataNotAvailable error)  {
	    return "BasicCell: row="+
		coords.row+
		" col="+
		coords.col+
		" could not retrieve data"; 
	}
    }
}
