/*
 * Lets the user pick a marker icon for a device from a grid and previews the chosen icon in six
 * effect views. onCreate binds the views, then initViews wires the grid adapter and the OK button,
 * then initData reads the device from the intent and starts the preview loads, so deviceInfo must
 * be set before any preview or grid image is requested. Tapping a grid cell stores the chosen id
 * and key, highlights the cell and reloads all six previews. The OK button then compares the
 * selection with originalIcon. Bitmaps arrive asynchronously through MarkerIconManager callbacks.
 */
package com.quavivio.app.all.ui.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivio.app.all.model.bean.DeviceDetailInfo;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import device.model.Icon;
import app.gps.cache.MarkerIconManager;
import app.gps.cache.ThemeManager;
import app.ui.base2.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车标选择
 */
public class ModifyIconActivity extends BaseActivity {
	@BindView(R.id.icon_title_bar)
	public MyActionbar mActionBar;

	@BindView(R.id.icon_effect_expire)
	public ImageView mEffectExpire;

	@BindView(R.id.icon_effect_fast)
	public ImageView mEffectFast;

	@BindView(R.id.icon_effect_offline)
	public ImageView mEffectOffline;

	@BindView(R.id.icon_effect_running)
	public ImageView mEffectRunning;

	@BindView(R.id.icon_effect_speed_over)
	public ImageView mEffectSpeedOver;

	@BindView(R.id.icon_effect_stay)
	public ImageView mEffectStay;

	@BindView(R.id.icon_grid)
	public GridView mGridView;

	@BindView(R.id.icon_next_btn)
	public Button mOkBtn;

	public DeviceDetailInfo deviceInfo;

	public String initialIcon;

	// icon id
	public String selectedIconId;

	// icon key
	public String selectedIconKey;

	// origin icon
	public String originalIcon;

