/*
 * Converts dp to whole pixels using screen density, rounding; for example, 65 dp at density 1.5
 * gives 97.5, which rounds to 98.
 */
package music.player.cas.photo.util;

import android.content.Context;

public class DpConverter {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
