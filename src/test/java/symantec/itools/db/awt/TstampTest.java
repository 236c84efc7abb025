package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;

public class TstampTest {
	@Test
	public void readsInEntryFormatAndPrintsInDisplayFormat() {
		Tstamp t = new Tstamp("12/25/1998 14:05:09", "MDYhms");
		assertEquals("Friday Dec. 25th, 1998 14:05:09", t.getTstamp("D* M+ D%TH, Y* hh:mm:ss").trim());
		assertEquals("02:05 PM", t.getTstamp("HH:mm AM").trim());
	}

	@Test
	public void februaryThe29thOnlyInLeapYears() {
		assertEquals("29/02/2000", new Tstamp("2/29/2000", "MDY").getTstamp("DD/MM/Y*").trim());
		assertEquals("28/02/1999", new Tstamp("2/29/1999", "MDY").getTstamp("DD/MM/Y*").trim());
	}
}
