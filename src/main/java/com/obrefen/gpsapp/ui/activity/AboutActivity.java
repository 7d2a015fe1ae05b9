/*
 * Shows a static about screen: it inflates a data-bound layout, attaches an AboutState holder for
 * the layout to read, injects dependencies, titles the action bar, fills in the version text and
 * wires two text views to open web pages. The steps in onCreate depend on their order: the binding
 * must be stored before getBinding is used, and the state must be attached before it is read back
 * to set the version.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import app.api.ApiMarker;
import app.api.ApiTypeMarker;
import app.databinding.AboutActivityBinding;
import app.di.AppComponent;
import app.ui.base.BaseActivity;

@Route(path = "/my/about")
public final class AboutActivity extends BaseActivity {
    public AboutActivityBinding binding;
    public ApiMarker apiMarker;
    public ApiTypeMarker apiTypeMarker;

    /**
     * Holder that the layout binds to as its presenter; setting an ObservableField after binding
     * updates the bound views without touching them directly.
     */
    public static final class AboutState {
        public final ObservableField<String> versionText = new ObservableField<>();

        public final ObservableField<String> hintText = new ObservableField<>();

        public final ObservableField<String> getHintText() {
            return this.hintText;
        }

        public final ObservableField<String> getVersionText() {
            return this.versionText;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        setBinding((AboutActivityBinding) viewBinding);
        // A fresh holder is attached on every creation, so its values do not survive a recreation
        // and are set again below.
        getBinding().setPresenter(new AboutState());
        AppComponent appComponent = getAppComponent();
        appComponent.injectAboutActivity(this);
        ((MyActionbar) findViewById(R.id.myActionbar)).setup(true, "关于我们", 0, 0);
        // The holder is read back through the binding rather than kept in a local, and the null
        // check skips the version text if the binding has no presenter.
        AboutState state = getBinding().getPresenter();
        if (state != null) {
            state.getVersionText().set("V 1.3.0");
        }
        initData();
        // The listeners ignore the clicked view and only route to a web page, so the methods they
        // call can be static.
        getBinding().copyrightText.setOnClickListener(view -> openUserAgreement(view));
        getBinding().contactText.setOnClickListener(view -> openPrivacyPolicy(view));
    }

    public final void initData() {
    }

    public final AboutActivityBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(AboutActivityBinding aboutActivityBinding) {
        this.binding = aboutActivityBinding;
    }

    /**
     * Both link methods open the same /supply/web route and differ only in the title and url
     * string extras they pass.
     */
    public static final void openUserAgreement(View view) {
        ARouter.getInstance().build("/supply/web").withString("title", "用户协议").withString("url", "http://app-site.example/priv/member_protocal.html").navigation();
    }

    public static final void openPrivacyPolicy(View view) {
        ARouter.getInstance().build("/supply/web").withString("title", "隐私政策").withString("url", "https://privacy-site.example/privacyagreement.html").navigation();
    }
}
