/*
 * Static setter that stores a SessionState in the settings field of a given TestActivity.
 */
package app.testing;

import com.obrefen.gpsapp.ui.test.TestActivity;

import app.user.session.SessionState;

public final class TestActivityAccessor {

    public static void setTestState(TestActivity activity, SessionState sessionState) {
        activity.settings = sessionState;
    }
}
