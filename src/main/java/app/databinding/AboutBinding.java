/*
 * Binds the about screen's two text views to observable strings on an AboutState presenter. The
 * constructor maps the layout once. After that, setPresenter, the two onChange handlers and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * zeroes the bits under the lock, re-reads only the presenter fields whose masks match, and writes
 * them to the views. The bits are 1 for the hint-text field, 2 for the version-text field, 4 for
 * the presenter and 8 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.AboutActivity.AboutState;

public class AboutBinding extends AboutActivityBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views that carry no binding tag their slots in the array returned by mapBindings;
     * slots 0 to 2 are found by tag instead.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;
    public final TextView versionText2;
    public long mDirtyFlags;

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the root, the two tagged text views and the five id-mapped views
        // listed in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
        // The 2 is the number of observable slots this binding can listen to, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2, (ImageView) os[4], (TextView) os[5], (TextView) os[2], (MyActionbar) os[3], (TextView) os[7], (TextView) os[6]);
        // All bits set marks everything dirty until invalidateAll below replaces the value with
        // the full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Clears the tag mapBindings used to find the view, now that the view is held in a field.
        this.versionText.setTag(null);
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.versionText2 = (TextView) os[1];
        this.versionText2.setTag(null);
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
            // Assigns rather than ORs, because bit 8 alone makes every mask in executeBindings
            // match, so no earlier partial bits need keeping.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for the hint
        // text, 1 for the version text. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeAppName((ObservableField) object, fieldId);
            case 1:
                return this.onChangeProtocol((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused with false so the caller can tell it was not applied.
        if (7 == variableId) {
            this.setPresenter((AboutState) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setPresenter( AboutState presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 4 is in both text masks, so a new presenter refreshes both views on the next
            // pass; notifyPropertyChanged(7) reports the change to listeners of this binding.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeAppName(ObservableField<String> appName, int fieldId) {
        // Only fieldId 0, the whole-field change that set() reports, marks bit 1; any other id
        // returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeProtocol(ObservableField<String> protocol, int fieldId) {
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
        String presenterHintTextGet = null;
        String presenterVersionTextGet = null;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AboutState presenter = this.presenter;
            // 15 is the union of all four bits; with none set there is nothing to read.
            if ((15L & dirtyFlags) != 0L) {
                ObservableField<String> hintText = null;
                // 13 = 1 | 4 | 8, so the hint text is re-read when its field changed, the
                // presenter changed or everything was invalidated. For example, flags 2 (version
                // text only) gives 2 & 13 = 0, and this block is skipped.
                if ((dirtyFlags & 13L) != 0L) {
                    if (presenter != null) {
                        hintText = presenter.getHintText();
                    }

                    // Moves slot 0's listener to the current field so that a later set() reaches
                    // onChangeAppName; with no presenter the slot is given null.
                    this.updateRegistration(0, hintText);
                    if (hintText != null) {
                        presenterHintTextGet = hintText.get();
                    }
                }

                ObservableField<String> versionText = null;
                // 14 = 2 | 4 | 8 applies the same rule to the version text.
                if ((dirtyFlags & 14L) != 0L) {
                    if (presenter != null) {
                        versionText = presenter.getVersionText();
                    }

                    this.updateRegistration(1, versionText);
                    if (versionText != null) {
                        presenterVersionTextGet = versionText.get();
                    }
                }
            }

        if ((dirtyFlags & 13L) != 0L) {
            // The field this.versionText receives the hint text; with no presenter or field the
            // string stays null and the view gets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, presenterHintTextGet);
        }

        if ((dirtyFlags & 14L) != 0L) {
            // versionText2 receives the presenter's version text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText2, presenterVersionTextGet);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.appIcon, 4);
        sViewsWithIds.put(R.id.appName, 5);
        sViewsWithIds.put(R.id.userProtocol, 6);
        sViewsWithIds.put(R.id.privacyAgreement, 7);
    }
}
