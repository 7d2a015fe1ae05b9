/*
 * Abstract data-binding base for a row layout: it stores the name and detail texts, check box,
 * divider and edit and delete icons, and declares public fields for a FenceItemViewModel, a
 * position and three callbacks that nothing in this class sets.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListViewModel.ItemCallback;
import app.viewmodel.ListViewModel.ResultCallback;

import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;

public abstract class CarFencesBinding extends ViewDataBinding {

    public CarFencesActivity.FenceItemViewModel mItem;
    public final CheckBox checkBox;
    public final TextView detailText;
    public final View divider;
    public final ImageView editIcon;
    public final TextView nameText;
    public final ImageView deleteIcon;
    public int mPosition;
    public ResultCallback mResultCallback;
    public ItemCallback mFirstCallback;
    public ItemCallback mSecondCallback;

    /**
     * Parameters come in a different order from the fields: nameText first, then checkBox,
     * divider, detailText, editIcon and deleteIcon.
     */
    public CarFencesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , CheckBox checkBox
        , View divider
        , TextView detailText
        , ImageView editIcon
        , ImageView deleteIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.detailText = detailText;
        this.divider = divider;
        this.editIcon = editIcon;
        this.nameText = nameText;
        this.deleteIcon = deleteIcon;
    }
}
