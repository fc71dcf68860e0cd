/*
 * Immutable key naming one generation of a work spec, used to select SystemIdInfo rows; equality
 * and hashing cover both fields.
 */
package app.work;

import kotlin.jvm.internal.Intrinsics;


public final class WorkGenerationalId {

   public final String workSpecId;
   public final int generation;

   public WorkGenerationalId(String workSpecId, int generation) {
      Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
      this.workSpecId = workSpecId;
      this.generation = generation;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof WorkGenerationalId)) {
         return false;
      } else {
         WorkGenerationalId id = (WorkGenerationalId)other;
         String otherWorkSpecId = id.workSpecId;
         if(!Intrinsics.areEqual(this.workSpecId, otherWorkSpecId)) {
            return false;
         }

         return this.generation == id.generation;
      }
   }

   /**
    * Uses the usual 31-multiplier combination; for example, an id whose string hash is 2 at
    * generation 1 gives 2 * 31 + 1 = 63.
    */
   @Override
   public final int hashCode() {
      return Integer.hashCode(this.generation) + this.workSpecId.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("WorkGenerationalId(workSpecId=");
      builder.append(this.workSpecId);
      builder.append(", generation=");
      return builder.append(this.generation).append(')').toString();
   }
}
