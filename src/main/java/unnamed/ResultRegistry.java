/*
 * Routes activity results to callbacks by string key. register gives a key an int request code,
 * stores its contract and callback, and at once delivers any result already held for that key.
 * dispatchResult maps a request code back to its key and delivers directly only when a callback
 * exists and the key is in registeredKeys; otherwise it parks the raw data and result code in
 * pendingBundle for a later register. unregister drops the launcher, held results and lifecycle
 * observers, and frees the code unless the key is still in registeredKeys.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Registry for activity result launchers.
 */
public abstract class ResultRegistry {

    public abstract void launch(int requestCode,
                                ResultContract contract,
                                Object input);

    /**
     * Dispatch a result and callback if possible.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the result data
     * @return false if no key is registered for the request code, true otherwise.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Start by finding the registered key
        String key = (String) keyByCode.get(requestCode);
        // An unknown request code stores nothing.
        if (key == null) return false;

        LauncherEntry entry = (LauncherEntry) launchers.get(key);

        // Deliver directly only when there is a callback and the key was launched.
        ResultCallback callback = entry != null ? entry.callback : null;
        if (callback != null && registeredKeys.contains(key)) {
            entry.callback.onResult(
                    entry.contract.parseResult(data, resultCode)
            );
            // With the key removed, a second result for it is parked instead of delivered.
            registeredKeys.remove(key);
            return true;
        }
        // A parsed output already held for the key is dropped, so register delivers only this
        // newer raw result.
        pendingResults.remove(key);
        final PendingResult result = new PendingResult(data, resultCode);
        // An earlier parked result for the same key is replaced.
        pendingBundle.putParcelable(key, result);
        return true;
    }

    public final transient LinkedHashMap<String, LauncherEntry> launchers = new LinkedHashMap<>();

    /**
     * Already parsed outputs, handed unchanged to a callback when its key registers.
     */
    public final LinkedHashMap<String, Object> pendingResults = new LinkedHashMap<>();
    /**
     * Raw data and result code per key, parsed by the contract only at delivery.
     */
    public final Bundle pendingBundle = new Bundle();

    public final ResultLauncher register(String key,
                            final ResultContract contract,
                            final ResultCallback callback) {
        // The code exists before the entry is stored, so a result dispatched for it can be mapped
        // to this key.
        assignRequestCode(key);

        LauncherEntry entry = new LauncherEntry(contract, callback);
        launchers.put(key, entry);

        // The parsed output is delivered before the raw one; if both are held, the callback runs
        // twice in this call.
        if (pendingResults.containsKey(key)) {
            final Object output = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onResult(output);
        }

        final PendingResult pendingResult = (PendingResult) BundleHelper.getParcelable(pendingBundle, key);
        if (pendingResult != null) {
            pendingBundle.remove(key);

            final PendingResult activityResult = pendingResult;
            callback.onResult(
                    contract.parseResult(
                            activityResult.data, activityResult.resultCode
                    )
            );
        }

        return new ResultLauncher(this, key, contract, 1);
    }

    /**
     * Keys whose launch still awaits a result.
     */
    public final ArrayList<String> registeredKeys = new ArrayList<>();
    /**
     * Inverse of codeByKey; assignRequestCode and unregister change both maps together.
     */
    public final LinkedHashMap<Integer, String> keyByCode = new LinkedHashMap<>();
    public final LinkedHashMap<String, Integer> codeByKey = new LinkedHashMap<>();
    public final LinkedHashMap<String, ObserverRecord> callbacks = new LinkedHashMap<>();

    public final void assignRequestCode(String key) {
        // A key that already has a code keeps it, so re-registering reuses the same request code.
        if (codeByKey.get(key) != null) return;

        // Take the first generated code that is not in use yet
        RequestCodeSupplier supplier = new RequestCodeSupplier(0);
        GeneratedSequence sequence = new GeneratedSequence(supplier, new LambdaAdapter(supplier, 11));
        // Iteration stops at the first code absent from keyByCode; if the sequence runs out first,
        // Failures.noSuchElement is called.
        for (Iterator iterator = new SingleUseSequence(sequence).iterator(); iterator.hasNext();) {
            Number number = (Number) iterator.next();
            Integer code = number.intValue();
            if (!keyByCode.containsKey(code)) {
                int value = number.intValue();
                keyByCode.put(value, key);
                codeByKey.put(key, value);
                return;
            }
        }
        Failures.noSuchElement("Sequence contains no element matching the predicate.");
    }

    /**
     * Unregisters the launcher for the given key and drops its pending results.
     *
     * @param key the key representing the launcher.
     */
    public final void unregister(String key) {
        // Keep the request code while the key is still launched
        if (!registeredKeys.contains(key)) {
            Integer thing = codeByKey.remove(key);
            if (thing != null) {
                // The reverse entry goes too, which frees the code for another key.
                keyByCode.remove(thing);
            }
        }

        launchers.remove(key);
        // A held result is logged with its value before it is dropped.
        if (pendingResults.containsKey(key)) {
            final Object result = pendingResults.get(key);
            Log.w("ActivityResultRegistry", Helpers.buildMessage(
                    "Dropping pending result for request ", key, ": "
            ).append(result).toString());
            pendingResults.remove(key);
        }

        if (pendingBundle.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": "
                            + (PendingResult) BundleHelper.getParcelable(pendingBundle, key)
            );
            pendingBundle.remove(key);
        }

        final ObserverRecord wrapper = (ObserverRecord) callbacks.get(key);

        // Each observer is detached from the record's lifecycle before the record is removed.
        if (wrapper != null) {
            ArrayList list;
            list = wrapper.observers;

            for (Object aList : list) {
                wrapper.lifecycle.removeObserver((LifecycleObserver2) aList);
            }
            list.clear();

            callbacks.remove(key);
        }
    }
}
