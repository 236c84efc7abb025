package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;

public class TstampTest {
	@Test
	public void readsInEntryFormatAndPrintsInDisplayFormat() {
		Tstamp t = new Tstamp("12/25/1998 14:05:09", "MDYhms");
		// As the expected text shows, D* gives the full day name, M+ the short month "Dec.", D%TH
		// the day with its suffix and Y* the full year.
		assertEquals("Friday Dec. 25th, 1998 14:05:09", t.getTstamp("D* M+ D%TH, Y* hh:mm:ss").trim());
		// HH with AM gives the 12-hour clock: hour 14 is "02 PM", and hour 0 is "12 AM".
		assertEquals("02:05 PM", t.getTstamp("HH:mm AM").trim());
		assertEquals("12:05 AM", new Tstamp("12/25/1998 00:05:09", "MDYhms").getTstamp("HH:mm AM").trim());
	}

	@Test
	public void februaryThe29thOnlyInLeapYears() {
		assertEquals("29/02/2000", new Tstamp("2/29/2000", "MDY").getTstamp("DD/MM/Y*").trim());
		// 1999 has no 29 February, so the day is set back to the 28th.
		assertEquals("28/02/1999", new Tstamp("2/29/1999", "MDY").getTstamp("DD/MM/Y*").trim());
	}

	@Test
	public void twoDigitYearKeepsItsLeadingZero() {
		assertEquals("04/07/05", new Tstamp("7/4/2005", "MDY").getTstamp("DD/MM/YY").trim());
	}

	@Test
	public void twoDigitYearIsReadNearThisYear() {
		// getYear counts from 1900, so this gives the last two digits of next year; a value of 25
		// must be read as 2025, and gone, then 75, as 1975.
		int next = (new java.util.Date().getYear() + 1) % 100, gone = (next + 50) % 100;
		assertEquals(Integer.toString(2000 + next), new Tstamp("7/4/" + next, "MDY").getTstamp("Y*").trim());
		assertEquals(Integer.toString(1900 + gone), new Tstamp("7/4/" + gone, "MDY").getTstamp("Y*").trim());
	}

	@Test
	public void textWithoutDigitsLeavesTheDateAsItWas() {
		Tstamp t = new Tstamp("2/28/2023", "MDY");
		t.setTstamp("abc");
		// The date stays 28 February 2023: D+ gives the short day "Tue." and D% the day number.
		assertEquals("Tue. 28 Feb. 2023", t.getTstamp("D+ D% M+ Y*").trim());
	}
}
