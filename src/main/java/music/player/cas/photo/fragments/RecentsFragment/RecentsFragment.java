/*
 * Lists every entry of HomeActivity's static recents store in a RecyclerView. An ItemTouchHelper
 * turns drags and swipes into moves and dismissals on the adapter. The adapter reports drag starts
 * and list changes back here, and the fragment then starts the drag or toggles the empty text.
 */
package music.player.cas.photo.fragments.RecentsFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.touch.ItemTouchCallback;

/**
 * The whole recents list; long-press drag reorders it, a swipe removes an entry.
 */
public class RecentsFragment extends Fragment implements RecentsAdapter.DragStartListener, RecentsAdapter.RecentsChangeListener {

    private ItemTouchHelper touchHelper;
    private View emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recents, container, false);
        RecyclerView list = view.findViewById(R.id.recents_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the store's own list, not a copy, so changes made through it are
        // what the store later saves.
        RecentsAdapter adapter = new RecentsAdapter(HomeActivity.recentsSource.getItems(), this, getActivity());
        list.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(list);
        emptyText = view.findViewById(R.id.recents_empty);
        // Called once here, after emptyText is assigned, so the empty text is correct before any
        // change is reported.
        onItemsChanged();
        return view;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is assigned in onCreateView, so this works only once the view has been
        // created.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemsChanged() {
        // The check reads the store's list directly, so it reflects the list after each move or
        // dismissal.
        emptyText.setVisibility(HomeActivity.recentsSource.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
