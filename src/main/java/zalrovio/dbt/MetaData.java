/*
 * Holds a database's time span, step and field descriptions and keeps them in the serialized file
 * baseDir+name+".meta". The full constructor sets the values through setMetaData and then writes
 * the whole object with Java serialization. The name-only constructor reads that object back and
 * copies its fields into the new instance through the same method. Database.getInstance loads meta
 * data this way, and Database.store places each record with getStart and getStep.
 */
package zalrovio.dbt;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Description of a database: its time span and step and its fields. Saved next to the data file
 * as <name>.meta.
 */
public class MetaData implements Serializable
{
  private String name;
  private String descr;
  private String longDescr;
  private Calendar start;
  private Calendar end;
  private boolean cont;
  private long step;
  private String[] fieldNames;
  private String[] fieldUnits;
  private String[] fieldTypes;

  /**
   * Leaves every field at its default, so getStart returns null until setMetaData is called.
   */
  public MetaData()
  {
  }

  /**
   * Sets the values and saves them to baseDir+name+".meta".
   */
  public MetaData(String name, String descr, String longDescr, Calendar start, Calendar end,
                  boolean cont, long step, String[] fieldNames, String[] fieldUnits, String[] fieldTypes)
      throws IOException
  {
    setMetaData(name, descr, longDescr, start, end, cont, step, fieldNames, fieldUnits, fieldTypes);
    // Writing after setMetaData stores the copied calendars, and a file that already exists under
    // this name is replaced by the new one.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Database.baseDir+name+".meta"));
    out.writeObject(this);
    out.close();
  }

  /**
   * Reads the meta data saved for the database name.
   */
  public MetaData(String name) throws IOException, ClassNotFoundException
  {
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(Database.baseDir+name+".meta"));
    MetaData m = (MetaData)in.readObject();
    in.close();
    // Copies out of the deserialized object, because a constructor cannot replace this;
    // setMetaData clones the calendars once more.
    setMetaData(m.name, m.descr, m.longDescr, m.start, m.end, m.cont, m.step, m.fieldNames, m.fieldUnits, m.fieldTypes);
  }

  /**
   * The calendars are copied, as callers reuse theirs.
   */
  public void setMetaData(String name, String descr, String longDescr, Calendar start, Calendar end,
                          boolean cont, long step, String[] fieldNames, String[] fieldUnits, String[] fieldTypes)
  {
    this.name = name;
    this.descr = descr;
    this.longDescr = longDescr;
    this.start = (Calendar)start.clone();
    this.end = (Calendar)end.clone();
    this.cont = cont;
    this.step = step;
    // Unlike the calendars, the field arrays are kept as given, so a caller that changes its array
    // also changes this meta data.
    this.fieldNames = fieldNames;
    this.fieldUnits = fieldUnits;
    this.fieldTypes = fieldTypes;
  }

  public boolean getCont()
  {
    return cont;
  }
  public String getDescr()
  {
    return descr;
  }
  /**
   * Returns the stored calendar itself, so a caller that sets it changes the meta data;
   * Database.store only reads its milliseconds.
   */
  public Calendar getStart()
  {
    return start;
  }
  public long getStep()
  {
    return step;
  }
}
