/*
 * A TextView that switches to a font loaded from the app's assets when the TTFView attribute in
 * its layout gives a file path. Each constructor routes its attributes through applyTtfFont.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import telnoro.knocklockscreen.R;

public class TTFTextview extends TextView {
    public TTFTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTtfFont(attrs);
    }

    private void applyTtfFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TTFView);
            // The path comes from index 0, the first TTFView attribute. A null result, or null
            // attrs, leaves the default typeface in place.
            String path = arr.getString(0);
            if (path != null)
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
            // Recycling returns the styled-attribute array after the path has been read.
            arr.recycle();
        }
    }

    public TTFTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTtfFont(attrs);
    }

    public TTFTextview(Context context) {
        super(context);
        applyTtfFont(null);
    }
}
