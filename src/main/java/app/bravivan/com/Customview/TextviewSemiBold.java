package app.bravivan.com.Customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the Open Sans semibold face from assets.
 */
public class TextviewSemiBold extends AppCompatTextView {
    public TextviewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "OPENSANS-SEMIBOLD.TTF"));
    }
}
