/*
 * Adds a toolbar to BaseActivity. Setting a layout by resource id calls initToolbar, which finds
 * the app bar, toolbar, title and right-hand text views and installs the toolbar as the support
 * action bar. It then sets up either a back arrow or a left-aligned title. Subclasses choose the
 * behaviour by overriding isBackEnabled and shouldElevateAppBar, both false by default. The arrow
 * ends in finish(), while the home menu item goes through onBackPressed.
 */
package app.ui.base;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.obrefen.gpsapp.R;

import app.util.DensityUtil;

public class BaseToolbarActivity extends BaseActivity {
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public boolean isFirstLoad = false;
    public TextView rightText;

    public boolean shouldElevateAppBar() {
        return false;
    }

    private void onBackClicked(View view) {
        finishActivity();
    }

    public boolean isBackEnabled() {
        return false;
    }

    public void initToolbar() {
        appBarLayout = findViewById(R.id.appbar_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        rightText = findViewById(R.id.right_text);

        // Any layout set through the id form of setContentView must contain both views, otherwise
        // the activity fails here.
        if (toolbar == null || appBarLayout == null) {
            throw new IllegalStateException("The subclass of ToolbarActivity must contain a toolbar.");
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The default action bar title is hidden only when the layout supplies its own title view,
        // so the text is not drawn twice.
        if (toolbarTitle != null && actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (isBackEnabled()) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.ico_arrow_back_black);
                toolbar.setNavigationOnClickListener(this::onBackClicked);
            }
        } else {
            // Without a back arrow, the title becomes 18sp, left-aligned and vertically centred,
            // with 16dp left padding, and fills the whole toolbar.
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            toolbarTitle.setGravity(Gravity.LEFT | Gravity.CENTER);
            toolbarTitle.setPadding(DensityUtil.dp2px(this, 16), 0, 0, 0);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            toolbarTitle.setLayoutParams(layoutParams);
        }

        // A null animator removes the elevation animation, so by default the app bar stays flat.
        if (Build.VERSION.SDK_INT >= 21) {
            AppBarLayout appBarLayout1 = appBarLayout;
            StateListAnimator stateListAnimator = null;
            if (shouldElevateAppBar()) {
                stateListAnimator = AnimatorInflater.loadStateListAnimator(this, R.animator.appbar_elevation);
            }
            appBarLayout1.setStateListAnimator(stateListAnimator);
        }
    }

    public void finishActivity() {
        finish();
    }

    public void setToolbarTitle(String newTitle) {
        if (toolbarTitle == null)
            return;
        toolbarTitle.setText(newTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id is sent by the up arrow that setDisplayHomeAsUpEnabled turns on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated so the views can be found. Only this overload does it;
        // setContentView(View) does not set up the toolbar.
        initToolbar();
    }
}
