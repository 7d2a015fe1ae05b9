package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class ColorIds {
    public static final int dialogText = R.color.dialog_text;
}
