package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One function button of the home map's bottom card: an icon, a short text over the icon (for
 * example the battery voltage) and a label below it.
 */
public class FunButton extends LinearLayout {
    public final ImageView iconView;
    public final TextView iconTextView;
    public final TextView bottomTextView;

    public FunButton(Context context) {
        this(context, null);
    }

    public FunButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconTextView = new TextView(context);
        iconTextView.setGravity(Gravity.CENTER);
        iconFrame.addView(iconView);
        iconFrame.addView(iconTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(iconFrame);
        bottomTextView = new TextView(context);
        addView(bottomTextView);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconTxt(String text) {
        iconTextView.setText(text);
    }

    public void setBottomTxt(String text) {
        bottomTextView.setText(text);
    }
}
