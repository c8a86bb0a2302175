/*
 * Writes a recents file before HomeActivity starts, then opens the recents screen and drives the
 * touch callback by hand. It checks that drags and swipes change the list, reach the file and
 * rebuild the home preview. It also checks that without a file both the home list and the recents
 * list start empty.
 */
package music.player.cas.photo.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.model.RecentsStore;
import music.player.cas.photo.touch.ItemTouchAdapter;
import music.player.cas.photo.touch.ItemTouchCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentsFragmentTest {
    /**
     * This is the same file path RecentsStore reads, in the test app's files folder.
     */
    private final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), RecentsStore.FILE_NAME);

    /**
     * Clicking the icon queues a fragment transaction. Executing it creates the fragment's view,
     * and idling the looper lets the RecyclerView lay out its holders.
     */
    private static RecyclerView openRecents(HomeActivity home) {
        home.recentsIcon.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.recents_list);
    }

    /**
     * The holder at that position must already be laid out, or the lookup returns null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void dragAndSwipeAreSavedAndRebuildTheHomePreview() throws Exception {
        // Twelve entries alternate: even indexes are songs, e.g. index 0 is "Song 0" with path
        // "/music/0.mp3", and odd indexes are remote items, e.g. index 1 is "Item 1".
        JSONArray recents = new JSONArray();
        for (int i = 0; i < 12; i++) {
            recents.put(i % 2 == 0
                    ? new JSONObject().put("current", true).put("song", new JSONObject()
                            .put("title", "Song " + i).put("artist", "Artist").put("path", "/music/" + i + ".mp3"))
                    : new JSONObject().put("current", false).put("origin", new JSONObject()
                            .put("title", "Item " + i).put("thumbnail", "http://127.0.0.1:9/" + i + ".png")));
        }
        Files.write(file.toPath(), recents.toString().getBytes("UTF-8"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Twelve stored entries give a home list capped at ten.
        assertEquals(10, ((ListView) home.findViewById(R.id.home_list)).getAdapter().getCount());

        RecyclerView list = openRecents(home);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("/music/0.mp3", text(list, 0, R.id.url_2));
        assertEquals("Item 1", text(list, 1, R.id.title_2));
        assertEquals("", text(list, 1, R.id.url_2));

        // A separate callback on the same adapter lets the test call the touch steps directly
        // instead of through gestures.
        ItemTouchCallback callback = new ItemTouchCallback((ItemTouchAdapter) list.getAdapter());
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.clearView(list, dragged);
        // Selecting and then clearing must leave the holder's background transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) dragged.itemView.getBackground()).getColor());
        // the move and the swipe each start a save: run them at once, in that order
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Moving position 0 to 2 turns [Song 0, Item 1, Song 2, Item 3, ...] into [Item 1, Song 2,
        // Song 0, Item 3, ...]. Swiping position 0 then removes Item 1, leaving 11 entries.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        // The preview must be rebuilt from the changed list, starting at Song 2 and still holding
        // ten entries, and the file must hold all 11.
        assertEquals("Song 2", HomeActivity.recentPreview.get(0).toString());
        assertEquals(10, HomeActivity.recentPreview.size());
        assertEquals(11, new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8")).length());

        // A fresh activity reads the saved file back, so the new order must survive.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("[Song 2, Song 0, Item 3]", HomeActivity.recentsSource.getItems().subList(0, 3).toString());
        assertEquals(10, ((ListView) again.findViewById(R.id.home_list)).getAdapter().getCount());
    }

    @Test
    public void withoutARecentsFileBothListsStartEmpty() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_empty).getVisibility());
        assertEquals(0, openRecents(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recents_empty).getVisibility());
    }
}
