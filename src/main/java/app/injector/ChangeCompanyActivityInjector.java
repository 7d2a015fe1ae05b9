/*
 * Two independent static setters fill ChangeCompanyActivity's departmentApi and sessionManager
 * fields. A second call replaces the earlier value, and neither setter validates its argument.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.ChangeCompanyActivity;

import app.api.DepartmentApi;
import app.session.SessionManager;

public final class ChangeCompanyActivityInjector {
    public static void injectDepartmentApi(ChangeCompanyActivity instance, DepartmentApi departmentApi) {
        instance.departmentApi = departmentApi;
    }

    public static void injectSessionManager(ChangeCompanyActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
