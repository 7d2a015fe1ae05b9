/*
 * Android screen that lists the devices of the active department, lets the user narrow them with
 * status tabs or a search, switch department from a tree popup, and return a chosen device to the
 * caller as an activity result. Device data comes from the DeviceManager singleton cache, which
 * DeviceApi page loads refresh; a Handler repeats those loads every 15 seconds, and searching
 * cancels that timer. The searching flag splits two modes. Normally refreshDeviceList redraws from
 * the cache, while during a search refreshFilteredList redraws from allDevices, the remote search
 * results. Department changes from the tree, a search hit or an RxBus NamedItem update
 * Gps180App.activeDepartId before devices are reloaded, and they post an AccountChangedEvent.
 */
package com.quavivio.app.all.ui.carlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.SubAccount;
import com.quavivio.app.all.ui.detail.DeviceDetailInfoActivity;
import com.quavivio.app.all.widget.ClearEditView;
import com.quavivio.app.all.widget.observableList.ObservableListView;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import app.core.RxBus;
import app.glide.GlideApp;
import app.util.RxSchedulers;
import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.user.model.PageResult;
import app.model.NamedItem;
import app.storage.LocationSender;
import app.gps.cache.DeviceManager;
import app.gps.cache.MapSettings;
import app.gps.cache.ThemeManager;
import gps.main.app.all.data.event.AccountChangedEvent;
import device.model.DeviceAttributes;
import device.model.Placeholder;
import app.share.popup.SharePopupHelper;
import app.ui.base2.BaseActivity;
import app.ui.devicelist.AllListEventListener;
import app.ui.devicelist.DeviceListAdapter;
import app.ui.devicelist.ListViewAdapter;
import app.util2.AppUtils;
import gps.tree.list.adapter.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the device list's child click listener, so taps on device rows land in
 * onChildClick.
 */
