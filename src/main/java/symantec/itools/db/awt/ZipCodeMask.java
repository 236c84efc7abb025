/*
 * Formatted field preset to a five-digit mask; setMask is overridden empty, so the mask set
 * through super stays.
 */
package symantec.itools.db.awt;

public class ZipCodeMask extends FormattedTextField 
{
  public ZipCodeMask() {
     super(5); 
     super.setMask("99999");
  }
  public void setMask(String charMask) { }
}
