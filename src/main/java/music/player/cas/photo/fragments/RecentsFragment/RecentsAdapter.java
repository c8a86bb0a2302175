/*
 * Shows the recents queue entries in a RecyclerView and applies drag-to-reorder and
 * swipe-to-dismiss edits to the list it was given. Moves and removals change that list in place,
 * notify the RecyclerView, then start HomeActivity.RecentsRefreshTask on the thread pool. Removals
 * in the first ten positions also rebuild HomeActivity.recentPreview and refresh the main
 * fragment. Each row shows either a local song or a remote origin, and the view holder raises and
 * highlights its row while it is being dragged.
 */
package music.player.cas.photo.fragments.RecentsFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.imaging.ImageLoader;
import music.player.cas.photo.model.QueueEntry;
import music.player.cas.photo.model.RemoteItem;
import music.player.cas.photo.model.Song;
import music.player.cas.photo.touch.DragViewHolder;
import music.player.cas.photo.touch.ItemTouchAdapter;

public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.RecentsViewHolder> implements ItemTouchAdapter {
    private Context context;
    private List<QueueEntry> items;
    RecentsChangeListener changeListener;
    HomeActivity activity;
    private final DragStartListener dragListener;

    ImageLoader imageLoader;

    /**
     * The fragment must implement both DragStartListener and RecentsChangeListener, and the
     * context must be a HomeActivity, or these casts throw ClassCastException. The list is kept by
     * reference, so edits made here are seen by whoever passed it in.
     */
    public RecentsAdapter(List<QueueEntry> items, RecentsFragment fragment, Context context) {
        this.items = items;
        this.dragListener = fragment;
        this.changeListener = fragment;
        this.context = context;
        this.activity = (HomeActivity) context;

        imageLoader = new ImageLoader(context);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting keeps the other entries in order: moving from 1 to 3 in
        // [A,B,C,D,E] gives [A,C,D,B,E].
        QueueEntry moved = items.remove(fromPosition);
        items.add(toPosition, moved);
        notifyItemMoved(fromPosition, toPosition);

        // Runs on the shared thread pool instead of the default serial executor, so it does not
        // wait behind other AsyncTasks.
        new HomeActivity.RecentsRefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);

        notifyItemRemoved(position);

        // the preview only holds the first ten entries, rebuild it when one of them goes
        if (position < 10) {
            HomeActivity.recentPreview.clear();
            // Copies up to ten items from recentsSource, so a source with 4 items gives a 4-item
            // preview. Removing position 12 of 15 skips this rebuild entirely.
            for (int i = 0; i < Math.min(10, HomeActivity.recentsSource.getItems().size()); i++) {
                HomeActivity.recentPreview.add(HomeActivity.recentsSource.getItems().get(i));
            }

            activity.mainFragment.refresh();
        }

        // Called after the removal and any preview rebuild, so the fragment sees the shortened
        // list.
        changeListener.onItemsChanged();

        new HomeActivity.RecentsRefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public RecentsAdapter.RecentsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_2, parent, false);
        return new RecentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentsViewHolder holder, int position) {
        QueueEntry item = items.get(position);
        

        // Current entries carry a local Song whose image is looked up by artist. The others are
        // described by their RemoteItem origin.
        if (item.isCurrent()) {
            Song song = item.getSong();
            imageLoader.displayImage(song.getArtist(), holder.thumbnailView);
            holder.titleView.setText(song.getTitle());
            holder.urlView.setText(song.getPath());

        } else {
            RemoteItem origin = item.getOrigin();

            // The thumbnail is scaled to 100x100, and the default music drawable shows both while
            // it loads and if it fails.
            Picasso.with(context)
                    .load(origin.getThumbnail())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnailView);
            holder.titleView.setText(origin.getTitle());
            // Cleared on purpose because holders are recycled and would otherwise keep the path of
            // a song bound earlier.
            holder.urlView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecentsViewHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        ImageView thumbnailView;
        TextView titleView, urlView;

        public RecentsViewHolder(View v) {
            super(v);
            thumbnailView = v.findViewById(R.id.img_2);
            titleView = v.findViewById(R.id.title_2);
            urlView = v.findViewById(R.id.url_2);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#ececec"));
            // Elevation through translationZ exists only from API 21, so older devices get the
            // background highlight alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(12);
            }
        }

        @Override
        public void onItemClear() {
            // Undoes onItemSelected once the drag or swipe ends.
            itemView.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0);
            }
        }
    }

    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface RecentsChangeListener {
        void onItemsChanged();
    }

}