public class AllListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    public PopupWindow popupWindow;

    public View popupContentView;

    public View footerView;

    public DeviceListAdapter deviceAdapter;

    public ListViewAdapter treeAdapter;

    public ObservableListView deviceListView;

    public ClearEditView searchEditView;

    public TextView searchCancelView;

    public ListView historyListView;

    public HistoryAdapter historyAdapter;

    public TextView accountNameView;

    public ImageView toMapView; // 地图按钮

    public ImageView changeAccountView; // 选择车队

    public TextView onlineFilterView; // 在线过滤

    public TextView offlineFilterView; // 离线过滤

	public TextView invalidFilterView; // 未使用过滤

    public TextView expireFilterView; // 全部过滤

    public DepartmentApi accountApi;

    public DeviceApi deviceApi;

    public ListView treeListView;

	/**
	 * Results of the last remote keyword search; while searching, refreshFilteredList derives
	 * every tab count and the shown list from it.
	 */
	public ArrayList<DeviceInfo> allDevices = new ArrayList<DeviceInfo>();

    /**
     * Cap on saved search keywords; performSearch trims the history to this size, newest first.
     */
    public final int maxHistorySize = 10;

    /**
     * Set in onChildClick to a search hit whose department had no cached devices when it was
     * tapped.
     */
    public DeviceInfo pendingDevice;

    /**
     * Lets onResume skip the list redraw on the first resume, since onCreate has just drawn the
     * list.
     */
    public boolean firstResume = true;

	public DeviceManager accountManager = null;

	/**
	 * Time in ms of the last card-usage request that was actually sent; -1 lets the first
	 * throttled call pass, because the gap to now is far above 60000.
	 */
	public long lastCardQueryTime = -1;

    /**
     * Set by onAccountSwitched to whether the picked tree node differs from the current
     * department.
     */
    public boolean accountChanged = false;

	/**
	 * Flat entries for the department tree popup, rebuilt by refreshAccountTree as one root entry
	 * followed by one entry per sub-account.
	 */
	public List<DeviceAttributes> treeItems = new ArrayList<DeviceAttributes>(); // 子帐号树形结构

    public int currentDepartId = 0; // 当前部门Id,根据部门Id获取设备列表

	public int currentAccountIndex = -1; // 当前选中的车队Id

	public RelativeLayout searchLayout;

	public ImageView searchButtonView;

	/**
	 * True while search results are shown, from either performSearch or filterBySearchText; it
	 * stops refreshDeviceList from redrawing and keeps the refresh timer off.
	 */
	public boolean searching = false;

	/**
	 * Recent keywords, newest at index 0; null until showSearchHistory loads the list or
	 * performSearch creates it.
	 */
	public ArrayList<String> searchHistory = null;

	/**
	 * List last shown by refreshDeviceList. filterBySearchText always filters from it, so typing
	 * "a" and then "ab" each filters the pre-search tab contents, not the previous match.
	 */
	public ArrayList<DeviceInfo> filteredDevices;

	public RefreshHandler refreshHandler = null;

    public LocationSender preferenceStore;

	/**
	 * Polls device data. Message 1 reloads devices without a loading dialog and then posts the
	 * next message 1, so a single pending message keeps a 15-second cycle running until
	 * cancelRefreshTimer removes it.
	 */
	public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
					queryDevices(false);
					scheduleRefresh();
					break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Order matters here. initPopup must create treeListView before loadAccounts fills the tree,
     * and refreshDeviceList(true) must create deviceAdapter before expandAllGroups reads its group
     * count. The all tab is preselected in initViews, so this first draw shows the cached device
     * copy and does not start a load.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_list);
        getActivityComponent().inject(this);

		accountManager = DeviceManager.getInstance();
		refreshHandler = new RefreshHandler();

        initViews();
		initPopup();

		refreshDeviceList(true);

		SubAccount account = accountManager.getCurrentAccount();
		if (account != null) {
			// The account's userName holds the numeric department id; parseInt throws
			// NumberFormatException for a non-numeric value.
			currentDepartId = Integer.parseInt(account.userName);
			currentAccountIndex = Integer.parseInt(account.userName);
			setCurrentAccountName(account.displayName);
		}
		expandAllGroups();
		scheduleRefresh();

		//获取部门树形结构
		loadAccounts();

		// Every NamedItem posted on RxBus is handled on the main thread by onDepartmentChanged.
		max(RxBus.getInstance().toObservable(NamedItem.class)
				.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::onDepartmentChanged)
		);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		if (refreshHandler != null) {
			// Drops every pending refresh message so the handler does not reload devices after the
			// activity is gone.
			refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
		// A running search keeps the timer off so polling cannot replace the results;
		// scheduleRefresh cancels first, so the message onCreate posted is not doubled.
		if (!searching) {
			scheduleRefresh();
		}
        if (firstResume) {
        } else {
			refreshDeviceList(false);
		}

        firstResume = false;
    }

	@Override
	public void onStop() {
		super.onStop();
		// Stops polling while the screen is hidden; onResume schedules it again.
		cancelRefreshTimer();
	}

    public final void initViews() {
        toMapView = findViewById(R.id.textViewToMap);
        toMapView.setOnClickListener(this::onMapClick);

        changeAccountView = findViewById(R.id.changeAccount);
        changeAccountView.setOnClickListener(this::onChangeAccountClick);

		searchLayout = findViewById(R.id.searchLayout);

		searchButtonView = findViewById(R.id.searchBtn);
		// The search button only reveals the search bar; a search starts on Enter or when text is
		// typed.
		searchButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchLayout.setVisibility(View.VISIBLE);
			}
		});

        deviceListView = findViewById(R.id.deviceList);
        searchEditView = findViewById(R.id.editTextSearch);
		searchCancelView = findViewById(R.id.textViewSearchCancel);
		historyListView = findViewById(R.id.listViewHistory);
		historyListView.setVisibility(View.GONE);
		accountNameView = findViewById(R.id.tv_current_account);
        deviceListView.setOnChildClickListener(this);

        onlineFilterView = findViewById(R.id.textViewOnline);
        offlineFilterView = findViewById(R.id.textViewOffline);
		invalidFilterView = findViewById(R.id.textViewUnuse);
		expireFilterView = findViewById(R.id.textViewExpire);
		// The all tab starts selected, so the first refreshDeviceList shows the full cached copy.
		expireFilterView.setSelected(true);

        onlineFilterView.setOnClickListener(this::onOnlineFilterClick);

        offlineFilterView.setOnClickListener(this::onOfflineFilterClick);

		invalidFilterView.setOnClickListener(this::onInvalidFilterClick);

		expireFilterView.setOnClickListener(this::onExpireFilterClick);

		searchCancelView.setOnClickListener(this::onSearchCancelClick);

		searchEditView.setOnKeyListener(this::onSearchKeyEvent);
		searchEditView.addTextChangedListener(new TextWatcher() {

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the history list; every change, including clearing the
                // field to empty, reruns the local filter.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
					historyListView.setVisibility(View.GONE);
                }
                if (s != null) {
					filterBySearchText(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        searchEditView.setOnClickListener(this::onSearchEditClick);
		findViewById(R.id.layoutTop).setBackgroundColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
		searchLayout.setBackgroundColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
		searchCancelView.setTextColor(ThemeManager.getInstance().getTheme().getThemeColor().getNavibarTextColor());

		// The magnifier image is optional. When the theme gives a URL, Glide loads it into the
		// left drawable slot and the delete icon goes on the right.
		final String imageUrl = ThemeManager.getInstance().getTheme().getThemeColor().getMagnifyGlass();
		if (!TextUtils.isEmpty(imageUrl)) {
			GlideApp.with(this).load(imageUrl).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
					if (resource != null) {
						searchEditView.setCompoundDrawables(resource, null, getResources().getDrawable(R.drawable.search_delete), null);
					}
				}
			});
		}
		searchEditView.setBackgroundColor(ThemeManager.getInstance().getTheme().getThemeColor().getSearchBarBgColor());

        deviceListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state. When scrolling stops, addresses are requested for
                // rows from one above the first visible position up to, but not including, the
                // last visible one; first 5 and last 12 give indices 4 to 11.
                if (scrollState == 0) {
                    queryCardInfoForVisible(deviceListView.getFirstVisiblePosition() - 1,
							deviceListView.getLastVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public final void initPopup() {
		// Builds the popup only once; later calls keep the existing window and its tree list.
		if (popupWindow == null) {
			popupContentView = LayoutInflater.from(this).inflate(R.layout.view_car_tree_list, null);
			treeListView = popupContentView.findViewById(R.id.lvCarlistTree);

			// 点击footer区域关闭弹窗
			footerView = popupContentView.findViewById(R.id.footer);
			footerView.setOnClickListener(this::onFooterClick);

			// The popup is full-screen and focusable, so it receives touches and keys while shown;
			// the footer area acts as its close button.
			popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			SharePopupHelper.fixPopupScrollBug(popupWindow);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this::onPopupDismiss);
		}
    }

    /**
     * The tabs work as an exclusive toggle. A tap flips the tapped tab and clears the other three,
     * so at most one tab is selected, and tapping the selected tab leaves none. Each tab's
     * background is then repainted, the list is redrawn from the source that matches the mode, and
     * the list scrolls back to the top. The other three tab handlers follow the same steps.
     */
    private void onOnlineFilterClick(View v) {
        onlineFilterView.setSelected(!onlineFilterView.isSelected());
        offlineFilterView.setSelected(false);
		invalidFilterView.setSelected(false);
		expireFilterView.setSelected(false);

        updateFilterTint(onlineFilterView);
        updateFilterTint(offlineFilterView);
		updateFilterTint(invalidFilterView);
		updateFilterTint(expireFilterView);

		if (searching) {
			refreshFilteredList();
		} else {
			refreshDeviceList(false);
		}
        deviceListView.setSelection(0);
    }

    /**
     * Selects the warning devices: DeviceManager's cached list normally, or filterWarningDevices
     * over the search results.
     */
    private void onOfflineFilterClick(View v) {
        onlineFilterView.setSelected(false);
        offlineFilterView.setSelected(!offlineFilterView.isSelected());
		invalidFilterView.setSelected(false);
		expireFilterView.setSelected(false);

        updateFilterTint(onlineFilterView);
        updateFilterTint(offlineFilterView);
		updateFilterTint(invalidFilterView);
		updateFilterTint(expireFilterView);

		if (searching) {
			refreshFilteredList();
		} else {
			refreshDeviceList(false);
		}
        deviceListView.setSelection(0);
    }

    /**
     * Selects the fault devices: the cached list normally, or filterFaultDevices over the search
     * results.
     */
    private void onInvalidFilterClick(View v) {
        onlineFilterView.setSelected(false);
        offlineFilterView.setSelected(false);
		invalidFilterView.setSelected(!invalidFilterView.isSelected());
		expireFilterView.setSelected(false);

        updateFilterTint(onlineFilterView);
        updateFilterTint(offlineFilterView);
		updateFilterTint(invalidFilterView);
		updateFilterTint(expireFilterView);

		if (searching) {
			refreshFilteredList();
		} else {
			refreshDeviceList(false);
		}
        deviceListView.setSelection(0);
    }

	/**
	 * Selects the copy of all devices: getDeviceCopy normally, or copyDevices over the search
	 * results.
	 */
	private void onExpireFilterClick(View v) {
		onlineFilterView.setSelected(false);
		offlineFilterView.setSelected(false);
		invalidFilterView.setSelected(false);
		expireFilterView.setSelected(!expireFilterView.isSelected());

        updateFilterTint(onlineFilterView);
        updateFilterTint(offlineFilterView);
		updateFilterTint(invalidFilterView);
		updateFilterTint(expireFilterView);

		if (searching) {
			refreshFilteredList();
		} else {
			refreshDeviceList(false);
		}
        deviceListView.setSelection(0);
    }

	private void onFooterClick(View v) {
        dismissPopup();
    }

    private void onChangeAccountClick(View v) {
        openChangeCompany();
    }

    private void onMapClick(View v) {
        finish();
    }

	/**
	 * Entering the search field hides the map button, moves the cursor after any existing text and
	 * reloads the history list from storage.
	 */
	private void onSearchEditClick(View v) {
		toMapView.setVisibility(View.GONE);
		if ((searchEditView.getText() != null) && (!TextUtils.isEmpty(searchEditView.getText().toString()))) {
			EditText et = searchEditView;
			et.setSelection(et.getText().toString().length());
		}
		showSearchHistory();
	}

	private boolean onSearchKeyEvent(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Enter starts a search and is consumed; every other key, including
		// Enter's key-up, passes on to the field.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			performSearch();
			return true;
		}

		return false;
	}

	private void onSearchCancelClick(View v) {
		exitSearch();
	}

    private void onPopupDismiss() {
        // Restores the down arrow next to the account name when the tree popup closes.
        AppUtils.setDrawable(AllListActivity.this, accountNameView, R.drawable.down_icon, 2);
    }

    public final void openChangeCompany() {
        // The change-company route receives the global active department id, not currentDepartId.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/change/company").withInt("departId", Gps180App.activeDepartId).navigation();
    }

    public final void openDeviceDetail(DeviceInfo info) {
        Intent intent = new Intent(AllListActivity.this, DeviceDetailInfoActivity.class);
        // The detail screen receives only the IMEI, under "dev_imei".
        intent.putExtra("dev_imei", info.getImei());

        startActivity(intent);
    }

	public final void hideKeyboard() {
		if (searchEditView != null) {
			// Failures from the input method service are ignored, so hiding the keyboard never
			// breaks the calling path.
			try {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(searchEditView.getWindowToken(), 0);
				}
			} catch (Exception e) {
			}
		}
	}

	public final void setCurrentAccountName(String name) {
		accountNameView.setText(name);
	}

	public final void cancelRefreshTimer() {
		if (refreshHandler == null) {
			return;
		}

		// Only message code 1 is removed; any other handler message stays queued.
		if (refreshHandler.hasMessages(1)) {
			refreshHandler.removeMessages(1);
		}
	}

	public final void scheduleRefresh() {
		cancelRefreshTimer();

		if (refreshHandler != null) {
			// Delay of 15000 ms; RefreshHandler reposts after each run, which turns this into a
			// repeating cycle.
			refreshHandler.sendEmptyMessageDelayed(1, 15000);
		}
	}

	public final void updateFilterTint(TextView view) {
		if (view == null) {
			return;
		}

		// A selected tab takes the status bar colour and an unselected tab turns white.
		view.setBackgroundColor((view.isSelected() ? getResources().getColor(R.color.status_bar_bg_color) : getResources().getColor(R.color.white)));
	}

	/**
	 * Records the keyword in history and runs a remote search. With ten saved entries and a new
	 * word, the loop drops the oldest until nine remain, then inserts the word at index 0, giving
	 * ten again. A keyword already present is removed first, so it moves to the front instead of
	 * appearing twice. Blank or whitespace-only text does nothing.
	 */
	public final void performSearch() {
		hideKeyboard();

		historyListView.setVisibility(View.GONE);
		String keywords = searchEditView.getText().toString().trim();
		if (!TextUtils.isEmpty(keywords)) {
			if (searchHistory == null) {
				searchHistory = new ArrayList<String>();
			}
			if (searchHistory.contains(keywords)) {
				searchHistory.remove(keywords);
			}
			while(searchHistory.size() >= maxHistorySize) {
				searchHistory.remove(searchHistory.size() - 1);
			}
			searchHistory.add(0, keywords);
			if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}
			MapSettings.getInstance(this).saveSearchHistory(searchHistory);

			// The flag is set and the timer cancelled before the request, so a poll cannot redraw
			// the list over the coming results.
			searching = true;
			cancelRefreshTimer();
			searchDevices(keywords);
		}
	}

	/**
	 * On a finger-down outside the focused EditText, the keyboard is hidden and the event is then
	 * dispatched normally. Other actions go straight to the window's views and fall back to
	 * onTouchEvent when none of them consumed the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				hideKeyboard();
			}

			return super.dispatchTouchEvent(event);
		}

		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}

		return onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// While the search bar is open, Back closes the search instead of leaving the screen.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			exitSearch();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Clearing the text fires the text watcher, which already restores the list when
	 * filteredDevices is non-empty. This method then forces searching off and redraws the list and
	 * restarts the timer anyway.
	 */
	public final void exitSearch() {
		hideKeyboard();

		searchLayout.setVisibility(View.GONE);
		toMapView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.GONE);

		searchEditView.setText("");
		searching = false;
		refreshDeviceList(false);
		scheduleRefresh();
	}

    /**
     * Redraws from the DeviceManager cache. Each tab label gets its count, the selected tab's list
     * is shown, and with no tab selected the current department's devices are shown. With
     * queryCardInfo true, an empty fallback list starts a device load, and addresses are requested
     * for the first seven rows, indices 0 to 6. Does nothing while searching, so polls and loads
     * cannot replace search results.
     */
    public final void refreshDeviceList(boolean queryCardInfo) {
        // 查询设备列表后，需要根据不同的按钮状态显示列表list

		if (searching) {
			return;
		}

		ArrayList<DeviceInfo> onlineList = accountManager.getOnlineDevices();
		ArrayList<DeviceInfo> offlineList = accountManager.getWarningDevices();
		ArrayList<DeviceInfo> invalidList = accountManager.getFaultDevices();
		ArrayList<DeviceInfo> expireList = accountManager.getDeviceCopy();
		ArrayList<DeviceInfo> showList = onlineList;

		showSearchViews();

        onlineFilterView.setText(getString(R.string.filter_online, onlineList.size()));
        offlineFilterView.setText(getString(R.string.filter_offline, offlineList.size()));
		invalidFilterView.setText(getString(R.string.filter_invalid, invalidList.size()));
		expireFilterView.setText(getString(R.string.filter_all) + expireList.size());

        if (onlineFilterView.isSelected()) {
            showList = onlineList;
        } else if (offlineFilterView.isSelected()) {
            showList = offlineList;
		} else if (invalidFilterView.isSelected()) {
			showList = invalidList;
		} else if (expireFilterView.isSelected()) {
			showList = expireList;
		} else {
			showList = accountManager.getCurrentDevices();
			if (queryCardInfo && showList.size() <= 0) {
				queryDevices(true);
			}
		}

		// Kept as the base list for local text filtering.
		filteredDevices = showList;

		// The adapter is created once and reused; later calls only replace its devices.
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(this);
			deviceListView.setAdapter(deviceAdapter);
		}
		deviceAdapter.setDevices(showList);
        // A single group is expanded automatically; with several groups, each keeps its current
        // state.
        if (deviceAdapter.getGroupCount() == 1) {
            deviceListView.expandGroup(0);
        }

        if (queryCardInfo) {
			queryCardInfoForVisible(0, 7);
        }
    }

    /**
     * With needRefresh, rebuilds treeItems. The root entry has id 0 and parent 0 and is flagged as
     * having children when any sub-account exists. Each sub-account follows: userName becomes the
     * id, phone the parent id, then display name, email and enabled, the mapping that
     * onAccountSwitched reverses. Integer.valueOf throws for non-numeric ids. treeListView must
     * already exist from initPopup.
     */
    public final void refreshAccountTree(boolean needRefresh) {
		if (needRefresh) {
			treeItems.clear();
			ArrayList<SubAccount> accounts = accountManager.getSubAccounts();
			DeviceAttributes attr = new DeviceAttributes(0, 0, Gps180App.appVersion, "parent", accounts.size() > 0);
			treeItems.add(attr);
			if (!accounts.isEmpty()) {
				for (int i = 0; i < accounts.size(); i++) {
					DeviceAttributes subAccAttr = new DeviceAttributes(Integer.valueOf(accounts.get(i).userName),Integer.valueOf(accounts.get(i).phone),accounts.get(i).displayName,accounts.get(i).email,accounts.get(i).enabled);
					treeItems.add(subAccAttr);
				}
			}
		}


		// The first call creates the adapter, marks the current department as selected and scrolls
		// to it unless it is the first row; later calls reload data only when needRefresh is set.
		if (treeAdapter == null) {
			treeAdapter = new ListViewAdapter<DeviceAttributes>(treeListView, this, treeItems, 10);
			treeAdapter.setSelectedId(currentAccountIndex);
			treeAdapter.setOnTreeNodeClickListener((item, index, fromRoot) -> onAccountSwitched(item, index, fromRoot));
			treeListView.setAdapter(treeAdapter);

			int positionIndex = treeAdapter.getPositionById(currentAccountIndex);
			if (positionIndex > 0) {
				treeListView.setSelection(positionIndex);
			}
		} else {

			if (needRefresh) {

				try {
					treeAdapter.refreshData(treeItems, 10, currentDepartId);
					treeAdapter.setSelectedId(currentAccountIndex);

				} catch (Exception e) {

				}
			}
		}
    }

    /**
     * Type 1 entries always open the detail screen. Other entries need usable coordinates:
     * latitude within -90..90, longitude within -180..180, and not both 0. Latitude 95 or a 0,0
     * fix shows a toast and opens the detail screen instead. A device with valid coordinates is
     * returned to the caller, and the click is always reported as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (deviceAdapter != null) {
            DeviceInfo deviceInfo = deviceAdapter.getChild(groupPosition, childPosition);
            if (deviceInfo != null) {

				if (deviceInfo.getType() == 1) {
					openDeviceDetail(deviceInfo);
				} else {
					boolean isLarger90 = deviceInfo.getLatitude() > 90;
					boolean isLess90 = deviceInfo.getLatitude() < -90;
					boolean isLarger180 = deviceInfo.getLongitude() > 180;
					boolean isLess180 = deviceInfo.getLongitude() < -180;

					if (isLarger90 || isLess90 || isLarger180 || isLess180 || (deviceInfo.getLongitude() == 0 && deviceInfo.getLatitude() == 0)) {
						showToast(getString(R.string.car_state_latlng));
						openDeviceDetail(deviceInfo);
					} else {
						// A search hit may belong to another department, so the screen switches to
						// that department first by updating the globals, the current SubAccount
						// and the title. If that department has no cached devices, a load starts
						// with this device as the one to return.
						if (searching && !TextUtils.isEmpty(deviceInfo.getDepartName())) {
							currentDepartId = deviceInfo.getDepartId();
							Gps180App.activeDepartId = currentDepartId;
							Gps180App.currentAccountName = deviceInfo.getDepartName();
							SubAccount selected = accountManager.getCurrentAccount();
							selected.userName = String.valueOf(deviceInfo.getDepartId());
							selected.email = deviceInfo.getEmail();
							selected.displayName = deviceInfo.getDepartName();
							accountManager.setAccount(selected);
							setCurrentAccountName(selected.displayName);

							boolean unBind = false;
							if (!accountManager.hasDevicesOf(String.valueOf(deviceInfo.getDepartId()))) {
								unBind = true;
								pendingDevice = deviceInfo;
							}
							if (unBind) {
								loadDevices(true, deviceInfo);
							} else {
								// When the department's devices are already cached, listeners are
								// only told that the account changed.
								org.greenrobot.eventbus.EventBus.getDefault().post(new AccountChangedEvent());
							}

						}

						returnSelectedDevice(deviceInfo);
					}
				}
            }
        }

        return true;
    }

    /**
     * Finishes with RESULT_OK and the device under "device_data"; a null device leaves the screen
     * open.
     */
    public final void returnSelectedDevice(DeviceInfo info) {
        if (info != null) {
            Intent intent = new Intent();
            intent.putExtra("device_data", info);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Collects the devices in [start, end) of the adapter's list that still lack a cached address
     * and hands them to queryAddress as imei|longitude|latitude entries, each ending in a comma. A
     * start below 0 becomes 0; an end below 0 or past the list size becomes the size, so (0, 7) on
     * a 4-item list covers indices 0 to 3. Null, type 1 and invalid entries are skipped.
     */
    public final void queryCardInfoForVisible(int start, int end) {
        List<DeviceInfo> infos = deviceAdapter.getDevices();
        if (infos == null || infos.size() <= 0) {
            return;
        }

        if (start < 0) {
            start = 0;
        }
        if (end < 0 || end > infos.size()) {
            end = infos.size();
        }
        DeviceInfo info;
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            info = infos.get(i);
            if (info == null || info.getType() == 1 || info.isInvalid() || !TextUtils.isEmpty(
				accountManager.getCachedAddress(info.getLatitude(), info.getLongitude()))) {
                continue;
            }

			builder.append(info.getImei()).append("|").append(info.getLongitude()).append("|").append(info.getLatitude()).append(",");// 放入设备imei，经度，纬度
        }
        if (builder.length() > 0) {
            queryAddress(builder.toString());
        }
    }

	public final void queryAddress(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
    }

    public final void queryDevices(boolean showLoading) {
		loadDevices(showLoading, null);
    }

    /**
     * Sends the keyword with Gps180App.activeDepartId to getOnlineDevices; results go to
     * onDeviceListLoaded and errors to a toast.
     */
    public final void searchDevices(String keywords) {
		if (!TextUtils.isEmpty(keywords)) {
			showLoadingWithText(getString(R.string.please_wait));
			max(deviceApi.getOnlineDevices(Gps180App.activeDepartId, keywords, 1)
					.compose(RxSchedulers.applySchedulers())
					.subscribe(
					list -> onDeviceListLoaded(list),
					e -> onDeviceListError(e)));
		}
    }

	/**
	 * Sends the SIM numbers of the given devices as one comma-terminated string, so two SIMs a and
	 * b give "a,b,", and AllListEventListener handles the usages. Only forced calls are throttled:
	 * with force true, the method returns early when less than 60000 ms have passed since the last
	 * sent request. Devices without a SIM are left out, and if no device has one, nothing is sent
	 * and the timestamp stays unchanged.
	 */
	public final void queryCardInfo(List<DeviceInfo> infos, boolean force) {
        long currentTime = System.currentTimeMillis();
		if (force && (currentTime - lastCardQueryTime) < 60 * 1000) {
            Log.w("wct", "queryCardInfo  一分钟内,跳过");
            return;
        }

		if (infos == null || infos.isEmpty()) {
            return;
        }

		StringBuilder builder = new StringBuilder();
        int msisdnCount = 0;
        for (DeviceInfo info : infos) {
            if (!TextUtils.isEmpty(info.getSim())) {
                builder.append(info.getSim() + ",");
                msisdnCount++;
            }
        }

        String temp = builder.toString();
        Log.w("wct", "queryCardInfo  msisdn = " + builder.length() + " , str = " + temp.length() + " , count = " + msisdnCount);
        if (!TextUtils.isEmpty(temp)) {
			max(deviceApi
                    .queryUsages(temp)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new AllListEventListener(AllListActivity.this), e -> {
                        Log.w("wct", "queryCardInfo  onHttpError = " + e.getMessage());
                    })
            );
            // Recorded only after a request has actually been sent.
            lastCardQueryTime = currentTime;
        }
    }

	/**
	 * It requests page 1 with 100000 per page, so a department's whole device list arrives in one
	 * response. It always targets the department in Gps180App.activeDepartId.
	 */
	public final void loadDevices(boolean showLoading, DeviceInfo defaultDevice) {
		if (showLoading) {
			showLoadingWithText(getString(R.string.please_wait));
		}
		max(deviceApi
				.getDevicePage(1L, 100000L, Gps180App.activeDepartId)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(
				page -> onDevicesLoaded(showLoading, page,defaultDevice),
				e -> onDevicesLoadError(showLoading, e)
			)
		);
	}

	/**
	 * Stores the loaded page in DeviceManager and redraws. The redraw is skipped while a search
	 * runs; in that case the search ends and defaultDevice, either the search hit from
	 * onChildClick or null, is returned to the caller. Loads with a dialog also fetch addresses
	 * for the first seven rows. Polling loads pass force true to queryCardInfo, so card usage is
	 * fetched from polls at most once a minute.
	 */
	private void onDevicesLoaded(boolean showLoading, PageResult page,DeviceInfo defaultDevice) {
		if (showLoading) {
			hideLoading();
		}
		ArrayList<DeviceInfo> infos = DeviceInfo.fromResponse(page.getList());
		accountManager.setDevices(infos);
		refreshDeviceList(false);
		if (searching) {
			searching = false;
			returnSelectedDevice(defaultDevice);
		}
		// no loading dialog when queryDevices called in scheduleRefresh()
		if (showLoading) {
			queryCardInfoForVisible(0, 7);
		}
		queryCardInfo(accountManager.getCurrentDevices(), !showLoading);
	}

	/**
	 * Failures of background polls stay silent; only loads with a dialog show the error.
	 */
	private void onDevicesLoadError(boolean showLoading, Throwable e) {
		if (showLoading) {
			hideLoading();
			showToast(e.getMessage());
		}
	}

	/**
	 * Fetches the department list behind a loading dialog. On success the manager's names, the
	 * title, the tree popup and the device list are refreshed, and an AccountChangedEvent is
	 * posted.
	 */
	public final void loadAccounts() {
		showLoadingWithText(getString(R.string.please_wait));
		max(accountApi.getDepartmentList()
				.compose(RxSchedulers.applySchedulers())
				.subscribe(
				result ->onAccountsLoaded(result),
				e -> onAccountsLoadError(e)
			)
		);
	}

	private void onAccountsLoaded(final List accounts) {
		hideLoading();
		accountManager.setTypeNames(accounts);
		setCurrentAccountName(Gps180App.currentAccountName);
		refreshAccountTree(true);
		refreshDeviceList(false);
		org.greenrobot.eventbus.EventBus.getDefault().post(new AccountChangedEvent());
	}

	private void onAccountsLoadError(Throwable e) {
		hideLoading();
		showToast(e.getMessage());
	}

	/**
	 * Clears every tab so refreshFilteredList shows all results. The results are stored in
	 * allDevices, each is added to DeviceManager, and card usage is requested without the
	 * throttle. An empty result shows a no-result toast.
	 */
	private void onDeviceListLoaded(List deviceListResponse) {
		hideLoading();
		onlineFilterView.setSelected(false);
		offlineFilterView.setSelected(false);
		invalidFilterView.setSelected(false);
		expireFilterView.setSelected(false);
		updateFilterTint(onlineFilterView);
		updateFilterTint(offlineFilterView);
		updateFilterTint(invalidFilterView);
		updateFilterTint(expireFilterView);
		allDevices = (ArrayList<DeviceInfo>)deviceListResponse;
		if (allDevices == null || allDevices.size() <= 0) {
			showToast(getString(R.string.no_result));
		} else {
			for (DeviceInfo deviceInfo : allDevices) {
				accountManager.addDevice(deviceInfo);
			}
		}
		refreshFilteredList();

		queryCardInfo(allDevices, false);
	}

	private void onDeviceListError(Throwable e) {
		hideLoading();
		showToast(e.getMessage());
	}

	public final void showSearchViews() {
		accountNameView.setVisibility(View.VISIBLE);
		searchEditView.setVisibility(View.VISIBLE);
	}

	/**
	 * Adapter over the activity's searchHistory list itself, so changes made by performSearch or
	 * by deletions appear after notifyDataSetChanged.
	 */
	public class HistoryAdapter extends BaseAdapter {
		/**
		 * Out-of-range indexes are ignored; a valid delete updates the list, the rows and the
		 * stored history.
		 */
		private void deleteHistoryItem(int index, View v) {
			if (index >= 0 && index < searchHistory.size()) {
				searchHistory.remove(index);
				notifyDataSetChanged();
				MapSettings.getInstance(AllListActivity.this).saveSearchHistory(searchHistory);
			}
		}

		/**
		 * Reuses the row's holder when a view is recycled. An empty entry keeps its row but hides
		 * its text and delete icon, and the separator is hidden on the last row. The delete
		 * listener is rebound on every call, so it always holds the row's current position.
		 */
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			HistoryViewHolder holder = null;
			View view;
			if (arg1 == null) {
				holder = new HistoryViewHolder();
				view = LayoutInflater.from(AllListActivity.this).inflate(R.layout.search_history_item, null);
				holder.nameView = view.findViewById(R.id.textViewName);
				holder.deleteView = view.findViewById(R.id.imageViewDel);
				holder.lineView = view.findViewById(R.id.lineView);

				view.setTag(holder);
			} else {
				holder = (HistoryViewHolder)arg1.getTag();
				view = arg1;
			}

			String history = getItem(arg0);
			if (!TextUtils.isEmpty(history)) {
				holder.nameView.setText(history);
				holder.nameView.setVisibility(View.VISIBLE);
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setText("");
				holder.nameView.setVisibility(View.INVISIBLE);
				holder.deleteView.setVisibility(View.INVISIBLE);
			}

			if (searchHistory.size() - 1 == arg0) {
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}

			holder.deleteView.setOnClickListener(v -> deleteHistoryItem(arg0, v));

			return view;
		}

		@Override
		public String getItem(int position) {
			// Positions outside 0..count-1 return null, which getView shows as an empty entry.
			if (position < 0 || position > (this.getCount() - 1)) {
				return null;
			}

			return searchHistory.get(position);
		}

		@Override
		public int getCount() {
			return ((searchHistory == null) ? 0 : searchHistory.size());
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	}

	public class HistoryViewHolder {
		public TextView nameView;
		public ImageView deleteView;
		public View lineView;
	}

	/**
	 * True only when the focused view is an EditText and the touch lies outside its rectangle in
	 * the window, with the edges counting as outside. With x0 20 and width 300, x 20 or 320 is
	 * outside and 21 to 319 is inside.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null) && v instanceof EditText) {
			int[] position = new int[] {0, 0};
			v.getLocationInWindow(position);
			int x0 = position[0];
			int y0 = position[1];
			if ((event.getX() <= x0) || (event.getX() >= (x0 + v.getWidth())) ||
				(event.getY() <= y0) || (event.getY() >= (y0 + v.getHeight()))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reloads the history from MapSettings on every call and binds a new adapter, replacing any
	 * list held in memory.
	 */
	public final void showSearchHistory() {
		historyListView.setVisibility(View.VISIBLE);
		searchHistory = MapSettings.getInstance(this).getSearchHistory();
		historyAdapter = new HistoryAdapter();
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener((arg0, arg1, arg2, arg3) -> onHistoryItemClick(arg0, arg1, arg2, arg3));
	}

	/**
	 * Choosing an entry fills the field, which first runs the local filter through the text
	 * watcher, and then starts the remote search.
	 */
	private void onHistoryItemClick(AdapterView arg0, View v, int position, long id) {
		if (position >= 0 && position < searchHistory.size()) {
			searchEditView.setText(searchHistory.get(position));
			performSearch();
		}
	}

	/**
	 * Local filter run on each text change: a case-insensitive substring match on the IMEI or the
	 * location text, so "ab" matches the IMEI "x12AB". Non-empty text enters search mode and stops
	 * the timer. Empty text leaves search mode, redraws from the cache and restarts the timer.
	 * Nothing happens when there is no base list.
	 */
	public final void filterBySearchText(String keywords) {
		if (filteredDevices == null || filteredDevices.size() <= 0) {
			return;
		}

		if (!TextUtils.isEmpty(keywords)) {
			searching = true;

			cancelRefreshTimer();

			ArrayList<DeviceInfo> filtered = new ArrayList<DeviceInfo>();
			for (DeviceInfo deviceInfo : filteredDevices) {
				if (deviceInfo == null) {
					continue;
				}

				if (deviceInfo.getImei().toLowerCase().contains(keywords.toLowerCase()) ||
					deviceInfo.getLocationStr().toLowerCase().contains(keywords.toLowerCase())) {
					filtered.add(deviceInfo);
				}
			}
			deviceAdapter.setDevices(filtered);
			deviceAdapter.notifyDataSetChanged();
			if (filtered.size() > 0) {
				int groupCount = deviceAdapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					deviceListView.expandGroup(i);
				}
			}
		} else {
			searching = false;
			refreshDeviceList(false);
			scheduleRefresh();
			int groupCount = deviceAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				deviceListView.expandGroup(i);
			}
		}
	}

	/**
	 * Needs deviceAdapter, which refreshDeviceList creates.
	 */
	public final void expandAllGroups() {
		int groupCount = deviceAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			deviceListView.expandGroup(i);
		}
	}

	/**
	 * Search-mode counterpart of refreshDeviceList. The tab counts and the shown list come from
	 * allDevices through DeviceManager's filter helpers, and with no tab selected all results are
	 * shown. filteredDevices is left unchanged.
	 */
	public final void refreshFilteredList() {
		ArrayList<DeviceInfo> onlineList = accountManager.filterOnlineDevices(allDevices);
		ArrayList<DeviceInfo> offlineList = accountManager.filterWarningDevices(allDevices);
        ArrayList<DeviceInfo> invalidList = accountManager.filterFaultDevices(allDevices);
		ArrayList<DeviceInfo> expireList = accountManager.copyDevices(allDevices);
		ArrayList<DeviceInfo> showList = null;

		expireFilterView.setText(getString(R.string.filter_all) + allDevices.size());
		onlineFilterView.setText(getString(R.string.filter_online, onlineList.size()));
		offlineFilterView.setText(getString(R.string.filter_offline, offlineList.size()));
		invalidFilterView.setText(getString(R.string.filter_invalid, invalidList.size()));

		if (onlineFilterView.isSelected()) {
			showList = onlineList;
		} else if (offlineFilterView.isSelected()) {
			showList = offlineList;
        } else if (invalidFilterView.isSelected()) {
            showList = invalidList;
		} else if (expireFilterView.isSelected()) {
			showList = expireList;
		} else {
			showList = allDevices;
		}

		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(this);
			deviceListView.setAdapter(deviceAdapter);
		}
		deviceAdapter.setDevices(showList);

        if (deviceAdapter.getGroupCount() == 1) {
            deviceListView.expandGroup(0);
        }
    }

	private void rejectItem(Placeholder item) {
		throw null;
	}

	public void onTreeItemSelected(Placeholder entity) {
		rejectItem(entity);
		throw null;
	}

	// 车队切换接口，如果先前已经获取过相应设备列表，直接从缓存中加载
	private void onAccountSwitched(TreeNode account, int position, boolean fromRoot) {
		// Picking the current department only closes the popup. Otherwise a SubAccount is rebuilt
		// from the node with the mapping refreshAccountTree uses, and the global ids are set
		// before any load, because loadDevices reads Gps180App.activeDepartId.
		accountChanged = (currentDepartId != account.getId());
		currentAccountIndex = account.getId();
		currentDepartId = account.getId();

		if (accountChanged) {
			SubAccount selected = new SubAccount();
            selected.userName = String.valueOf(currentDepartId);
            selected.phone = String.valueOf(account.getParentId());
            selected.displayName = account.getName();
            selected.email = account.getEmail();
            selected.enabled = account.hasChildren();
			accountManager.setAccount(selected);

			if (!TextUtils.isEmpty(selected.displayName)) {
				Gps180App.currentAccountName = selected.displayName;
			}

			Gps180App.pendingDepartId = currentDepartId;
			Gps180App.activeDepartId = currentDepartId;
			setCurrentAccountName(selected.displayName);
			treeAdapter.setSelectedId(currentAccountIndex);
			org.greenrobot.eventbus.EventBus.getDefault().post(new AccountChangedEvent());

			// Cached devices are shown at once and their card usage is fetched without the
			// throttle; an uncached department loads behind a dialog.
			if (accountManager.hasDevicesOf(String.valueOf(currentDepartId))) {
				dismissPopup();
				refreshDeviceList(false);
				queryCardInfo(accountManager.getCurrentDevices(), false);
			} else {
				queryDevices(true);
			}

			// A node with children reloads the department list, and the popup stays open unless
			// the cached branch above has already closed it.
			if (account.hasChildren()) {
				loadAccounts();
            } else {
				dismissPopup();
            }
        } else {
			dismissPopup();
        }
    }

	public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles a department chosen elsewhere and posted on RxBus: it stores the id, updates the
     * title, notifies listeners and reloads devices behind a dialog.
     */
    private void onDepartmentChanged(NamedItem namedItem) {
        // The chained assignment stores the new department id in Gps180App.activeDepartId, which
        // every device request and the change-company route read, and keeps a local copy to
        // persist under "DEPART_ID".
        int submitCountId = Gps180App.activeDepartId = namedItem.getId();
        preferenceStore.put("DEPART_ID",submitCountId);
        setCurrentAccountName(namedItem.getName());
		org.greenrobot.eventbus.EventBus.getDefault().post(new AccountChangedEvent());
		queryDevices(true);
	}
}
