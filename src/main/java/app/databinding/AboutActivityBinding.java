/*
 * Declares typed handles for an about screen's views and its presenter variable. A subclass passes
 * in the views it has already located, and the constructor stores each one in a final field.
 * setPresenter is left to that subclass, while getPresenter only returns whatever the public
 * presenter field currently holds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.activity.AboutActivity;

public abstract class AboutActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final MyActionbar actionBar;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final TextView copyrightText;

    public AboutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, TextView titleText, TextView versionText, MyActionbar actionBar, TextView contactText, TextView copyrightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.versionText = versionText;
        this.actionBar = actionBar;
        this.contactText = contactText;
        this.copyrightText = copyrightText;
    }

    /**
     * Abstract here; the getter below does not call into it, so it returns null until something
     * stores a value in the presenter field.
     */
    public abstract void setPresenter(@Nullable AboutActivity.AboutState presenter);

    @Nullable
    public AboutActivity.AboutState getPresenter() {
        return presenter;
    }

    @Nullable public AboutActivity.AboutState presenter;
}
