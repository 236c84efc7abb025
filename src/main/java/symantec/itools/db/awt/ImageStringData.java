/*
 * Holds one editable cell value as text plus an optional image, with edits kept apart from a
 * committed copy of the text. Text edits and setImage set the changed flag; commit makes the
 * current text the new original and rollback restores it.
 */
package symantec.itools.db.awt;

import java.awt.Image;

public class ImageStringData implements Data {
    StringBuffer text;
    Image im;
    String origText;
    boolean changed = false;
    DataSource dataSource;
    
    public ImageStringData(DataSource ds) {
       this(ds, "", null);
    }

    public ImageStringData(DataSource ds, String t) {
        this(ds, t, null);
    }

    public ImageStringData(DataSource ds, Image img) {
        this(ds, "", img);
    }

    public ImageStringData(DataSource ds, String t, Image img) {
        dataSource = ds;
        text = new StringBuffer(t);
        origText = t;
        im = img;   
    }

    /**
     * Non-empty text with an image gives IMAGE_STRING, an image with empty text gives IMAGE, and
     * no image gives STRING even when the text is empty.
     */
    public int type() {
        if (text.length() > 0 && im != null)
            return IMAGE_STRING;
        else if (im == null)
            return STRING;
        else
            return IMAGE;
    }

    public boolean isEditable(int row, int col) {
       return dataSource.isDataEditable(row, col);
    }

    public boolean changed() {
        return changed;
    }

    /**
     * Restores only the text; an image set through setImage is kept.
     */
    public void rollback() {
        text.setLength(0);
        text.append(origText);
        changed = false;
    }

    public void commit() throws TypeNotSupported {
        if (changed) {
            origText = text.toString();
            changed = false;
        }
    }

    public boolean isMasked() {
        return false;
    }

    public String getMask() throws TypeNotSupported {
        throw new TypeNotSupported("ImageStringData does not support choices");
    }

    public boolean supportsChoice() {
        return false;
    }

    public Data[] getChoices() throws TypeNotSupported {
        throw new TypeNotSupported("ImageStringData does not support choices");
    }

    public void setImage(Image img) {
       changed = true;
       im = img;
    }

    public void setText(String t) {
       text.setLength(0);
       text.append(t);
       changed = true;
    }

    public void setText(char c) {
       text.setLength(0);
       text.append(c);
       changed = true;
    }

    public void insertChar(int pos, char c) {
       text.insert(pos, c);
       changed = true;
    }

    public void appendChar(char c) {
       text.append(c);
       changed = true;
    }

    /**
     * Indexes follow String.substring: spos inclusive, epos exclusive.
     */
    public String subString(int spos, int epos) {
       return (text.toString()).substring(spos, epos);
    }

    /**
     * Deletes the character before position pos, as backspace does: for "abcde" and pos 3 it keeps
     * "ab" and "de", giving "abde". A pos of 0 or below changes nothing and leaves changed
     * untouched; a pos at or past the end removes the last character.
     */
    public void deleteChar(int pos) {
      String t;

      if (pos <= 0)
         return;
      t = text.toString();
      text.setLength(0);
      changed = true;
      if (pos >= t.length())
        text.append(t.substring(0, t.length() - 1));
      else {
        text.append(t.substring(0, pos - 1));
        text.append(t.substring(pos, t.length()));
      }
    }

    public void clearText() {
       text.setLength(0);
       changed = true;
    }

    public String toString() {
       return text.toString();
    }

    public Image toImage() {
       return im;
    }
}
