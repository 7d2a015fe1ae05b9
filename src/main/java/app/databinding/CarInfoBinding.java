/*
 * Binds the title and subtitle observables of a ValidExpireItemViewModel held in mItem to the two
 * text views inherited from TwoTextBinding, putting the subtitle in mFirstText and the title in
 * mSecondText. mDirtyFlags tracks changes with bit 1 for the subtitle, 2 for the title, 4 for the
 * model and 8 for a full invalidation. setModel and the observable callbacks set bits under the
 * instance lock. executeBindings takes and clears them, moves the listeners to the model's current
 * fields and sets only the texts whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.device.expire.ValidExpireFragment.ValidExpireItemViewModel;

public class CarInfoBinding extends TwoTextBinding {

    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    public static final SparseIntArray EMPTY_SPARSE_VIEW_IDS = null;
    public final LinearLayout root;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 8.
     */
    public long mDirtyFlags = -1L;

    public void setModel(ValidExpireItemViewModel item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 4 is in both masks of executeBindings, 13 and 14, so a new model refreshes both
            // texts.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public CarInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root and 1 and 2 are the two text views; there are no includes and
        // no id-mapped views.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, EMPTY_INCLUDES, EMPTY_SPARSE_VIEW_IDS));
    }

    public CarInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of listener slots: 0 for the subtitle and 1 for the title, as used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.mFirstText.setTag(null);
        this.mSecondText.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelSubtitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the only variable accepted; any other id returns false and changes nothing.
        if (7 == variableId) {
            setModel((ValidExpireItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeModelTitle(ObservableField<String> modelTitle, int fieldId) {
        // Only fieldId 0, the whole value, marks the title dirty; other ids return false, and the
        // subtitle handler below follows the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelSubtitle(ObservableField<String> modelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelSubtitleGet = null;
        ValidExpireItemViewModel model2 = this.mItem;
        String modelName = null;
        ObservableField<String> modelSubtitle = null;
        ObservableField<String> modelName2 = null;
        // 15 covers all four bits; 13 = 8 + 4 + 1 selects the subtitle and 14 = 8 + 4 + 2 the
        // title. A title change alone sets 2, so only the 14 branches run and only mSecondText is
        // updated.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 13L) != 0) {
                if (model2 != null) {
                    modelSubtitle = model2.subtitle;
                } else {
                    modelSubtitle = null;
                }
                // Moves listener slot 0 to the current subtitle field, or drops it when that is
                // null; with a null model or field, the text is set to null.
                updateRegistration(0, modelSubtitle);
                if (modelSubtitle != null) {
                    modelSubtitleGet = modelSubtitle.get();
                }

            }
            if ((dirtyFlags & 14L) != 0) {

                if (model2 != null) {
                    modelName2 = model2.title;
                } else {
                    modelName2 = null;
                }
                updateRegistration(1, modelName2);
                if (modelName2 != null) {
                    modelName = modelName2.get();
                }

            }
        }
        if ((dirtyFlags & 13L) != 0) {
            TextViewBindingAdapter.setText(this.mFirstText, modelSubtitleGet);
        }

        if ((dirtyFlags & 14L) != 0) {
            TextViewBindingAdapter.setText(this.mSecondText, modelName);
        }
    }
}
