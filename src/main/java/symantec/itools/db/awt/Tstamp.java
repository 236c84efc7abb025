/*
 * Holds a date and time as separate day, month (0..11), year, hour, minute, second and nanosecond
 * fields, and converts them to and from text. readDate parses a string against an entry format,
 * stores one value per field, then clamps each field to a valid range. exTstamp rebuilds text by
 * scanning a display format for tokens. getDate and getTimestamp build Date and Timestamp objects
 * from the same fields, and printTstamp writes the display text into the field. Setting a display
 * format also makes it the entry format, so the next parse uses the same layout.
 */
package symantec.itools.db.awt;

import java.sql.Timestamp;
import java.util.Date;

/**
* La classe Tstamp permet de
* permet de saisir la date et l'heure
* de manière formattée avec un <code>TextField</code> et de
* l'extraire sous forme d'un <code>java.util.Date</code>.
*/
public class Tstamp extends java.awt.TextField {

	/**
	 * day starts at 1; the other fields stay zero until a setter or the parser assigns them.
	 */
	protected int day     =    1	;
	protected int month          ; // 0..11
	protected int year           ;
	protected int hour           ;
	protected int minute         ;
	protected int second         ; 
	protected int nanosec		;

  /**
   * H and h differ: HH and H% print the 12-hour clock, hh and h% the 24-hour clock, AM the
   * meridiem, TH an ordinal suffix, and n followed by a digit gives that many nanosecond digits.
   */
  private String m_DisplayFormat = "D* M* D%TH,Y*  H%:m%:s%,n3 AM";
  /**
   * One letter per field in input order; readDate uses such a string as is, because none of its
   * two-letter windows is a display token.
   */
  private String m_EntryFormat = "MDYhmsn";

  /**
   * Token tables tried by exTstamp; the index of the matching entry selects how the field is
   * rendered.
   */
  private String[] DAY = {"DD","D%","D+","D*","TH"};
  private String[] MON = {"MM","M%","M+","M*"};
  private String[] YEA = {"YY","Y*"};
  private String[] HOU = {"HH","H%","hh","h%","AM"};
  private String[] MIN = {"mm","m%"};
  private String[] SEC = {"ss","s%"};
  private String[] NAN = {"n"};

  /**
   * readDate also matches these names case-insensitively on their first three letters to read a
   * month.
   */
  private String[] nMON = {"Jan.","Feb.","Mar.","Apr.","May ","Jun.","Jul.","Aug.","Sep.","Oct.","Nov.","Dec."};
  private String[] NMON = {"January","February","March","April","May","June","July","August","September","October","November","December"};
  /**
   * Indexed by Date.getDay, where Sunday is 0.
   */
  private String[] nDAY = {"Sun.","Mon.","Tue.","Wed.","Thu.","Fri.","Sat."};
  private String[] NDAY = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};  

  /**
   * Sample display formats chosen by index through getTstamp(int); characters outside tokens are
   * copied as they stand.
   */
  String[] WAYS = {
    "DDMMYY",
    "D% M% YY",
    "D%/M%/Y*",
    "Y*-MM-DD",
    "DD/MM/YY",
    "D%-M+-YY",
    "D% M* Y*",
    "D+ D% M+ Y*",
    "D* D% M+ Y*",
    "M* D% YY",
    "D* M* D% Y*",
    "<< M%.D%.YY >>",
    "Today is D* the D% th of M* Y*",
    "DD -- MM -- Y*"
  };

public Tstamp( Date date) {
	setTstamp( date);
	}

public Tstamp ( Timestamp tstamp) {
	// Taken first because setTstamp(Date) sets every field except nanosec.
	nanosec = tstamp.getNanos();
	setTstamp(tstamp);
	}

/**
 * Current time; nanosec stays 0.
 */
public Tstamp() {
	this( new Date());
	}


public Tstamp ( String date ) {
  readDate( date, m_EntryFormat);
  }


public Tstamp ( String date, String format ) {
  readDate( date, format);
  }

public void setTstamp(String date ) {
 	readDate( date, m_EntryFormat);
	}


