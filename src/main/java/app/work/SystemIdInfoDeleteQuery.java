/*
 * Supplies the SQL text for a reusable Room delete statement: kind 0 deletes the row for one work
 * spec id and generation, and any other kind deletes every generation of that id.
 */
package app.work;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SystemIdInfoDeleteQuery extends SharedSQLiteStatement {

   public final int queryKind;


   public SystemIdInfoDeleteQuery(RoomDatabase database, int queryKind) {
      super(database);
      this.queryKind = queryKind;
   }

   @Override
   public final String createQuery() {
      // Parameters bind in the order they appear, so kind 0 takes the id first and then the
      // generation.
      switch(this.queryKind) {
      case 0:
         return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
      default:
         return "DELETE FROM SystemIdInfo where work_spec_id=?";
      }
   }
}
