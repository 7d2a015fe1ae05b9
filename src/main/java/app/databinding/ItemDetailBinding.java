/*
 * Keeps the text views of a detail item layout in step with a
 * DumpDetailActivity.DumpDetailViewModel whose eight ObservableField values each feed one
 * TextView. A change to any of those fields, or a new model from setViewModel, only ORs a bit into
 * mDirtyFlags under the object lock and asks for a rebind. A later executeBindings call takes and
 * clears the bits, re-reads just the affected fields, re-registers the observables it read and
 * pushes their values into the views. Views are looked up once in the constructor through
 * mapBindings, and the constructor ends with invalidateAll so that the first pass fills every
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.debug.DumpDetailActivity;

import com.obrefen.gpsapp.R;

/**
 * Dirty bit layout shared by the methods below: 0x1 name, 0x2 phone, 0x4 distance, 0x8 address,
 * 0x10 subtitle, 0x20 title, 0x40 status and 0x80 remark, one bit per local field id 0 to 7.
 * setViewModel sets 0x100 and invalidateAll sets 0x200. mDirtyFlags starts at -1L, so every bit
 * reads as set until the constructor's invalidateAll replaces it.
 */
public class ItemDetailBinding extends ItemDetailBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.appbar_layout to binding slot 9, which the constructor passes to the base as
     * divider; mapBindings fills the other slots from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar_layout, 9);
    }

    @NonNull
    public final TextView nameText2;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView statusText2;
    // value field
    public long mDirtyFlags = -1L;

    public ItemDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are allocated, indexes 0 to 9, which covers the highest index the array
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable slots, ids 0 to 7, used by updateRegistration
        // and onFieldChange. In the base parameter order, slot 9 becomes divider and slots 2, 8,
        // 4, 7 and 1 become nameText, phoneText, addressText, distanceText and statusText.
        super(bindingComponent, root, 8, (View) bindings[9],
                (TextView) bindings[2], (TextView) bindings[8],
                (TextView) bindings[4], (TextView) bindings[7],
                (TextView) bindings[1]);
        // The tags that only marked views for mapBindings are cleared here and on each mapped view
        // below.
        this.addressText.setTag(null);
        this.distanceText.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText2 = (TextView) bindings[3];
        this.nameText2.setTag(null);
        this.statusText2 = (TextView) bindings[5];
        this.statusText2.setTag(null);
        this.remarkText = (TextView) bindings[6];
        this.remarkText.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view later.
        // invalidateAll comes last because the rebind it schedules reads every view field assigned
        // above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the -1L start value; the lock is the same one
        // every writer of mDirtyFlags takes.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: earlier bits are replaced by 0x200, which every mask
            // in executeBindings contains, so the next pass re-reads all eight fields and re-sets
            // all eight views.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings gave to updateRegistration for that
        // observable. Any id outside 0 to 7 returns false, which reports that no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelDistance((ObservableField<CharSequence>) object, fieldId);
            case 3:
                return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelSubtitle((ObservableField<CharSequence>) object, fieldId);
            case 5:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelRemark((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelAddress(ObservableField<String> field, int changeId) {
        // Only property id 0, the whole-object notice an ObservableField sends from set, marks
        // address bit 0x8 and returns true. Any other id is ignored and returns false, and the
        // other seven handlers follow the same rule with their own bit.
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelName(ObservableField<String> field, int changeId) {
        // Bit 0x1 is read back through the 0x301 mask, so this change re-reads only the name field
        // and updates only nameText.
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelPhone(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDistance(ObservableField<CharSequence> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelStatus(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelRemark(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(ObservableField<CharSequence> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and the cast throws if the object is neither null nor a
        // DumpDetailViewModel. Any other id leaves the binding untouched and returns false.
        if (7 == variableId) {
            setViewModel((DumpDetailActivity.DumpDetailViewModel) object);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DumpDetailActivity.DumpDetailViewModel ViewModel) {
        // Bit 0x100 appears in every mask of executeBindings, so all eight fields are re-read from
        // the new model. With a null model, every registration is dropped and every view's text is
        // set to null.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells property callbacks registered on this binding that id 7 changed, before the rebind
        // is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under one lock means a change that arrives during this
            // pass sets fresh bits and triggers a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        String time = null;
        ObservableField<String> address1 = null;
        CharSequence distance = null;
        String status = null;
        String remark = null;
        DumpDetailActivity.DumpDetailViewModel viewModel = this.viewModel;
        String address = null;
        CharSequence subtitle1 = null;
        ObservableField<CharSequence> distance1 = null;
        ObservableField<String> name1 = null;
        CharSequence name = null;
        ObservableField<String> title1 = null;
        ObservableField<String> subtitle2 = null;
        ObservableField<CharSequence> status1 = null;
        ObservableField<String> remark1 = null;

        // 0x3ff covers all ten bits. With none set, nothing is read, and every setText check below
        // also fails.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Worked case: if only the name field changed, dirtyFlags is 0x1. Mask 0x301 matches,
            // while 0x302 through 0x380 each AND to 0, so only nameText is touched. After
            // setViewModel, 0x100 makes all eight blocks run.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        address1 = viewModel.name;
                    }
                    // Registering the current observable under slot 0 moves the listener off any
                    // previous model's field. Passing null when there is no model drops the
                    // registration.
                    updateRegistration(0, address1);


                // If there is no model or field, this local stays null and nameText gets null
                // text.
                if (address1 != null) {
                    // read viewModel.name.get()
                    address = address1.get();
                }
            }
            // In this block title1 holds the phone field; the 0x380 block assigns the remark field
            // to it before reading it again.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        title1 = viewModel.phone;
                    }
                    updateRegistration(1, title1);


                if (title1 != null) {
                    // read viewModel.phone.get()
                    title = title1.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distance
                        status1 = viewModel.distance;
                    }
                    updateRegistration(2, status1);


                if (status1 != null) {
                    // read viewModel.distance.get()
                    name = status1.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        subtitle2 = viewModel.address;
                    }
                    updateRegistration(3, subtitle2);


                if (subtitle2 != null) {
                    // read viewModel.address.get()
                    remark = subtitle2.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        distance1 = viewModel.subtitle;
                    }
                    updateRegistration(4, distance1);


                if (distance1 != null) {
                    // read viewModel.subtitle.get()
                    distance = distance1.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        remark1 = viewModel.title;
                    }
                    updateRegistration(5, remark1);


                if (remark1 != null) {
                    // read viewModel.title.get()
                    status = remark1.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        name1 = viewModel.status;
                    }
                    updateRegistration(6, name1);


                if (name1 != null) {
                    // read viewModel.status.get()
                    time = name1.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remark
                        title1 = viewModel.remark;
                    }
                    updateRegistration(7, title1);


                if (title1 != null) {
                    // read viewModel.remark.get()
                    subtitle1 = title1.get();
                }
            }
        }// batch finished
        // Values reach the views under the same masks as their reads: name to nameText, title to
        // phoneText, distance to addressText, subtitle to distanceText, address to statusText,
        // phone to nameText2, status to statusText2 and remark to remarkText.
        if ((dirtyFlags & 0x301L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals what
            // it already shows, so repeated passes with an unchanged value do not reset the view.
            TextViewBindingAdapter.setText(this.nameText, address);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.phoneText, status);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, name);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.distanceText, distance);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, remark);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.nameText2, title);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.statusText2, time);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.remarkText, subtitle1);
        }
    }
}
