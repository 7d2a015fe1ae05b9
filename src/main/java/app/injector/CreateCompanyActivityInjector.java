/*
 * Sets CreateCompanyActivity's departmentApi to the given DepartmentApi, storing a null argument
 * unchanged.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.CreateCompanyActivity;

import app.api.DepartmentApi;

public final class CreateCompanyActivityInjector {
    public static void injectDepartmentApi(CreateCompanyActivity instance, DepartmentApi departmentApi) {
        instance.departmentApi = departmentApi;
    }
}
