/*
 * Builds and shows a full-screen bottom popup of share actions. showBottomPopup inflates the
 * layout and shows or hides the title. It then fills either an icon grid through ShareGridAdapter
 * or a stacked text list, depending on the first item. Cancel, outside-tap and dismiss handling
 * are wired up before the window is shown at the center of the anchor's window. fixPopupScrollBug
 * patches the window's private scroll listener by reflection on old platforms, and it silently
 * does nothing if that fails.
 */
package app.share.popup;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class SharePopupHelper {
    // On old platforms, wrap the popup's scroll listener so it only runs while the anchor view is still alive.
    public static void fixPopupScrollBug(final PopupWindow p) {
		if (Build.VERSION.SDK_INT < 14) {
			try {
				// These fields are private to PopupWindow, so any reflection failure falls through
				// to the empty catch and leaves the popup unpatched.
				Field field1 = PopupWindow.class.getDeclaredField("mAnchor");
				field1.setAccessible(true);
				final Field anchorField = field1;

				Field field2 = PopupWindow.class
						.getDeclaredField("mOnScrollChangedListener");
				field2.setAccessible(true);
				final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) field2
						.get(p);

				ViewTreeObserver.OnScrollChangedListener newListener = new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						try {
							// mAnchor is read as a WeakReference to the anchor, so the original
							// listener is skipped once that view has been collected.
							if (anchorField.get(p) != null
									&& ((WeakReference<View>) anchorField.get(p))
											.get() != null) {
								originalListener.onScrollChanged();
							}
						} catch (IllegalAccessException e) {

						}
					}
				};

				field2.set(p, newListener);
			} catch (Exception e) {

			}
		}
	}

	public static void showBottomPopup(final Context context, View resAnchorView,
									   String title, String cancelLabel, final ArrayList<ShareItem> items,
									   boolean canceledOnTouchOutside, OnDismissListener... dismissListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.popwindow_bottom, null);
		TextView tv = (TextView)v.findViewById(R.id.pop_desc);
		View v2 = v.findViewById(R.id.pop_seperator1);
		TextView tvCancel = (TextView)v.findViewById(R.id.pop_cancel);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.pop_main);
		
		// Because the window is MATCH_PARENT, its root view covers the screen, and a click on it
		// acts as an outside tap.
		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The patch needs the PopupWindow instance to exist, so it runs straight after
        // construction.
        fixPopupScrollBug(popupWindow);
		// The separator below the title is hidden or shown together with it, so an empty title
		// leaves no stray line.
		if (!TextUtils.isEmpty(title)) {
			tv.setVisibility(View.VISIBLE);
			v2.setVisibility(View.VISIBLE);
			tv.setText(title);
		} else {
			tv.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
		}
		if (items != null && items.size() > 0) {
			ShareItem firstItem = items.get(0);
			// Only the first item's icon decides the mode, so mixed lists are rendered wholly as a
			// grid or wholly as a list.
			if (firstItem.iconRes > 0) {
				GridView gvShare = (GridView) v.findViewById(R.id.gridViewShare);
				gvShare.setVisibility(View.VISIBLE);
				// The grid is capped at 5 columns. For example, 7 items give 5 columns in 2 rows,
				// and 3 items give a single row of 3.
				final int numColumns = items.size() > 5 ? 5 : items.size();
				gvShare.setNumColumns(numColumns);
				ShareGridAdapter adapterShare = new ShareGridAdapter(items,
						context);
				gvShare.setAdapter(adapterShare);
				gvShare.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						if (arg2 < 0 || arg2 > items.size() - 1) {
							return;
						}
						// In grid mode the item's listener runs first, and the popup then always
						// closes, whatever dismissOnClick says.
						items.get(arg2).listener.onClick(arg1);

						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			} else {
                tv.setBackgroundResource(R.color.white);
				for (int i = 0; i < items.size(); i++) {
					final ShareItem item = items.get(i);
					View item2 = LayoutInflater.from(context).inflate(R.layout.popwindow_bottom_item, null);
					TextView t = (TextView)item2.findViewById(R.id.pop_item);
					View iv = item2.findViewById(R.id.pop_seperator);
					// The first row drops its top separator so that no line sits above the list.
					if (i == 0) {
						iv.setVisibility(View.GONE);
					}
					if (TextUtils.isEmpty(item.label)) {
						t.setText(item.textRes);
					} else {
						t.setText(item.label);
					}
                    t.setTextColor(context.getResources().getColor(item.highlighted ? R.color.color_main : R.color.color_text_h));
					
					t.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// In list mode, a dismissOnClick item closes the popup before its
							// listener runs.
							if (popupWindow != null && popupWindow.isShowing() && item.dismissOnClick) {
								popupWindow.dismiss();
							}
							item.listener.onClick(arg0);
						}
					});
					layout.addView(item2);
				}
			}
		}
		
        if (canceledOnTouchOutside) {
            // Tapping anywhere on the full-screen root closes the popup when outside cancel is
            // allowed.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
		
		// An empty label keeps the text already defined in the layout.
		if (!TextUtils.isEmpty(cancelLabel)) {
			tvCancel.setText(cancelLabel);
		}
		tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
        // Focusable and outside-touchable let the window take input and close on taps outside it
        // when allowed.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(0x88000000));
        popupWindow.setOutsideTouchable(canceledOnTouchOutside);
		// Only the first of the varargs dismiss listeners is used.
		if (dismissListener != null && dismissListener.length > 0) {
			popupWindow.setOnDismissListener(dismissListener[0]);
		}
        // An exception from showing the window is swallowed, so the popup simply does not appear.
        try {
            popupWindow.showAtLocation(resAnchorView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }
	
	public static void showBottomPopupWithTitleRes(final Context context, View resAnchorView,
			int title, final ArrayList<ShareItem> items,
			boolean canceledOnTouchOutside, OnDismissListener... dismissListener) {
		if (context == null) {
			return;
		}
		// A title id of 0 or below means no title, and a null cancel label keeps the layout's
		// default text.
		String description = title > 0 ? context.getString(title) : null;
		showBottomPopup(context, resAnchorView, description, null, items, canceledOnTouchOutside, dismissListener);
	}

	/**
	 * Feeds the grid with one icon and text cell per ShareItem, using textRes only and never
	 * label.
	 */
	public static class ShareGridAdapter extends BaseAdapter {

		public ArrayList<ShareItem> items;
		public Context context;

		public ShareGridAdapter(ArrayList<ShareItem> items, Context context) {
			super();
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list yields zero cells instead of throwing.
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ShareGridViewHolder holder;
			View v = convertView;
			if (v == null) {
				holder = new ShareGridViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.share_adpater_item, null);
				holder.icon = (ImageView) v.findViewById(R.id.imageViewIcon);
				holder.text = (TextView) v.findViewById(R.id.textViewTo);
				// The holder is stored under the layout id as its tag key, so recycled views
				// retrieve it with the same key.
				v.setTag(R.layout.share_adpater_item, holder);
			} else {
				holder = (ShareGridViewHolder) v.getTag(R.layout.share_adpater_item);
			}
			// Positions outside the list leave the recycled cell showing whatever it held before.
			if (position >= 0 && position < items.size()) {
				holder.icon.setImageResource(items.get(position).iconRes);
				holder.text.setText(items.get(position).textRes);
			}
			return v;
		}

		public class ShareGridViewHolder {
			public ImageView icon;
			public TextView text;
		}
	}
}
