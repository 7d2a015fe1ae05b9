package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class DimenIds {
    public static final int dialogPadding = R.dimen.dialog_padding;
}