	public IconAdapter iconAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_icon);
		// Binding must follow setContentView, because the bound views are looked up in the
		// inflated layout; initViews and initData then use those fields.
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	/**
	 * Applies a loaded preview only when it is a Bitmap and the view's tag still names the key it
	 * was requested for: if the user picks icon A and then B, A's late result finds tag B and is
	 * dropped. A null tag accepts any result. The five methods below follow the same rule for
	 * their own views.
	 */
	private void applyRunningEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectRunning.getTag() == null) || (TextUtils.equals((String) mEffectRunning.getTag(), iconUrl))) {
				mEffectRunning.setImageBitmap(iconBitmap);
			}
		}
	}

	private void applyFastEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectFast.getTag() == null) || (TextUtils.equals((String) mEffectFast.getTag(), iconUrl))) {
				mEffectFast.setImageBitmap(iconBitmap);
			}
		}
	}

	private void applySpeedOverEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectSpeedOver.getTag() == null) || (TextUtils.equals((String) mEffectSpeedOver.getTag(), iconUrl))) {
				mEffectSpeedOver.setImageBitmap(iconBitmap);
			}
		}
	}

	private void applyStayEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectStay.getTag() == null) || (TextUtils.equals((String) mEffectStay.getTag(), iconUrl))) {
				mEffectStay.setImageBitmap(iconBitmap);
			}
		}
	}

	private void applyOfflineEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectOffline.getTag() == null) || (TextUtils.equals((String) mEffectOffline.getTag(), iconUrl))) {
				mEffectOffline.setImageBitmap(iconBitmap);
			}
		}
	}

	private void applyExpireEffect(final String iconUrl, Object loadedIcon) {
		if (loadedIcon instanceof Bitmap) {
			Bitmap iconBitmap = (Bitmap) loadedIcon;
			if ((mEffectExpire.getTag() == null) || (TextUtils.equals((String) mEffectExpire.getTag(), iconUrl))) {
				mEffectExpire.setImageBitmap(iconBitmap);
			}
		}
	}

	private void onIconItemClick(AdapterView<?> parent, View view, int position, long id) {
		Icon iconItem = (Icon) iconAdapter.getItem(position);
		if (iconItem != null) {
			// The id is kept as a string so it can be compared with TextUtils.equals in the
			// adapter and in checkIconChanged; id 12 becomes "12".
			selectedIconId = iconItem.getIcon_id() + "";
			selectedIconKey = iconItem.getIcon_url();
			iconAdapter.setSelectedIcon(iconItem);

			loadEffectIcons(iconItem.getIcon_url());
		}
	}

	private void onOkClick(View view) {
		checkIconChanged();
	}

	/**
	 * Static accessors let the inner adapter read the activity's state through an explicit
	 * reference.
	 */
	public static DeviceDetailInfo getDeviceInfo(ModifyIconActivity self) {
		return self.deviceInfo;
	}

	public static String getSelectedIconId(ModifyIconActivity self) {
		return self.selectedIconId;
	}

	public class IconAdapter extends BaseAdapter {

		public List<Icon> icons;

		public int selectedId;

		/**
		 * Separates "nothing chosen yet" from selectedId's default 0, so the first tap on an icon
		 * with id 0 still counts as a change.
		 */
		private boolean hasSelection;

		public IconAdapter() {
			icons = new ArrayList<>();
		}

		public void setSelectedIcon(Icon icon) {
			// Refreshes the grid only when the selection actually changes, so tapping the selected
			// cell again triggers no redraw.
			if ((icon != null) && (!hasSelection || (icon.getIcon_id() != selectedId))) {
				hasSelection = true;
				selectedId = icon.getIcon_id();
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return icons.size();
		}

		@Override
		public Object getItem(int position) {
			return icons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View modifyIconItem = LayoutInflater.from(ModifyIconActivity.this).inflate(R.layout.modify_icon_grid_item, null);
			final ImageView imgView = (ImageView) modifyIconItem.findViewById(R.id.img);
			final Icon icon = icons.get(position);
			// The tag holds the icon id so the asynchronous callback below sets the bitmap only
			// while the cell still belongs to this icon.
			imgView.setTag(Integer.valueOf(icon.getIcon_id()));
			MarkerIconManager.getInstance().loadIconFromUrl(ModifyIconActivity.getDeviceInfo(ModifyIconActivity.this).getDeviceType(), icon.getIcon_url(), 4, 1,
					loadedIcon -> {
						if (loadedIcon instanceof Bitmap) {
							Bitmap bitmap = (Bitmap) loadedIcon;
							if ((imgView.getTag() == null) || (((Integer) imgView.getTag()).intValue() == icon.getIcon_id())) {
								imgView.setImageBitmap(bitmap);
							}
						}
					});
			// highlight the currently selected icon
			if (TextUtils.equals(icon.getIcon_id() + "", ModifyIconActivity.getSelectedIconId(ModifyIconActivity.this))) {
				// A cell is highlighted when its icon id string matches selectedIconId; every
				// other cell gets a transparent background, which clears an earlier highlight.
				imgView.setBackground(getResources().getDrawable(R.drawable.modify_grid_item_bg));
			} else {
				imgView.setBackgroundResource(R.drawable.transparent);
			}
			return modifyIconItem;
		}
	}

	public final void initData() {
		// Without a "device_data" extra deviceInfo stays null, and the preview loads below then
		// throw on deviceInfo.getDeviceType().
		if ((getIntent() != null) && getIntent().hasExtra("device_data")) {
			deviceInfo = (DeviceDetailInfo) getIntent().getSerializableExtra("device_data");
		}

		loadEffectIcons(initialIcon);
		onInitComplete();
	}

	public final void loadEffectIcons(final String originIconKey) {
		// Every preview view is tagged with the requested key before any load starts, so callbacks
		// from earlier requests can be told apart.
		mEffectRunning.setTag(originIconKey);
		mEffectExpire.setTag(originIconKey);
		mEffectFast.setTag(originIconKey);
		mEffectOffline.setTag(originIconKey);
		mEffectSpeedOver.setTag(originIconKey);
		mEffectStay.setTag(originIconKey);
		// Each of the six loads passes its own pair of numbers along with the key and routes the
		// result to the matching apply method.
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 0, 1,
				icon -> applyRunningEffect(originIconKey, icon));
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 0, 2,
				icon -> applyFastEffect(originIconKey, icon));
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 0, 3,
				icon -> applySpeedOverEffect(originIconKey, icon));
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 4, 0,
				icon -> applyStayEffect(originIconKey, icon));
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 3, 0,
				icon -> applyOfflineEffect(originIconKey, icon));
		MarkerIconManager.getInstance().loadIconFromUrl(deviceInfo.getDeviceType(), originIconKey, 2, 0,
				icon -> applyExpireEffect(originIconKey, icon));
	}

	public final void initViews() {
		mActionBar.initActionbar(true, R.string.icon_select, 0, 0);
		iconAdapter = new IconAdapter();
		mGridView.setAdapter(iconAdapter);
		mGridView.setOnItemClickListener((parent, view, position, id) -> {
			onIconItemClick(parent, view, position, id);
		});
		mOkBtn.setOnClickListener(view -> {
			onOkClick(view);
		});
		// The button's background must be a GradientDrawable or this cast throws; it is tinted
		// with the current theme colour and set back on the button.
		GradientDrawable okBtnBg = (GradientDrawable) mOkBtn.getBackground();
		okBtnBg.setColor(ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor());
		mOkBtn.setBackground(okBtnBg);
	}

	public final void onInitComplete() {
	}

	public final void checkIconChanged() {
		boolean iconChanged = !TextUtils.equals(originalIcon, selectedIconId);
		if (!TextUtils.isEmpty(selectedIconId) && !iconChanged) {
			showToast(getString(R.string.icon_change_success));
		}
	}
}
