package zalrovio.dbt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

/**
 * This class is used to store one 'row' of ACE magnetic field data: Bx, By, Bz (GSM) and Bt.
 */

public class ACEmag extends DatabaseObject implements Serializable
{
  private static int numberOfIndexes = 4;
  private Date d;
  private double[] data;

  public ACEmag(Date d, double[] data)
  {
    this.d = d;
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
   * One long date plus four doubles: 8 + 4*8 = 40 bytes.
   */
  public long getDataSize() throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    dos.writeLong(d.getTime());
    for(int i = 0; i < ACEmag.numberOfIndexes; i++) {
      dos.writeDouble(data[i]);
    }

    dos.flush();
    return baos.size();
  }
}
