package zalrovio.util;

/**
 * The dates of a time series are not strictly increasing.
 */
public class IllegalTimeSeriesException extends Exception
{
  public IllegalTimeSeriesException(String message)
  {
    super(message);
  }
}
