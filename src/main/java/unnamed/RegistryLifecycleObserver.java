/*
 * Ties one result registration to a lifecycle. On start it registers the contract and callback
 * under the key and delivers any results already waiting. On stop it removes the launcher entry,
 * and on destroy it unregisters the key; other events are ignored.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class RegistryLifecycleObserver implements LifecycleObserver2 {

    public final String key;
    public final ResultCallback callback;

    public final ResultRegistry owner;
    public final ResultContract contract;

    public RegistryLifecycleObserver(ResultRegistry owner, String key, ResultCallback callback, ResultContract contract) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        ResultRegistry registry = this.owner;
        Map launchers = registry.launchers;
        LifecycleEvent lifecycleEvent = LifecycleEvent.ON_START;
        String key = this.key;

        if (lifecycleEvent.equals(event)) {
            Bundle pendingBundle = registry.pendingBundle;
            Map pendingResults = registry.pendingResults;

            ResultContract contract = this.contract;
            ResultCallback callback = this.callback;

            // Registered before pending results are delivered; an existing entry under the same
            // key is replaced.
            launchers.put(key, new CallbackEntry(contract, callback));

            // A result waiting here is passed to the callback as stored, and it is removed first
            // so a later ON_START does not deliver it again.
            if (pendingResults.containsKey(key)) {
                Object pendingResult = pendingResults.get(key);
                pendingResults.remove(key);
                callback.onResult(pendingResult);
            }
            // Bundle entries hold raw data and a result code, so they go through
            // contract.parseResult; if both sources hold an entry, the callback runs twice.
            StoredResult pendingResult = (StoredResult) DensityUnits.getParcelable(pendingBundle, key);
            if (pendingResult != null) {
                pendingBundle.remove(key);
                callback.onResult(contract.parseResult(pendingResult.data, pendingResult.resultCode));
            }
        } else if (LifecycleEvent.ON_STOP.equals(event)) {
            launchers.remove(key);
        } else if (LifecycleEvent.ON_DESTROY.equals(event)) {
            registry.unregister(key);
        }
    }
}
