/*
 * Keeps a process-wide table of Activity objects and their lifecycle status, keyed by each
 * activity's hashCode in a static SparseArray. track inserts a new ACTIVE entry or reactivates an
 * existing one. markActive and markStopped change the status only of an entry already present, and
 * untrack deletes it. Every method locks on the class object, and its inner synchronized block
 * takes the same monitor again, which Java allows because monitors are reentrant.
 */
package com.quavivio.app.all.manager;

import android.app.Activity;
import android.util.SparseArray;

public final class ActivityStateManager {
    public static final SparseArray<ActivityState> states = new SparseArray<>();

    public static void track(Activity activity) {
        synchronized (ActivityStateManager.class) {
            SparseArray<ActivityState> stateArray = ActivityStateManager.states;
            synchronized (ActivityStateManager.class) {
                // Lookup is by hashCode alone, so whatever entry holds that key is treated as this
                // activity's state.
                ActivityState state = stateArray.get(activity.hashCode());
                if (state == null) {
                    ActivityState newState = new ActivityState();
                    newState.activity = activity;
                    newState.activityHash = activity.hashCode();
                    newState.status = ActivityState.State.ACTIVE;
                    stateArray.put(activity.hashCode(), newState);
                } else {
                    state.status = ActivityState.State.ACTIVE;
                }
            }
        }
    }



    public static void untrack(Activity activity) {
        synchronized (ActivityStateManager.class) {
            SparseArray<ActivityState> stateArray = ActivityStateManager.states;
            synchronized (ActivityStateManager.class) {
                stateArray.remove(activity.hashCode());
            }
        }
    }

    /**
     * Unlike track, this does nothing for an activity that was never tracked or has already been
     * untracked.
     */
    public static void markActive(Activity activity) {
        synchronized (ActivityStateManager.class) {
            SparseArray<ActivityState> stateArray = ActivityStateManager.states;
            synchronized (ActivityStateManager.class) {
                ActivityState state = stateArray.get(activity.hashCode());
                    if (state != null) {
                        state.status = ActivityState.State.ACTIVE;
                    }
            }
        }
    }

    public static void markStopped(Activity activity) {
        synchronized (ActivityStateManager.class) {
            SparseArray<ActivityState> stateArray = ActivityStateManager.states;
            synchronized (ActivityStateManager.class) {
            ActivityState state = stateArray.get(activity.hashCode());
                if (state != null) {
                    // STOP keeps the entry, with its Activity reference, in the table until
                    // untrack removes it.
                    state.status = ActivityState.State.STOP;
                }
            }
        }
    }

    public static class ActivityState   {
        public int activityHash;
        public State status;
        public Activity activity;

        public enum State {
            ACTIVE,
            STOP,
            DESTROY,
            REMOVE
        }
        public String toString() {
            return "ActivityState{mHashCode=" + this.activityHash + ", mStatus=" + this.status + ", mActivity=" + this.activity + '}';
        }

    }
}
