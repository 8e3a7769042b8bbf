/*
 * A supplier whose action depends on kind. Kind 0 dismisses the owning slot and returns true; any
 * other kind resumes the owner's continuation with ActionPerformed and returns the coroutine state
 * singleton.
 */
package unnamed;

public final class DismissAction implements Supplier {
   public final byte kind;
   public final SnackbarSlot owner;

   public DismissAction(SnackbarSlot owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            this.owner.dismiss();
            return true;
         default:
            PendingContinuation continuation = this.owner.continuation;
            // The resume happens only while the continuation is still active, so a later call does
            // nothing more.
            if (continuation.state() instanceof ActiveState) {
               continuation.resume(SnackbarOutcome.ActionPerformed);
            }

            return CoroutineState.INSTANCE;
      }
   }
}
