// Stand-in for the host platform: a read by key that found no row.
package norvora.util.exception;

import norvora.util.message.INFRASTRUCTURE;

public class RecordNotFoundException extends AppException {

  public RecordNotFoundException(String table) {
    super(INFRASTRUCTURE.ERR_RECORD_NOT_FOUND);
    arg(table);
  }
}
