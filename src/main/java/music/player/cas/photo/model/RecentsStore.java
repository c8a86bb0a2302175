/*
 * Holds the recents list in memory and reads and writes it as a single JSON array in the app's
 * files directory. The constructor loads the file once. Callers then change the list returned by
 * getItems in place and call save to write the list back, replacing the file's contents. Entries
 * hold either a song or a remote origin, chosen by the "current" flag.
 */
package music.player.cas.photo.model;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The recents list, kept as one JSON file in the app's files dir:
 * [{"current":true,"song":{"title","artist","path"}}, {"current":false,"origin":{"title","thumbnail"}}].
 */
public class RecentsStore {

    public static final String FILE_NAME = "recents.json";
    /**
     * The same charset is used for reading and writing, so non-ASCII titles round-trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File file;
    private final List<QueueEntry> items = new ArrayList<>();

    /** Reads the file; a missing or unreadable one gives an empty list. */
    public RecentsStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        // With no file there is nothing to read, and the list stays empty.
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read into one buffer sized from the file's length before parsing.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            JSONArray array = new JSONArray(new String(data, UTF8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                // A true flag reads a song, a false one reads an origin; a missing flag or missing
                // object throws JSONException.
                if (entry.getBoolean("current")) {
                    JSONObject song = entry.getJSONObject("song");
                    // A missing artist or path becomes an empty string, while a missing title
                    // throws.
                    items.add(new QueueEntry(true, new Song(song.getString("title"),
                            song.optString("artist"), song.optString("path")), null));
                } else {
                    JSONObject origin = entry.getJSONObject("origin");
                    items.add(new QueueEntry(false, null,
                            new RemoteItem(origin.getString("title"), origin.optString("thumbnail", null))));
                }
            }
        } catch (IOException | JSONException e) {
            // Entries parsed before the failing one are already in the list and stay there. For
            // example, a bad third entry leaves two.
            Log.e("RecentsStore", "unreadable recents file", e);
        }
    }

    public List<QueueEntry> getItems() {
        // Returns the live list, not a copy, so edits made by callers are what the next save
        // writes.
        return items;
    }

    /** Writes the list as it is now; called off the main thread, one writer at a time. */
    public synchronized void save() throws IOException, JSONException {
        JSONArray array = new JSONArray();
        // The loop iterates a copy of the list rather than the live one.
        for (QueueEntry item : new ArrayList<>(items)) {
            JSONObject entry = new JSONObject().put("current", item.isCurrent());
            if (item.isCurrent()) {
                Song song = item.getSong();
                entry.put("song", new JSONObject().put("title", song.getTitle())
                        .put("artist", song.getArtist()).put("path", song.getPath()));
            } else {
                RemoteItem origin = item.getOrigin();
                // org.json leaves out a key whose value is null, so a null thumbnail is simply
                // absent from the file and is read back as null.
                entry.put("origin", new JSONObject().put("title", origin.getTitle())
                        .put("thumbnail", origin.getThumbnail()));
            }
            array.put(entry);
        }
        // Opening the stream truncates the file, and the whole array is then written in one call.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(array.toString().getBytes(UTF8));
        }
    }
}
