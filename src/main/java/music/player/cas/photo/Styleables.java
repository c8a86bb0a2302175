package music.player.cas.photo;

/**
 * Attribute sets that the app's custom views read from their XML; the text views read none yet.
 */
public final class Styleables {
    public static final class TextViewStyleables {
        public static final int[] MyTextView = {};
    }
}
