/*
 * Holds one time-stamped sample of ten double values and exposes it in several forms: by named
 * getters and setters, by position through getData(int), as a Vector, as a measured binary size,
 * and as an ASCII line. Every form uses the same field order: p1, p5, p10, p30, p50, p100, e06,
 * e2, e4, longitude. That order matches the array constructor, getData(int) indexes 0 to 9, the
 * bytes counted in getDataSize, and the columns written by toString. The database class for this
 * type reads and writes records in that same order.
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

public class GOES10part extends DatabaseObject implements Serializable {

  /**
   * Count of values reachable by index. It is used as the Vector capacity and returned by
   * getNumberOfDataIndexes, so it must match the cases in getData(int).
   */
  private static int numberOfIndexes = 10;
  private Date d;
  private double p1;
  private double p5;
  private double p10;
  private double p30;
  private double p50;
  private double p100;
  private double e06;
  private double e2;
  private double e4;
  private double longitude;
  
  /**
   * Leaves the date null and every value at 0.0, so a date must be set before getDataSize or
   * toString is called.
   */
  public GOES10part() {
  }
  
  /**
   * Sets every value to NaN, so a sample with only a time is not mistaken for measured zeros.
   */
  public GOES10part(Date d) {
      this.d = d;
      p1 = Double.NaN;
      p5 = Double.NaN;
      p10 = Double.NaN;
      p30 = Double.NaN;
      p50 = Double.NaN;
      p100 = Double.NaN;
      e06 = Double.NaN;
      e2 = Double.NaN;
      e4 = Double.NaN;
      longitude = Double.NaN;
  }

  public GOES10part(Date d, double p1, double p5, double p10, double p30, double p50, double p100, double e06, double e2, double e4, double longitude) {
    this.d = d;
    this.p1 = p1;
    this.p5 = p5;
    this.p10 = p10;
    this.p30 = p30;
    this.p50 = p50;
    this.p100 = p100;
    this.e06 = e06;
    this.e2 = e2;
    this.e4 = e4;
    this.longitude = longitude;
  }

  /**
   * t is milliseconds since the epoch, as taken by Date(long).
   */
  public GOES10part(long t, double p1, double p5, double p10, double p30, double p50, double p100, double e06, double e2, double e4, double longitude) {
      this(new Date(t), p1, p5, p10, p30, p50, p100, e06, e2, e4, longitude);
  }

  /**
   * data needs at least ten elements, in the field order used by getData(int). A shorter array
   * throws ArrayIndexOutOfBoundsException, and any extra elements are ignored.
   */
  public GOES10part(Date d, double[] data) {
      this(d, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8], data[9]);
  }
  
  public double getP1() {return p1;}
  public double getP5() {return p5;}
  public double getP10() {return p10;}
  public double getP30() {return p30;}
  public double getP50() {return p50;}
  public double getP100() {return p100;}
  public double getE06() {return e06;}
  public double getE2() {return e2;}
  public double getE4() {return e4;}
  public double getLongitude() {return longitude;}
  public Date getDate() {return d;}
  
  /**
   * Boxes the ten values in index order, so element n of the Vector equals getData(n).
   */
  public Vector getData() {
      Vector v = new Vector(GOES10part.numberOfIndexes);      
      v.addElement(new Double(p1));
      v.addElement(new Double(p5));
      v.addElement(new Double(p10));
      v.addElement(new Double(p30));
      v.addElement(new Double(p50));
      v.addElement(new Double(p100));
      v.addElement(new Double(e06));
      v.addElement(new Double(e2));
      v.addElement(new Double(e4));
      v.addElement(new Double(longitude));
      return v;
  }
  
  /**
   * Measures the size by writing the record: an 8-byte long time plus ten 8-byte doubles, for 88
   * bytes. It throws NullPointerException when the date is null.
   */
  public long getDataSize() throws IOException {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream o = new DataOutputStream(b);
      
      o.writeLong(d.getTime());
      o.writeDouble(p1);
      o.writeDouble(p5);
      o.writeDouble(p10);
      o.writeDouble(p30);
      o.writeDouble(p50);
      o.writeDouble(p100);
      o.writeDouble(e06);
      o.writeDouble(e2);
      o.writeDouble(e4);
      o.writeDouble(longitude);
      o.flush();
      return b.size();
  }

  public void setDate(Date d) {this.d=d;}
  /**
   * i is milliseconds since the epoch.
   */
  public void setDate(long i) {this.d=new Date(i);}
  public void setP1(double p1) {this.p1 = p1;} 
  public void setP5(double p5) {this.p5 = p5;} 
  public void setP10(double p10) {this.p10 = p10;}
  public void setP30(double p30) {this.p30 = p30;} 
  public void setP50(double p50) {this.p50 = p50;} 
  public void setP100(double p100) {this.p100 = p100;}
  public void setE06(double e06) {this.e06 = e06;} 
  public void setE2(double e2) {this.e2 = e2;} 
  public void setE4(double e4) {this.e4 = e4;}
  public void setLongitude(double longitude) {this.longitude = longitude;} 

  public int getNumberOfDataIndexes() {
      return GOES10part.numberOfIndexes;
  }
  
  /**
   * An index outside 0 to 9 prints a message and returns NaN instead of throwing, so a caller
   * cannot tell a bad index from a stored NaN.
   */
  public double getData(int n) {
      switch (n) {
          case 0:
              return p1;
          case 1:
              return p5;
          case 2:
              return p10;
          case 3:
              return p30;
          case 4:
              return p50;
          case 5:
              return p100;
          case 6:
              return e06;
          case 7:
              return e2;
          case 8:
              return e4;
          case 9:
              return longitude;
          default:
              System.out.println("Index out of bounds for GOES-10");
              return Double.NaN;                            
      }
      
  }
  
  /**
   * Returns the GOES10part as time tagged data presented in ascii format.
   *
   * @return a string that represent the GOES10part contents
   */
  public String toString() {
      // Uses UTC so the printed fields do not depend on the JVM's default time zone.
      Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      c.clear(Calendar.MILLISECOND);
      c.setTime(d); 
      String  ts=null;
      NumberFormat df = NumberFormat.getInstance();
      // Pads single-digit fields, so a minute of 5 prints as 05. The formatter uses the default
      // locale.
      df.setMinimumIntegerDigits(2);
      // Calendar.MONTH is zero-based, so a stored 2 prints as 03. The output is year, month, day,
      // hour, minute and second, followed by the ten values separated by spaces.
      ts=Integer.toString(c.get(Calendar.YEAR))+" "+
              df.format(c.get(Calendar.MONTH)+1)+" "+
              df.format(c.get(Calendar.DAY_OF_MONTH))+" "+
              df.format(c.get(Calendar.HOUR_OF_DAY))+" "+
              df.format(c.get(Calendar.MINUTE))+" "+
              df.format(c.get(Calendar.SECOND))+" "+
              Double.toString(p1)+" "+
              Double.toString(p5)+" "+
              Double.toString(p10)+" "+
              Double.toString(p30)+" "+
              Double.toString(p50)+" "+
              Double.toString(p100)+" "+
              Double.toString(e06)+" "+
              Double.toString(e2)+" "+
              Double.toString(e4)+" "+
              Double.toString(longitude); 
      return ts;
  }
  
}
