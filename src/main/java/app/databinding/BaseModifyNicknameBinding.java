/*
 * Abstract base for the nickname edit screen's binding. It keeps the header view, nickname input
 * and save button given at construction, plus a public model field that getModel returns and that
 * the abstract setModel is declared to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity;

public abstract class BaseModifyNicknameBinding extends ViewDataBinding
{
    public final View headerView;
    public final EditText nicknameInput;
    public final AppCompatButton saveButton;
    public ModifyNicknameActivity.NicknameViewModel model;
    
    public BaseModifyNicknameBinding(final Object bindingComponent, final View root, final int localFieldCount, final View headerView, final EditText nicknameInput, final AppCompatButton saveButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.nicknameInput = nicknameInput;
        this.saveButton = saveButton;
    }
    
    public ModifyNicknameActivity.NicknameViewModel getModel() {
        return this.model;
    }
    
    /**
     * Left abstract. The subclass ModifyNicknameBinding stores the model, sets a dirty bit and
     * requests a rebind.
     */
    public abstract void setModel(final ModifyNicknameActivity.NicknameViewModel model);
}
