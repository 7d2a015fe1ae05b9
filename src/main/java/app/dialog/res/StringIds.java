package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class StringIds {
    public static final int loading = R.string.loading;
}
