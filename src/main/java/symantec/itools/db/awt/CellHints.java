/*
 * Holds the drawing attributes of one grid cell: bounds, alignment, colours, font, editable and
 * highlight state, and the lines along each edge. setHints copies these from the Grid for a given
 * cell, or from the grid's row heading hints for the corner cell, and drawing code then reads them
 * through the accessors. A bitmask records which attributes a hints object overrides, and the
 * cascade methods consult two other hints objects in order before falling back on this object's
 * own value.
 */
package symantec.itools.db.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

// =========================================
// class  CellHints
// =========================================
public class CellHints {
  /**
   * Reused across setHints calls: the existing rectangle is handed to Grid.getCellBounds and the
   * result is stored back here.
   */
  Rectangle bounds = new Rectangle();
  int align;
  int valign = 0;
  boolean editable = true;
  boolean visible = true;
  Font font = stdFont;
  Color fg = Color.black;
  Color bg = Color.white;
  Color hfg = Color.white;
  Color hbg = Color.blue;
  boolean highlighted = false;

  /**
   * setHints never writes these edge line fields, nor visible or valign, so they keep their
   * defaults unless code assigns them directly.
   */
  boolean lineTop = true;
  boolean lineBottom = true;
  boolean lineLeft = true;
  boolean lineRight = true;
  int lineTopStyle = 1;
  int lineBottomStyle = 1;
  int lineLeftStyle = 1;
  int lineRightStyle = 1;
  Color lineTopColor = Color.gray;
  Color lineBottomColor = Color.gray;
  Color lineLeftColor = Color.gray;
  Color lineRightColor = Color.gray;

  /**
   * One bit per *_BIT index; only set and clear change it, so assigning a field such as font does
   * not by itself make the cascade methods prefer it.
   */
  int bits;

  public static final int ALIGN_BIT =         0;
  public static final int VALIGN_BIT =        1;
  public static final int EDITABLE_BIT =      2;
  public static final int VISIBLE_BIT =       3;
  public static final int FONT_BIT =          4;
  public static final int FG_BIT =            5;
  public static final int BG_BIT =            6;
  public static final int HFG_BIT =           7;
  public static final int HBG_BIT =           8;

  public static Font stdFont = new Font("Dialog", Font.PLAIN, 12);
  Grid view;
  TableCell cell;

  public CellHints(Grid v) {
    view = v;
  }

  public void set(int bit) {
    bits |= (1 << bit);
  }

  /**
   * The shift is done in long and the compound assignment narrows back to int, so clear(FG_BIT)
   * ands with ~32 and leaves every other flag unchanged.
   */
  public void clear(int bit) {
    bits &= ~(1L << bit);
  }

  /**
   * Shifts the flag down to bit zero: with bits = 32, get(FG_BIT) gives (32 >> 5) & 1 = 1, true,
   * and get(BG_BIT) gives 0.
   */
  public boolean get(int bit) {
    return ((bits >> bit) & 1) != 0;
  }

  public void setForeground(Graphics g) {
    if (highlighted)
      g.setColor(hfg);
    else
      g.setColor(fg);
  }

  public void setBackground(Graphics g) {
    if (highlighted)
      g.setColor(hbg);
    else
      g.setColor(bg);
  }

  /**
   * The corner cell branches off before any Grid lookup; the cell must not be null, since its type
   * is read first.
   */
  public void setHints(TableCell c) {
    cell = c;
    if (cell.type() == TableCell.CORNER_CELL) {
      setCornerCellHints(c);
      return;
    }
    bounds = view.getCellBounds(c, bounds);
    align = view.getCellAlignment(c);
    fg = view.getCellFG(c);
    bg = view.getCellBG(c);
    editable = view.getCellEditable(c);
    highlighted = view.getCellHighlighted(c);
    font = view.getCellFont(c);
  }

  /**
   * Copies alignment, colours, editability and font from the row heading hints, sharing the same
   * Color and Font objects, and highlights exactly when the whole view is selected.
   */
  void setCornerCellHints(TableCell c) {
    CellHints rowHints = view.rowHeadingHints;

    bounds = view.getCellBounds(c, bounds);
    align = rowHints.align;
    fg = rowHints.fg;
    bg = rowHints.bg;
    editable = rowHints.editable;

    highlighted = view.isViewSelected();

    font = rowHints.font;
  }

  

