/*
 * Stores LANL1990_095 rows as fixed records: a long time in milliseconds followed by ten doubles
 * in fieldNames order. read and write move one record through the inherited raf at its current
 * position. The Vector constructor opens the data file and loads the "LANL1990_095DB" metadata, or
 * builds defaults from the first and last dates, then stores the objects. getLatestDatabaseObjects
 * generates rows locally rather than reading a source. The metadata describes ten fields at a
 * one-hour step.
 */
package zalrovio.dbt;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This is the class to perform operations as saving and
 * retrieving LANL_1990_095 data in a database.
 */

public class LANL1990_095DB extends Database
{
  private static String cName = "LANL1990_095";
  /**
   * Value that marks missing data.
   */
  private static final double dataGapValueDefinition = -999.;

  /**
   * One gap marker per field, each equal to dataGapValueDefinition.
   */
  private static double[] dataGapValues = {-999.,-999.,-999.,-999.,-999.,-999.,-999.,-999.,-999.,-999.};

  /**
   * Resolves to "LANL1990_095DB", the same name the Vector constructor uses for the metadata and
   * the data file.
   */
  private static String name = cName+"DB";
  private static String description = "LANL 1990-095 data";
  private static String longDescription = "The LANL 1990-095 data set contain "+
      "several different parameters with a one hour resolution. This data set "+
      "is only a subset of the full LANL set. This data set contain the "+
      "geosynchronous electron flux for the following energy levels:"+
      "21.6-28.9 eV, "+
      "87-114 eV, "+
      "0.793-1.04 keV, "+
      "9.23-12.14 keV, "+
      "75-105 keV, "+
      "0.75-1.1 MeV, "+
      "and 7.8-10.8 MeV."+
      "The latitude, longitude, and radius are also included.";

  // Defaults
  private static Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
  private static Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));

  private static boolean ct = true;
  /**
   * 60*60*1000 = 3,600,000 ms, one hour between rows.
   */
  private static long step = 60*60*1000;
  private static String[] fieldNames = {"Latitude","Longitude","Radius","E21.6-28.9 eV","E87-114 eV","E0.793-1.04 keV","E9.23-12.14 keV","E75-105 keV","E0.75-1.1 MeV","E7.8-10.8 MeV"};
  private static String[] fieldUnits = {"degrees north","degrees east","Re","1/(cm^2 s sr)","1/(cm^2 s sr)","1/(cm^2 s sr)","1/(cm^2 s sr)","1/(cm^2 s sr)","1/(cm^2 s sr)","1/(cm^2 s sr)"};
  private static String[] fieldTypes = {"Double","Double","Double","Double","Double","Double","Double","Double","Double","Double"};
  /**
   * Derived from fieldNames, so it is 10; read and write loop over it, which ties the record width
   * to the field list.
   */
  private static int numOfFields = LANL1990_095DB.fieldNames.length;

  private LANL1990_095 data; // used in read and write
  private  Vector vec; // objects given to the constructor for storing

  /**
   * Constructor
   */

  public LANL1990_095DB()
  {
    super();
    dataGapValue = dataGapValueDefinition;
  }
  public LANL1990_095DB(int i)
  {
    dataGapValue = dataGapValueDefinition;
  }
  /**
   * When the metadata can't be read, v must be non-empty so that its first and last dates can
   * supply the defaults.
   */
  public LANL1990_095DB(Vector v)  throws IOException
  {
    // If no meta data can be read, default meta data is created from the given objects
    dataGapValue = dataGapValueDefinition;
    this.vec = v;
    raf = new RandomAccessFile(super.baseDir+cName+"DB.data","rw");
    try {
      meta = new MetaData(cName+"DB");
      isSet = true;
    }
    catch (IOException e)
    {
      System.err.println(e);
      System.out.println("Here we should handle the situation when no DB exists");
      try {
        meta = setDefaultMeta(((DatabaseObject)vec.elementAt(0)).getDate(), ((DatabaseObject)vec.elementAt(vec.size()-1)).getDate());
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
    this.store(this.vec);
  }

  /**
   *
   * @return Object
   * @throws IOException
   */
  public Object read() throws IOException
  {
    // Reads 8 + 10 × 8 = 88 bytes at the current position.
    long date = raf.readLong();
    double[] temp = new double[numOfFields];
    for(int i = 0; i < numOfFields; i++) {
      temp[i] = raf.readDouble();
    }
    data = new LANL1990_095(date,temp);

    return data;
  }
  public void myHello()
  {
    System.out.println("My"+cName+"DB Hello");
  }
  /**
   *
   * @param o Object
   * @throws IOException
   */
  public void write(Object o) throws IOException
  {
    // Any object that is not a LANL1990_095 fails the cast before anything is written.
    data = (LANL1990_095)o;
    raf.writeLong(data.getDate().getTime());
    for(int i = 0; i < numOfFields; i++) {
      raf.writeDouble(data.getData(i));
    }
  }
  /**
   *
   * @param o Object
   * @return Date
   */
  public Date getDate(Object o)
  {
    return ((LANL1990_095)o).getDate();
  }
  /**
   *
   * @return Vector
   */
  public Vector getLatestDatabaseObjects()
  {
    // Builds 240 rows whose values are 1.0 to 10.0. The first is dated now, and each later one 10
    // days after the previous, because Date.setDate rolls past the end of a month.
    Vector v = new Vector(24);
    Date date = new Date();                        // Date
    double[] oval = new double[numOfFields];     // Measurement set
    for(int i = 0; i < numOfFields; i++) oval[i] = i + 1.0;
    LANL1990_095 tmp = new LANL1990_095(date,oval);

    // Generates placeholder data
    for(int i = 0; i < 240; i++) {
      v.addElement(tmp);
      // The constructor keeps the Date by reference, so cloning before the shift stops the date of
      // the row just added from changing.
      date = (Date)date.clone();
      date.setDate(date.getDate() + 10);
      tmp = new LANL1990_095(date,oval);
      tmp.setDate(date);
      tmp.setData(oval);
    }
    v.trimToSize();
    return v;
  }
  protected MetaData setDefaultMeta(Date start, Date stop) throws IOException
  {
    st.setTime(start);
    st.clear(Calendar.MILLISECOND);
    et.setTime(stop);
    et.clear(Calendar.MILLISECOND);
    return new MetaData(name,  description, longDescription, st, et ,ct, step, fieldNames, fieldUnits, fieldTypes);
  }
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

}
