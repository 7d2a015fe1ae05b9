/*
 * Single-method callback handed the view that was clicked, so lambdas can implement it.
 */
package app.ui.widget;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
