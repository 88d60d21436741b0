package zalrovio.dbt;

/**
 * The database has no meta data, so its records cannot be placed.
 */
public class MetaNotSetException extends DatabaseException
{
  public MetaNotSetException(String message)
  {
    super(message);
  }
}
