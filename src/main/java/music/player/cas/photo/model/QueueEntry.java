package music.player.cas.photo.model;

/**
 * One recents entry: a song when it is current, else the remote item it came from.
 */
public class QueueEntry {

    private boolean current;
    private Song song;
    private RemoteItem origin;

    public QueueEntry(boolean current, Song song, RemoteItem origin) {
        this.current = current;
        this.song = song;
        this.origin = origin;
    }

    public boolean isCurrent() {
        return current;
    }

    public Song getSong() {
        return song;
    }

    public RemoteItem getOrigin() {
        return origin;
    }

    /** The title that lists show. */
    @Override
    public String toString() {
        return current ? song.getTitle() : origin.getTitle();
    }
}
