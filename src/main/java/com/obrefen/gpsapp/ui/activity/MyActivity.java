/*
 * Hosts the "my" page: it binds the layout, injects the session, and hands a MyActivityViewModel
 * to the binding. It closes itself on any Action posted on RxBus and creates a WeChat API handle
 * once. binding and memCacheInfo use non-null getters that throw if read before they are set, so
 * onCreate must set the binding and run injection before those getters are called.
 */
package com.obrefen.gpsapp.ui.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import app.core.RxBus;
import app.databinding.MyActivityBaseBinding;
import app.di.AppComponent;
import app.model.Action;
import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.viewmodel.MineViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/my/mine")
public final class MyActivity extends BaseActivity {
    public MyActivityBaseBinding binding;

    public IWXAPI wxApi;

    public SessionManager memCacheInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_my);
        // Throws if setContentView returned null, before the cast below.
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(this, R.layout.activity_my)");
        setBinding((MyActivityBaseBinding) viewDataBinding);
        AppComponent appComponent = getAppComponent();
        // Fails fast with a null-check exception if the component is missing.
        Intrinsics.checkNotNull(appComponent);
        appComponent.injectMyActivity(this);
        // Must follow injectMyActivity, because getMemCacheInfo throws while memCacheInfo is still
        // null.
        getBinding().setHandler(new MyActivityViewModel(getMemCacheInfo()));
        ARouter.getInstance().inject(this);
        ((MyActionbar) findViewById(R.id.myActionbar)).initActionbar(true, "我的", 0, 0);
        // Any Action event, whatever its content, finishes the activity. Results arrive on the
        // main thread, and the subscription is held through addDisposable.
        addDisposable(RxBus.getInstance().toObservable(Action.class).observeOn(AndroidSchedulers.mainThread()).subscribe(action -> finishOnEvent(this, action)));
        registerWxApi();
    }

    /**
     * Ignores the action and only finishes the activity; the argument check rejects a null
     * activity.
     */
    public static final void finishOnEvent(MyActivity myActivity, Action action) {
        Intrinsics.checkNotNullParameter(myActivity, "");
        myActivity.finish();
    }

    public final void registerWxApi() {
        // Creates and registers the handle only on the first call; later calls keep the existing
        // instance.
        if (this.wxApi == null) {
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), "", true);
            this.wxApi = createWXAPI;
            if (createWXAPI != null) {
                createWXAPI.registerApp("");
            }
        }
    }

    /**
     * Returns the binding or throws an uninitialized-property exception, never null.
     */
    public final MyActivityBaseBinding getBinding() {
        MyActivityBaseBinding myActivityBaseBinding = this.binding;
        if (myActivityBaseBinding != null) {
            return myActivityBaseBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(MyActivityBaseBinding myActivityBaseBinding) {
        Intrinsics.checkNotNullParameter(myActivityBaseBinding, "<set-?>");
        this.binding = myActivityBaseBinding;
    }

    /**
     * Same rule as getBinding: throws until injection sets memCacheInfo.
     */
    public final SessionManager getMemCacheInfo() {
        SessionManager sessionManager = this.memCacheInfo;
        if (sessionManager != null) {
            return sessionManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("memCacheInfo");
        throw null;
    }

    public static final class MyActivityViewModel {
        public SessionManager memCacheInfo;
        public MineViewModel infoService;

        /**
         * Builds the MineViewModel from the application context rather than the activity, so it
         * holds no reference to the activity. It throws if the app instance is null.
         */
        public MyActivityViewModel(SessionManager sessionManager) {
            Intrinsics.checkNotNullParameter(sessionManager, "memCacheInfo");
            this.memCacheInfo = sessionManager;
            Application instance = Gps180App.Companion.getInstance();
            Intrinsics.checkNotNull(instance);
            Context applicationContext = instance.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "Gps180App.instance!!.applicationContext");
            SessionManager sessionManager2 = this.memCacheInfo;
            this.infoService = new MineViewModel(applicationContext, sessionManager2);
        }

        public final MineViewModel getInfoService() {
            return this.infoService;
        }
    }
}
