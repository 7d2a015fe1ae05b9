/*
 * Holds one entry of the share popup: its text as a resource or a literal label, an optional icon,
 * highlight and dismiss flags, and the click callback.
 */
package app.share.popup;

import android.view.View;

public class ShareItem {
    /**
     * The popup picks grid mode when the first item's iconRes is above 0. The text-only
     * constructors store -1.
     */
    public int iconRes;
    public int textRes;
    public View.OnClickListener listener;
    public boolean highlighted;
    /**
     * When non-empty, label is shown instead of textRes in the list layout.
     */
    public String label;
    /**
     * Only the list layout of the popup honours this flag.
     */
    public boolean dismissOnClick = true;

    public ShareItem(int textRes, int iconRes, boolean highlighted,
                     boolean dismissOnClick, View.OnClickListener listener) {
        super();
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.highlighted = highlighted;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
    }

    public ShareItem(int textRes, boolean highlighted, View.OnClickListener listener) {
        this(textRes, -1, highlighted, true, listener);
    }

    public ShareItem(String label, boolean highlighted, View.OnClickListener listener) {
        this(0, -1, highlighted, true, listener);
        this.label = label;
    }
}
