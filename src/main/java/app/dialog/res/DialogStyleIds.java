package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class DialogStyleIds {
    public static final int dialogTheme = R.style.CustomDialogTheme;
    public static final int messageTextStyle = R.attr.dialogMessageTextStyle;
}
