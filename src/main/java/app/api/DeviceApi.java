/*
 * Declares the device-side Retrofit endpoints: alarms, device records and attributes, card
 * lookups, renewals, positions and tracks, geofences and their bindings, commands, sharing and
 * notification settings. Paths are relative and resolve against the Retrofit base URL. Methods
 * typed Observable<T> emit the decoded body and fail with HttpException on a non-2xx reply.
 * Methods typed Observable<Response<T>> emit the raw response even on failure, so callers must
 * check the status code themselves.
 */
package app.api;

import com.quavivio.app.all.model.bean.CardDataInfo;
import com.quavivio.app.all.model.bean.TrackPoints;
import com.quavivio.app.all.model.response.AlarmCategoryItem;
import com.obrefen.gpsapp.api.entity.CommandType;
import com.obrefen.gpsapp.api.entity.DeviceInfo;
import com.obrefen.gpsapp.ui.actmap.model.Device;
import com.obrefen.gpsapp.ui.actmap.model.DeviceAlarm;
import com.obrefen.gpsapp.ui.actmap.model.DeviceStatus;
import com.obrefen.gpsapp.ui.actmap.model.Geofence;
import com.obrefen.gpsapp.ui.actmap.model.GpsStatisticInfo;
import com.obrefen.gpsapp.ui.actmap.model.NotificationSetting;
import com.obrefen.gpsapp.ui.actmap.model.RecordInfo;

import app.device.model.Message2;
import app.device.model.TripReport;
import app.device.model.VehicleStatus;
import app.device.model.CommandRequest;

import app.user.model.DistanceInfo;
import app.user.model.PageResult;

