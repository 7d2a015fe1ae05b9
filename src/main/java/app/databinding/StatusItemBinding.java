/*
 * Abstract binding base for a two-sided status row. It stores the left and right icons and texts
 * passed in, and exposes three public variables that this class neither sets nor reads: a ready
 * flag, an ItemCallback presenter and a GpsBindItemViewModel handler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.device.expire.GpsBindFragment;
import app.viewmodel.ListViewModel;

public abstract class StatusItemBinding extends ViewDataBinding
{
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView leftText;
    public final TextView rightText;
    public boolean ready;
    public ListViewModel.ItemCallback presenter;
    public GpsBindFragment.GpsBindItemViewModel handler;
    
    public StatusItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView leftIcon, final ImageView rightIcon, final TextView leftText, final TextView rightText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
