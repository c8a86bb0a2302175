package music.player.cas.photo.imaging;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import music.player.cas.photo.R;

/**
 * Shows artwork from a path or URL, with the default music image while loading or when none loads.
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String source, ImageView view) {
        Picasso.with(context)
                .load(TextUtils.isEmpty(source) ? null : source)
                .placeholder(R.drawable.ic_defaultmusic)
                .error(R.drawable.ic_defaultmusic)
                .into(view);
    }
}
