package app.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle4.android.ActivityEvent;

import c.b.k.c_2;
import i.b.a.i.a;

/**
 * Events track the activity callbacks: they are sent after super while starting up and before
 * super while shutting down.
 */
public abstract class LifecycleActivity extends c_2 {

    public final a<ActivityEvent> lifecycleEvents = a.O();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleEvents.e(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleEvents.e(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvents.e(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Sent before super so subscribers see PAUSE while the activity is still resumed.
        lifecycleEvents.e(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleEvents.e(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleEvents.e(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
