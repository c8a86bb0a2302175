/*
 * TextView that, when inflated from XML, applies a bundled asset font and underlines its whole
 * text.
 */
package music.player.cas.photo.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import music.player.cas.photo.R;

public class UnderlineTextView extends TextView{


    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    public UnderlineTextView(Context context) {
        super(context);
        // Without attributes, neither the font nor the underline is applied.
        applyFont(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.MyTextView);

            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));
            // Runs during construction, so only the text set from XML is underlined; text given
            // later through setText is not.
            underlineText();
            attributeArray.recycle();
        }
    }

    private void underlineText()
    {
        SpannableString spannableString = new SpannableString(this.getText());
        // The span covers the full length, for example characters 0 to 14 of a 14-character label.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.setText(spannableString);
    }


}
