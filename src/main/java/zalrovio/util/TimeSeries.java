/*
 * Wraps a Vector of records as given, with no copy or check; getDate casts each element to
 * DatabaseObject.
 */
package zalrovio.util;

import java.util.Date;
import java.util.Vector;

import zalrovio.dbt.DatabaseObject;

/**
 * Database objects in time order.
 */
public class TimeSeries
{
  protected Vector objects;

  public TimeSeries(Vector v)
  {
    this.objects = v;
  }
  public Vector getObjects()
  {
    return objects;
  }
  public Date getDate(int index)
  {
    return ((DatabaseObject)objects.elementAt(index)).getDate();
  }
}