import device.model.UsageInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.HTTP;
import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceApi {

    /**
     * Paged alarm search. Each element of alarmTypes becomes a separate repeated alarmType query
     * parameter, and any null argument drops its parameter from the URL.
     */
    @GET("alarm/allAlarms")
    Observable<PageResult<DeviceAlarm>> getAlarms(@Query("imei") String deviceImei, @Query("startDate") String startDate,
                                                          @Query("endDate") String endDate, @Query("pageNum") long pageNum,
                                                          @Query("pageSize") long pageSize, @Query("alarmType") List<String> alarmTypes);

    /**
     * The imei is URL-encoded into the path segment, so separators inside it cannot change the
     * route.
     */
    @GET("api/ccwgps/alarm/byImei/{imei}")
    Observable<DeviceAlarm> getAlarmByImei(@Path("imei") String imei);

    @HTTP(method = "DELETE", path = "alarm/batch/delAlarm", hasBody = true)
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<Void>> deleteAlarms(
            @Body RequestBody body);

    @GET("wechatQueryCard")
    Observable<CardDataInfo> queryCard(@Query("card_code") String cardCode);

    @GET("wechatQueryUsages")
    Observable<UsageInfo> queryUsages(@Query("msisdns") String msisdn);


    @GET("device/info/{id}")
    Observable<Device> getDeviceInfo(@Path("id") String imei);

    /**
     * deptId is a boxed Integer, so passing null leaves the deptId parameter out entirely.
     */
    @GET("device/page/list")
    Observable<PageResult<VehicleStatus>> getDevicePage(
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize,
            @Query("deptId") Integer deptId);

    @DELETE("device/delete")
    Observable<Boolean> deleteDevice(@Query("imei") String imei);

    /**
     * The raw Map return means attributes are decoded without a typed model, and callers read
     * entries by key and cast the values.
     */
    @GET("device/attribute/{id}")
    Observable<Map> getDeviceAttribute(@Path("id") String id);

    @GET("device/getWsId")
    Observable<List<String>> getWsIds(@Query("imei") String imei);

    /**
     * The avatarPic part name injects a filename into its Content-Disposition header, so the
     * server receives the PNG bytes as an uploaded file. The imei and avatar parts stay plain form
     * fields.
     */
    @Multipart
    @POST("device/upDeviceAvatar")
    Observable<Response<String>> uploadDeviceAvatar(@Part("imei") RequestBody imei,
                                                                @Part("avatar") RequestBody chexing,
                                                                @Part("avatarPic\"; filename=\"avatarPic.png") RequestBody avatarPic);

    /**
     * Uses GET with the imei query, whereas deleteDevice above sends the same parameter with
     * DELETE.
     */
    @GET("device/userDelDevice")
    Observable<Response<String>> removeUserDevice(@Query("imei") String imei);

    /**
     * The Device model is serialized by the converter, while updateDevice below expects a body the
     * caller has already encoded.
     */
    @POST("device/save")
    Observable<Response<String>> saveDevice(@Body Device deviceInfo);

    @PUT("device/update")
    Observable<Response<String>> updateDevice(@Body RequestBody device);

    /**
     * Both renewal calls post caller-built bodies and return untyped maps, so the reply fields
     * must be read by key.
     */
    @POST("device/deviceRenewNP")
    Observable<Map> renewDevice(@Body RequestBody params);

    @POST("device/cardRenewNP")
    Observable<Map> renewCard(@Body RequestBody params);

    /**
     * No body is sent, but the JSON Content-Type header is still attached to the request.
     */
    @DELETE("geofence/{geoId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<Void>> deleteGeofence(@Path("geoId") String geoId);

    @POST("geofence")
    Observable<Response<Void>> createGeofence(@Body Geofence geofence);

    /**
     * Queries the geofence path by deviceImei, whereas getGeofences further down uses the
     * api/ccwgps prefix with a deviceId parameter.
     */
    @GET("geofence")
    Observable<List<Geofence>> getGeofencesByImei(@Query("deviceImei") String deviceImei);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("api/ccwgps/notificationSettings")
    Observable<NotificationSetting> updateNotificationSettings(@Body RequestBody notificationSetting);

    /**
     * 获取最新位置
     */
    @GET("gps/lastPosition")
    Observable<List<DeviceStatus>> getLastPositions(@Query("lastQueryPositionTime") long lastQueryPositionTime, @Query("deptId") int deptId);

    /**
     * Times are numeric longs here. getTrackPositions further down sends them as strings to
     * gps/trackPos and decodes a different model.
     */
    @GET("gps/trackPos2")
    Observable<TrackPoints> getTrackPoints(@Query("imei") String imei,
                                                    @Query("startTime") long start,
                                                    @Query("endTime") long end,
                                                    @Query("withStop") boolean withStop,
                                                    @Query("limit") int limit);


    @GET("getAlarmOverview")
    Observable<List<AlarmCategoryItem>> getAlarmOverview(@Query("timestamp") long timestamp,
                                                                  @Query("imei") String imei);

    @GET("analyze")
    Observable<GpsStatisticInfo> getStatistics();


    //-----------------------list接口--------------------------

    @GET("device/list/filter")
    Observable<PageResult<DeviceInfo>> getDeviceFilterList(
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize,
            @Query("orderField") String orderField,
            @Query("order") String order,
            @Query("status") String status,
            @Query("imei") String imei,
            @Query("deptId") String deptId);

    /**
     * deptId is a primitive int, so it is always sent. This list has no paging, unlike
     * getDevicePage.
     */
    @GET("device/list")
    Observable<List<Device>> getDeviceList(@Query("deptId") int deptId);


    /**
     * Paged records of one device. deleteRecords removes from the same devicerec resource using a
     * DELETE with a body.
     */
    @GET("devicerec/list")
    Observable<PageResult<RecordInfo>> getRecordList(@Query("imei") String deviceImei, @Query("pageNum") long pageNum, @Query("pageSize") long pageSize);

    /**
     * 获取设备列表
     */
    @GET("getDevOnlineInfo")
    Observable<List<com.quavivio.app.all.model.bean.DeviceInfo>> getOnlineDevices(@Query("depId") int depId, @Query("search_content") String condition, @Query("search_type") int type);


    /**
     * type and status are sent as strings, and null values are omitted from the URL.
     */
    @GET("device/expense/page/list")
    Observable<PageResult<DeviceInfo>> getExpenseList(
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize,
            @Query("type") String type,
            @Query("status") String status);

    @GET("device/expenseInfo/{imei}")
    Observable<DeviceInfo> getExpenseInfo(@Path("imei") String imei);

    /**
     * 批量删除历史轨迹
     */
    @HTTP(method = "DELETE", path = "devicerec/delete2", hasBody = true)
    Observable<Response<Void>> deleteRecords(@Body RequestBody body);

    /**
     * 车行路途分析统计
     *
     * @param imei imei
     */
    @POST("gps/track/analyse")
    Observable<PageResult<DistanceInfo>> analyzeTrack(@Query("imei") String imei,
                                                               @Query("startTime") String startDate,
                                                               @Query("endTime") String endDate);

    @GET("gps/trackPos")
    Observable<TripReport> getTrackPositions(@Query("imei") String imei,
                                                      @Query("startTime") String startTime,
                                                      @Query("endTime") String endTime,
                                                      @Query("withStop") boolean withStop);

    /*******************************指令*****************************************/
    @GET("device/config/price")
    Observable<Map> getPrice();

    /**
     * Lists the commands offered for a device. sendCommand below posts a converter-serialized
     * CommandRequest and returns the raw Response for status checks.
     */
    @GET("command/cmdForDevice")
    Observable<List<CommandType>> getCommands(@Query("imei") String imei);

    @POST("command/sendCmd")
    Observable<Response<String>> sendCommand(@Body CommandRequest request);

    /*******************************围栏*****************************************/

    @PUT("geofence")
    @Headers("Content-type: application/json; charset=UTF-8")
    Observable<Response<Void>> updateGeofence(@Body Geofence geofence);

    @GET("api/ccwgps/geofence")
    Observable<List<Geofence>> getGeofences(@Query("deviceId") String deviceId);

    /**
     * The paging parameters match getBindGeofenceDevices, and both take the geofence id as geoId.
     */
    @GET("device/unbindGeofenceList")
    Observable<PageResult<Device>> getUnboundGeofenceDevices(@Query("geoId") String geoId,
                                                                      @Query("pageNum") long pageNum,
                                                                      @Query("pageSize") long pageSize);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("geofence/bind")
    Observable<Response<Void>> bindGeofence(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "geofence/unbind", hasBody = true)
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<Void>> unbindGeofence(@Body RequestBody body);

    @GET("device/bindGeofenceList")
    Observable<PageResult<Device>> getBindGeofenceDevices(@Query("geoId") String geoId,
                                                                   @Query("pageNum") long pageNum,
                                                                   @Query("pageSize") long pageSize);

    @GET("sharemsg/startShare")
    Observable<String> startShare();

    @POST("sharemsg/inviteFriend")
    Observable<String> inviteFriend(@Query("imei") String imei);

    /**
     * isAccept is a boxed Boolean, so null omits the accept parameter.
     */
    @GET("sharemsg/accept/{id}")
    Observable<Response<String>> acceptShare(@Path("id") String id,
                                                         @Query("accept") Boolean isAccept);

    @GET("sharemsg/info/{id}")
    Observable<Response<Message2>> getShareInfo(@Path("id") String id);

    /**
     * A GET carrying a JSON Content-Type header although no body is sent.
     * updateNotificationSettings is the matching PUT.
     */
    @GET("api/ccwgps/notificationSettings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<NotificationSetting> getNotificationSettings();

    /**
     * Both imei and plateNo are sent in the query string despite the POST method.
     */
    @POST("device/upDeviceName")
    Observable<Response<String>> updateDeviceName(
            @Query("imei") String imei,
            @Query("plateNo") String plateNo);

    /**
     * Wrapped in Response, so a non-2xx status reaches onNext rather than onError.
     */
    @GET("gps/postion/{imei}")
    Observable<Response<DeviceStatus>> getDevPosition(@Path("imei") String imei);
}
