package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class ViewIds {
    public static final int title = R.id.dialog_title;
    public static final int contentContainer = R.id.dialog_content;
    public static final int divider = R.id.dialog_divider;
    public static final int buttonDivider = R.id.dialog_button_divider;
    public static final int negativeButton = R.id.dialog_negative;
    public static final int positiveButton = R.id.dialog_positive;
    public static final int bottomDivider = R.id.dialog_bottom_divider;
    public static final int closeIcon = R.id.dialog_close;
    public static final int icon = R.id.dialog_icon;
    public static final int message = R.id.dialog_message;
}
