/*
 * Gives fragments an optional toolbar, set up from onViewCreated. initViews looks up the app bar,
 * toolbar and title in the fragment's view, and stops quietly if the app bar or toolbar is absent.
 * Back arrow clicks go to onBackPressedHook, which is empty unless a subclass overrides it. The
 * app bar gets an elevation animator unless shouldElevateAppBar is overridden to return false.
 */
package app.ui.base;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.obrefen.gpsapp.R;

public class BaseToolbarFragment extends BaseFragment {

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    public boolean shouldElevateAppBar() {
        return true;
    }
    public boolean isBackEnabled() {
        return false;
    }

    public void onBackPressedHook() {
    }

    private void onBackClicked(View view) {
        onBackPressedHook();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View view) {
        appBarLayout = view.findViewById(R.id.appbar_layout);
        // Layouts without an app bar are accepted; no toolbar field is assigned in that case.
        if (appBarLayout == null){
            return;
        }
        // The background colour is applied before the toolbar check, so it is set even when the
        // toolbar is missing.
        appBarLayout.setBackgroundColor(786687);
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        if (toolbar == null || appBarLayout == null) {
            throw new IllegalStateException("The subclass of ToolbarActivity must contain a toolbar.");
        }
        if (isBackEnabled()) {
            toolbar.setNavigationIcon(R.drawable.actionbar_back);
            // Clicks reach onBackPressedHook; nothing happens unless a subclass overrides it.
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            AppBarLayout appBarLayout1 = appBarLayout;
            StateListAnimator stateListAnimator = null;
            if (shouldElevateAppBar()) {
                stateListAnimator = AnimatorInflater.loadStateListAnimator(getActivity(), R.animator.appbar_elevation);
            }
            appBarLayout1.setStateListAnimator(stateListAnimator);
        }
    }

    /**
     * Does nothing when the layout has no title view.
     */
    public void setToolbarTitle(String newTitle) {
        if (toolbarTitle == null){
            return;
        }
        toolbarTitle.setText(newTitle);
    }
}
