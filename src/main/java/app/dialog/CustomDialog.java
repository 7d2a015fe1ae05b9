/*
 * Builds a fixed-layout Android dialog whose title, content area and two buttons are filled in
 * through chained setters that each return the dialog. The constructor reads the padding dimension
 * and then inflates the layout and looks up its views, so every setter relies on those fields
 * already being set. Content setters replace whatever sits in the single content container. Button
 * setters show or hide a button and decide on the divider between them from what the other button
 * already shows. Window width is adjusted in onCreate, and the inherited setContentView and
 * setTitle overloads are redirected or throw.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teredy.dialog.DialogTitleView;

import app.dialog.res.AnimIds;
import app.dialog.res.ColorIds;
import app.dialog.res.DialogLayoutIds;
import app.dialog.res.DialogStyleIds;
import app.dialog.res.DimenIds;
import app.dialog.res.ViewIds;
import app.util.DensityUtil;
import app.util.VersionUtils;

public class CustomDialog extends Dialog {

	/**
	 * Root of the inflated dialog layout; every other view field is looked up inside it, and it is
	 * the only view handed to the base dialog.
	 */
	public View rootView;

	public DialogTitleView titleView;

	public View divider, buttonDivider, bottomDivider;

	public FrameLayout contentContainer;

	public Button negativeButton, positiveButton;

	public ImageView closeIcon;

	public TextView messageView;
	public ImageView iconView;
	/**
	 * Dialog padding in pixels, read once from the dimension resource; used as the default inset
	 * for custom content and for message text.
	 */
	public final int padding;

	public CustomDialog(Context context) {
		// Uses the dialog theme style so both constructors share one setup path.
		this(context, DialogStyleIds.dialogTheme);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// getDimension returns a float and the cast truncates it, so 16.7 becomes 16; assigned
		// here because the field is final.
		padding = (int) getContext().getResources().getDimension(DimenIds.dialogPadding);
		initView(context);
	}

	/**
	 * Default action for either button when no listener is given: it only dismisses the dialog.
	 */
	public DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

	/**
	 * Calls the given listener, or dismissListener when it is null, passing this dialog and 0 as
	 * the which value; the view argument is not used.
	 */
	private void onPositiveClick(DialogInterface.OnClickListener listener, View view) {
		if (listener == null) {
			listener = dismissListener;
		}
		listener.onClick(this, 0);
	}

	/**
	 * Same as onPositiveClick, including the which value of 0, so a listener shared by both
	 * buttons cannot tell them apart through that argument.
	 */
	private void onNegativeClick(DialogInterface.OnClickListener listener, View view) {
		if (listener == null) {
			listener = dismissListener;
		}
		listener.onClick(this, 0);
	}

	@SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initView(Context context) {
		// Dialogs start non-cancelable; Back and outside taps cancel only if a caller turns this
		// on afterwards, as DialogManager.createDialog does.
		setCancelable(false);
		// Inflated with no parent, so the layout's root element gets no layout params from a
		// parent here; the lint warning for this is suppressed above.
		rootView = LayoutInflater.from(context).inflate(DialogLayoutIds.dialog, null);
		titleView = rootView.findViewById(ViewIds.title);
		contentContainer = rootView.findViewById(ViewIds.contentContainer);
		divider = rootView.findViewById(ViewIds.divider);
		buttonDivider = rootView.findViewById(ViewIds.buttonDivider);
		negativeButton = rootView.findViewById(ViewIds.negativeButton);
		positiveButton = rootView.findViewById(ViewIds.positiveButton);
		bottomDivider = rootView.findViewById(ViewIds.bottomDivider);
		closeIcon = rootView.findViewById(ViewIds.closeIcon);
		iconView = rootView.findViewById(ViewIds.icon);
		messageView = rootView.findViewById(ViewIds.message);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
														 int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// nothing to do on layout change
				}
			});
		}

		// Calls the base implementation directly because this class overrides setContentView(View)
		// to end in an Error; going through the override would fail construction.
		super.setContentView(rootView);
		// Loads the show animation and gives it a linear interpolator so it runs at constant
		// speed.
		showAnimation = AnimationUtils.loadAnimation(context, AnimIds.dialogAnim);
		LinearInterpolator interpolator = new LinearInterpolator();
		showAnimation.setInterpolator(interpolator);
	}

	public Animation showAnimation;

	public CustomDialog setCustomView(View view) {
		return setCustomViewWithPadding(view, padding);
	}
	
	public CustomDialog setCustomViewWithPadding(View view, int padding) {
		// Clears earlier content so the container holds at most one child, which makes repeated
		// content setters replace rather than stack.
		contentContainer.removeAllViews();
		// The same padding is used on all four sides; list and message content pass 0 here because
		// the list wants full-width rows and the message pads its own TextView.
		contentContainer.setPadding(padding, padding, padding, padding);
		contentContainer
				.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		contentContainer.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Builds a ListView without dividers for the given adapter and click listener, then installs
	 * it as the content with no container padding.
	 */
	public CustomDialog setListView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(rootView.getContext());
		listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setCustomViewWithPadding(listView, 0);
		return this;
	}

	public CustomDialog setTitle2(CharSequence title) {
		// Null or empty title hides the whole title view; any other text goes into its titleText
		// and shows it.
		if (title == null || title.length() <= 0) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.titleText.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public CustomDialog setMessageSpanned(Spanned message, int style) {
		// Message text sits in a TextView inside a ScrollView so text taller than the available
		// space can be scrolled.
		TextView textView = new TextView(getContext(), null, DialogStyleIds.messageTextStyle);
		textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// Padding goes on the TextView rather than the container, which is why the ScrollView is
		// installed with padding 0 below.
		textView.setPadding(padding, padding, padding, padding);
		textView.setLineSpacing(0f, 1.3f);
		textView.setText(message);
		// style is used as a Gravity value, for example Gravity.LEFT from setMessageHtml.
		textView.setGravity(style);
		textView.setTextColor(getContext().getResources().getColor(ColorIds.dialogText));
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		scrollView.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		setCustomViewWithPadding(scrollView, 0);
		return this;
	}

	public CustomDialog setMessageHtml(String text) {
		// Newlines are removed before parsing, so "a", a newline, then "b" renders as "ab";
		// visible line breaks must come from HTML tags. text must not be null, since replace is
		// called on it.
		return setMessageSpanned(Html.fromHtml(text.replace("\n", "")), Gravity.LEFT);
	}

	public CustomDialog setPositiveButtonRes(int resId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(getContext().getString(resId), listener);
	}

	/**
	 * Non-empty text shows the button with its handler; the button divider appears only if the
	 * negative button is already visible at this moment, so setting both buttons in either order
	 * ends with the divider shown. Null or empty text hides the button and the divider. The top
	 * divider is hidden in every case.
	 */
	public CustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
			positiveButton.setOnClickListener(v -> onPositiveClick(listener, v));
			positiveButton.setVisibility(View.VISIBLE);
			if (negativeButton.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			positiveButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		if (negativeButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE) {

		}
		divider.setVisibility(View.GONE);
		return this;
	}

	public CustomDialog setNegativeButtonRes(int resId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(getContext().getString(resId), listener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On large screens the width is set to the dpToPx(360) value only when that is narrower
		// than the screen: 1080 px on a 1600 px wide screen becomes the width, while on a 900 px
		// screen the default stays. Other screens keep their width and are centered.
		if (VersionUtils.isLargeScreen()) {
			int prefWidth = DensityUtil.dpToPx(360F);
			if (prefWidth < DensityUtil.getScreenWidth()) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.width = prefWidth;
				getWindow().setAttributes(params);
			}
		} else {
			getWindow().setGravity(Gravity.CENTER);
		}
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any animation still running on the close icon once the dialog leaves the window.
		if (closeIcon != null) {
			closeIcon.clearAnimation();
		}
	}

	/**
	 * Mirror of setPositiveButton with the two buttons' roles swapped, including the either-order
	 * divider rule and always hiding the top divider.
	 */
	public CustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			negativeButton.setText(text);
			negativeButton.setOnClickListener(v -> onNegativeClick(listener, v));
			negativeButton.setVisibility(View.VISIBLE);
			if (positiveButton.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			negativeButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		if (negativeButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE) {

		}
		divider.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Sets the subtitle inside the title view, not the content container, so it can appear
	 * together with content from setCustomView or setMessageSpanned; null or empty text hides it.
	 */
	public CustomDialog setMessage(CharSequence text) {
		if (text == null || text.length() <= 0) {
			titleView.subtitleText.setVisibility(View.GONE);
		} else {
			titleView.subtitleText.setText(text);
			titleView.subtitleText.setVisibility(View.VISIBLE);
		}

		return this;
	}

	// the same setters under the names some screens use
	public CustomDialog title(CharSequence title) { return setTitle2(title); }
	public CustomDialog message(CharSequence text) { return setMessage(text); }
	public CustomDialog positiveButton(String text, DialogInterface.OnClickListener listener) { return setPositiveButton(text, listener); }
	public CustomDialog negativeButton(String text, DialogInterface.OnClickListener listener) { return setNegativeButton(text, listener); }

	@Deprecated
	@Override
	public void setContentView(int layoutResID) {
		setCustomView(null);
	}

	@Deprecated
	@Override
	public void setContentView(View view) {
		// Always ends in the Error thrown by the three-argument overload, so content can only be
		// set through the setters above.
		setContentView(null, null);
	}

	@Deprecated
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		throw new Error("Dialog: User setContent (View view) instead!");
	}

	@Deprecated
	@Override
	public void setTitle(int titleId) {
		// Both setTitle overloads throw an Error; titles are set through setTitle2 or title.
		throw new Error("Dialog: User setMainTitle (View view) instead!");
	}

	@Deprecated
	@Override
	public void setTitle(CharSequence title) {
		throw new Error("Dialog: User setMainTitle (View view) instead!");
	}

}
