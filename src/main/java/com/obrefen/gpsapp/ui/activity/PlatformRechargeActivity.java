/*
 * Shows two swipeable tabs of device lists for platform batch renewal: one for devices about to
 * expire or already expired, one for devices not yet expired. onCreate sets the layout, runs
 * dependency and route injection, and sets up the action bar with back navigation enabled. It then
 * calls initViews, which must come after setContentView because it finds the pager and tab strip
 * by id.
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

import app.device.expire.ExpireFragment;
import app.device.expire.ValidExpireFragment;
import app.ui.base.BaseActivity;

@Route(path = "/platform/recharge")
public class PlatformRechargeActivity extends BaseActivity {

    public ViewPager viewPager;
    public SmartTabLayout tabLayout;


    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        // Both tabs get arguments built from the same "platform" key, so they differ only in
        // fragment class and status constant.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add("即将/已经过期", ExpireFragment.class, ExpireFragment.createArguments("platform",ExpireFragment.defaultStatus));
        creator.add("未过期", ValidExpireFragment.class, ValidExpireFragment.createArguments("platform",ValidExpireFragment.validStatus));
        FragmentPagerItems fragmentPagerItems = creator.create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        // Setting the offscreen limit to the tab count (two here) keeps both fragments alive while
        // swiping instead of destroying and recreating them.
        viewPager.setOffscreenPageLimit(fragmentPagerItems.size());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        MyActionbar myActionbar = (MyActionbar) findViewById(R.id.appbar_layout);
        myActionbar.init(true, "平台批量续费", 0, 0);
        initViews();
    }


}
