// Stand-in for the host platform: the description of a transaction handed to TransactionInfo.
package norvora.util.internal;

public interface BizTransaction {

  String getName();

  boolean transactional();
}
