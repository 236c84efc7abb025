/*
 * Checked exception carrying the reason an FTP login attempt failed.
 */
package symantec.itools.db.awt;

public class FtpLoginException extends Exception {
   FtpLoginException(String s) {
     super(s);
   }
}
