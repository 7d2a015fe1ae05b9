/*
 * Shows a screen with two recharge choices, each a clickable row with a theme-supplied icon, and
 * opens the matching ARouter route when a row is tapped. onCreate sets the layout, injects ARouter
 * fields and then builds the views, and onClick dispatches on the tapped view's id.
 */
package com.quavivio.app.all.ui.cardRecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.gps.cache.ThemeManager;
import app.ui.base2.BaseActivity;
import app.glide.GlideApp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

public class NoticeRechargeActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout layoutRecharge;
    public LinearLayout layoutCardRecharge;
    public ImageView imageViewRecharge;
    public ImageView imageViewCardRecharge;

    public final void initViews() {
        MyActionbar actionBar = findViewById(R.id.actionbar);
        actionBar.initActionbar(true, R.string.btn_renew, 0, 0);

        layoutRecharge = (LinearLayout) findViewById(R.id.layoutRecharge);
        layoutCardRecharge = (LinearLayout) findViewById(R.id.layoutCardRecharge);
        layoutRecharge.setOnClickListener(this);
        layoutCardRecharge.setOnClickListener(this);
        imageViewRecharge = (ImageView) findViewById(R.id.imageViewRecharge);
        imageViewCardRecharge = (ImageView) findViewById(R.id.imageViewCardRecharge);
        // The icon source comes from the current theme. Glide shows the bundled drawable while the
        // load runs and keeps showing it if the load fails, so a failed load still leaves the row
        // with an icon.
        GlideApp.with(this)
                .load(ThemeManager.getInstance().getTheme().getThemeColor().getCharge())
                .placeholder(R.drawable.mine_platform_recharge)
                .error(R.drawable.mine_platform_recharge)
                .into(imageViewRecharge);
        GlideApp.with(this)
                .load(ThemeManager.getInstance().getTheme().getThemeColor().getCardCharge())
                .placeholder(R.drawable.mine_card_recharge)
                .error(R.drawable.mine_card_recharge)
                .into(imageViewCardRecharge);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews. Otherwise its findViewById calls return null
        // and the listener setup throws.
        setContentView(R.layout.activity_notice_recharge);
        ARouter.getInstance().inject(this);
        initViews();
    }


    @Override
    public void onClick(View view) {
        // Only the two row layouts have this activity as their listener. Any other id falls
        // through the switch and nothing happens.
        switch (view.getId()){
            case R.id.layoutRecharge:
                ARouter.getInstance().build("/platform/recharge").navigation();
                break;
            case R.id.layoutCardRecharge:
                ARouter.getInstance().build("/card/recharge").navigation();
                break;

        }
    }

}
