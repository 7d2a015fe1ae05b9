/*
 * Holds the three views of the bind-cars screen and its BindCarsHandler for
 * ActivityGpsBindCarsBinding, which maps the layout and passes the views to this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obrefen.gpsapp.ui.actmap.GpsBindCarsActivity.BindCarsHandler;

public abstract class GpsBindCarsBaseBinding extends ViewDataBinding {

    public final View containerView;
    public final ViewPager viewPager;
    public final SmartTabLayout tabLayout;
    public BindCarsHandler viewModel;

    public GpsBindCarsBaseBinding(Object bindingComponent, View root, int localFieldCount, View containerView, ViewPager viewPager, SmartTabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = containerView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /**
     * Whether setting the handler marks anything dirty or triggers a rebind is left to the
     * subclass.
     */
    public abstract void setViewModel( BindCarsHandler viewModel);
}
