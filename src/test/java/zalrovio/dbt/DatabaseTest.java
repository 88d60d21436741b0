/*
 * JUnit tests that run the database classes against files in a temporary folder. Before each test,
 * setUp points the static Database.baseDir at that folder, so every test starts with no .data or
 * .meta files. Helpers build UTC dates, capture standard output, write text files and generate
 * import text. The tests cover import, time order on retrieval, creation of meta data, the step
 * check and the error paths.
 */
package zalrovio.dbt;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalrovio.util.IllegalTimeSeriesException;
import zalrovio.util.ObjectTimeSeries;
import zalrovio.util.TimeSeries;

public class DatabaseTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Before
  public void setUp()
  {
    // baseDir is static, so it has to be reset before each test; the rule gives each test a new
    // empty folder.
    Database.baseDir = dir.getRoot().getPath()+File.separator;
  }

  static Date utc(int y, int mo, int d, int h, int mi)
  {
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // clear zeroes the seconds and milliseconds, so these dates equal the whole-minute dates that
    // are stored.
    c.clear();
    c.set(y, mo - 1, d, h, mi);
    return c.getTime();
  }

  /**
   * Runs r and returns what it prints on standard output.
   */
  static String out(Runnable r)
  {
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // The finally block puts the old stream back even if r throws.
    System.setOut(new PrintStream(b, true));
    try {
      r.run();
    }
    finally {
      System.setOut(old);
    }
    return b.toString();
  }

  File file(String name, String text) throws IOException
  {
    File f = new File(dir.getRoot(), name);
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  /**
   * Three records one step apart from 2004-11-08 00:00; the middle one has the gap value first.
   */
  String lines(int fields, String gap, int stepMinutes)
  {
    // importAscii skips this first line because it does not start with a digit.
    StringBuffer sb = new StringBuffer("# header line\n");
    for(int i = 0; i < 3; i++) {
      int m = i * stepMinutes;
      // Hours are m/60 and minutes m%60; for example stepMinutes 180 and i=2 give m=360, which
      // prints as "06 00".
      sb.append(String.format("2004 11 08 %02d %02d 00", m / 60, m % 60));
      // Field j holds j+1.5, so the first field is 1.5 and the second 2.5; only the middle record
      // has its first field replaced by the gap text.
      for(int j = 0; j < fields; j++) sb.append(" "+(i == 1 && j == 0 ? gap : ""+(j + 1.5)));
      sb.append("\n");
    }
    return sb.toString();
  }

  static double value(Object record, int index) throws Exception
  {
    // Uses reflection so one helper can read getData(int) from any record class.
    return ((Double)record.getClass().getMethod("getData", int.class).invoke(record, index)).doubleValue();
  }

  @Test
  public void importDataFillsEachDatabaseAndTurnsGapsIntoNaN() throws Exception
  {
    // Each row gives the database name, its field count, the gap text and the step in minutes; the
    // gap text must parse to the database's own dataGapValue, as "-999.9" does for ACEmagDB.
    Object[][] dbs = {{"KpDB", 2, "-1.0", 180}, {"OMNIDB", 25, "999.9", 60}, {"GOES10partDB", 10, "-100000.0", 5},
                      {"GOES10xrayDB", 3, "-100000.0", 5}, {"LANL1990_095DB", 10, "-999.0", 60}, {"ACEmagDB", 4, "-999.9", 1}};
    for(Object[] db : dbs) {
      String name = (String)db[0];
      int step = ((Integer)db[3]).intValue();
      File f = file(name+".txt", lines(((Integer)db[1]).intValue(), (String)db[2], step));
      assertEquals("Finished "+name, out(() -> ImportData.main(new String[]{name, f.getPath()})).trim());
      assertTrue(new File(dir.getRoot(), name+".meta").exists());
      Database d = Database.getInstance(name);
      Vector v = d.retrieveLatest(3).getObjects();
      // The last record lies 2*step minutes after midnight: 00:02 for ACEmagDB with a step of 1
      // minute, 06:00 for KpDB with 180.
      assertEquals(name, utc(2004, 11, 8, 0, 2 * step), d.getLast().getDate());
      // Element 1 of retrieveLatest(3) is the middle record: its gap became NaN, while its second
      // field keeps 2.5.
      assertTrue(name, Double.isNaN(value(v.elementAt(1), 0)));
      assertEquals(name, 2.5, value(v.elementAt(1), 1), 0.0);
      assertEquals(name, 1.5, value(v.elementAt(2), 0), 0.0);
      d.close();
    }
  }

  @Test
  public void importKpReadsStandardInput() throws Exception
  {
    InputStream old = System.in;
    System.setIn(new ByteArrayInputStream("Kp list\n2005 01 01 00 00 00 3.3\n2005 01 01 03 00 00 -1\n".getBytes()));
    try {
      ImportKp.main(new String[0]);
    }
    finally {
      // Restores standard input even if the import fails.
      System.setIn(old);
    }
    Kp last = (Kp)Database.getInstance("KpDB").getLast();
    assertEquals(utc(2005, 1, 1, 3, 0), last.getDate());
    assertTrue(Double.isNaN(last.getKp()));
    assertEquals(1.0, last.getStatus(), 0.0);
  }

  @Test
  public void recreateMetaTakesTheFirstAndLastDates() throws Exception
  {
    Database d = Database.getInstance("KpDB");
    d.store(new Vector(Arrays.asList(new Kp(utc(2005, 1, 1, 0, 0), 2.0), new Kp(utc(2005, 1, 2, 0, 0), 3.0))));
    d.close();
    // Replaces the meta data that store created with one whose start and end lie before the stored
    // records, with a step of 10800000 ms = 3 hours; RecreateMeta is then expected to take start
    // and end from the first and last records.
    new MetaData("KpDB", "", "", cal(utc(2004, 1, 1, 0, 0)), cal(utc(2004, 1, 1, 0, 0)), true, 10800000,
                 null, null, null);
    String s = out(() -> RecreateMeta.main(new String[]{"KpDB"}));
    assertTrue(s, s.startsWith("MetaData set to, start at:"+utc(2005, 1, 1, 0, 0)+" end at:"+utc(2005, 1, 2, 0, 0)));
    assertEquals(utc(2005, 1, 1, 0, 0), new MetaData("KpDB").getStart().getTime());
  }

  static Calendar cal(Date d)
  {
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.setTime(d);
    return c;
  }

  @Test
  public void junkPrintsTheLatestAceRecords() throws Exception
  {
    File f = file("ace.txt", lines(4, "-999.9", 1));
    out(() -> ImportData.main(new String[]{"ACEmagDB", f.getPath()}));
    String s = out(() -> Junk.main(new String[0]));
    assertTrue(s, s.contains("DataGapValue:-999.9\n"));
    // The expected line names the 00:00 record, the first of the three imported.
    assertTrue(s, s.contains("latest is "+utc(2004, 11, 8, 0, 0)+"\n"));
  }

  @Test
  public void kpListGivesEightValuesADayWithGapsAsNaN()
  {
    // Points the Kp address at a local stub file through a file: URI.
    System.setProperty("dbt.kpURL", new File("stubs/kp-daily.txt").toURI().toString());
    Vector v = new KpDB().getLatestDatabaseObjects();
    // Eight values a day over three days give 24; index 18 = 2*8 + 2 is the third day's third
    // value, at 2*3 h = 06:00.
    assertEquals(24, v.size());
    Kp kp = (Kp)v.elementAt(18);
    assertEquals(utc(2026, 12, 16, 6, 0), kp.getDate());
    assertTrue(Double.isNaN(kp.getKp()));
    assertEquals(5.0, ((Kp)v.elementAt(14)).getKp(), 0.0);
  }

  @Test
  public void placeholderRecordsAreDistinctAndTenDaysApart()
  {
    Vector[] vs = {new GOES10partDB().getLatestDatabaseObjects(), new GOES10xrayDB().getLatestDatabaseObjects()};
    for (Vector v : vs) {
      assertEquals(240, v.size());
      DatabaseObject a = (DatabaseObject)v.elementAt(0), b = (DatabaseObject)v.elementAt(1);
      // Ten days is 10*24*60*60*1000 = 864000000 ms.
      assertEquals(10L*24*60*60*1000, b.getDate().getTime() - a.getDate().getTime());
    }
    assertEquals(1.0, ((GOES10part)vs[0].elementAt(0)).getP1(), 0.0);
    assertEquals(0.0, ((GOES10xray)vs[1].elementAt(1)).getShortXR(), 0.0);
  }

  @Test
  public void constructorsCreateMetaDataOnceAndStoreByDate() throws Exception
  {
    // This first store creates the meta data, starting at 01:00 with a one-hour step; the second
    // store keeps it, so its records at 02:00 and 04:00 go to slots 1 and 3, e.g.
    // (02:00-01:00)/3600000 = 1, which is byte 1*208.
    new OMNIDB(new Vector(Arrays.asList(new OMNI(utc(2004, 1, 1, 1, 0), new double[25]))));
    double[] d = new double[25];
    d[3] = 7.0;
    OMNIDB db = new OMNIDB(new Vector(Arrays.asList(new OMNI(utc(2004, 1, 1, 2, 0), d), new OMNI(utc(2004, 1, 1, 4, 0), d))));
    // The meta data of the first store stays.
    assertEquals(utc(2004, 1, 1, 1, 0), new MetaData("OMNIDB").getStart().getTime());
    // Slot 0 still holds the 01:00 record from the first store.
    assertEquals(utc(2004, 1, 1, 1, 0), db.getFirst().getDate());
    assertEquals(utc(2004, 1, 1, 4, 0), db.getLast().getDate());
    assertEquals(7.0, ((OMNI)db.getLast()).getData(3), 0.0);
  }

  @Test
  public void recordsComeBackInTimeOrder() throws Exception
  {
    new KpDB(new Vector(Arrays.asList(new Kp(utc(2005, 1, 1, 0, 0), 1.0), new Kp(utc(2005, 1, 1, 3, 0), 2.0),
                                      new Kp(utc(2005, 1, 1, 6, 0), 3.0))));
    // Opening with readOnly true uses file mode "r".
    Database d = Database.getInstance("KpDB", true);
    assertEquals(utc(2005, 1, 1, 0, 0), d.getFirst().getDate());
    TimeSeries t = d.retrieveLatest(2);
    // Of three records, retrieveLatest(2) reads from slot max(0, 3-2) = 1, so it returns 03:00 and
    // then 06:00.
    assertEquals(utc(2005, 1, 1, 3, 0), t.getDate(0));
    assertEquals(utc(2005, 1, 1, 6, 0), t.getDate(1));
    // With n larger than the count, max(0, 3-10) = 0, so all three records come back.
    assertEquals(3, d.retrieveLatest(10).getObjects().size());
  }

  @Test
  public void storeRefusesDatesOffTheStep() throws Exception
  {
    KpDB d = new KpDB(new Vector(Arrays.asList(new Kp(utc(2005, 1, 1, 0, 0), 1.0))));
    try {
      // 04:00 is 4 h after the 00:00 start, which is not a multiple of the 3 h step, so store
      // throws TimestepException.
      d.store(new Vector(Arrays.asList(new Kp(utc(2005, 1, 1, 4, 0), 1.0))));
      fail();
    }
    catch (TimestepException e)
    {
    }
  }

  @Test
  public void errorsOfOpeningAndReading() throws Exception
  {
    try {
      // The fresh folder has no .meta file, so getInstance only prints the read error, isSet stays
      // false and retrieveLatest throws MetaNotSetException.
      Database.getInstance("KpDB", false).retrieveLatest(1);
      fail();
    }
    catch (MetaNotSetException e)
    {
    }
    try {
      // Class.forName fails for an unknown name, so getInstance throws DatabaseException; the
      // one-argument overload catches it and returns null.
      Database.getInstance("NoSuchDB", false);
      fail();
    }
    catch (DatabaseException e)
    {
    }
    assertNull(Database.getInstance("NoSuchDB"));
    try {
      // Equal dates fail the strict after() check.
      new ObjectTimeSeries(new Vector(Arrays.asList(new Kp(utc(2005, 1, 1, 3, 0), 1.0), new Kp(utc(2005, 1, 1, 3, 0), 1.0))));
      fail();
    }
    catch (IllegalTimeSeriesException e)
    {
    }
  }
}
