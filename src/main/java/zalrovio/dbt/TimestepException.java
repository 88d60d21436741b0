package zalrovio.dbt;

/**
 * A record's date does not fall on the time step of the database.
 */
public class TimestepException extends DatabaseException
{
  public TimestepException(String message)
  {
    super(message);
  }
}
