/*
 * Abstract binding base for the trip playback screen. It keeps every view the layout exposes, from
 * the header and footer layouts and text views to the seek bar, play button, action bar and a
 * ViewStubProxy for a layout inflated later, plus an AvatarHolder model that the abstract setModel
 * is declared for.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.actmap.CarsTravelActivity;

public abstract class CarsTravelBinding extends ViewDataBinding
{
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final TextView distanceText;
    public final RelativeLayout controlLayout;
    public final LinearLayout progressLayout;
    public final TextView startText;
    public final TextView endText;
    public final MyActionbar actionBar;
    public final TextView speedText;
    public final SeekBar seekBar;
    public final TextView timeText;
    public final ImageView playButton;
    public final TextView nextText;
    public final TextView prevText;
    public final ViewStubProxy viewStubProxy;
    /**
     * This base declares no getter for the model, so it is read directly.
     */
    public CarsTravelActivity.AvatarHolder model;
    
    public CarsTravelBinding(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout headerLayout, final LinearLayout footerLayout, final TextView titleText, final TextView distanceText, final RelativeLayout controlLayout, final LinearLayout progressLayout, final TextView startText, final TextView endText, final MyActionbar actionBar, final TextView speedText, final SeekBar seekBar, final TextView timeText, final ImageView playButton, final TextView nextText, final TextView prevText, final ViewStubProxy viewStubProxy) {
        // localFieldCount goes to ViewDataBinding as the number of observable slots a subclass
        // tracks. The views are stored as given, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.distanceText = distanceText;
        this.controlLayout = controlLayout;
        this.progressLayout = progressLayout;
        this.startText = startText;
        this.endText = endText;
        this.actionBar = actionBar;
        this.speedText = speedText;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.playButton = playButton;
        this.nextText = nextText;
        this.prevText = prevText;
        // The proxy's layout is not inflated here, so the proxy holds no binding until that
        // happens.
        this.viewStubProxy = viewStubProxy;
    }
    
    /**
     * Abstract, so the subclass decides how storing the model marks views for rebinding.
     */
    public abstract void setModel(final CarsTravelActivity.AvatarHolder model);
}
