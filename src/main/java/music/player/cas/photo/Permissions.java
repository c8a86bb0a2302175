/*
 * Holds a permission name string as a constant for use elsewhere in the app.
 */
package music.player.cas.photo;

public final class Permissions {
    public static final class MediaPermission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
