/*
 * Holds one time-stamped sample of three doubles: shortXR, longXR and longitude. It exposes them
 * through getters and setters, by index 0 to 2, as a Vector, as a measured binary size, and as an
 * ASCII line. All these forms use the same order, and the database class reads and writes records
 * in that order too.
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

public class GOES10xray extends DatabaseObject implements Serializable {

  /**
   * Must match the cases in getData(int).
   */
  private static int numberOfIndexes = 3;
  private Date d;
  private double shortXR;
  private double longXR;
  private double longitude;
  
  /**
   * Leaves the date null, so a date must be set before getDataSize or toString is called.
   */
  public GOES10xray() {
  }
  
  /**
   * Values start as NaN to mark them as not yet measured.
   */
  public GOES10xray(Date d) {
      this.d = d;
      shortXR = Double.NaN;
      longXR = Double.NaN;
      longitude = Double.NaN;
  }

  public GOES10xray(Date d, double shortXR, double longXR, double longitude) {
    this.d = d;
    this.shortXR = shortXR;
    this.longXR = longXR;
    this.longitude = longitude;
  }

  public GOES10xray(long t, double shortXR, double longXR, double longitude) {
      this(new Date(t), shortXR, longXR, longitude);
  }

  /**
   * data needs at least three elements: shortXR, longXR, longitude.
   */
  public GOES10xray(Date d, double[] data) {
      this(d, data[0], data[1], data[2]);
  }
  
  public double getShortXR() {return shortXR;}
  public double getLongXR() {return longXR;}
  public double getLongitude() {return longitude;}
  public Date getDate() {return d;}
  
  public Vector getData() {
      Vector v = new Vector(GOES10xray.numberOfIndexes);      
      v.addElement(new Double(shortXR));
      v.addElement(new Double(longXR));
      v.addElement(new Double(longitude));
      return v;
  }
  
  /**
   * Writes the record to count its bytes: an 8-byte time plus three 8-byte doubles, for 32 bytes.
   */
  public long getDataSize() throws IOException {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream o = new DataOutputStream(b);
      
      o.writeLong(d.getTime());
      o.writeDouble(shortXR);
      o.writeDouble(longXR);
      o.writeDouble(longitude);
      o.flush();
      return b.size();
  }
  
  public void setDate(Date d) {this.d=d;}
  public void setDate(long i) {this.d=new Date(i);}
  public void setShortXR(double shortXR) {this.shortXR = shortXR;} 
  public void setLongXR(double longXR) {this.longXR = longXR;} 
  public void setLongitude(double longitude) {this.longitude = longitude;} 
  
  public int getNumberOfDataIndexes() {
      return GOES10xray.numberOfIndexes;
  }
  
  /**
   * An index outside 0 to 2 prints a message and returns NaN instead of throwing.
   */
  public double getData(int n) {
      switch (n) {
          case 0:
              return shortXR;
          case 1:
              return longXR;
          case 2:
              return longitude;
          default:
              System.out.println("Index out of bounds for GOES10xray");
              return Double.NaN;                            
      }
      
  }
  
  /**
   * Returns the GOES10xray as time tagged data presented in ascii format.
   *
   * @return a string that represent the GOES10xray contents
   */
  public String toString() {
      // Uses UTC so the output does not depend on the default zone.
      Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      c.clear(Calendar.MILLISECOND);
      c.setTime(d); 
      String  ts=null;
      NumberFormat df = NumberFormat.getInstance();
      df.setMinimumIntegerDigits(2);
      // MONTH is zero-based, hence the +1. Fields are padded to two digits, so 7 prints as 07.
      ts=Integer.toString(c.get(Calendar.YEAR))+" "+
              df.format(c.get(Calendar.MONTH)+1)+" "+
              df.format(c.get(Calendar.DAY_OF_MONTH))+" "+
              df.format(c.get(Calendar.HOUR_OF_DAY))+" "+
              df.format(c.get(Calendar.MINUTE))+" "+
              df.format(c.get(Calendar.SECOND))+" "+
              Double.toString(shortXR)+" "+
              Double.toString(longXR)+" "+
              Double.toString(longitude); 
      return ts;
  }
}
