/*
 * Speaks the FTP control protocol to port 21 of a host and opens active-mode data connections for
 * downloads and directory listings. The constructor reads the greeting and login sends USER and
 * PASS. Each command goes through doCmd, which writes one line and reads back the numeric reply.
 * getFile and getFileList call doIOCmd, which announces a local listening port with PORT and
 * accepts the server's connection. The parsed listing is cached in files and dirs until chdir or
 * closeHard clears dataRead.
 */
package symantec.itools.db.awt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public class FtpClient {
   String host;
   Socket controlSocket;
   boolean Connected = false;
   boolean LoggedIn = false;
   PrintStream ftpout;
   DataInputStream ftpin;
   FtpErrors errs;
   Vector listing, files, dirs;
   private boolean dataRead = false;
   public static final int ASCII = 0;
   public static final int BINARY = 1;
   private int xferMode = BINARY;
   /**
    * Starts true so the first getFile always sends a TYPE command.
    */
   private boolean modeChange = true;
   
   public FtpClient(String hostname) throws IOException {
      String str;
      int retCode;

      host = hostname;
      Connected = true;
      errs = new FtpErrors();
      try {
         controlSocket = new Socket(hostname, 21);
      } catch (UnknownHostException ex) {
         Connected = false;
         throw ex;
      } 
      ftpout = new PrintStream(controlSocket.getOutputStream());
      ftpin = new DataInputStream(controlSocket.getInputStream());
      // The reply code is the first three characters; a short or non-numeric line gives -1, which
      // fails the 220 check.
      str = ftpin.readLine();
      try {
         retCode = Integer.parseInt((str.substring(0,3)));
      } catch (NumberFormatException ex) {
         retCode = -1;
      } catch (StringIndexOutOfBoundsException ex) {
	 retCode = -1;
      }
      if (retCode == 220) {
        // A multi-line greeting starting "220-" is read through its closing "220 " line, so the
        // next reply read belongs to the next command.
        if (str.startsWith("220-"))
          while ((str = ftpin.readLine()) != null && !str.startsWith("220 "));
      } else {
         throw new IOException("Connect");
      }	
   }

   public void setXferMode(int mode) {
      if (mode == xferMode)
         return;
      // Other values are ignored. TYPE is sent by the next getFile, not here.
      if (mode == ASCII || mode == BINARY) {
        xferMode = mode;
        modeChange = true;
      }
   }

   public int getXferMode() {
      return xferMode;
   }
   public void login(String user, String passwd) throws FtpLoginException {
      int retCode;
      if (user == null)
	 throw(new FtpLoginException("Login cannot be null"));
      try {
         // USER must get exactly 331 and PASS exactly 230; the exception text comes from FtpErrors
         // and is null for codes it does not map.
         if ((retCode = doCmd("USER " + user + "\n")) != 331)
            throw(new FtpLoginException(getError(retCode)));
         if ((retCode = doCmd("PASS " + passwd + "\n")) != 230)
            throw(new FtpLoginException(getError(retCode)));
      } catch (IOException e) {
	 throw(new FtpLoginException(e.getMessage()));
      }	 
      LoggedIn = true;
   }

   public boolean loggedIn() {
      return LoggedIn;
   }

   public DataInputStream getFile(String name) throws IOException {
      int rval;

      if (modeChange) {
        if (xferMode == ASCII)
	   rval = doCmd("TYPE A\n");
        else
	   rval = doCmd("TYPE I\n");
        if (rval != 200)
	   throw(new IOException("Couldn't change xfer mode"));
        else
  	   modeChange = false;
      } 
      Socket fileStream = doIOCmd("RETR " + name + "\n");
      // the transfer's completion reply is read when the caller closes the stream
      return new DataInputStream(fileStream.getInputStream()) {
         public void close() throws IOException {
            // Closing the socket's input stream closes the socket, so a repeated close skips the
            // read and cannot consume another command's reply.
            if (!fileStream.isClosed()) {
               super.close();
               ftpin.readLine();
            }
         }
      };
   }

   public Vector getFileList() throws IOException {
      boolean done = false;
      if (!dataRead) {
        listing = new Vector(100);
        files = new Vector(100);
        dirs = new Vector(100);
        Socket s = doIOCmd("LIST -aF\n");
        DataInputStream dis = new DataInputStream(s.getInputStream());
        done = false;
        String buf;
       
        if (s == null)
          throw(new IOException("Socket creation failed"));
        try {
          while (!done) {
            buf = dis.readLine();
            if (buf == null)
              done = true;
            else
              listing.addElement(buf);
          }
          // Consumes the completion reply of LIST so the next doCmd reads its own reply.
          ftpin.readLine();
        } finally {
          s.close();
        }
      // Skips the first listing line. With -F a directory entry ends in '/', so a line ending
      // "docs/" adds "docs" to dirs.
      for (int i = 1; i < listing.size(); i++) {
        String tmp = (String) listing.elementAt(i);
        if (tmp.charAt(tmp.length()-1) == '/')
          dirs.addElement(getDirName((String) listing.elementAt(i)));
        else
          files.addElement(getFileName((String) listing.elementAt(i)));
      }
      }
      dataRead = true;
      return files;
   }

   public Vector getDirList() throws IOException {
     if (!dataRead)
       getFileList();
     return dirs;
   }

   private Socket doIOCmd(String cmd) throws IOException {
      int  i;
      Socket dataSocket;
      
      InetAddress hostAddr = InetAddress.getLocalHost();
      byte addr[] = hostAddr.getAddress();
      String newCmd = "PORT ";
      ServerSocket serv = new ServerSocket(0);
      for (i = 0; i < addr.length; i++) 
	newCmd += (addr[i] & 0xff) + ",";
      // PORT sends the port as high and low bytes: port 5001 becomes ",19,137" since 19*256+137 =
      // 5001.
      newCmd += ((serv.getLocalPort() >>> 8) & 0xff) + "," + (serv.getLocalPort() & 0xff);
      int ret = doCmd(newCmd + "\n");
      if (ret == 200 || ret == 226 || ret == 230)
        ret = doCmd(cmd);
      else {
        serv.close();
        throw(new IOException(getError(ret)));
      }
      // Server won't open the port
      if (ret == 125 || ret == 150 || ret == 200) {
        // Blocks until the server connects back to the announced port.
        dataSocket = serv.accept();
        serv.close();
      } else {
         serv.close();
         throw(new IOException(getError(ret)));
      }
      return dataSocket; 
   }
    
   public void chdir(String dir) throws IOException {
      // Cleared before CWD is sent, so even a failed change forces a fresh listing.
      dataRead = false;
      int retCode = doCmd("CWD " + dir + "\n");
      if (retCode != 250 && retCode != 200) {
	 debug("Return code is: " + retCode);
	 throw(new IOException("Couldn't cd to: " + dir));
      }
   }

   private int doCmd(String cmd) throws IOException {
      byte buf[] = new byte[3];
      ftpout.print(cmd);
     
      // For "331 Password required", buf gets "331" and line gets the rest. A rest starting with
      // '-' marks a multi-line reply, which is read up to the line that starts with the same code
      // and a space.
      ftpin.read(buf);
      String line = ftpin.readLine();
      String code = new String(buf, 0);
      if (line != null && line.startsWith("-"))
        while ((line = ftpin.readLine()) != null && !line.startsWith(code + " "));
      
      int ret;
      try {
        ret = Integer.parseInt(code.substring(0, 3));
      } catch (NumberFormatException ex) {
        ret = -1;
      } catch (StringIndexOutOfBoundsException ex) {
	 ret = -1;
      }
      
      return ret;  
    }

    /**
     * Keeps only the last whitespace-separated token and drops its final '/', so names with spaces
     * lose all but their last word.
     */
    public String getDirName(String s) {
        String tmp = null;
        StringTokenizer tokens = new StringTokenizer(s);
    
        while (tokens.hasMoreElements())
            tmp = tokens.nextToken();
        return tmp.substring(0, tmp.length() -1);
    }

    public String getFileName(String s) {
        String tmp = null;
        StringTokenizer tokens = new StringTokenizer(s);
    
        while (tokens.hasMoreElements())
            tmp = tokens.nextToken();
        // Strips one -F marker '*', '@' or '=': "run.sh*" becomes "run.sh".
        char ch = tmp.charAt(tmp.length()-1);
        if (ch == '*' || ch == '@' || ch == '=') 
            return tmp.substring(0, tmp.length() - 1);
        else
            return tmp;
    }

   public String getError(int err) {
      return errs.getError(err);
   }

   /**
    * Drops the control streams without sending QUIT and ignores close errors.
    */
   public void closeHard() {
      try {
        ftpin.close();
        ftpout.close();
      } catch (IOException e) {}
      LoggedIn = false;
      dataRead = false;
   }

   public void quit() throws IOException {
      doCmd("QUIT\n");
      ftpin.close();
      ftpout.close();
    }
    
   private void debug(String s) {
   } 
}
