/*
 * Binds one info row to an InfoItem. Its title and subtitle strings go to two text views, and its
 * valueState integer decides the image's visibility. The setter and the three observable callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings then clears the bits and
 * reapplies just the affected views. The bits are 1 for valueState, 2 for title, 4 for subtitle, 8
 * for the item itself and 16 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.InfoItem;

public class ItemInfoBinding extends ImageViewModelBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is found by its binding tag rather than by id.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView valueText;
    public long mDirtyFlags;

    public ItemInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the title and value text views, and the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        // Three observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 3, (ImageView) os[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) os[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) os[2];
        this.valueText.setTag(null);
        this.imageView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone matches all three masks in executeBindings, so every view is refreshed.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 is valueState, 1 is title and 2 is
        // subtitle.
        switch (localFieldId) {
            case 0:
                return this.onChangeVisibility((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeTitle((ObservableField) object, fieldId);
            case 2:
                return this.onChangeSubtitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.setViewModel((InfoItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(InfoItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 is part of every mask, so a new item refreshes all three views on the next
            // pass.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeVisibility(ObservableInt value, int fieldId) {
        // A set() on the ObservableInt reports fieldId 0; any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String viewModelSubtitle = null;
        String viewModelTitle = null;
        int ret = 0;
        boolean ret1 = false;
        // Taking and zeroing the flags under the lock means a change during this pass starts
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        InfoItem viewModel = this.viewModel;
            // 31 covers bits 1 through 16; with none set nothing is read.
            if ((31L & dirtyFlags) != 0L) {
                // 25 = 1 | 8 | 16, so visibility is recomputed when valueState changed, the item
                // changed or everything was invalidated.
                if ((25L & dirtyFlags) != 0L) {
                    ObservableInt value = null;
                    if (viewModel != null) {
                        value = viewModel.valueState;
                    }

                    // Keeps the listener on the current item's valueState, so a later set()
                    // reaches onChangeVisibility.
                    this.updateRegistration(0, value);
                    // A missing item or valueState counts as 0. For example, value 0 gives ret1
                    // true and ret keeps its initial 0, while value 3 gives ret1 false and ret 4.
                    ret1 = (value != null ? value.get() : 0) == 0;
                    if ((25L & dirtyFlags) != 0L) {
                        if (ret1) {
                            dirtyFlags |= 64L;
                        } else {
                            dirtyFlags |= 32L;
                        }
                    }

                    // The image is hidden once the value is non-zero
                    if (!ret1) {
                        ret = 4;
                    }
                }

                ObservableField<String> title = null;
                // 26 = 2 | 8 | 16. A title-only change (flags 2) re-reads the title, and since 2 &
                // 28 = 0 the subtitle is left alone.
                if ((dirtyFlags & 26L) != 0L) {
                    if (viewModel != null) {
                        title = viewModel.title;
                    }

                    this.updateRegistration(1, title);
                    if (title != null) {
                        viewModelTitle = title.get();
                    }
                }

                ObservableField<String> subtitle = null;
                // 28 = 4 | 8 | 16 applies the same rule to the subtitle.
                if ((dirtyFlags & 28L) != 0L) {
                    if (viewModel != null) {
                        subtitle = viewModel.subtitle;
                    }

                    this.updateRegistration(2, subtitle);
                    if (subtitle != null) {
                        viewModelSubtitle = subtitle.get();
                    }
                }
            }

        if ((dirtyFlags & 26L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }

        if ((dirtyFlags & 28L) != 0L) {
            // valueText shows the subtitle; with no item it gets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelSubtitle);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // Applied only under mask 25, so a title or subtitle change never resets the image's
            // visibility.
            this.imageView.setVisibility(ret);
        }

    }
}
