/*
 * Renders each ad as a grid cell showing its icon and name, reusing recycled cells through a view
 * holder kept in the view's tag. Icons are fetched through the shared Volley ImageLoader from
 * AppController, so that application object must already be created when the grid draws.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import music.player.cas.photo.R;

public class AdsGridAdapter extends ArrayAdapter<AdsItem> {

    private int layoutResId;
    ArrayList<AdsItem> items = new ArrayList<>();
    Context context;

    public AdsGridAdapter(Context context, int resId, ArrayList<AdsItem> items){
        super(context, resId, items);

        this.layoutResId = resId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {

            // The context is cast to Activity to reach its layout inflater, so the adapter must be
            // built with an Activity or this line throws ClassCastException.
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.icon = convertView.findViewById(R.id.appicon);
            viewHolder.nameView = convertView.findViewById(R.id.txt_grid_appname);
            // A TextView must be selected for marquee ellipsizing to scroll, which keeps long app
            // names readable in a narrow cell.
            viewHolder.nameView.setSelected(true);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final AdsItem viewItem = items.get(position);

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        Log.e("TAG","url"+viewItem.getIconUrl());
        // NetworkImageView cancels any request still pending for a recycled cell before it loads
        // the new URL, so a reused cell never shows a stale icon.
        viewHolder.icon.setImageUrl(viewItem.getIconUrl(), imageLoader);

        viewHolder.nameView.setText(viewItem.getName());


        return convertView;
    }


    private class ViewHolder {
        NetworkImageView icon;
        TextView nameView;
    }
}
