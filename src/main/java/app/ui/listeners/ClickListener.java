package app.ui.listeners;

import android.view.View;

/**
 * Carries the row position captured at construction and forwards it with each click.
 */
public final class ClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClicked(int position, View view);
    }

    public final ClickCallback callback;
    public final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClicked(position, v);
    }

}
