package app.dialog.res;

import com.obrefen.gpsapp.R;

public final class AnimIds {
    public static final int dialogAnim = R.anim.dialog_anim;
}
