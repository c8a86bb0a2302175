/*
 * A remote item's title and thumbnail address, held as given; the recents store writes a null
 * thumbnail by leaving the key out.
 */
package music.player.cas.photo.model;

public class RemoteItem {

    private String title, thumbnail;

    public RemoteItem(String title, String thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
