package zalrovio.util;

import java.util.Vector;

/**
 * A time series whose dates are checked to be strictly increasing.
 */
public class ObjectTimeSeries extends TimeSeries
{
  public ObjectTimeSeries(Vector v) throws IllegalTimeSeriesException
  {
    super(v);
    for(int i = 1; i < v.size(); i++) {
      if(!getDate(i).after(getDate(i-1)))
        throw new IllegalTimeSeriesException("Dates not increasing at "+getDate(i));
    }
  }
}
