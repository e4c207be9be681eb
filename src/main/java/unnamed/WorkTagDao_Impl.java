package unnamed;

/**
 * Writes WorkTag rows; duplicates are skipped by INSERT OR IGNORE rather than replaced or failing.
 */
public final class WorkTagDao_Impl implements WorkTagDao {
  public final Database __db;

  public final EntityInsertionAdapter __insertionAdapterOfWorkTag;

  public WorkTagDao_Impl(Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkTag = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(Statement statement, Object item) {
        // Null fields are bound as SQL NULL because bindString does not accept null.
        WorkTag value = (WorkTag) item;
        if (value.tag == null) {
          statement.sqlStatement.bindNull(1);
        } else {
          statement.sqlStatement.bindString(1, value.tag);
        }
        if (value.workSpecId == null) {
          statement.sqlStatement.bindNull(2);
        } else {
          statement.sqlStatement.bindString(2, value.workSpecId);
        }
      }
    };
  }
}
