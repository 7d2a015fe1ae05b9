/*
 * Base type for the person-picker binding. It holds the spacer view and the person RecyclerView as
 * final fields set once by the constructor, plus the person view model, which subclasses write
 * through setPerson and callers read through getPerson.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

public abstract class ChangePersonBaseBinding extends ViewDataBinding {
    public final View spacer;
    public final RecyclerView personList;
    public ChangePersonActivity.PersonListViewModel person;

    public ChangePersonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
         , View spacer
         , RecyclerView personList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.personList = personList;
    }

    public abstract void setPerson(ChangePersonActivity.PersonListViewModel person);

    public ChangePersonActivity.PersonListViewModel getPerson() {
        return person;
    }
}
