/*
 * Immutable value for one SystemIdInfo row: a work spec id, its generation and the system id
 * assigned to it, with value equality and hashing over all three fields.
 */
package app.work;

import kotlin.jvm.internal.Intrinsics;


import app.util.ErrorReporter;

public final class SystemIdInfo {

   public final String workSpecId;
   public final int generation;
   public final int systemId;

   /**
    * Throws if workSpecId is null, which lets hashCode call its hashCode without a check.
    */
   public SystemIdInfo(String workSpecId, int generation, int systemId) {
      Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
      this.workSpecId = workSpecId;
      this.generation = generation;
      this.systemId = systemId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SystemIdInfo)) {
         return false;
      } else {
         SystemIdInfo info = (SystemIdInfo)other;
         String otherWorkSpecId = info.workSpecId;
         if(!Intrinsics.areEqual(this.workSpecId, otherWorkSpecId)) {
            return false;
         }

         if(this.generation != info.generation) {
            return false;
         }

         return this.systemId == info.systemId;
      }
   }

   /**
    * Combines all three fields that equals compares, so equal objects give equal hashes; the exact
    * mixing of generation and id is left to ErrorReporter.mixHash.
    */
   @Override
   public final int hashCode() {
      return Integer.hashCode(this.systemId) + ErrorReporter.mixHash(this.generation, this.workSpecId.hashCode() * 31, 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SystemIdInfo(workSpecId=");
      builder.append(this.workSpecId);
      builder.append(", generation=");
      builder.append(this.generation);
      builder.append(", systemId=");
      return builder.append(this.systemId).append(')').toString();
   }
}