  /**
   * Lines sit on the outermost pixels inside bounds, hence width - 1: a cell at x 10 with width 50
   * gets its right line at x 59. Later lines overdraw corners of earlier ones.
   */
  public void drawBoundary(Graphics g) {
		Rectangle r = bounds;
    if (lineTop) {
      g.setColor(lineTopColor);
      g.drawLine(r.x, r.y, r.x + r.width - 1, r.y);
    }
    if (lineBottom) {
      g.setColor(lineBottomColor);
      g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
    }
    if (lineLeft) {
      g.setColor(lineLeftColor);
      g.drawLine(r.x, r.y, r.x, r.y + r.height - 1);
    }
    if (lineRight) {
      g.setColor(lineRightColor);
      g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
    }
  }

  /** Returns true if cell is visible
   */
  public boolean isVisible() {
  	return visible;
  }

  /**
   * As in every cascade method, c2 wins over c1 and c1 over this object, but only where that
   * object's bit is set; a null or unflagged argument is skipped, so c1.visible is returned when
   * only c1 has VISIBLE_BIT, whatever c2.visible holds.
   */
  public boolean cascadeIsVisible(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(VISIBLE_BIT))
      return c2.visible;
    if (c1 != null && c1.get(VISIBLE_BIT))
      return c1.visible;
    return visible;
  }

  /** Return cell's bounds
   */
  public Rectangle bounds() {
    return bounds;
  }

  /** Return cell's alignment
   */
  public int alignment() {
  	return align;
  }

  /** Return cell's alignment
   */
	public int cascadeAlignment(CellHints c1, CellHints c2) {
		if (c2 != null && c2.get(ALIGN_BIT))
			return c2.align;
    if (c1 != null && c1.get(ALIGN_BIT))
      return c1.align;
		return align;
	}

  public boolean editable() {
    return editable;
  }

  public boolean cascadeEditable(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(EDITABLE_BIT))
      return c2.editable;
    if (c1 != null && c1.get(EDITABLE_BIT))
      return c1.editable;
    return editable;
  }

  /** Return cell's vertical alignment
   */
  public int vAlignment() {
    return valign;
  }

  /** Return cell's vertical alignment
   */
  public int cascadeVAlignment(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(VALIGN_BIT))
      return c2.valign;
    if (c1 != null && c1.get(VALIGN_BIT))
      return c1.valign;
    return valign;
  }

  /** Return font to use for cell
   */
  public Font font() {
  	return font;
  }

  /** Return font to use for cell
   */
  public Font cascadeFont(CellHints c1, CellHints c2) {
  	if (c2 != null && c2.get(FONT_BIT))
  		return c2.font;
    if (c1 != null && c1.get(FONT_BIT))
      return c1.font;
  	return font;
  }

  /** Return color to use for foregound of cell
   */
  public Color foreground() {
    return fg;
  }

  public Color cascadeForeground(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(FG_BIT))
      return c2.fg;
    if (c1 != null && c1.get(FG_BIT))
      return c1.fg;
    return fg;
  }

  /** Return color to use for background of cell
   */
  public Color background() {
    return bg;
  }

  public Color cascadeBackground(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(BG_BIT))
      return c2.bg;
    if (c1 != null && c1.get(BG_BIT))
      return c1.bg;
    return bg;
  }

  public boolean highlighted() {
    return highlighted;
  }

  /** Return color to use for foregound of highlighted cell
   */
  public Color hlForeground() {
    return hfg;
  }

  /** Return color to use for foreground of highlighted cell
   */
  public Color cascadeHlForeground(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(HFG_BIT))
      return c2.hfg;
    if (c1 != null && c1.get(HFG_BIT))
      return c1.hfg;
    return hfg;
  }

  /** Return color to use for background of highlighted cell
   */
  public Color hlBackground() {
    return hbg;
  }

  /** Return color to use for background of highlighted cell
   */
  public Color cascadeHlBackground(CellHints c1, CellHints c2) {
    if (c2 != null && c2.get(HBG_BIT))
      return c2.hbg;
    if (c1 != null && c1.get(HBG_BIT))
      return c1.hbg;
    return hbg;
  }

  public boolean lineTop() {
    return lineTop;
  }

  public boolean lineBottom() {
    return lineBottom;
  }

  public boolean lineLeft() {
    return lineLeft;
  }

  public boolean lineRight() {
    return lineRight;
  }

  public Color lineTopColor() {
    return lineTopColor;
  }

  public Color lineBottomColor() {
    return lineBottomColor;
  }

  public Color lineLeftColor() {
    return lineLeftColor;
  }

  public Color lineRightColor() {
    return lineRightColor;
  }

  public int lineTopStyle() {
    return lineTopStyle;
  }

  public int lineBottomStyle() {
    return lineBottomStyle;
  }

  public int lineLeftStyle() {
    return lineLeftStyle;
  }

  public int lineRightStyle() {
    return lineRightStyle;
  }

}
