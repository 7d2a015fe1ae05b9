/*
 * Shows an order's detail as HTML under a toolbar titled from the title extra. ARouter injection
 * must run before the title and detail are read. getTitleText and getDetail throw instead of
 * returning null, so a missing title extra fails in onCreate. Images inside the HTML load through
 * HtmlImageGetter, which is tied to the activity's lifecycle scope and Glide.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.obrefen.common.utils.HtmlImageGetter;
import com.obrefen.gpsapp.R;

import app.databinding.AppbarTextBaseBinding;
import app.ui.base.BaseToolbarActivity;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/order/detail")
public final class OrderDetailActivity extends BaseToolbarActivity {
    public AppbarTextBaseBinding binding;

    @Autowired
    public String detail;

    @Autowired
    public String title;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(this, R.layout.activity_order_detail)");
        setBinding((AppbarTextBaseBinding) viewDataBinding);
        // Fills title and detail, and must precede getTitleText below.
        ARouter.getInstance().inject(this);
        // Throws an uninitialized-property exception if no title extra was passed.
        setToolbarTitle(getTitleText());
        // Without a detail extra, the text view keeps its layout content, and getDetail is never
        // called.
        if (this.detail != null) {
            TextView textView = getBinding().titleText;
            // Picks the fromHtml overload by SDK level: API 24 and below use the two-argument
            // form, and later levels pass FROM_HTML_MODE_LEGACY. Both use the same image getter
            // and no tag handler.
            Spanned spanned = Build.VERSION.SDK_INT <= 24 ? Html.fromHtml(getDetail(), new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this), getResources(), Glide.with(this), getBinding().titleText), null) : Html.fromHtml(getDetail(), Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(LifecycleOwnerKt.getLifecycleScope(this), getResources(), Glide.with(this), getBinding().titleText), null);
            textView.setText(spanned);
        }
    }

    public final AppbarTextBaseBinding getBinding() {
        AppbarTextBaseBinding appbarTextBaseBinding = this.binding;
        if (appbarTextBaseBinding != null) {
            return appbarTextBaseBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(AppbarTextBaseBinding appbarTextBaseBinding) {
        Intrinsics.checkNotNullParameter(appbarTextBaseBinding, "<set-?>");
        this.binding = appbarTextBaseBinding;
    }

    /**
     * Returns title, or throws when it is null, so callers never receive null.
     */
    public final String getTitleText() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final String getDetail() {
        String str = this.detail;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("detail");
        throw null;
    }
}
