/*
 * A shared-flow slot that is claimed and later freed. tryClaim succeeds only while claimedToken is
 * negative. It stores the flow's replay index and lowers the flow's minimum collector index to
 * that value when needed.
 */
package unnamed;

public final class TokenClaimTask extends SlotBase {
   public long claimedToken;
   public PendingContinuation pendingSink;

   public TokenClaimTask() {
   }

   @Override
   public final boolean tryClaim(SlotOwner owner) {
      SharedFlowCore flow = (SharedFlowCore)owner;
      // A token that is not negative means the slot is already held.
      if (this.claimedToken >= 0L) {
         return false;
      } else {
         long index = flow.replayIndex;
         if (index < flow.minCollectorIndex) {
            flow.minCollectorIndex = index;
         }

         this.claimedToken = index;
         return true;
      }
   }

   @Override
   public final Continuation[] takeItems(SlotOwner owner) {
      SharedFlowCore flow = (SharedFlowCore)owner;
      long token = this.claimedToken;
      // Resets the slot to -1 with no sink before freeing the old token in the flow.
      this.claimedToken = -1L;
      this.pendingSink = null;
      return flow.freeSlot(token);
   }
}
