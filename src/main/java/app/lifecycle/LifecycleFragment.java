/*
 * Mirrors each fragment lifecycle callback, from attach to detach, onto a BehaviorSubject of
 * FragmentEvent values that subscribers can observe or bind to. Events for building up are emitted
 * after the super call and events for tearing down before it, so a subscriber that ends work on
 * PAUSE or DESTROY_VIEW still runs while the fragment and its view are intact.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class LifecycleFragment extends Fragment {

    public final BehaviorSubject<FragmentEvent> lifecycleEvents = BehaviorSubject.create();

    public LifecycleFragment() {
    }

    /**
     * Passes the layout id to Fragment, whose default onCreateView inflates that layout.
     */
    public LifecycleFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Overrides the onAttach overload that takes an Activity, not the one taking a Context.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        lifecycleEvents.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleEvents.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW fires from onViewCreated, once the view already exists.
        lifecycleEvents.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleEvents.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvents.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleEvents.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleEvents.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleEvents.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleEvents.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleEvents.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
