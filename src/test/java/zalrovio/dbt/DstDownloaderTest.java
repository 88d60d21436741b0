/*
 * Tests the Dst downloader against stub pages under stubs/dst, which dbt.dstURL points to before
 * any test runs. It checks the hour lines printed for final and provisional month pages, the
 * splitting of values that run together, and the error printed for a page that does not exist.
 */
package zalrovio.dbt;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class DstDownloaderTest
{
  @BeforeClass
  public static void useStubs()
  {
    System.setProperty("dbt.dstURL", new File("stubs/dst").toURI().toString());
  }

  @Test
  public void finalDstPrintsEachHourOfTheMonthPage()
  {
    String[] s = DatabaseTest.out(() -> GetFinalDst.main(new String[]{"2003", "11"})).split("\n");
    assertEquals(72, s.length);
    assertEquals("2003 11 01 00 00 00 -12", s[0]);
    assertEquals("2003 11 02 05 00 00 -101", s[29]);
    assertEquals("2003 11 03 11 00 00 9999", s[59]);
    assertEquals("2003 11 03 23 00 00 -5", s[71]);
  }

  @Test
  public void provisionalDstPrintsEachHourOfTheMonthPage()
  {
    String[] s = DatabaseTest.out(() -> GetProvisionalDst.main(new String[]{"2026", "11"})).split("\n");
    assertEquals(48, s.length);
    assertEquals("2026 11 02 07 00 00 -131", s[31]);
  }

  @Test
  public void onlyRowsOfADayAnd24ValuesAreData()
  {
    // "-3-100-101" is cut in fours from its end into -101, -100 and -3, and inserting each at the
    // same index restores the order -3, -100, -101; "129999" gives 12 and 9999 the same way.
    int[] row = DstDownloader.parseRow(" 9   -3-100-101  129999   -5   -6   -7  -8   -9  -10  -11  -12  -13"
                                       + "  -14  -15  -16  -17  -18  -19  -20  -21  -22  -23");
    assertArrayEquals(new int[]{9, -3, -100, -101, 12, 9999, -5, -6, -7, -8, -9, -10, -11, -12, -13, -14,
                                -15, -16, -17, -18, -19, -20, -21, -22, -23}, row);
    String hours = "";
    for(int i = 1; i <= 24; i++) hours += "   "+i;
    // The hour header has only 24 numbers, not 25, and the month title fails to parse, so both
    // give null.
    assertNull(DstDownloader.parseRow(hours));
    assertNull(DstDownloader.parseRow("                 NOVEMBER   2003"));
  }

  @Test
  public void aMissingMonthPrintsTheConnectionError()
  {
    java.io.PrintStream old = System.err;
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(b, true));
    try {
      // No stub page exists for this month, so opening it throws FileNotFoundException, which
      // getData prints.
      new DstDownloader().getData(DstDownloader.constructFinalURL("1999", "01"));
    }
    finally {
      System.setErr(old);
    }
    assertTrue(b.toString(), b.toString().startsWith("URL Connection error: java.io.FileNotFoundException"));
  }
}
