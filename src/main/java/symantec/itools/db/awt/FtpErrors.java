/*
 * Maps standard FTP error reply codes to short messages for FtpClient.getError.
 */
package symantec.itools.db.awt;

import java.util.Hashtable;

class FtpErrors {
    Hashtable errTable = new Hashtable();
    /**
     * errs and errstr are parallel: errs[i] pairs with errstr[i], so both arrays must keep the
     * same length and order.
     */
    public final static int errs[] = {500, 501, 502, 503, 504, 530, 532, 550, 551, 552, 553};
    public final static String errstr[] = {"Syntax error, command unrecognized", 
                              "Syntax error in parameters or arguments",
                               "Command not implemented",
                               "Bad sequence of commands",
                               "Command not implemented for that parameter",
                               "Not logged in",
                               "Need account for storing files",
                               "Requested action not taken",
                               "Requested action aborted: page type unknown",
                               "Requested file action aborted",
                               "Requested action not taken"};


   public FtpErrors() {
     for(int i=0; i < errs.length; i++)
        errTable.put(new Integer(errs[i]), errstr[i]);
   }

   /**
    * Boxes the key to match the Integer keys stored by the constructor; returns null for any code
    * not in the table, such as 331 or -1.
    */
   public String getError(int errorkey) {
       return (String) errTable.get(new Integer(errorkey));
   }

}
