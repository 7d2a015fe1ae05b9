package app.viewmodel;

import android.content.Context;

import f.a.a.a.b.a;
import f.o.a.b.BindingCommand;

import java.lang.ref.WeakReference;

import k.Unit;
import k.n.c.Intrinsics;

public final class  AgreementCommands {

    public final BindingCommand<Unit> userProtocolCommand;
    public final BindingCommand<Unit> privacyCommand;

    /**
     * The Context is held weakly, so these long-lived commands do not keep it from being
     * collected.
     */
    public AgreementCommands(WeakReference<Context> context) {
        Intrinsics.e(context, "context");
        privacyCommand = new BindingCommand<>(() -> openUserAgreement(context));
        userProtocolCommand = new BindingCommand<>(() -> openPrivacyPolicy(context));
    }

    /**
     * Both targets open "/supply/web", passing the page name as "title" and its address as "url".
     */
    public static final void openPrivacyPolicy(WeakReference context) {
        Intrinsics.e(context, "$context");
        a.c().a("/supply/web").withString("title", "隐私政策").withString("url", "https://agreements.example/privacyagreement.html").navigation(
                (Context) context.get());
    }

    public static final void openUserAgreement(WeakReference context) {
        Intrinsics.e(context, "$context");
        // Does nothing once the referenced Context has been cleared.
        if ((Context) context.get() != null) {
            a.c().a("/supply/web").withString("title", "用户协议").withString("url", "http://members.example/priv/member_protocal.html").navigation(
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
