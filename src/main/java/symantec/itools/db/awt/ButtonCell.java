package symantec.itools.db.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/** Cell renderer for displaying buttons
 */
public class ButtonCell implements TableCell, ImageObserver {
  // Can we get rid of this?
  Grid view;
  DataSource dataSource;
  Coordinate coords;
  boolean pressed;
  boolean drawUp = true;
  boolean defaultFlag;

  /** Returns the cell type
   */
  public int type() {
    return type;
  }

  int type;
  public int type(int t) {
    if ((t > 3) || (t < 0)) throw new IllegalArgumentException("Invalid cell type");
    type = t;
    return t;
  }

  public TableCell cloneCell() {
    ButtonCell bc = new ButtonCell(view, dataSource);
    if (coords != null) bc.coords = new Coordinate(coords);
    bc.type = type;
    bc.defaultFlag = defaultFlag;
    return bc;
  }

  public void setGrid(Grid v, DataSource ds) {
    view = v;
    dataSource = ds;
  }

  public void setDefaultFlag() {
    defaultFlag = true;
  }

  public void reset() {
    pressed = false;
    drawUp = true;
  }

  ButtonCell() {
  }

  public ButtonCell(Grid v, DataSource ds) {
    view = v;
    dataSource = ds;
  }

  /** Create a ButtonCell
   */
  public ButtonCell(int r, int c) {
    coords = new Coordinate(r-1,c-1);
  }

  /** Set coorindates of cell
   */
  public void setCoordinates(Coordinate p) {
    coords = p;
  }

  /** Obtain cooordinates of cell
   */
  public Coordinate getCoordinates() {
    return coords;
  }

  /** Return row coordinate of cell
   */
  public int row() {
  	return (coords.row);
  }

  /** Set row coordinate of Cell
   */
  public void setRow(int r) {
  	coords.row = r;
  }

  /** Return column coordinate of cell
   */
  public int col() {
  	return (coords.col);
  }

  /** Set column coordinate of Cell
   */
  public void setCol(int c) {
  	coords.col = c;
  }


  /** Returns true if cell type is editable
   * prior to commiting the cell
   */
  public boolean isCellTypeEditable() {
  	return false;
  }

  boolean inside(int x, int y) {
    Rectangle r = view.getCellBounds(this);
    // slop for clicks on the edge, it occasionally
    // looks bad without this
    if ((x > 0) && (y > 0) &&
        (x < r.width) && (y < r.height))
      return true;
    return false;
  }

  public boolean actionEvent(Event e) {
    return true;
  }

  public boolean mouseEvent(Event e) {
    if (e.id == Event.MOUSE_DOWN) {
      view.setCapture(this);
      pressed = true;
      drawUp = false;
      view.generateEvent(e, 50, this);
      view.redrawCell(this);
    }
    else if (e.id == Event.MOUSE_DRAG) {
      if (inside(e.x, e.y) && drawUp) {
        drawUp = false;
        view.generateEvent(e, 52, this);
        view.redrawCell(this);
      }
      else if (!inside(e.x, e.y) && !drawUp) {
        drawUp = true;
        view.generateEvent(e, 53, this);
        view.redrawCell(this);
      }
    }
    else if (e.id == Event.MOUSE_UP) {
      if (pressed && !drawUp) {
        view.generateEvent(e, 51, this);
      }
      pressed = false;
      drawUp = true;
      view.redrawCell(this);
      view.lostCapture();
    }
    return true;
  }

  /** Returns true if last key entered should cause an arrow
   * type action.. for example if a ComboBox was in a Cell,
   * and the up arrow was typed then we don't want this key
   * to cause a movement to the next cell, or if one of the
   * arrow keys was typed inside an edit box.
   * If this method is called the key has just been typed,
   * so it is not necessary for the cell type to save
   * state of the key.
   */
  public boolean loseFocusOnArrow() {
  	return false;
  }

  public boolean keyEvent(Event e) {
    return true;
  }

  public boolean canLoseFocus() {
    return true;
  }