public void setTstamp(String date, String format ) {
 	readDate( date, format);
	}


public void setTstamp( Date date) {
	day    = date.getDate();
	month  = date.getMonth();
	// getYear counts from 1900.
	year   = date.getYear()+1900;
	hour   = date.getHours();
	minute = date.getMinutes();
	second = date.getSeconds();
	}


/*
le format d'entree devient le meme que le format d'affichage
(enterformat = dispformat)
*/
public void setinequalout() {
  // readDate reduces the display tokens to field letters, so a display format also works as an
  // entry format.
  setEntryFormat( getDisplayFormat());
  }

public void setDisplayFormat(String dispfmt ) {
  m_DisplayFormat = dispfmt;
  setinequalout();
  }


public void setEntryFormat(String entfmt) {
	m_EntryFormat = entfmt;
	}

public String getEntryFormat() {
	return	m_EntryFormat;
	}

public String getDisplayFormat() {
	return	m_DisplayFormat;
	}


public String getTstamp() {
	return exTstamp( m_DisplayFormat);
	}

public String getTstamp(int num) {
	// num outside 0..13 throws ArrayIndexOutOfBoundsException.
	return exTstamp( WAYS[num]);
	}

public String getTstamp(String exform ) {
	return exTstamp( exform);
	}


public void printTstamp() {
  setText(getTstamp( m_DisplayFormat));
  }


public Date getDate() throws IllegalArgumentException {
  // The deprecated constructor takes the year minus 1900; month is already 0-based.
  return new Date(year - 1900, month, day, hour, minute, second);
  }

public Timestamp getTimestamp() throws IllegalArgumentException {
  return new Timestamp(year - 1900, month, day, hour, minute, second, nanosec);
  }

/**
 * Reports to standard output with a stack dump and does not rethrow.
 */
protected void raiseException( Exception ex) {
	System.out.println( "Exception class ["	+ ex.getClass().getName()		+ "]");
	System.out.println( "Exception message ["	+ ex.getMessage()		+ "]");
	Thread.dumpStack();
	}


/**
 * Example with format "MDYhm" and "12/25/98 3:04 PM": 12 gives month 11, 25 the day, 98 gives year
 * 1998, then hour 3 and minute 4; the trailing scan finds PM and makes hour 15.
 */
