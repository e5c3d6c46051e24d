// Stand-in for the host platform: a database failure.
package norvora.util.exception;

public class DatabaseException extends RuntimeException {

  public DatabaseException(String message, Throwable cause) {
    super(message, cause);
  }
}
