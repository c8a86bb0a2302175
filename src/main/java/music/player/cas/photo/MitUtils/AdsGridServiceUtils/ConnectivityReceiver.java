package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import music.player.cas.photo.activities.InternetGate;

/**
 * Tells whether the device is online, through the running AppController.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        return new InternetGate(AppController.getInstance()).isOnline();
    }
}
