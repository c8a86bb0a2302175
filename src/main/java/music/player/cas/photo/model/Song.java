/*
 * A song's title, artist and path, held as given; the recents store reads a missing artist or path
 * as an empty string.
 */
package music.player.cas.photo.model;

public class Song {

    private String title, artist, path;

    public Song(String title, String artist, String path) {
        this.title = title;
        this.artist = artist;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }
}
