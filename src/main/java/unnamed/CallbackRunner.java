/*
 * Runnable that cancels the owner's callback, if one is set, and then finishes it.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
   public final OwnerHolder owner;

   public CallbackRunner(OwnerHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      OwnerCallback callback = this.owner.callback;
      // Both casts need the callback to be a DefaultOwnerCallback, and finish uses the field as
      // read again after cancel.
      if (callback != null) {
         ((DefaultOwnerCallback) callback).cancel();
         ((DefaultOwnerCallback) this.owner.callback).finish();
      }
   }
}
