package music.player.cas.photo.activities;

/**
 * Addresses the app opens.
 */
public class AppConstants {
    // placeholder: the store's apps page, as the project's files give no developer page
    public static final String STORE_URL = "https://play.google.com/store/apps";
}
