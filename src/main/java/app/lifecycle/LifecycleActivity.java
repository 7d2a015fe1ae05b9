/*
 * Republishes each activity lifecycle callback as an ActivityEvent on a shared BehaviorSubject, so
 * code holding the activity can bind subscriptions to its lifecycle. Build-up events are emitted
 * after the super call and teardown events before it, so subscribers react while the activity is
 * still in its prior state.
 */
package app.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle4.android.ActivityEvent;

import androidx.appcompat.app.AppCompatActivity;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class LifecycleActivity extends AppCompatActivity {

    /**
     * Replays the most recent event to each new subscriber.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleEvents = BehaviorSubject.create();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleEvents.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleEvents.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvents.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleEvents.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleEvents.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleEvents.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
