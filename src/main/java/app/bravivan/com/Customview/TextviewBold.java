package app.bravivan.com.Customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the Open Sans bold face from assets.
 */
public class TextviewBold extends AppCompatTextView {
    public TextviewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "OPENSANS-BOLD.TTF"));
    }
}
