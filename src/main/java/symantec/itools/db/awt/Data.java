package symantec.itools.db.awt;

import java.awt.Image;

/**
 * Implements an abstract interface to all data types supported
 * by the grid.  There is one Data instance
 * for each cell on the grid.  If you want to display a new type of data
 * in the grid, i.e. other than String or Image, you will need to implement
 * the Data interface and create editors to view (and possibly edit)
 *  the data.  These editors are classes that extend Component.
 * You must also register the editor with the Grid.
 */

public interface Data {
    /**
     * The user can use <code>USER_TYPE</code> + N as a type to
     * define their own data types.
         */

    public static final int USER_TYPE = 100;
    /**
     * The String data type.  Used to store strings of ASCII data.
     */
    public static final int STRING = 1;
    /**
     * The Image data type.
     */
    public static final int IMAGE = 2;
    /**
     * Identifies a type of data that contains both an image and a string.
     */
    public static final int IMAGE_STRING = 3;

    /**
     * type of this data instance.
     */
    int type();

    /**
     * Return true if editable.
     */
    boolean isEditable(int row, int column);
    /**
     * Return true if the data has been modified with respect to what was read.
     */
    boolean changed();

    /**
     * Forget any changes made to the data.
     */
    void rollback();

    /**
     * Finalize the changes made to the data and push them down to the data
     * source.
     * @exception TypeNotSupported Thrown if the changes cannot be committed.
     */
    void commit() throws TypeNotSupported;

    /**
     * Returns true if this data type supports drop down combo edits.
     */
    boolean supportsChoice();
    /**
     * Return an array of data instances that can be used
     * to populate a drop down combo.
     */
    Data[]  getChoices()  throws TypeNotSupported;
    /**
        * Apply the string to this Object.
        * @param text The text to write into the string
        */
    void setText(String text);
    /**
     * Insert before given character position in this data item.
     * @param position The position in the string to insert the character
     * @param ch The character to be inserted
     */
    void insertChar(int position, char ch);
    /**
      * Set the text of this data item to the given character.
     * @param ch The character to be set
     */
    void setText(char ch);
    /**
     * Append the character to the string of this data item.
     * @param ch The character to be appended
     */
    void appendChar(char ch);
    /**
        * Erases all the existing data in this object.
        */
    void clearText();
    /**
     * Delete the character at the specified position.
     * @param position The position to delete from
     */
    void deleteChar(int position);
    /**
     * Return a substring of the data item.
     * @param from The beginning position of the substring
     * @param to   The end position of the substring
     * @return The substring
     */
    String subString(int from, int to);
    /**
     * Set this object's image field.
     * @param img The new image to use
     */
    void setImage(Image img);
    /**
     * Read this object's String field.
     */
    String toString();
    /**
     * This object's image field
     */
    Image toImage();
}
