/*
 * Holds the name, address, time and status texts and the avatar image of a dump list row, plus a
 * field for its item view model. No setter or getter for that model is declared in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.debug.DumpListActivity;

public abstract class ItemInfoBinding3 extends ViewDataBinding {

    public final TextView nameText;
    public final TextView addressText;
    public final TextView timeText;
    public final TextView statusText;
    public final ImageView avatarImage;

    public DumpListActivity.DumpItemViewModel itemHandler;

    public ItemInfoBinding3(Object bindingComponent, View root, int localFieldCount, TextView nameText, TextView addressText, TextView timeText, TextView statusText, ImageView avatarImage) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.addressText = addressText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
    }
}
