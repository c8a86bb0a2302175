/*
 * Loads the native MakSekure library and exposes its MitAdsService call, whose string AdsLoader
 * uses as the base URL.
 */
package music.player.cas.photo.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context context;
    static {
        System.loadLibrary("MakSekure");
    }
    public LoadMakSekure(Context context) {
        this.context = context;
    }

    public native String MitAdsService();
}
