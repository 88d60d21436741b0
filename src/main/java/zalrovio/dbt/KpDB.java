/*
 * Stores the Kp series as fixed records: a long time in milliseconds followed by the Kp and status
 * doubles. read and write move one record through the inherited raf at its current position, so
 * callers must position it first. The Vector constructor opens the data file and loads the "KpDB"
 * metadata. If that metadata can't be read, it builds defaults from the dates of the first and
 * last object, then stores the objects. getLatestDatabaseObjects downloads a daily listing and
 * expands each day into eight 3-hour Kp objects. setDefaultMeta and getEmptyMetaData describe the
 * series with a 3-hour step and the fields Kp and Status.
 */
package zalrovio.dbt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import zalrovio.util.IllegalTimeSeriesException;
import zalrovio.util.ObjectTimeSeries;

/**
 * Methods for saving Kp data in a database.
 */
public class KpDB extends Database
{
  /**
   * Used as the download source unless the system property dbt.kpURL is set.
   */
  private static final String dataProvider = "ftp://ftp.sel.noaa.gov/pub/latest/DGD.txt";
  /**
   * Each constructor copies this into the inherited dataGapValue, which the parsers compare values
   * against.
   */
  private static final double dataGapValueDefinition = -1.0;
  private static String name = "KpDB";
  private static String description = "Kp index";
  private static String longDescription = "The Kp index is a 3-hour index that "+
      "summarizes the global planetary geomagnetic disturbance level. The index "+
      "range from 0 to 9, where 0 is quiet and 9 severe storm."+
      " Currently, there are four versions of the Kp indicated by the Status field."+
      "1=final Kp, 2=estimated Kp from SEC, 3=nowcasted Kp from Lund, "+
      "4=3-hour forecasted Kp from Lund";
  /**
   * st and et are shared by all instances; setDefaultMeta and getEmptyMetaData overwrite their
   * time on each call before passing them on.
   */
  private static Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
  private static Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
  private static boolean ct = true;
  /**
   * 3*60*60*1000 = 10,800,000 ms, the three-hour spacing between entries.
   */
  private static long step = 3*60*60*1000;
  /**
   * The order matches the record layout in read and write: Kp, then Status.
   */
  private static String[] fieldNames = {"Kp","Status"};
  private static String[] fieldUnits = {"",""};
  private static String[] fieldTypes = {"Double","Double"};

  /**
   * kp holds the record last read or written; kpv holds the objects given to the Vector
   * constructor.
   */
  private Kp kp;
  private Vector kpv;


  /**
   * Constructor
   */

  public KpDB()
  {
    super();
    dataGapValue = dataGapValueDefinition;
  }
  public KpDB(double value)
  {
    dataGapValue = dataGapValueDefinition;
    // The int 1999 widens to long, so this is 1999 ms after the epoch, with status 1.0.
    kp = new Kp(1999,value);
  }
  /**
   * When the metadata can't be read, v must be non-empty, because its first and last elements
   * supply the start and stop. A ClassNotFoundException leaves isSet unchanged, and store still
   * runs.
   */
  public KpDB(Vector v) throws Exception
  {
    // If no meta data can be read, default meta data is created from the given objects
    dataGapValue = dataGapValueDefinition;
    raf = new RandomAccessFile(super.baseDir+"KpDB.data","rw");
    this.kpv = v;
    try {
      meta = new MetaData(name);
      isSet = true;
    }
    catch (IOException e)
    {
      System.err.println(e);
      System.out.println("Here we should handle the situation when no DB exists");
      try {
        meta = setDefaultMeta(((DatabaseObject)kpv.elementAt(0)).getDate(), ((DatabaseObject)kpv.elementAt(kpv.size()-1)).getDate());
        isSet = true;
      }
      catch (IOException ee)
      {
        System.err.println(ee);
        ee.printStackTrace();
      }
    }
    catch (ClassNotFoundException e)
    {
      System.err.println(e);
      e.printStackTrace();
    }
    this.store(this.kpv);
  }

  /**
   *
   * @return Object
   * @throws IOException
   */
  public Object read() throws IOException
  {
    // Reads 24 bytes at raf's current position, in the order write uses; running past the end
    // raises an EOFException.
    kp = new Kp(raf.readLong(),raf.readDouble(),raf.readDouble());
    return kp;
  }
  /**
   *
   * @param o Object
   * @throws IOException
   */
  public void write(Object o) throws IOException
  {
    // Any object that is not a Kp fails the cast with a ClassCastException before anything is
    // written.
    kp = (Kp)o;
    raf.writeLong(kp.getDate().getTime());
    raf.writeDouble(kp.getKp());
    raf.writeDouble(kp.getStatus());
  }
  /**
   *
   * @param o Object
   * @return Date
   */
  public Date getDate(Object o)
  {
    return ((Kp)o).getDate();
  }
  /**
   *
   * @return Vector
   */
  public Vector getLatestDatabaseObjects()
  {
    Vector v = new Vector(240);
    BufferedReader br = null;

    try {
      URLConnection con = (new java.net.URL(System.getProperty("dbt.kpURL", KpDB.dataProvider))).openConnection();
      br = new BufferedReader(new InputStreamReader(con.getInputStream()));
      String s = "";
      // Parses the hyphen-joined year-month-day string built from columns 0-3, 5-6 and 8-9 of each
      // line, as midnight UTC.
      DateFormat tdf = DateFormat.getDateInstance(DateFormat.SHORT,new Locale("sv", "SE"));
      tdf.setTimeZone(TimeZone.getTimeZone("UTC"));

      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(tdf.getTimeZone());
      // Skip header lines until the first line starting with a year
      while(!(((s = br.readLine()).startsWith("1")) || (s.startsWith("2"))));
      String temp;
      double val;
      // Each line holds eight 3-hour Kp values for one day
      do {
        Date date = tdf.parse(s.substring(0,4)+"-" + s.substring(5,7)+"-" + s.substring(8,10));
        // Example: i=0 reads columns 63-64 at hour 0, and i=7 reads columns 77-78 at hour 21; each
        // two-character field is trimmed before parsing.
        for(int i = 0; i < 8; i++) {
          int hour = 3 * i;
          // Resetting to the day's midnight on every pass keeps the hour offsets from adding up.
          cal.setTime(date);
          cal.add(Calendar.HOUR,hour);
          temp = s.substring(63 + 2*i,65 + 2*i).trim();
          val = (Double.valueOf(temp)).doubleValue();
          if(val == dataGapValue) val = Double.NaN;
          v.addElement(new Kp(cal.getTime().getTime(),val));
        }
      }while((s = br.readLine()) != null);
      v.trimToSize();
      br.close();
    }
    catch (IOException e)
    {
      System.err.println("URL Connection error: "+e);
    }
    catch (NumberFormatException e)
    {
      System.err.println("Number format error: "+e);
    }
    catch (ParseException e)
    {
      System.err.println("Parse error: "+e);
    }
    finally {
      try { if(br != null) br.close(); } catch (IOException e) {}
    }
    // After an IOException, NumberFormatException or ParseException, the Vector holds only the
    // objects parsed before the failure and is returned without an error.
    return v;
  }

