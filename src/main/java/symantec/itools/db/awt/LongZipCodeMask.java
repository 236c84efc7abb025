package symantec.itools.db.awt;

/**
 *  This class implements the FormattedTextField for long zip code mask.
 */
public class LongZipCodeMask extends FormattedTextField {
    //Constructor: Initialize inherited mask to "99999/-9999".
    public LongZipCodeMask() {
        super(10);
        super.setMask("99999/-9999");
    }

    //Mask cannot be changed.
    public void setMask(String value) {
    }
}
