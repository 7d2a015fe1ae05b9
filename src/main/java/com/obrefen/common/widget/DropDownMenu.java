/*
 * Builds a tab strip whose popup panel drops over a separate content FrameLayout, with a dimming
 * mask behind it. The constructor reads colors and sizes from XML attributes, then adds the
 * horizontal tab row and a bottom divider. setUpMenu adds one tab per text and places the mask at
 * index 0 and the popup container at index 1 of the content frame. Tabs and dividers alternate in
 * tabLayout, so tab n sits at child 2n and its popup view at popupContainer child n. onTabClick
 * opens, switches or closes the panel, and closeMenu or a tap on the mask hides the panel and
 * mask.
 */
package com.obrefen.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

import app.util.DensityUtil;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    public int selectedColor;
    public int normalColor;
    public int dividerColor;
    public int maskColor;
    /**
     * Holds the child index in tabLayout, which is even because dividers sit between tabs, not the
     * tab number; -1 means closed. isOpen, closeMenu and setTabText all rely on it.
     */
    public int selectedIndex = -1;
    /**
     * Used in pixels by addTab. The default of 14 applies as 14 px when the attribute is absent.
     */
    public int textSize = 14;
    public int iconRes;
    public int selectedIconRes;
    /**
     * The fraction of screen height given to the popup container; 0.5 on a 1920 px tall screen
     * gives 960 px.
     */
    public float menuHeightPercent = 0.5f;
    public LinearLayout tabLayout;
    public FrameLayout contentFrame;
    public View maskView;
    public FrameLayout popupContainer;

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int tabDividerColor = Color.LTGRAY;
        dividerColor = Color.LTGRAY;
        selectedColor = 0xFF890C85;
        normalColor = 0xFF111111;
        int tabBackground = Color.WHITE;
        maskColor = 0x88888888;

        // Indices refer to positions in R.styleable.DropDownMenu and must match its
        // order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Each lookup falls back to the default above when the attribute is not set in XML.
        tabDividerColor = ta.getColor(9, tabDividerColor);
        dividerColor = ta.getColor(0, dividerColor);
        selectedColor = ta.getColor(7, selectedColor);
        normalColor = ta.getColor(8, normalColor);
        tabBackground = ta.getColor(2, tabBackground);
        maskColor = ta.getColor(1, maskColor);
        textSize = ta.getDimensionPixelSize(5, textSize);
        selectedIconRes = ta.getResourceId(4, selectedIconRes);
        iconRes = ta.getResourceId(6, iconRes);
        menuHeightPercent = ta.getFloat(3, menuHeightPercent);
        // The TypedArray is recycled once every value has been read, as Android requires.
        ta.recycle();

        // init tabLayout
        tabLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(tabBackground);
        tabLayout.setLayoutParams(params);
        // tabLayout at index 0 and the divider at index 1 keep the tab row above the divider line.
        addView(tabLayout, 0);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);

        // init bottomDivider
        View bottomDivider = new View(getContext());
        bottomDivider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.6f)));
        bottomDivider.setBackgroundColor(tabDividerColor);
        addView(bottomDivider, 1);
    }

    private void onMaskClick(View view) {
        closeMenu();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; 0.6 dp at density 3.0 gives 1.8 +
     * 0.5 = 2.3, so 2 px.
     */
    public int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Adds tab n as a TextView inside a container with weight 1, so all tabs share the width
     * equally. A divider follows every tab except the last, which is why tabs sit at even child
     * indices.
     */
    public final void addTab(List<String> tabTexts, int i) {
        // init tabText
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setTextColor(normalColor);
        if (iconRes != 0) {
            Drawable icon = getResources().getDrawable(iconRes);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tab.setCompoundDrawablePadding(dpToPx(2));
            tab.setPadding(dpToPx(1), dpToPx(12), dpToPx(1), dpToPx(12));
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        tab.setText(tabTexts.get(i));

        // init container
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        container.addView(tab);
        container.setGravity(Gravity.CENTER);
        // The container receives the click, not the TextView, so onTabClick matches against the
        // container views.
        container.setOnClickListener(this::onTabClick);
        tabLayout.addView(container);

        // init divider
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setLayoutParams(new LayoutParams(dpToPx(0.4f), LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(dividerColor);
            tabLayout.addView(divider);
        }
    }

    public boolean isOpen() {
        return selectedIndex != -1;
    }

    /**
     * Restores the open tab's normal color and icon, hides the panel and mask with out-animations,
     * and resets selectedIndex. It does nothing when already closed, but it needs setUpMenu to
     * have created popupContainer and maskView.
     */
    public void closeMenu() {
        if (selectedIndex != -1) {
            ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(selectedIndex);
            TextView tab = (TextView) viewGroup.getChildAt(0);
            tab.setTextColor(normalColor);
            if (iconRes != 0) {
                Drawable icon = getResources().getDrawable(iconRes);
                tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            selectedIndex = -1;
        }
    }

    /**
     * Builds one tab per text and attaches the mask and the popup views to the content layout.
     */
    public void setUpMenu(List<String> tabTexts, List<View> popupViews, View contentLayout) {
        // Every tab needs its own popup view, because onTabClick maps child 2n to popup child n.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be " + "equal popupViews.size()");
        }

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        contentFrame = (FrameLayout) contentLayout;

        // init maskView
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(this::onMaskClick);
        // Inserting at index 0 shifts the frame's former first child to index 1.
        contentFrame.addView(maskView, 0);
        maskView.setVisibility(GONE);

        // That former first child, now at index 1, is removed so the popup container can take
        // index 1.
        if (contentFrame.getChildAt(1) != null) {
            contentFrame.removeViewAt(1);
        }
        // init popupMenuViews
        popupContainer = new FrameLayout(getContext());
        // The popup height is menuHeightPercent of the screen height from DensityUtil.
        popupContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(DensityUtil.getScreenSize(getContext()).y * menuHeightPercent)));
        popupContainer.setVisibility(GONE);
        contentFrame.addView(popupContainer, 1);

        // add popupMenuViews to popupContainer
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The popup views are added in tab order. The container itself stays hidden until a
            // tab opens it, and onTabClick hides the views that belong to other tabs.
            popupContainer.addView(popupViews.get(i), i);
        }

    }

    /**
     * Walks the tab containers at even indices. A click on the open tab closes the menu. Otherwise
     * the panel and mask animate in only when coming from the closed state, the clicked tab's
     * popup is shown and highlighted, and every other tab is reset with its popup hidden. With two
     * tabs the children are tab, divider, tab, so clicking the second gives index 2 and popup
     * child 1.
     */
    public final void onTabClick(View view) {
        System.out.println(selectedIndex);
        for (int i = 0; i < tabLayout.getChildCount(); i += 2) {
            ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(i);
            TextView tab = (TextView) viewGroup.getChildAt(0);
            if (view == tabLayout.getChildAt(i)) {
                if (selectedIndex == i) {
                    closeMenu();
                } else {
                    if (selectedIndex == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                    }
                    popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    selectedIndex = i;
                    tab.setTextColor(selectedColor);
                    if (selectedIconRes != 0) {
                        Drawable icon = getResources().getDrawable(selectedIconRes);
                        tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    }
                }
            } else {
                tab.setTextColor(normalColor);
                if (iconRes != 0) {
                    Drawable icon = getResources().getDrawable(iconRes);
                    tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }
                popupContainer.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * set the menu's tab text .
     */
    public void setTabText(String text) {
        // Sets the text of the open tab, or of the first tab when the menu is closed. Before
        // setUpMenu there is no tab, so the lookup fails and the catch turns the call into a
        // no-op.
        try {
            ViewGroup viewGroup = (ViewGroup) (selectedIndex != -1 ? tabLayout.getChildAt(selectedIndex) : tabLayout.getChildAt(0));
            TextView tab = (TextView) viewGroup.getChildAt(0);
            tab.setText(text);
        } catch (Exception e) {
        }
    }

    public void setTabClickable(boolean clickable) {
        // Steps by 2 so only tab containers are touched and the dividers are skipped.
        for (int i = 0; i < tabLayout.getChildCount(); i += 2) {
            View view = tabLayout.getChildAt(i);
            view.setClickable(clickable);
        }
    }

}
