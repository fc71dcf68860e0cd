package app.work;

import db.Database;

import support.SharedStatement;

public final class WorkProgressDeleteQuery extends SharedStatement {

   public final int queryKind;


   public WorkProgressDeleteQuery(Database database, int queryKind) {
      super(database);
      this.queryKind = queryKind;
   }

   @Override
   public final String createQuery() {
      // Kind 0 deletes progress for one spec id; any other kind clears the whole table.
      switch(this.queryKind) {
      case 0:
         return "DELETE from WorkProgress where work_spec_id=?";
      default:
         return "DELETE FROM WorkProgress";
      }
   }
}
