/*
 * Formatted field preset to a US phone mask; setMask is overridden empty, so the mask set through
 * super stays.
 */
package symantec.itools.db.awt;

public class USPhoneMask extends FormattedTextField 
{
  public USPhoneMask() {
     super(14); 
     super.setMask("/(999/)/ 999/-9999");
   
  }
  public void setMask(String charMask) { }
}
