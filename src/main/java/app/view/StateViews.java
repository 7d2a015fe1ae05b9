/*
 * Fills the placeholder views of a MultiStateView. showEmpty sets the retry listener, image and
 * text on the EMPTY view, while showError sets only the retry listener on the ERROR view. Nothing
 * happens when the state has no view.
 */
package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.obrefen.gpsapp.R;

public class StateViews {

    public static void showEmpty(MultiStateView multiStateView, int imgId, String text, View.OnClickListener listener) {
        View view = multiStateView.getView(MultiStateView.ViewState.EMPTY);
        if (view != null) {
            // Unlike the image and text, retry_empty is not null-checked, so the empty layout must
            // contain it.
            view.findViewById(R.id.retry_empty).setOnClickListener(listener);
            ImageView imageView = (ImageView) view.findViewById(R.id.multi_empty_img);
            if (imageView != null) {
                imageView.setImageResource(imgId);
            }
            TextView textView = (TextView) view.findViewById(R.id.multi_empty_text);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    public static void showError(MultiStateView multiStateView, int imgId, String text, View.OnClickListener listener) {
        View view = multiStateView.getView(MultiStateView.ViewState.ERROR);
        if (view != null) {
            view.findViewById(R.id.retry_error).setOnClickListener(listener);
        }
    }
}
