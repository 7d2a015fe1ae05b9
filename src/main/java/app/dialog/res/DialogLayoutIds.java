package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class DialogLayoutIds {
    public static final int dialog = R.layout.custom_dialog;
}
