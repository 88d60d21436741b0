/*
 * Opens "ACEmagDB" and "KpDB" through Database.getInstance and prints the first database's data
 * gap value, a sample UTC calendar date and the date of the first entry that retrieveLatest(10)
 * returns. Only the first database is closed, and each caught exception is printed.
 */
package zalrovio.dbt;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import zalrovio.util.TimeSeries;

public class Junk
{
  public static void main(String[] args)
  {
    try {
      Database db = Database.getInstance("ACEmagDB",true);
      Database.getInstance("KpDB",false);
      System.out.println("DataGapValue:"+db.getDataGapValue());
      Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"), new Locale("sv", "SE"));
      // Calendar months count from zero, so 6 is July; getTime then prints in the JVM default
      // zone.
      c.set(2001,6,3,0,0,0);
      System.out.println("date:"+c.getTime());

      System.out.println("val:"+Math.pow(2,4.0));
      TimeSeries t  = db.retrieveLatest(10);
      System.out.println("latest is "+t.getDate(0));
      db.close();
    }
    catch(TimestepException e)
    {
      System.err.println(e);
      e.printStackTrace();
    }
    catch(MetaNotSetException e)
    {
      System.err.println(e);
      e.printStackTrace();
    }
    catch(DatabaseException e)
    {
      System.err.println(e);
      e.printStackTrace();
    }
    catch (IOException e)
    {
      System.err.println(e);
    }
    // Runs whether or not an exception was caught; System.gc only requests a collection.
    System.out.println("Outside try ! Ref to DB is lost");
    System.gc();
  }

}
