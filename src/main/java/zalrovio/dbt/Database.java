package zalrovio.dbt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import zalrovio.util.IllegalTimeSeriesException;
import zalrovio.util.ObjectTimeSeries;
import zalrovio.util.TimeSeries;

/**
 * A database of time-tagged records in a random-access file <name>.data, with its meta data in
 * <name>.meta. A record is placed at (date - meta data start) / step.
 */
public abstract class Database
{
  /**
   * Folder of the databases, from the system property dbt.baseDir; ends in a separator.
   */
  protected static String baseDir = new File(System.getProperty("dbt.baseDir", ".")).getPath()+File.separator;

  protected RandomAccessFile raf;
  protected MetaData meta;
  protected boolean isSet = false;
  /**
   * Source value that marks a missing value; imported values equal to it are stored as NaN.
   */
  protected double dataGapValue;

  public abstract Object read() throws IOException;
  public abstract void write(Object o) throws IOException;
  public abstract Date getDate(Object o);
  protected abstract MetaData setDefaultMeta(Date start, Date stop) throws IOException;

  /**
   * Opens the database zalrovio.dbt.<name> and loads its meta data, if there is any.
   */
  public static Database getInstance(String name, boolean readOnly) throws IOException
  {
    Database db;
    try {
      db = (Database)Class.forName("zalrovio.dbt."+name).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new DatabaseException("Unknown database: "+name);
    }
    db.raf = new RandomAccessFile(baseDir+name+".data", readOnly ? "r" : "rw");
    try {
      db.meta = new MetaData(name);
      db.isSet = true;
    }
    catch (IOException e)
    {
      System.err.println(e);
    }
    catch (ClassNotFoundException e)
    {
      System.err.println(e);
    }
    return db;
  }

  /**
   * Opens the database for reading and writing; on an error it is printed and null returned.
   */
  public static Database getInstance(String name)
  {
    try {
      return getInstance(name, false);
    }
    catch (IOException e)
    {
      System.err.println(e);
      return null;
    }
  }

  public boolean isSet()
  {
    return isSet;
  }
  public double getDataGapValue()
  {
    return dataGapValue;
  }
  public void close() throws IOException
  {
    raf.close();
  }

  /**
   * Stores the objects of v, creating the meta data from the first and last dates when there is
   * none.
   */
  public void store(Vector v) throws IOException
  {
    if(!isSet) {
      meta = setDefaultMeta(getDate(v.firstElement()), getDate(v.lastElement()));
      isSet = true;
    }
    long start = meta.getStart().getTimeInMillis();
    long step = meta.getStep();
    for(int i = 0; i < v.size(); i++) {
      Object o = v.elementAt(i);
      long offset = getDate(o).getTime() - start;
      if(offset % step != 0)
        throw new TimestepException("Not on the time step: "+getDate(o));
      raf.seek(offset / step * ((DatabaseObject)o).getObjectSize());
      write(o);
    }
  }
  public void store(ObjectTimeSeries t) throws IOException
  {
    store(t.getObjects());
  }

  /**
   * The last n stored records, in time order.
   */
  public TimeSeries retrieveLatest(int n) throws IOException
  {
    if(!isSet)
      throw new MetaNotSetException("No meta data");
    long size = getFirst().getObjectSize();
    long count = raf.length() / size;
    Vector v = new Vector(n);
    raf.seek(Math.max(0, count - n) * size);
    for(long i = Math.max(0, count - n); i < count; i++) {
      v.addElement(read());
    }
    return new TimeSeries(v);
  }
  public DatabaseObject getFirst() throws IOException
  {
    raf.seek(0);
    return (DatabaseObject)read();
  }
  public DatabaseObject getLast() throws IOException
  {
    long size = getFirst().getObjectSize();
    raf.seek((raf.length() / size - 1) * size);
    return (DatabaseObject)read();
  }

  /**
   * Reads lines "yyyy MM dd HH mm ss v1 ... vN" (UTC) after any header lines and stores them as
   * records of the class named like the database without its trailing "DB".
   */
  public void importAscii(String path) throws IOException, IllegalTimeSeriesException, ReflectiveOperationException
  {
    String cName = getClass().getName();
    Class c = Class.forName(cName.substring(0, cName.length() - 2));
    Vector v = new Vector(240);
    BufferedReader br = new BufferedReader(new FileReader(path));
    String s;
    while((s = br.readLine()) != null && !(s.length() > 0 && Character.isDigit(s.charAt(0))));
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    for(; s != null; s = br.readLine()) {
      StringTokenizer st = new StringTokenizer(s);
      if(!st.hasMoreTokens()) continue;
      cal.clear();
      cal.set(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()) - 1,
              Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
              Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
      double[] val = new double[st.countTokens()];
      for(int i = 0; i < val.length; i++) {
        val[i] = Double.parseDouble(st.nextToken());
        if(val[i] == dataGapValue) val[i] = Double.NaN;
      }
      v.addElement(c.getConstructor(Date.class, double[].class).newInstance(cal.getTime(), val));
    }
    br.close();
    store(new ObjectTimeSeries(v));
  }
}
