/*
 * TextView that switches to a bundled font from the app's assets when it is inflated from XML with
 * attributes.
 */
package music.player.cas.photo.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import music.player.cas.photo.R;

public class AdsTextFont extends AppCompatTextView{


    public AdsTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public AdsTextFont(Context context) {
        super(context);
        // With no attributes applyFont does nothing, so a view built in code keeps the default
        // typeface.
        applyFont(null);
    }

    private void applyFont(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.MyTextView);

            // createFromAsset reads the font file on each inflation and throws if the asset is
            // missing.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));
            attributeArray.recycle();
        }
    }


}
