/*
 * Shows devices in three swipeable tabs, each backed by a fragment, and opens on the tab chosen by
 * the routed index. onCreate sets the data binding, runs ARouter and component injection, sets the
 * toolbar title, finds the tab strip and the pager, and calls setupTabs. The options menu adds a
 * quick-bind action that routes to /add/gps.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.obrefen.gpsapp.R;

import app.api.DeviceApi;
import app.databinding.GpsBindCarsBaseBinding;
import app.session.SessionManager;
import app.ui.base.BaseToolbarActivity;
import app.device.expire.AllDeviceFragment;
import app.device.expire.GpsBindFragment;
import app.device.expire.GpsUnbindFragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

@Route(path = "/gps/bindcars")
public class GpsBindCarsActivity extends BaseToolbarActivity
{
    /**
     * Empty class set as the layout's view model; it has no members.
     */
    public class BindCarsHandler
    {

    }

    public SmartTabLayout tabLayout;
    public ViewPager viewPager;

    public GpsBindCarsBaseBinding binding;

    public DeviceApi repository;
    public SessionManager dataStore;

    @Autowired
    public int index;

    @Override
    public boolean isBackEnabled()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gps_bind_cars);
        binding.setViewModel(new BindCarsHandler());

        // ARouter injection must happen before setupTabs reads index.
        ARouter.getInstance().inject(this);
        getAppComponent().inject(this);

        setToolbarTitle("设备列表");

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupTabs();
    }

    public final void setupTabs()
    {
        // Pages are added in tab order, so index 0 is the first tab. The integer given to each
        // createArguments call is passed to that fragment unchanged.
        final FragmentPagerItems.Creator pagerBuilder = FragmentPagerItems.with(activity);
        pagerBuilder.add("全部", AllDeviceFragment.class, AllDeviceFragment.createArguments(3));
        pagerBuilder.add("在线", GpsBindFragment.class, GpsBindFragment.createArguments(2));
        pagerBuilder.add("离线", GpsUnbindFragment.class, GpsUnbindFragment.createArguments(3));
        final FragmentPagerItems pages = pagerBuilder.create();

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The offscreen limit equals the page count, three, so every fragment stays alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Page 0 is already the pager's default, so only a positive index changes the starting
        // tab.
        if (index > 0)
        {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_quick_bind:
                // Opens the add screen with an empty productId extra.
                ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
