/*
 * Abstract binding base for a list row with left and right icons and two lines of text. It holds
 * those views and three bound values: a GpsUnbindFragment item view model, a ListViewModel item
 * callback and a flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.device.expire.GpsUnbindFragment;
import app.viewmodel.ListViewModel;

public abstract class PresenterItemBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView firstText;
    public final TextView secondText;

    public GpsUnbindFragment.GpsUnbindItemViewModel mViewModel;
    public ListViewModel.ItemCallback mPresenter;
    /**
     * Defaults to false until a subclass assigns it.
     */
    public boolean mFlag;

    public PresenterItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView firstText
            , TextView secondText
    ) {
        // Stores the four views as given and passes localFieldCount unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
