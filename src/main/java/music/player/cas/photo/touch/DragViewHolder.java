package music.player.cas.photo.touch;

/**
 * A view holder that shows when it is picked up for a drag or swipe, and when it is let go.
 */
public interface DragViewHolder {

    void onItemSelected();

    void onItemClear();
}
