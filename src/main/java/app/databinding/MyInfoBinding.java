/*
 * Abstract binding base for the profile screen. It keeps the layout's app bar, three frame
 * containers, avatar image, quit row and other views, together with the
 * MyInfoActivity.ProfileViewModel that a subclass binds through setInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.MyInfoActivity;

public abstract class MyInfoBinding extends ViewDataBinding {

    public final View appbarLayout;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final ConstraintLayout clMy;
    public final View divider;
    public final ImageView avatarImage;
    public final FrameLayout frameThree;
    public final LinearLayout quitLayout;
    public final View testView;

    /**
     * MyInfoItemBinding writes this in setInfo, which also sets a dirty bit and requests a rebind;
     * a direct assignment schedules nothing.
     */
    public MyInfoActivity.ProfileViewModel mInfo;

    public MyInfoBinding(Object bindingComponent, View root, int localFieldCount
            , View appbarLayout
            , FrameLayout frameOne
            , FrameLayout frameTwo
            , ConstraintLayout clMy
            , View divider
            , ImageView avatarImage
            , FrameLayout frameThree
            , LinearLayout quitLayout
            , View testView
    ) {
        // Stores the views as given; MyInfoItemBinding passes them from its mapped view slots.
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appbarLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.clMy = clMy;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.frameThree = frameThree;
        this.quitLayout = quitLayout;
        this.testView = testView;
    }

    public abstract void setInfo(MyInfoActivity.ProfileViewModel info);

    public MyInfoActivity.ProfileViewModel getInfo() {
        return mInfo;
    }
}
