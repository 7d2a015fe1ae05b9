package app.ui.listeners;

import android.widget.CompoundButton;

/**
 * Binds a fixed list position to the callback, so one shared callback can tell which row's button
 * changed.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedCallback {
        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }

    public final CheckedCallback callback;
    public final int position;

    public CheckedListener(CheckedCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.onItemChecked(position, buttonView, isChecked);
    }

}