protected void readDate ( String dat, String format ) {
  boolean douze = false;

String tformat = "";
String sub = "";
int value= 0;
int pos  = 0;
int act  = 0;
int elem = 0;
int count= 0;
// The added space ensures a non-digit follows the last number, so the digit loop stops inside the
// string.
String date = dat + " ";

  /* the date ends by ' ' so the digit scan
     always stops before the end
  */
if (format.length() > 2){
  // Each two-character window that is a display token adds its field letter; windows over literal
  // text add nothing.
  for (int x = 0; x < format.length()  - 1; x ++) {
	try {
  	  sub = format.substring(x,x+2);
	} catch (StringIndexOutOfBoundsException e) {
		raiseException( e);
		}
    if ((sub.equals("DD")) || (sub.equals("D%"))) {
      tformat += "D";
    } else if ((sub.equals("MM")) || (sub.equals("M%")) || (sub.equals("M+"))|| (sub.equals("M*"))) {
      tformat += "M";
    } else if ((sub.equals("YY")) || (sub.equals("Y*"))) {
      tformat += "Y";
    } else if ((sub.equals("HH")) || (sub.equals("H%")) || (sub.equals("hh")) || (sub.equals("h%"))) {
      tformat += "h";
    } else if ((sub.equals("m%")) || (sub.equals("mm"))) {
      tformat += "m";
    } else if ((sub.equals("s%")) || (sub.equals("ss"))) {
      tformat += "s";
    } else if (sub.charAt(0) == 'n') {
	tformat += "n";
      } 
   }
// Replaced only when at least two fields were found; otherwise the format is read as field
// letters.
if (tformat.length() > 1) {
  format = tformat;
  }
 }

// elem indexes format letters and pos the input; act is set once the current field has a value.
while ( ( elem < format.length()) && ( pos < date.length())) {
  char actFormatChar = format.charAt( elem);
  if (act == 0)	{
    // At most two digits are read for M, D, h, m and s and four for Y, so "1225" with "MD" splits
    // into 12 and 25.
    while (( date.charAt( pos) >= '0') && ( date.charAt( pos) <= '9')) {
      value = 10 * value + date.charAt( pos) - '0';
      pos ++;
      count++;
      act = 1;
      if (((actFormatChar == 'M') ||
      	   (actFormatChar == 'D') ||
           (actFormatChar == 'h') ||
           (actFormatChar == 'm') ||
           (actFormatChar == 's')) && (count > 1)) break;
      if ((actFormatChar == 'Y')  && (count > 3)) break;
      }
   // Scales the digits read to nine places: "5" becomes 500000000.
   if (actFormatChar == 'n') {
	  for(int j = 0; j < 9 - count; j++) {
			value *= 10;
	  	}
    }	
    // Each pass skips one non-digit; a month abbreviation also supplies the month number, and PM
    // is remembered.
    if (!((date.charAt( pos) >= '0') && ( date.charAt( pos) <= '9'))) {
      for ( int x = 0; x < nMON.length; x ++)
        if (nMON[x].regionMatches( true, 0, date, pos, 3) && (actFormatChar == 'M')) {
          value  = x + 1;
          pos   += 1;
          act    = 1;
        }
      if ("PM".regionMatches( true, 0, date, pos, 2)) douze = true;
      pos ++;
      }
    }
      if (act != 0) {
      if (actFormatChar == 'M') month  = value - 1;
      if (actFormatChar == 'D') day    = value;
      if (actFormatChar == 'Y') {
        year  = value;
        // For 98 this gives 1998; it becomes 2098 only when 2098 is no more than 20 years after
        // the current year.
        if (year < 101) {
          year += 1900;
          // a two-digit year is taken at most 20 years ahead of this one
          if (year + 100 <= new Date().getYear() + 1900 + 20) year += 100;
          }
        }

      if (actFormatChar == 'h') hour   = value;
      if (actFormatChar == 'm') minute = value;
      if (actFormatChar == 's') second = value;
      if (actFormatChar == 'n') nanosec= value;
      }

      // Once PM is seen, every later pass moves an hour below 12 into the afternoon.
      if (douze) if (hour < 12) hour += 12;
       if (act != 0) {
        elem  ++;
        count  = 0;
        act    = 0;
        value  = 0;
        }
    }

     // Text after the last field is scanned only for PM.
     while (pos < date.length()) {
      if ("PM".regionMatches( true, 0, date, pos, 2)) 
        if (hour < 12) 
          hour += 12;
      pos ++;
      }
      
    if (month  > 11) month  = 11;
    if (month  <  0) month  =  0;

    // february: the 29th only exists if it doesn't fall on the same weekday as march 1st
    if ( month == 1 && day >= 29 ) {
	if ( calculday( 29, 1, year) == calculday( 1, 2, year) ) {
		day = 28; 
                }
	else day = 29;
	}
    else 
	if ( day > (moffset[month+1] - moffset[month])) {
			// Month length from moffset differences, e.g. April (3) is 120 - 90 = 30.
			day = (moffset[month+1] - moffset[month]);
    }
    if (day    < 1) day    = 1;
    if (hour   > 23) hour   = 23;
    if (hour   < 0) hour   = 0;
    if (minute > 59) minute = 59;
    if (minute < 0) minute = 0;
    if (second > 59) second = 59;
    if (second < 0) second = 0;
  }

/**
 * At each position every token table is tried in turn; a match moves pos to the token's last
 * character, and a character that starts no token is copied.
 */
