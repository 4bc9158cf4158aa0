/*
 * Task whose execute performs one of five actions on containerData, chosen by kind. 0 invokes the
 * held callback, 1 clears a pending value, 2 deactivates and drops a prefetch token, and 3 sets a
 * flag. Any other kind releases a resource and then closes its owner. containerData must be of the
 * type its kind casts to, or ClassCastException is thrown.
 */
package unnamed;

public final class SwitchTask implements Task {

    public final int kind;
    public final Object containerData;

    public SwitchTask(Object containerData,
                      int kind) {
        this.kind = kind;
        this.containerData = containerData;
    }

    @Override
    public final void execute() {
        switch(kind) {
            case 0:
                ((CallbackHolder) containerData).callback.invoke();
                return;
            case 1:
                ((TrackedState) containerData).pending = null;
                return;
            case 2:
                PrefetchState thing = (PrefetchState) containerData;
                PrefetchToken token = thing.token;
                // A missing token is skipped, but the field is cleared either way.
                if (token != null) {
                    token.active = false;
                }
                thing.token = null;
                return;
            case 3:
                ((FlagHolder) containerData).flagged = true;
                return;
            default:
                Resource resource = (Resource) containerData;
                resource.release();
                resource.owner.close();
                return;
        }
    }
}
