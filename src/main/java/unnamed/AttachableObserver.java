/*
 * Links a state provider to a lifecycle. attach adds this observer and registers the config
 * holder's provider under tag. ON_DESTROY then removes the observer and clears attached, so attach
 * can run again.
 */
package unnamed;

public final class AttachableObserver implements LifecycleObserver2, AutoCloseable {
   public final String tag;
   public final StateHandle config;
   public boolean attached;

   public AttachableObserver(String tag, StateHandle config) {
      this.tag = tag;
      this.config = config;
   }

   @Override
   public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
      if (event == LifecycleEvent.ON_DESTROY) {
         this.attached = false;
         owner.getLifecycle().removeObserver(this);
      }
   }

   public final void attach(Lifecycle lifecycle, StateRegistry registry) {
      // A second attach before ON_DESTROY is rejected with the "Already attached" illegal-state
      // message.
      if (!this.attached) {
         this.attached = true;
         lifecycle.addObserver(this);
         registry.registerProvider(this.tag, (StateProvider) this.config.holder.provider);
      } else {
         RequireUtil.throwIllegalStateMessage("Already attached to lifecycleOwner");
      }
   }

   @Override
   public final void close() {
   }
}
