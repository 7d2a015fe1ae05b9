/*
 * Declares Retrofit endpoints that list departments and set the caller's company by name.
 */
package app.api;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Query;

import app.user.model.DepartmentInfo;

/**
 * 部门
 */
public interface DepartmentApi {
    @GET("sys/dept/list3")
    Observable<List<DepartmentInfo>> getDepartmentList();

    /**
     * The name travels in the query string even though this is a POST.
     */
    @POST("sys/dept/setMyCompany")
    Observable<Boolean> setMyCompany(@Query("name") String name);
}
