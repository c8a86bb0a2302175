/*
 * Reports whether the device has an active, connected network, asked fresh through the
 * connectivity service on each call.
 */
package music.player.cas.photo.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network is up before something is opened online.
 */
public class InternetGate {

    private Context context;

    public InternetGate(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, so both that case and an
        // unconnected network give false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
