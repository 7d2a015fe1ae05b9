package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.GpsStatisticActivity;

/**
 * Binding for activity_gps_statistic. Slots 1 to 13 are the text views of the model's 13 fields
 * (summaryTotal, summaryTitle, statValue1 to statValue11), each field in the observable slot of the
 * same index minus one.
 */
public class ActivityGpsStatisticBinding extends GpsStatisticBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 14);
    sViewsWithIds.put(R.id.imageStart, 15);
    sViewsWithIds.put(R.id.imageEnd, 16);
    sViewsWithIds.put(R.id.imageExtra, 17);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  @NonNull
  public final TextView[] mboundTexts = new TextView[13];

  public ActivityGpsStatisticBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public ActivityGpsStatisticBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 13
        , (View) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[17]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    for (int i = 0; i < 13; i++) {
      this.mboundTexts[i] = (TextView) bindings[i + 1];
      this.mboundTexts[i].setTag(null);
    }
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4000 is full rebind.
        mDirtyFlags = 0x4000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 7: model
    if (7 == variableId) {
      setModel((GpsStatisticActivity.StatisticFields) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable GpsStatisticActivity.StatisticFields Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each of the 13 fields sets the bit of its slot.
    if (fieldId == 0 && localFieldId < 13) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GpsStatisticActivity.StatisticFields model = mModel;
    for (int i = 0; i < 13; i++) {
      // field i, the model (0x2000) or full rebind (0x4000)
      if ((dirtyFlags & ((1L << i) | 0x6000L)) != 0) {
        ObservableField<String> field = null;
        if (model != null) {
          field = fieldOf(model, i);
        }
        updateRegistration(i, field);
        TextViewBindingAdapter.setText(this.mboundTexts[i], field != null ? field.get() : null);
      }
    }
  }

  private static ObservableField<String> fieldOf(GpsStatisticActivity.StatisticFields model, int i) {
    switch (i) {
      case 0: return model.summaryTotal;
      case 1: return model.summaryTitle;
      case 2: return model.statValue1;
      case 3: return model.statValue2;
      case 4: return model.statValue3;
      case 5: return model.statValue4;
      case 6: return model.statValue5;
      case 7: return model.statValue6;
      case 8: return model.statValue7;
      case 9: return model.statValue8;
      case 10: return model.statValue9;
      case 11: return model.statValue10;
      default: return model.statValue11;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flags 0 to 12 (0x1L to 0x1000L): model.summaryTotal, model.summaryTitle, model.statValue1 to 11
      flag 13 (0x2000L): model
      flag 14 (0x4000L): full rebind
  flag mapping end*/
}
