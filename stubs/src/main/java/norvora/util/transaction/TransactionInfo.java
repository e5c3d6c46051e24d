// Stand-in for the host platform: the transaction of the current thread, over the one host database connection.
package norvora.util.transaction;

import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import norvora.dependency.impl.PreCommitAction;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.AppException;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.internal.BizTransaction;
import norvora.util.persistence.GuiceWrapper;

/**
 * A top-level transaction commits or rolls back the host connection; a transaction made while
 * another is current (a nested one) is a savepoint of it. Commit first runs the bound
 * PreCommitActions (again while any of them did work). Processes started during a transaction
 * run after the top-level commit, each activity in a top-level transaction of its own.
 *
 * Stand-in API for the runner: beginTopLevel(), commitTopLevel(), rollbackTopLevel().
 */
public final class TransactionInfo {

  public enum TransactionType {
    kOnline
  }

  private static final String DEFAULT_USER = "SYSTEM";

  private static final String DEFAULT_LOCALE = "en";

  private static final Key<Set<PreCommitAction>> PRE_COMMIT_ACTIONS =
    Key.get(new TypeLiteral<Set<PreCommitAction>>() {
    });

  private static final ThreadLocal<TransactionInfo> CURRENT = new ThreadLocal<>();

  private static final ThreadLocal<Deque<TransactionInfo>> BACKUPS =
    ThreadLocal.withInitial(LinkedList::new);

  /** Work started by committed transactions, run in order after the top-level commit. */
  private static final ThreadLocal<Deque<Runnable>> STARTED = ThreadLocal.withInitial(ArrayDeque::new);

  private static final ThreadLocal<Boolean> RUNNING_STARTED = ThreadLocal.withInitial(() -> false);

  private static boolean hostTablesCreated;

  private final TransactionInfo outer;

  private final String programUser;

  private final String programLocale;

  private final Map<String, Object> facadeScope = new HashMap<>();

  private final List<Runnable> afterCommit = new ArrayList<>();

  private InformationalManager informationalManager = new InformationalManager();

  private Savepoint savepoint;

  private TransactionInfo(TransactionInfo outer, String programUser, String programLocale) {
    this.outer = outer;
    this.programUser = programUser;
    this.programLocale = programLocale;
  }

  // ---- stand-in API for the runner ----

  /** Begins a top-level transaction on this thread; the host's own tables are made on first use. */
  public static void beginTopLevel() {
    if (CURRENT.get() != null) {
      throw new IllegalStateException("a transaction is already open on this thread");
    }
    createHostTables();
    CURRENT.set(new TransactionInfo(null, DEFAULT_USER, DEFAULT_LOCALE));
  }

  /**
   * Runs the pre-commit actions and commits the top-level transaction, then runs the processes
   * started in it. If the commit fails, the transaction is rolled back and the failure thrown.
   */
  public static void commitTopLevel() {
    TransactionInfo transaction = current();
    try {
      transaction.commit();
    } catch (RuntimeException e) {
      transaction.rollback();
      throw e;
    } finally {
      CURRENT.remove();
    }
    runStartedWork();
  }

  /** Rolls back the top-level transaction of this thread, if one is open. */
  public static void rollbackTopLevel() {
    TransactionInfo transaction = CURRENT.get();
    if (transaction != null) {
      CURRENT.remove();
      transaction.rollback();
    }
  }

  /** Queues work to run after the top-level transaction that this transaction belongs to commits. */
  public static void afterCommit(Runnable work) {
    current().afterCommit.add(work);
  }

  // ---- members the module calls ----

  public static Object getFacadeScopeObject(String key) {
    return current().facadeScope.get(key);
  }

  public static void setFacadeScopeObject(String key, Object value) {
    current().facadeScope.put(key, value);
  }

  public static String getProgramUser() {
    return current().programUser;
  }

  public static String getProgramLocale() {
    return current().programLocale;
  }

  public static long getIdentifierForThisThread() {
    return Thread.currentThread().getId();
  }

  /** Gives the current transaction a new, empty informational manager. */
  public static void setInformationalManager() {
    current().informationalManager = new InformationalManager();
  }

  public static InformationalManager getInformationalManager() {
    return current().informationalManager;
  }

