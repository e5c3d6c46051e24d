/*
 * Runs an annotated method in its own transaction, apart from the caller's. In an app server it
 * suspends the current transaction and resumes it afterward. Elsewhere it backs up the transaction
 * info, sets and begins a fresh online transaction, then commits or rolls back and restores the
 * backup. A facade-scope object keyed by the annotation's outerObject class name is carried across
 * the switch.
 */
package norvora.aes.sl.resilience.impl;

import norvora.util.exception.LocalisableString;
import norvora.util.internal.BizTransaction;
import norvora.util.message.INFRASTRUCTURE;
import norvora.util.resources.Configuration;
import norvora.util.resources.Trace;
import norvora.util.transaction.TransactionInfo;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Intercept the execution of a method, used as an annotation for set object to facade scope.
 *
 */
@SuppressWarnings({ "rawtypes" })

public class AESResilienceIntercepter implements MethodInterceptor {  
  
  public Object invoke(MethodInvocation invocation) throws Throwable {
    AESResilience nestedTransaction = null;
    TransactionInfo localTransaction = null;
    Object objOutter = null;
    if (invocation.getMethod().isAnnotationPresent(AESResilience.class)) {
      nestedTransaction = invocation.getMethod().getAnnotation(AESResilience.class);
    }
    // The object is read before the transaction switch so it can be set again once the new scope
    // is in place.
    if (nestedTransaction != null) {
       objOutter = TransactionInfo
        .getFacadeScopeObject(nestedTransaction.outerObject().getName());
    }
    // The local transaction stays null in an app server, which turns the begin, commit and
    // rollback helpers into no-ops.
    if (!Configuration.runningInAppServer()) {
      TransactionInfo.backUpTransactionInfo();
      localTransaction = TransactionInfo.setTransactionInfo(TransactionInfo.TransactionType.kOnline,
          new GenericNestedTransaction(), null, null);
    }
    
    try{
      if (Configuration.runningInAppServer()) {
        TransactionInfo.suspendTransaction();
      } else {
        beginTx(localTransaction);
      }
      if (nestedTransaction != null) {
          TransactionInfo.setFacadeScopeObject(
              nestedTransaction.outerObject().getName(), objOutter);
      }
      TransactionInfo.setInformationalManager();
      Object returnObj = invocation.proceed();           
      if (Configuration.runningInAppServer()) {
        TransactionInfo.resumeTransaction(false);
      } else {
        commitTx(localTransaction);
      }
      return returnObj;
      
    } catch (Exception e) {
      if (Configuration.runningInAppServer()) {
        try {
          // Resuming with true marks the failure path, and after success false is passed. An error
          // here is only traced, so the original exception is still rethrown.
          TransactionInfo.resumeTransaction(true);
        } catch ( Exception ex) {
          Trace.info("Trace", ex.getMessage());
        }
      } else {
        rollbackTx(localTransaction);
      }
      throw e;
    }

  }
  
  // Transactional online unit used for the local nested transaction. Its name comes from a
  // localised message.
  static final class GenericNestedTransaction implements BizTransaction {

    public String getName() {
      LocalisableString transactionName = new LocalisableString(
          INFRASTRUCTURE.LOG_ID_LOGIN_BEAN_TRANSACTION_NAME);
      return transactionName.getMessage();
    }

    public boolean transactional() {
      return true;
    }
  }
  
  void beginTx(TransactionInfo localTransaction) {
    if (localTransaction != null) {
      localTransaction.begin();

    }
  }

  // Commit and rollback both close the connection and then restore the backed-up transaction info.
  void commitTx(TransactionInfo localTransaction) {
    if (localTransaction != null) {
      localTransaction.commit();
      localTransaction.closeConnection();
      TransactionInfo.restoreTransactionInfo();
    }
  }

  void rollbackTx(TransactionInfo localTransaction) {
    if (localTransaction != null) {
      localTransaction.rollback();
      localTransaction.closeConnection();
      TransactionInfo.restoreTransactionInfo();
    }

  }
  
}
