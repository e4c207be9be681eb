/*
 * Room data access for WorkTag rows. The constructor prepares an insertion adapter whose SQL
 * inserts a tag and a work spec ID, and whose bind fills the two placeholders from a WorkTag.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

public final class WorkTagDao_Impl implements WorkTagDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfWorkTag;

  public WorkTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkTag = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a row that breaks a constraint, such as a duplicate key, into a silent
        // no-op instead of an error.
        return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        WorkTag value = (WorkTag) item;
        // Placeholders are 1-based, and a null field is bound as SQL NULL rather than passed to
        // bindString.
        if (value.tag == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tag);
        }
        if (value.workSpecId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.workSpecId);
        }
      }
    };
  }
}
