/*
 * Data-binding commands that open the "/supply/web" route through ARouter with a title and an
 * agreement page URL, one for the privacy policy and one for the user agreement. Both hold only a
 * WeakReference to the context and resolve it at click time.
 */
package app.viewmodel;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import mvvm.binding.command.BindingCommand;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class  AgreementCommands {

    public final BindingCommand<Unit> userProtocolCommand;
    public final BindingCommand<Unit> privacyCommand;

    public AgreementCommands(WeakReference<Context> context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each lambda captures the WeakReference rather than the Context, so the commands do not
        // keep the context alive.
        privacyCommand = new BindingCommand<>(() -> openPrivacyPolicy(context));
        userProtocolCommand = new BindingCommand<>(() -> openUserAgreement(context));
    }

    public static final void openPrivacyPolicy(WeakReference context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ARouter.getInstance().build("/supply/web").withString("title", "隐私政策").withString("url", "https://agreements.example/privacyagreement.html").navigation(
                (Context) context.get());
    }

    public static final void openUserAgreement(WeakReference context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        // Does nothing once the referenced context has been cleared.
        if ((Context) context.get() != null) {
            ARouter.getInstance().build("/supply/web").withString("title", "用户协议").withString("url", "http://members.example/priv/member_protocal.html").navigation(
                    (Context) context.get());
        }
    }

    public final BindingCommand<Unit> getUserProtocolCommand() {
        return userProtocolCommand;
    }

    public final BindingCommand<Unit> getPrivacyCommand() {
        return privacyCommand;
    }
}
