/*
 * Value key for grouping events by visitor id, original page-view id, page-view id and retry flag,
 * so it can serve as a hash key. Equality, hashing and the debug string all read the same four
 * fields, and because those fields are final, a stored key's hash never changes.
 */
package analytics.events;

import app.dispatch.StringBuilders;

import checks.Equality;

import hashing.HashCodes;

public final class GroupingKey {
   public final String originPvId;
   public final String pvId;
   public final boolean isRetry;
   public final String visitorId;

   public GroupingKey(String vid, boolean isRetry, String ogPvId, String pvId) {
      this.visitorId = vid;
      this.originPvId = ogPvId;
      this.pvId = pvId;
      this.isRetry = isRetry;
   }

   /**
    * Compares the three ids in order, then the retry flag, and stops at the first mismatch.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GroupingKey)) {
         return false;
      } else {
         GroupingKey key = (GroupingKey) other;
         if (!Equality.areEqual(this.visitorId, key.visitorId)) {
            return false;
         } else if (!Equality.areEqual(this.originPvId, key.originPvId)) {
            return false;
         } else if (!Equality.areEqual(this.pvId, key.pvId)) {
            return false;
         } else {
            return this.isRetry == key.isRetry;
         }
      }
   }

   @Override
   public final int hashCode() {
      // visitorId.hashCode() is called directly, so hashing a key whose visitorId is null throws.
      // Keys that differ only in isRetry get hashes exactly 1 apart.
      int hash = HashCodes.combine(this.pvId, HashCodes.combine(this.originPvId, this.visitorId.hashCode() * 31, 31), 31);
      return hash + (this.isRetry ? 1 : 0);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("GroupingKey(visitorId=");
      builder.append(this.visitorId);
      builder.append(", originPvId=");
      builder.append(this.originPvId);
      builder.append(", pvId=");
      builder.append(this.pvId);
      builder.append(", isRetry=");
      return StringBuilders.appendClosing(builder, this.isRetry, ')');
   }
}
