package music.player.cas.photo.touch;

/**
 * An adapter whose items can be moved by drag and dismissed by swipe.
 */
public interface ItemTouchAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
