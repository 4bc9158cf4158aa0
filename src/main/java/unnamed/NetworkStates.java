/*
 * Builds a NetworkState snapshot from a ConnectivityManager: whether the active network is
 * connected, validated, metered and not roaming. Connection and roaming come from the active
 * NetworkInfo, validation from the active network's capabilities, and metering from the manager
 * itself.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStates {
    public static final String TAG = LogFactory.create("NetworkStateTracker");

    public static final NetworkState getNetworkState(ConnectivityManager connectivityManager) {
        boolean isConnected;
        // A null manager throws NullPointerException right away.
        connectivityManager.getClass();
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, connected is false and the not-roaming value passed below is
        // false as well.
        if (activeNetworkInfo != null) {
            isConnected = activeNetworkInfo.isConnected();
        } else {
            isConnected = false;
        }
        boolean isValidated = false;
        // A SecurityException here is logged and leaves validated false, and the snapshot is still
        // returned.
        try {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                // NET_CAPABILITY_VALIDATED
                isValidated = networkCapabilities.hasCapability(16);
            }
        } catch (SecurityException e) {
            LogFactory.getLogger().error(TAG, "Unable to validate active network", e);
        }
        // The arguments are connected, validated, metered and not-roaming; for example, an active
        // connection that is roaming gives not-roaming false.
        return new NetworkState(isConnected, isValidated, connectivityManager.isActiveNetworkMetered(), activeNetworkInfo != null && !activeNetworkInfo.isRoaming());
    }
}
