package com.quavivio.app.all.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

/**
 * The screens' title bar: a back image and text on the left, the title in the middle, a text or an image
 * button on the right. The init calls of the screens (initActionbar, init, setup ...) all set the same four
 * things: back shown, title, right text (string id, 0 none), right image (drawable id, 0 none).
 */
public class MyActionbar extends RelativeLayout {

    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImage;
    private final TextView rightImageText;

    public MyActionbar(Context context) {
        this(context, null);
    }

    public MyActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftImage = new ImageView(context);
        leftImage.setId(R.id.iamgeViewBack);
        leftImage.setImageResource(R.drawable.btn_back);
        leftImage.setVisibility(GONE);
        leftImage.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        leftText = new TextView(context);
        leftText.setText("返回");      // the back image's word, until a screen sets its own left text
        leftText.setOnClickListener(v -> leftImage.performClick());
        leftText.setVisibility(GONE);
        title = new TextView(context);
        title.setTextSize(18);
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        rightImage = new ImageView(context);
        rightImage.setId(R.id.rightImage);
        rightImage.setVisibility(GONE);
        rightImageText = new TextView(context);      // the right image's word, given by the layout (rightImageText)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyActionbar);
        rightImageText.setText(a.getString(R.styleable.MyActionbar_rightImageText));
        a.recycle();
        rightImageText.setOnClickListener(v -> rightImage.performClick());
        rightImageText.setVisibility(GONE);
        add(leftImage, ALIGN_PARENT_LEFT);
        add(leftText, RIGHT_OF);
        add(title, CENTER_IN_PARENT);
        add(rightText, ALIGN_PARENT_RIGHT);
        add(rightImage, ALIGN_PARENT_RIGHT);
        add(rightImageText, LEFT_OF);
    }

    private void add(View view, int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (rule == RIGHT_OF) lp.addRule(RIGHT_OF, R.id.iamgeViewBack);
        else if (rule == LEFT_OF) lp.addRule(LEFT_OF, R.id.rightImage);
        else lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        view.setPadding(24, 0, 24, 0);
        if (view instanceof TextView) ((TextView) view).setGravity(Gravity.CENTER);
        addView(view, lp);
    }

    public void initActionbar(boolean back, String titleText, int rightTextRes, int rightImageRes) {
        leftImage.setVisibility(back ? VISIBLE : GONE);
        if (back) leftText.setVisibility(VISIBLE);
        setTitle(titleText);
        if (rightTextRes != 0) setRightText(getContext().getString(rightTextRes));
        if (rightImageRes != 0) {
            rightImage.setImageResource(rightImageRes);
            rightImage.setVisibility(VISIBLE);
            rightImageText.setVisibility(VISIBLE);
        }
    }

    public void initActionbar(boolean back, int titleRes, int rightTextRes, int rightImageRes) {
        initActionbar(back, getContext().getString(titleRes), rightTextRes, rightImageRes);
    }

    public void initActionbarWithTitle(boolean back, String titleText, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleText, rightTextRes, rightImageRes);
    }

    public void init(boolean back, String titleText, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleText, rightTextRes, rightImageRes);
    }

    public void setup(boolean back, String titleText, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleText, rightTextRes, rightImageRes);
    }

    public void setup(boolean back, int titleRes, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleRes, rightTextRes, rightImageRes);
    }

    public void setTitleResource(boolean back, int titleRes, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleRes, rightTextRes, rightImageRes);
    }

    public void setRightButton(boolean back, String titleText, int rightTextRes, int rightImageRes) {
        initActionbar(back, titleText, rightTextRes, rightImageRes);
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightImageClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setLeftImageClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftText(int resId) {
        leftText.setText(resId);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftTextCLickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }
}
