/*
 * Abstract base for the command-send binding that holds the five views mapped from the layout and
 * the current SendViewModel handler. Subclasses implement setHandler so that a new handler marks
 * bindings dirty and triggers a rebind, while getHandler just returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.actmap.CommandSendActivity;

public abstract class CommandSendBaseBinding extends ViewDataBinding {
    // fields
    public final com.quavivio.app.all.widget.MyActionbar actionBar;
    public final android.widget.LinearLayout content;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final ImageView sendBtn;
    /**
     * Public and mutable; assigning it directly skips setHandler, so no dirty bit is set and no
     * rebind is requested.
     */
    public CommandSendActivity.SendViewModel handler;

    public CommandSendBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quavivio.app.all.widget.MyActionbar actionBar
        , android.widget.LinearLayout content
        , android.widget.TextView firstLabel
        , android.widget.TextView secondLabel
        , android.widget.ImageView sendBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.content = content;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sendBtn = sendBtn;
    }
    
    // getter
    public CommandSendActivity.SendViewModel getHandler() {
        return handler;
    }

    // setter
    public abstract void setHandler(CommandSendActivity.SendViewModel handler);
}
