/*
 * Abstract binding base for the command screen. It holds the action bar and the recycler view from
 * the layout, plus the CommandActivity.CommandListViewModel last set, and leaves the setter to a
 * subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.ui.actmap.CommandActivity;

public abstract class CommandBinding extends ViewDataBinding {

    public final MyActionbar actionBar;
    public final RecyclerView recyclerView;

    /**
     * Assigning this field directly schedules no binding; CommandListBinding writes it in
     * setCommand.
     */
    public CommandActivity.CommandListViewModel mCommand;

    public CommandBinding(Object bindingComponent, View root, int localFieldCount
            , MyActionbar actionBar
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.recyclerView = recyclerView;
    }

    /**
     * CommandListBinding implements this by storing the model, setting a dirty bit and requesting
     * a rebind.
     */
    public abstract void setCommand(CommandActivity.CommandListViewModel commandActivity);

    public CommandActivity.CommandListViewModel getCommand() {
        return mCommand;
    }
}