protected String exTstamp( String exform ) {

int pos         = 0;
int actpos      = pos;
int amhour      = hour;
// 12-hour value: 0 becomes 12, 13 becomes 1, 12 stays 12.
if (hour > 11) amhour = hour - 12;
if (amhour == 0) amhour = 12;
int nansize     =0;
String snan     = "";

String output = "";
  
exform += " ";

while (pos < exform.length()) {
  actpos = pos;	
  for ( int x = 0; x < DAY.length; x ++){
    if ((DAY[x].regionMatches(	0, exform, pos, DAY[x].length())) ) {
      pos += DAY[x].length()-1;
      if (x == 0) {if (day < 10) output += "0"; output += Integer.toString(day);}
      else if (x == 1) output += Integer.toString(day);
      else if (x == 2) output += nDAY[calculday(day,month,year)];
      else if (x == 3) output += NDAY[calculday(day,month,year)];
      else if (x == 4) {
	int lastDigitOfDay = day % 10;
        // 11 to 19 take "th"; 21 gives "st", 22 "nd", 23 "rd".
        if (day / 10 == 1) output += "th";
        else if (lastDigitOfDay == 1) output += "st";
	else if (lastDigitOfDay == 2) output += "nd";
	else if (lastDigitOfDay == 3) output += "rd";
        else output += "th";
	}
      }
    }

  for ( int x = 0; x < MON.length; x ++){
    if ((MON[x].regionMatches( 0, exform, pos, MON[x].length())) ) {
      pos    += MON[x].length()-1;
      if (x == 0) {if (month + 1 < 10) output += "0";  output += Integer.toString(month + 1);}
      else if (x == 1) output += Integer.toString(month + 1);
      else if (x == 2) output += nMON[month];
      else if (x == 3) output += NMON[month];
      }
    }

  for ( int x = 0; x < YEA.length; x ++){
    if ((YEA[x].regionMatches( 0, exform, pos, YEA[x].length()))) {
      pos    += YEA[x].length()-1;
      // Two-digit year: 1998 gives 98, 2005 gives "05".
      if (x == 0) {if (year - year/100 * 100 < 10) output += "0"; output += Integer.toString(year - year/100 * 100);}
      else if (x == 1) output += Integer.toString(year);
      }
    }
  
  for ( int x = 0; x < HOU.length; x ++){
    if ((HOU[x].regionMatches( 0, exform, pos, HOU[x].length())) ) {
      pos    += HOU[x].length()-1;
      if (x == 0) {if (amhour < 10) output += "0"; output += Integer.toString(amhour);}
      else if (x == 1) output += Integer.toString(amhour);
      else if (x == 2) {if (hour < 10) output += "0"; output += Integer.toString(hour);}
      else if (x == 3) output += Integer.toString(hour);
      else if (x == 4) {if (hour > 11)  output += "PM";		   if (hour < 12)  output += "AM";}
      }
    }

  for ( int x = 0; x < MIN.length; x ++){
    if ((MIN[x].regionMatches( 0, exform, pos, MIN[x].length())) ) {
      pos    += MIN[x].length()-1;
      if (x == 0) {if (minute < 10) output += "0"; output += Integer.toString(minute);}
      else if (x == 1) output += Integer.toString(minute);
      }
    }

  for ( int x = 0; x < SEC.length; x ++){
    if ((SEC[x].regionMatches( 0, exform, pos, SEC[x].length())) ) {
      pos    += SEC[x].length()-1;
      if (x == 0) {if (second < 10) output += "0";output += Integer.toString(second);}
      else if (x == 1) output += Integer.toString(second);
      }
    }

  for ( int x = 0; x < NAN.length; x ++){
    if ((NAN[x].regionMatches(0, exform, pos, NAN[x].length())) ) {
      pos    += NAN[x].length();
      // The digit after n gives the width; adding 1000000000 pads to nine digits, so nanos 5000
      // with n3 prints "000".
      nansize = exform.charAt(pos) - 48;
      snan = Integer.toString(nanosec + 1000000000);
      if (x == 0) output += snan.substring(1, nansize + 1);
      }
    }
    // pos now points at the width digit, so it is skipped rather than copied.
    if (actpos == pos) output += exform.charAt(pos);
  pos++;
  }
return output;
 }


/**
 * Day count before each month in a non-leap year, with 365 at the end.
 */
private int [] moffset = {0,31,59,90,120,151,181,212,243,273,304,334,365};

public int calculday ( int day, int month, int year) {
Date date = new Date(year-1900, month, day);
// 0 is Sunday.
return date.getDay();
}

}