  public boolean focusEvent(Event e) {
    if (e.id == Event.GOT_FOCUS) {
      view.setCapture(this);
      view.generateEvent(e, 55, this);
    }
    else {
      view.lostCapture();
      view.generateEvent(e, 56, this);
    }
    return true;
  }

  /** Returns current data in cell
   */
  public Data getData() throws DataNotAvailable{
    return dataSource.getData(coords);
  }

  /** Cuts the text down to what fits in the cell's width
   */
  String chopString(String text, FontMetrics fm,   Rectangle r) {
    int i, w;
    String t;

    w = r.width;
    if (text.length() == 0) return text;
    i = 1;
    do {
      t = text.substring(0,i);
    } while ((fm.stringWidth(t) < (w - 10)) && i++ < text.length());
    return text.substring(0,i-1);
  }


  /** Called to draw the cell
   */
  public void drawCell(Graphics g, CellHints hints) {
  	Data data;
    try {
      data = getData();
    } catch (DataNotAvailable ex) {
      data = new ImageStringData(dataSource, "");
    }
    g.setFont(hints.font());

    Color bg = hints.bg;
    if (bg == Color.white)
      bg = Color.lightGray;

    Rectangle r = hints.bounds();
  	FontMetrics fm = g.getFontMetrics();
    String text = chopString(data.toString(), fm, r);
    int sw = fm.stringWidth(text);
    int imageOffset = 0;

    int origX = r.x;

    drawButton(g, r, bg);
    Image im = data.toImage();

    switch(hints.alignment()) {
      case 0:  // used for left (default)
        if (im != null) imageOffset = im.getWidth(this) + PADSIDES;
        if ((imageOffset + sw + 2 + PADSIDES) <= r.width && im != null) {
          r.x += PADSIDES;
          r.y += 3;  // look better to center
          g.drawImage(im, r.x, r.y, this);
          r.y -= 3;
        }
        else imageOffset = PADSIDES;
        r.x = origX + imageOffset + 2;
        break;
      case 2:
        if (im != null) imageOffset = im.getWidth(this) + PADSIDES;
        if ((sw + imageOffset + 2 + PADSIDES) <= r.width && im != null) {
          r.x = r.x + r.width - sw - PADSIDES - imageOffset - 2;
          r.y += 3;
          g.drawImage(im, r.x, r.y, this);
          r.y -= 3;
        }
        r.x = origX + r.width - sw - PADSIDES;
        break;
      case 1:
        r.x = origX + (r.width - sw)/2;
        break;
    }
    g.setColor(hints.foreground());
  	g.drawString(text, r.x, r.y + fm.getAscent() + 2);
  }

  final static int PADSIDES = 5;

  void drawButton(Graphics g, Rectangle r, Color bg) {
    g.setColor(bg);
    g.fillRect(r.x, r.y, r.width - 1, r.height);
    g.setColor(Color.gray);
    g.drawRect(r.x + 1, r.y + 1, r.width - 3 , r.height - 3);
    g.setColor(Color.black);
    g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    if (drawUp) {
      g.setColor(Color.white);
      g.drawLine(r.x + 1, r.y + 1, r.x + r.width - 2, r.y + 1);
      g.drawLine(r.x + 1, r.y + 1, r.x + 1, r.y + r.height - 2);
    }
    else {
      g.setColor(Color.white);
      g.drawLine(r.x + 1, r.y + r.height - 2, r.x + r.width - 2 , r.y + r.height - 2);
      g.drawLine(r.x + r.width - 2, r.y + 1, r.x + r.width -2, r.y + r.height - 3);
    }
  }

  public void activateCursor() {
  }

  public void deactivateCursor() {
  }

  public String stats() {
  	return("");
  }

  /**************************************

  ImageObserver implementation

  ***************************************/

  public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
    if ((flags & (ABORT | ERROR)) != 0)
      return false;

    if ((flags & ALLBITS) != 0) {
      view.redrawAsync();
      return false;
    }
    return true;
  }

}
