/*
 * Shows HomeActivity's static preview of recent entries as a plain text list, one title per row
 * from each entry's toString. An empty view is shown when the preview has no entries.
 */
package music.player.cas.photo.fragments.MainFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.model.QueueEntry;

/**
 * The home list: the titles of HomeActivity.recentPreview.
 */
public class MainFragment extends Fragment {

    private ArrayAdapter<QueueEntry> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ListView list = view.findViewById(R.id.home_list);
        // The adapter wraps the static preview list itself, so edits to that list appear after
        // refresh without building a new adapter.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, HomeActivity.recentPreview);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.home_empty));
        return view;
    }

    /** Shows the preview as it is now. */
    public void refresh() {
        // adapter is null until onCreateView has run, and in that case nothing is notified.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
