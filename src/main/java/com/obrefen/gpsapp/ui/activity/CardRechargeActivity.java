/*
 * Screen with two tabs over a ViewPager. One tab is backed by ExpireFragment with its default
 * status, and the other by ValidExpireFragment with its valid status. Both are created with the
 * "sim" argument. onCreate sets the layout, runs injection, initialises the action bar and then
 * builds the tabs.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.obrefen.gpsapp.R;

import app.ui.base.BaseActivity;
import app.device.expire.ExpireFragment;
import app.device.expire.ValidExpireFragment;

@Route(path = "/card/recharge")
public class CardRechargeActivity extends BaseActivity {

    public ViewPager viewPager;
    public SmartTabLayout tabLayout;


    /**
     * Must run after setContentView, because it finds the pager and tab strip by id. The offscreen
     * limit equals the page count, two here, so both fragments stay alive when tabs switch. The
     * tab strip is bound only after the pager has its adapter.
     */
    public final void setupTabs(){
        viewPager = (ViewPager)this.findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout)this.findViewById(R.id.viewpagertab);
        FragmentPagerItems.Creator pagerAdapter = FragmentPagerItems.with(this);
        pagerAdapter.add("即将/已经过期", ExpireFragment.class, ExpireFragment.createArguments("sim", ExpireFragment.defaultStatus));
        pagerAdapter.add("未过期", ValidExpireFragment.class, ValidExpireFragment.createArguments("sim", ValidExpireFragment.validStatus));
        FragmentPagerItems pages = pagerAdapter.create();

        FragmentPagerItemAdapter pagerAdapter2 =
                new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter2 );
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        this.getAppComponent().injectCardRechargeActivity(this);
        ARouter.getInstance().inject(this);
        ((MyActionbar)this.findViewById(R.id.appbar_layout)).initActionbar(true, "物联卡批量续费", 0, 0);

        setupTabs();
    }
}
