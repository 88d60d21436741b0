/*
 * Holds one time-stamped row of ten doubles as a DatabaseObject. The constructors and
 * setData(double[]) clone the given array, so later changes to the caller's array do not reach the
 * row. getData() boxes the row into a Vector of Double, while getData(int) and setData(double,
 * int) work on single elements. getDataSize and toString follow the layout of one long time
 * followed by the ten values.
 */
package zalrovio.dbt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class is used to store one 'row' of LANL_1990_095 data.
 * The numberOfIndexes tells how many different measurements a row has.
 */

public class LANL1990_095 extends DatabaseObject implements Serializable
{
  /**
   * The ten positions follow LANL1990_095DB.fieldNames: latitude, longitude and radius, then seven
   * electron fluxes.
   */
  private static int numberOfIndexes = 10;
  private Date d;
  /**
   * The no-argument constructor keeps this array of ten zeros.
   */
  private double[] data = new double[LANL1990_095.numberOfIndexes];

  public LANL1990_095()
  {
  }

  public LANL1990_095(Date d)
  {
    this.d = d;
    for(int i = 0; i < data.length; i++) {
      data[i] = Double.NaN;
    }
  }

  /**
   * data should hold at least ten values, because getData(), getDataSize and toString each read
   * ten elements.
   */
  public LANL1990_095(Date d, double[] data)
  {
    this.d = d;
    this.data = data.clone();
  }

  public LANL1990_095(long d, double[] data)
  {
    this.d = new Date(d);
    this.data = data.clone();
  }

  public int getNumberOfDataIndexes()
  {
    return numberOfIndexes;
  }
  public Date getDate()
  {
    return d;
  }
  public Vector getData()
  {
    Vector vectorData = new Vector(LANL1990_095.numberOfIndexes);
    for(int i = 0; i < LANL1990_095.numberOfIndexes; i++) {
      vectorData.addElement(new Double(data[i]));
    }
    return vectorData;
  }
  /**
   * An index outside the array raises ArrayIndexOutOfBoundsException, unlike Kp, which returns
   * 0.0.
   */
  public double getData(int index)
  {
    return data[index];
  }
  /**
   * 8 bytes for the time plus 10 × 8 for the values gives 88.
   */
  public long getDataSize() throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    dos.writeLong(d.getTime());
    for(int i = 0; i < LANL1990_095.numberOfIndexes; i++) {
      dos.writeDouble(data[i]);
    }

    dos.flush();
    return baos.size();
  }

  public void setDate(Date d)
  {
    this.d = d;
  }
  public void setDate(long d)
  {
    this.d = new Date(d);
  }
  public void setData(double[] data)
  {
    this.data = data.clone();
  }
  /**
   * Writes into the current array in place, without copying it.
   */
  public void setData(double data, int index)
  {
    this.data[index] = data;
  }
  /**
   * Example: a row at 2003-05-17 06:00:00 GMT whose values are 1.0 to 10.0 prints "2003 05 17 06
   * 00 00 1.0 2.0 … 10.0".
   */
  public String toString()
  {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.clear(Calendar.MILLISECOND);
    cal.setTime(d);
    NumberFormat nif = NumberFormat.getInstance();
    nif.setMinimumIntegerDigits(2);
    StringBuffer sb = new StringBuffer(cal.get(Calendar.YEAR)+" "
        +nif.format((cal.get(Calendar.MONTH) + 1))+" "
        +nif.format(cal.get(Calendar.DATE))+" "
        +nif.format(cal.get(Calendar.HOUR_OF_DAY))+" "
        +nif.format(cal.get(Calendar.MINUTE))+" "
        +nif.format(cal.get(Calendar.SECOND)));

    for(int i = 0; i < LANL1990_095.numberOfIndexes; i++) {
      sb.append(" "+Double.toString(this.data[i]));
    }
    return sb.toString();
  }
}
