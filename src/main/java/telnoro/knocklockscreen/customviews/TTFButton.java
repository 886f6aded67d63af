/*
 * A Button that loads its typeface from a font file in the app's assets when its layout attributes
 * name one through the TTFView styleable. Each constructor hands its attributes to applyTtfFont.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import telnoro.knocklockscreen.R;

public class TTFButton extends Button {
    public TTFButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTtfFont(attrs);
    }

    private void applyTtfFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TTFView);
            // Index 0 is the first attribute of the TTFView styleable. If that attribute or the
            // attrs are missing, the default typeface stays.
            String path = arr.getString(0);
            if (path != null)
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
            // The TypedArray is recycled whether or not a font was set.
            arr.recycle();
        }
    }

    public TTFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTtfFont(attrs);
    }

    public TTFButton(Context context) {
        super(context);
        applyTtfFont(null);
    }
}
