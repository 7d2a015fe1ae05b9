/*
 * Abstract binding base for the password login fragment. It holds the twenty views of the login
 * layout: the account and password inputs with their clear and eye icons, the login button, the
 * remember checkbox, and the forgot, register and agreement rows. It also holds a LoginViewModel
 * field that getModel returns and that the abstract setModel is declared for.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.obrefen.gpsapp.ui.login.LoginPwdFragment;
import com.obrefen.gpsapp.ui.wight.MsgEditText;

public abstract class LoginPwdBinding extends ViewDataBinding
{
    public final RelativeLayout loginLayout;
    public final AppCompatButton loginButton;
    public final AppCompatCheckBox rememberCheck;
    public final RelativeLayout passwordLayout;
    public final LinearLayout accountLayout;
    public final View divider;
    public final MsgEditText passwordInput;
    public final MsgEditText accountInput;
    public final LinearLayout clearLayout;
    public final RelativeLayout titleLayout;
    public final ImageView eyeIcon;
    public final ImageView clearIcon;
    public final LinearLayout forgotLayout;
    public final LinearLayout registerLayout;
    public final TextView forgotText;
    public final TextView registerText;
    public final TextView loginText;
    public final TextView agreementText;
    public final LinearLayout agreementLayout;
    public final View bottomDivider;
    /**
     * Null until a model is stored; getModel hands it back as is.
     */
    public LoginPwdFragment.LoginViewModel model;
    
    public LoginPwdBinding(final Object bindingComponent, final View root, final int localFieldCount, final RelativeLayout loginLayout, final AppCompatButton loginButton, final AppCompatCheckBox rememberCheck, final RelativeLayout passwordLayout, final LinearLayout accountLayout, final View divider, final MsgEditText passwordInput, final MsgEditText accountInput, final LinearLayout clearLayout, final RelativeLayout titleLayout, final ImageView eyeIcon, final ImageView clearIcon, final LinearLayout forgotLayout, final LinearLayout registerLayout, final TextView forgotText, final TextView registerText, final TextView loginText, final TextView agreementText, final LinearLayout agreementLayout, final View bottomDivider) {
        // Views are stored exactly in parameter order. A caller that swaps two arguments of the
        // same type, such as the two MsgEditText inputs or the TextViews, gets no error, only
        // wrong wiring.
        super(bindingComponent, root, localFieldCount);
        this.loginLayout = loginLayout;
        this.loginButton = loginButton;
        this.rememberCheck = rememberCheck;
        this.passwordLayout = passwordLayout;
        this.accountLayout = accountLayout;
        this.divider = divider;
        this.passwordInput = passwordInput;
        this.accountInput = accountInput;
        this.clearLayout = clearLayout;
        this.titleLayout = titleLayout;
        this.eyeIcon = eyeIcon;
        this.clearIcon = clearIcon;
        this.forgotLayout = forgotLayout;
        this.registerLayout = registerLayout;
        this.forgotText = forgotText;
        this.registerText = registerText;
        this.loginText = loginText;
        this.agreementText = agreementText;
        this.agreementLayout = agreementLayout;
        this.bottomDivider = bottomDivider;
    }
    
    /**
     * Returns the field directly, so it reflects whatever was last stored, including null.
     */
    public LoginPwdFragment.LoginViewModel getModel() {
        return this.model;
    }
    
    /**
     * Left abstract, so storing the model and scheduling a rebind are up to the subclass.
     */
    public abstract void setModel(final LoginPwdFragment.LoginViewModel model);
}