  public static void backUpTransactionInfo() {
    BACKUPS.get().push(CURRENT.get());
  }

  public static void restoreTransactionInfo() {
    CURRENT.set(BACKUPS.get().pop());
  }

  /**
   * Makes a new transaction current (nested in the current one, if any), with an empty facade
   * scope; a null user or locale is taken from the enclosing transaction.
   */
  public static TransactionInfo setTransactionInfo(TransactionType type, BizTransaction transaction,
    String programUser, String programLocale) {
    TransactionInfo enclosing = CURRENT.get();
    TransactionInfo created = new TransactionInfo(enclosing,
      programUser != null ? programUser : enclosing != null ? enclosing.programUser : DEFAULT_USER,
      programLocale != null ? programLocale : enclosing != null ? enclosing.programLocale : DEFAULT_LOCALE);
    CURRENT.set(created);
    return created;
  }

  /** Puts the current transaction aside and begins a nested one in its place. */
  public static void suspendTransaction() {
    backUpTransactionInfo();
    setTransactionInfo(TransactionType.kOnline, null, null, null).begin();
  }

  /** Ends the transaction begun by suspendTransaction (rolled back if asked) and resumes the one put aside. */
  public static void resumeTransaction(boolean rollback) {
    TransactionInfo transaction = current();
    if (rollback) {
      transaction.rollback();
    } else {
      transaction.commit();
    }
    restoreTransactionInfo();
  }

  public void begin() {
    if (outer != null) {
      try {
        savepoint = HostDatabase.getConnection().setSavepoint();
      } catch (SQLException e) {
        throw new DatabaseException("cannot begin a nested transaction", e);
      }
    }
  }

  public void commit() {
    try {
      runPreCommitActions();
    } catch (AppException | InformationalException e) {
      throw new AppRuntimeException(e);
    }
    try {
      Connection connection = HostDatabase.getConnection();
      if (outer != null) {
        connection.releaseSavepoint(savepoint);
        outer.afterCommit.addAll(afterCommit);
      } else {
        connection.commit();
        STARTED.get().addAll(afterCommit);
      }
    } catch (SQLException e) {
      throw new DatabaseException("commit failed", e);
    }
    afterCommit.clear();
  }

  public void rollback() {
    afterCommit.clear();
    try {
      if (outer != null) {
        HostDatabase.getConnection().rollback(savepoint);
      } else {
        HostDatabase.getConnection().rollback();
      }
    } catch (SQLException e) {
      throw new DatabaseException("rollback failed", e);
    }
  }

  /** The stand-in keeps its one connection open. */
  public void closeConnection() {
  }

  // ---- internals ----

  private static TransactionInfo current() {
    TransactionInfo transaction = CURRENT.get();
    if (transaction == null) {
      throw new IllegalStateException("no transaction is open on this thread");
    }
    return transaction;
  }

  /** Runs the bound PreCommitActions in this transaction's scope until none does any work. */
  private void runPreCommitActions() throws AppException, InformationalException {
    Binding<Set<PreCommitAction>> binding = GuiceWrapper.getInjector().getExistingBinding(PRE_COMMIT_ACTIONS);
    boolean worked = binding != null;
    while (worked) {
      worked = false;
      for (PreCommitAction action : binding.getProvider().get()) {
        worked |= action.doActions();
      }
    }
  }

  private static void runStartedWork() {
    if (RUNNING_STARTED.get()) {
      return;
    }
    RUNNING_STARTED.set(true);
    try {
      Runnable work;
      while ((work = STARTED.get().poll()) != null) {
        work.run();
      }
    } finally {
      RUNNING_STARTED.set(false);
    }
  }

  /** Makes the stand-in's own tables from the resource host/tables.sql (statements ending in ';'). */
  private static synchronized void createHostTables() {
    if (hostTablesCreated) {
      return;
    }
    try (InputStream in = TransactionInfo.class.getClassLoader().getResourceAsStream("host/tables.sql");
      Statement statement = HostDatabase.getConnection().createStatement()) {
      for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
        if (!sql.isBlank()) {
          statement.execute(sql);
        }
      }
      HostDatabase.getConnection().commit();
    } catch (IOException | SQLException e) {
      throw new DatabaseException("cannot create the host tables", e);
    }
    hostTablesCreated = true;
  }
}
