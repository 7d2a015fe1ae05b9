/*
 * Declares Retrofit endpoints for app updates. One asks the server whether a newer build exists
 * for a package and version code. The other uploads an APK as multipart with a note and two flags.
 * Both return cold RxJava Observables, so no request is sent until something subscribes.
 */
package app.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.download.progress.Tracked;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import app.user.model.AppVersionInfo;

public interface AppUpdateApi {
    //检查更新
    @GET("sys/appupdate/checkNewVersion")
    Observable<AppVersionInfo> checkNewVersion(@Query("pkg") String pkg, @Query("verCode") int verCode, @Query("isAuto") boolean isAuto, @Query("needRelease") boolean needRelease);

    /**
     * The two boolean parts go through the configured request-body converter, while the note and
     * file are sent as already-built bodies.
     */
    @Tracked
    @Multipart
    @POST("sys/appupdate/upload")
    Observable<String> uploadApk(@Part("note") RequestBody note,
                                          @Part("forceUp") boolean isForce,
                                          @Part("release") boolean isRelease,
                                          @Part MultipartBody.Part file);
}
