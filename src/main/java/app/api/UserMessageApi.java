/*
 * Declares Retrofit endpoints for user messages: a paged list, and fetching, marking as read and
 * deleting a single message addressed by a path id.
 */
package app.api;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.user.model.MessageInfo;
import app.user.model.PageResult;

import retrofit2.Response;

public interface UserMessageApi {
    //消息列表
    @GET("sys/usermsg/mylist")
    Observable<PageResult<MessageInfo>> getMessageList(@Query("pageSize") long pageSize, @Query("pageNum") long pageNum);

    //获取消息
    @GET("sys/usermsg/info/{id}")
    Observable<MessageInfo> getMessageInfo(@Path("id") String id);
    //设置读取
    @PUT("sys/usermsg/read/{id}")
    Observable<MessageInfo> markMessageRead(@Path("id") String id);
    /**
     * Only this call wraps its result in Response, so a failing status arrives as a value to
     * inspect instead of an error.
     */
    @DELETE("sys/usermsg/delete/{id}")
    Observable<Response<String>> deleteMessage(@Path("id") String id);
}
