// Stand-in for com.teredy.dialog.DialogTitleView (a dialog library no registry serves): the title block of
// app.dialog.CustomDialog, a title line with a subtitle (the message) under it.
package com.teredy.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogTitleView extends LinearLayout {

    public final TextView titleText;
    public final TextView subtitleText;

    public DialogTitleView(Context context) {
        this(context, null);
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        subtitleText = new TextView(context);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setVisibility(GONE);
        addView(titleText);
        addView(subtitleText);
    }
}
