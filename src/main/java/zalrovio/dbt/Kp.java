/*
 * Holds one Kp value with its timestamp and a status, as a serializable DatabaseObject. The two
 * numbers are reachable by index through getData(int), Kp at 0 and status at 1. Constructors that
 * take no status set it to 1.0, and the date-only constructor sets Kp to NaN. getDataSize measures
 * the record layout of one long followed by two doubles, the same order that KpDB.write uses.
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

/**
 * One Kp value with its time and status.
 */

public class Kp extends DatabaseObject implements Serializable
{
  /**
   * Matches the two indexes that getData(int) accepts.
   */
  private static int numberOfIndexes = 2;
  private Date d;
  private double kp;
  private double status;

  public Kp()
  {
  }

  public Kp(Date d)
  {
      this.d = d;
      this.kp = Double.NaN;
      this.status = 1.0;
  }

  public Kp(Date d, double kp,  double status)
  {
      this.d = d;
      this.kp = kp;
      this.status = status;
  }

  public Kp(long d, double kp,  double status)
  {
    this(new Date(d),kp,status);
  }

  /**
   * kpst must hold at least two values: element 0 is the Kp and element 1 the status; any further
   * elements are ignored.
   */
  public Kp(Date d, double[] kpst)
  {
      this.d = d;
      this.kp = kpst[0];
      this.status = kpst[1];
  }

  public Kp(Date d, double kp)
  {
      this.d = d;
      this.kp = kp;
      this.status = 1.0;
  }
  public Kp(long d, double[] kpst)
  {
    this.d = new Date(d);
    this.kp = kpst[0];
    this.status = kpst[1];
  }

  public Kp(long d, double kp)
  {
    this.d = new Date(d);
    this.kp = kp;
    this.status = 1.0;
  }

  public int getNumberOfDataIndexes()
  {
    return numberOfIndexes;
  }
  public Date getDate()
  {
    return d;
  }
  public double getKp()
  {
    return kp;
  }
  public double getStatus()
  {
    return status;
  }
  /**
   * Returns only the Kp, the same as getKp.
   */
  public double getData()
  {
    return kp;
  }
  public double getData(int index)
  {
    switch(index) {
      case 0:
        return kp;
      case 1:
        return status;
      // Any other index prints a message and returns 0.0 instead of throwing.
      default:
        System.out.println("Index out of bounds for Kp");
        return 0.0;
    }
  }
  /**
   * d must be set. The bytes are 8 for the long time plus 8 for each double, so the result is 24
   * whatever the values are.
   */
  public long getDataSize() throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    dos.writeLong(d.getTime());
    dos.writeDouble(this.kp);
    dos.writeDouble(this.status);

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
  public void setKp(double kp)
  {
    this.kp = kp;
  }
  public void setStatus(double status)
  {
    this.status = status;
  }
  /**
   * Example: 2003-05-17 06:00:00 GMT with Kp 3.3 and status 1.0 gives "2003 05 17 06 00 00 3.3
   * 1.0"; the month has 1 added because Calendar months count from zero.
   */
  public String toString() {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.clear(Calendar.MILLISECOND);
    cal.setTime(d);
    NumberFormat nif = NumberFormat.getInstance();
    nif.setMinimumIntegerDigits(2);
    return cal.get(Calendar.YEAR)+" "
        +nif.format((cal.get(Calendar.MONTH) + 1))+" "
        +nif.format(cal.get(Calendar.DATE))+" "
        +nif.format(cal.get(Calendar.HOUR_OF_DAY))+" "
        +nif.format(cal.get(Calendar.MINUTE))+" "
        +nif.format(cal.get(Calendar.SECOND))+" "
        +Double.toString(kp)+" "
        +Double.toString(status);
  }
}
