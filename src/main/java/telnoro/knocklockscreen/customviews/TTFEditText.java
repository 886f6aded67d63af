/*
 * An EditText whose typeface is created from an asset font file named by the first TTFView
 * attribute in its layout. Each constructor passes its attributes to applyTtfFont.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import telnoro.knocklockscreen.R;

public class TTFEditText extends EditText {
    public TTFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTtfFont(attrs);
    }

    /**
     * When built in code with no attributes, nothing is read and the default typeface is kept.
     */
    private void applyTtfFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TTFView);
            // getString returns null when the layout sets no path, and the editor then keeps its
            // default typeface.
            String path = arr.getString(0);
            if (path != null)
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
            arr.recycle();
        }
    }

    public TTFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTtfFont(attrs);
    }

    public TTFEditText(Context context) {
        super(context);
        applyTtfFont(null);
    }
}
