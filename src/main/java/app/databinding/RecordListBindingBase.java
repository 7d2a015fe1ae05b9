/*
 * Abstract holder for the record list layout's nine views and its RecordAdapter listener variable.
 * The constructor only forwards localFieldCount to ViewDataBinding and stores the views it is
 * given. setListener, change tracking and rebinding belong to a subclass such as
 * RecordListBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.quavivio.app.all.widget.MyActionbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.ui.actmap.RecordListActivity;

public abstract class RecordListBindingBase extends ViewDataBinding {

    /**
     * RecordListBinding binds no values to btnRecord, controlBar, ddContent, the dividers,
     * myActionbar or tableHead. It only locates them through its id map so callers can reach them
     * here.
     */
    @NonNull
    public final AppCompatButton btnRecord;
    @NonNull
    public final RelativeLayout controlBar;
    @NonNull
    public final FrameLayout ddContent;
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBelowHeader;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final MyActionbar myActionbar;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final DateSelectorView tableHead;
    // variables

    public RecordListActivity.RecordAdapter listener;

    /**
     * localFieldCount sizes ViewDataBinding's observable registration slots, and RecordListBinding
     * passes 5. Each view argument is stored unchanged.
     */
    public RecordListBindingBase(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 AppCompatButton btnRecord,
                                 RelativeLayout controlBar,
                                 FrameLayout ddContent,
                                 View divider,
                                 View dividerBelowHeader,
                                 MultiStateView multiStateView,
                                 MyActionbar myActionbar,
                                 XRecyclerView recyclerView,
                                 DateSelectorView tableHead) {
        super(bindingComponent, root, localFieldCount);

        this.btnRecord = btnRecord;
        this.controlBar = controlBar;
        this.ddContent = ddContent;
        this.divider = divider;
        this.dividerBelowHeader = dividerBelowHeader;
        this.multiStateView = multiStateView;
        this.myActionbar = myActionbar;
        this.recyclerView = recyclerView;
        this.tableHead = tableHead;

    }



    /**
     * Returns the adapter last stored by setListener, or null before any call.
     */
    @Nullable
    public RecordListActivity.RecordAdapter getListener() {
        return listener;
    }

    /**
     * RecordListBinding's version stores the adapter, sets dirty bit 0x20, notifies id 7 and
     * requests a rebind.
     */
    public abstract void setListener(@Nullable RecordListActivity.RecordAdapter listener);
}
