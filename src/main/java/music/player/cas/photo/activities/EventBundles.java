/*
 * Builds the parameter bundle for an analytics event, with the item id, item name and content type
 * under the standard Firebase parameter keys.
 */
package music.player.cas.photo.activities;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Builds the parameter bundles of analytics events.
 */
public class EventBundles {

    /**
     * Each argument goes under a standard Firebase parameter key, so the bundle can be passed
     * straight to an event log call.
     */
    public static Bundle createBundle(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        return bundle;
    }
}
