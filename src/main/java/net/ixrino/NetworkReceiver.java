/*
 * Watches connectivity broadcasts once register is called and forwards to the listener whether a
 * network is connected or connecting. register and unregister must be paired on the same context.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * A receiver that reports network status changes via a listener.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public static final String TAG = NetworkReceiver.class.getSimpleName();
    public ConnectivityManager connectivityManager;
    public Context context;
    public ConnectivityListener listener;

    public NetworkReceiver(Context context, ConnectivityListener listener) {
        this.context = context;
        this.listener = listener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and a network that is still connecting counts as
        // connected.
        return info != null && info.isConnectedOrConnecting();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        // Calling this without a prior register throws IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // A null listener skips both the lookup and the log.
            if (listener != null) {
                // The state is read fresh from the constructor's ConnectivityManager, not from the
                // intent's extras.
                boolean isConnected = isConnected();
                Log.i(TAG, "network " + (isConnected ? "on" : "off"));
                listener.onConnectivityChanged(isConnected);
            }
        }
    }
}
