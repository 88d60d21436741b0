/*
 * Holds one time-tagged record of 25 doubles, which Database writes into its data file. Its size
 * comes from serializing the date and values, and Database.store multiplies that size by the step
 * number to place the record.
 */
package zalrovio.dbt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

/**
 * This class is used to store one 'row' of OMNI data: the 25 values named in OMNIDB.
 */

public class OMNI extends DatabaseObject implements Serializable
{
  private static int numberOfIndexes = 25;
  private Date d;
  private double[] data;

  public OMNI(Date d, double[] data)
  {
    this.d = d;
    // The clone keeps later changes to the caller's array out of the record.
    this.data = data.clone();
  }

  public OMNI(long d, double[] data)
  {
    this.d = new Date(d);
    this.data = data.clone();
  }

  public Date getDate()
  {
    return d;
  }
  public double getData(int index)
  {
    return data[index];
  }
  /**
   * One long date plus 25 doubles: 8 + 25*8 = 208 bytes.
   */
  public long getDataSize() throws IOException
  {
    // The size is measured by writing the record into a memory buffer; an array shorter than 25
    // values throws ArrayIndexOutOfBoundsException here.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    dos.writeLong(d.getTime());
    for(int i = 0; i < OMNI.numberOfIndexes; i++) {
      dos.writeDouble(data[i]);
    }

    dos.flush();
    return baos.size();
  }

  public void setDate(Date d)
  {
    this.d = d;
  }
  public void setData(double[] data)
  {
    this.data = data.clone();
  }
}
