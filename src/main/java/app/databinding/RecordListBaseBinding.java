package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel.ItemCallback;
import app.viewmodel.ListViewModel.ResultCallback;
import com.obrefen.gpsapp.ui.actmap.RecordListActivity.RecordItemViewModel;

/**
 * Base for a record row. viewModel, itemCallback, resultCallback and checked are plain public
 * fields, so writing them directly schedules no rebind.
 */
public abstract class RecordListBaseBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final TextView nameText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView timeText;
    public RecordItemViewModel viewModel;
    public ItemCallback itemCallback;
    public ResultCallback resultCallback;
    public boolean checked;

    public RecordListBaseBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView nameText, ImageView leftIcon, ImageView rightIcon, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.timeText = timeText;
    }
}
