/*
 * Holds the recharge screen's bottom bar, image, action bar, RecyclerView and total text together
 * with its RecordListModel. The subclass maps the layout, passes the views to this constructor and
 * implements setViewModel, which getViewModel reads back through the shared field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity.RecordListModel;

public abstract class SingleCardRechargeBaseBinding extends ViewDataBinding {

    public final RelativeLayout bottomBar;
    public final ImageView imageView;
    public final MyActionbar actionBar;
    public final RecyclerView recyclerView;
    public final TextView totalText;
    public RecordListModel viewModel;

    public SingleCardRechargeBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout bottomBar, ImageView imageView, MyActionbar actionBar, RecyclerView recyclerView, TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBar = bottomBar;
        this.imageView = imageView;
        this.actionBar = actionBar;
        this.recyclerView = recyclerView;
        this.totalText = totalText;
    }

  /**
   * Implementations store the model in viewModel, which getViewModel returns; it is null until a
   * model is set.
   */
  public abstract void setViewModel( RecordListModel viewModel);

    public RecordListModel getViewModel() {
        return this.viewModel;
    }
}
