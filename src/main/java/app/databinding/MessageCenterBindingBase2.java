/*
 * Abstract holder for a message row layout's status, time and title text views and three
 * variables: a hasChanges flag, a MessageCenterActivity.MessageItem listener and a
 * ListViewModel.ItemCallback viewModel. The constructor only forwards localFieldCount to
 * ViewDataBinding and stores the views; no accessors are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel;

import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;

public abstract class MessageCenterBindingBase2 extends ViewDataBinding {

    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    // variables

    public boolean hasChanges;

    /**
     * listener and viewModel start null, and hasChanges starts false, until code assigns them
     * directly.
     */
    public MessageCenterActivity.MessageItem listener;

    public ListViewModel.ItemCallback viewModel;

    public MessageCenterBindingBase2(Object bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     TextView statusText,
                                     TextView timeText,
                                     TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;

    }



}
