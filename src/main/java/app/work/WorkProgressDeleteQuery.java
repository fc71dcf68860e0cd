/*
 * Supplies the SQL for a reusable Room delete on WorkProgress: kind 0 removes the rows for one
 * work spec id, and any other kind empties the table.
 */
package app.work;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteQuery extends SharedSQLiteStatement {

   public final int queryKind;


   public WorkProgressDeleteQuery(RoomDatabase database, int queryKind) {
      super(database);
      this.queryKind = queryKind;
   }

   @Override
   public final String createQuery() {
      switch(this.queryKind) {
      case 0:
         return "DELETE from WorkProgress where work_spec_id=?";
      default:
         return "DELETE FROM WorkProgress";
      }
   }
}