  /**
   * Reads the same line format as ImportKp from the file at path and stores it in batches. A batch
   * holds 100 objects, or, when meta.getCont() is true, 1048576 divided by a sample Kp's
   * getObjectSize.
   */
  protected void importAsciiOLD(String path) throws Exception
  {
    Vector v = new Vector(240);
    BufferedReader br = null;
    try {
      int maxObj = 100;
      if(meta.getCont()) {
        Kp kp = new Kp(new Date());
        maxObj = (int)(1048576 / kp.getObjectSize());
        kp = null;
      }
      int cnt = 0;
      br = new BufferedReader(new FileReader(path));
      String s = "";


      while(!(((s = br.readLine()).startsWith("1")) || (s.startsWith("2"))));

      String tdate, temp;
      double val;

      // The inner loop fills at most maxObj objects, then the batch is stored and the Vector and
      // counter reset. The last batch may be smaller, and the loop ends once readLine returns
      // null.
      while(s != null) {
        while(s != null && cnt < maxObj) {
          cnt++;
          tdate = s.substring(0,4)+"."+s.substring(5,7)+"."+s.substring(8,10)+" "+
              s.substring(11,13)+":"+s.substring(14,16)+":"+s.substring(17);

          SimpleDateFormat tdf = (SimpleDateFormat)
              SimpleDateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL,new Locale("sv", "SE"));
          tdf.setTimeZone(TimeZone.getTimeZone("UTC"));
          tdf.applyPattern("yyyy.MM.dd HH:mm:ss");
          Date date = tdf.parse(tdate, new ParsePosition(0));
          Calendar cal = Calendar.getInstance();
          cal.setTimeZone(tdf.getTimeZone());
          cal.setTime(date);

          temp = s.substring(20).trim();

          if(temp.equals("NaN"))
            val = Double.NaN;
          else
            val = (Double.valueOf(temp)).doubleValue();

          if(val == dataGapValue) val = Double.NaN;

          v.addElement(new Kp(cal.getTime().getTime(),val));
          s = br.readLine();
        }
        v.trimToSize();

        ObjectTimeSeries t = new ObjectTimeSeries(v);


        if(!isSet()) {
          System.out.println("MetaData for Kp is unavailable \nWill try to create it.");
        }
        System.out.println("Storing:"+cnt);
        this.store(t);
        v = new Vector(240);
        cnt = 0;

      }
      br.close();
    }
    catch(IOException e)
    {
      System.err.println("IO error: "+e);
    }
    catch(NumberFormatException e)
    {
      System.err.println("Number format error: "+e);
    }
    catch(IllegalTimeSeriesException e)
    {
      System.err.println(e);
    }
    finally {
      try { if(br != null) br.close(); } catch (IOException e) {}
    }
  }


  /**
   * Start and stop are truncated to whole seconds and described with continuity flag ct, the
   * 3-hour step and the two fields.
   */
  protected MetaData setDefaultMeta(Date start, Date stop) throws IOException
  {
    st.setTime(start);
    st.clear(Calendar.MILLISECOND);
    et.setTime(stop);
    et.clear(Calendar.MILLISECOND);
    return new MetaData(name,  description, longDescription, st, et ,ct, step, fieldNames, fieldUnits, fieldTypes);

  }
  /**
   * Gives the same values as setDefaultMeta, but sets them on a no-argument MetaData and declares
   * no IOException.
   */
  protected MetaData getEmptyMetaData(Date start, Date stop)
  {
    MetaData ret = new MetaData();
    st.setTime(start);
    st.clear(Calendar.MILLISECOND);
    et.setTime(stop);
    et.clear(Calendar.MILLISECOND);
    ret.setMetaData(name,  description, longDescription,
                    st, et ,ct, step, fieldNames, fieldUnits, fieldTypes);

    return ret;
  }
  public void myHello()
  {
    System.out.println("My KpDB Hello");
  }
  /**
   * meta must already be set.
   */
  public void yourHello()
  {
    System.out.println("Your KpDB Hello: "+this.meta.getDescr());
  }

}
