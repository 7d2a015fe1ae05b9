/*
 * Shows a paged list of the user's messages with a date selector, and acts on a message when it is
 * tapped. MessageListAdapter fetches pages through messageApi and wraps each raw entry in a
 * MessageItem. Tapping an unread entry marks it read. If it is a friend request, the tap also
 * fetches the share info and asks the user to accept or decline. Tapping a read entry offers
 * deletion. Every server action that changes the list ends in refreshMessageList, which funnels
 * reloads through a single delayed Runnable on the activity's Handler.
 */
package com.obrefen.gpsapp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.UserMsgType;

import app.util.RxSchedulers;
import com.blankj.utilcode.util.TimeUtils;
import app.divider.MarginDividerDecoration;
import app.api.DeviceApi;
import app.api.UserMessageApi;
import app.user.model.MessageInfo;
import app.user.model.PageResult;
import app.download.error.ErrorUtils;
import app.databinding.MessageCenterBinding;
import app.view.StateViews;
import app.ui.base.BaseToolbarActivity;
import app.viewmodel.ListViewModel;
import mvvm.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@Route(path = "/message/center")
public class MessageCenterActivity extends BaseToolbarActivity {

    /**
     * Filled from the "showType" extra by ARouter inject. It stays 0 when the extra is absent, and
     * initViews reads it to choose the date selector mode.
     */
    @Autowired
    public int showType;

    @Autowired
    public String deviceName;

    @Autowired
    public String deviceImei;

    /**
     * Created on the main thread with the activity, so refreshTask always runs on the UI thread.
     */
    public Handler handler = new Handler();
    public static final String TAG = MessageCenterActivity.class.getSimpleName();

    public DateSelectorView dateSelector;

    /**
     * Set by updateDateRange in yyyy-MM-dd form, for example a four-digit year, a two-digit month
     * and a two-digit day joined by hyphens.
     */
    public String startDate;

    public String endDate;

    public MessageCenterBinding binding;

    public UserMessageApi messageApi;

    public DeviceApi deviceApi;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_center);
        // The adapter reads messageApi only inside loadData. Creating it before component
        // injection works as long as no load starts before the injection below.
        binding.setViewModel(new MessageListAdapter());
        getAppComponent().injectMessageCenterActivity(this);
        // Must run before initViews, because initViews reads showType.
        ARouter.getInstance().inject(this);
        setToolbarTitle("消息中心");
        initViews();
    }

    @Override
    public void onDestroy() {
        // Drops any pending refreshTask so it cannot reach the binding after the activity is
        // destroyed.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    private static final int REFRESH_DELAY = 500;

    // Debounces reloading of the message list
    public final void refreshMessageList() {
        // Cancelling before posting keeps at most one pending reload. Two calls 200 ms apart give
        // one reload, 500 ms after the second call.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_DELAY);
    }

    public Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            binding.getViewModel().reload();
        }
    };

    public final void requestAddFriend(String nickname, String shareId) {
        // A null or empty share id returns with no request and no dialog.
        if(TextUtils.isEmpty(shareId)) {
            return;
        }
        addDisposable(deviceApi.getShareInfo(shareId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    showShareConfirmDialog(nickname, shareId, info);
                }, error -> {
                    ErrorUtils.showError(error);
                }));
    }

    private void showShareConfirmDialog(String nickname, String shareid, final Response<app.device.model.Message2> result) {
        // Declining or agreeing dismisses the dialog and then calls acceptShare with FALSE or
        // TRUE.
        getDialogHost().createDialog().title("提示")
                .message(nickname + "成为好友后会共享实时位置，是否同意？")
                .negativeButton("拒绝", (dialog, which) -> refuseAddFriend(dialog, which, shareid))
                .positiveButton("同意", (dialog, which) -> acceptAddFriend(dialog, which, shareid)).show();
    }

    private void refuseAddFriend(DialogInterface dialog, int which, String shareid) {
        dialog.dismiss();
        // On success the list is reloaded through the debounced path. Errors are shown through
        // ErrorUtils.
        addDisposable(deviceApi.acceptShare(shareid, Boolean.FALSE)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    Log.d(TAG, "addFriendByWxShare info =" + info);
                    refreshMessageList();
                }, error -> {
                    ErrorUtils.showError(error);
                }));
    }

    private void acceptAddFriend(DialogInterface dialog, int which, String shareid) {
        dialog.dismiss();
        addDisposable(deviceApi.acceptShare(shareid, Boolean.TRUE)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    Log.d(TAG, "addFriendByWxShare info =" + info);
                    refreshMessageList();
                }, error -> {
                    ErrorUtils.showError(error);
                }));
    }

    private void refuseDelete(DialogInterface dialog, int which, String messageId) {
        // Reached from the positive button of showDeleteDialog. It deletes the message on the
        // server and then schedules a debounced reload.
        dialog.dismiss();
        addDisposable(messageApi.deleteMessage(messageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    Log.d(TAG, "addFriendByWxShare info =" + info);
                    refreshMessageList();
                }, error -> {
                    ErrorUtils.showError(error);
                }));
    }

    public final void showDeleteDialog(String messageId) {
        // Only the positive button deletes; the negative one just closes the dialog.
        getDialogHost().createDialog().title("提示")
                .message("是否删除此条已读消息？")
                .positiveButton("删除", (dialog, which) -> refuseDelete(dialog, which, messageId))
                .negativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    public final void changeMessageStatus(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Success is only logged. The list is not reloaded here, so a tapped item keeps its
        // displayed state until the next reload.
        addDisposable(messageApi.markMessageRead(messageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    Log.d(TAG, "changeMessageStatus result =" + info);
                }, error -> {
                    ErrorUtils.showError(error);
        }));
    }

    private void onDateRangeChanged(Date startTime, Date endTime) {
        updateDateRange(startTime, endTime);
    }

    public final void updateDateRange(Date startTime, Date endTime) {
        // Locale.CHINA fixes the digits and calendar used, so the strings do not depend on the
        // device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDate = format.format(startTime);
        endDate = format.format(endTime);
        // Reloads at once, bypassing the debounce in refreshMessageList.
        binding.getViewModel().reload();
    }

    public final void initViews() {
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);
        // The builder calls return the base builder type, so a cast back is needed before
        // visibilityProvider is chained.
        MarginDividerDecoration decoration = ((MarginDividerDecoration.Builder) new MarginDividerDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding))
                .visibilityProvider((position, parent) -> position == 0)
                .build();
        binding.recyclerView.addItemDecoration(decoration);
        StateViews.showEmpty(binding.stateView, R.drawable.icon_channel_complaint, "暂无消息", null);
        // The error view's retry action calls onRefreshClick, which reloads the list.
        StateViews.showError(binding.stateView, R.drawable.icon_channel_complaint, "加载失败", this::onRefreshClick);
        dateSelector = findViewById(R.id.table_head);
        dateSelector.setOnDateChangeLisener(this::onDateRangeChanged);
        // Starts the selector on the current day. Any listener callback from this call reaches
        // updateDateRange, because the listener is already attached above.
        dateSelector.setDateDay(new Date());
        boolean ret = false;
        // showType 1 or 3 gives setIsEvent(true). Any other value, including the default 0, gives
        // false.
        if (showType == 1 || (showType == 3)) {
            ret = true;
        }
        dateSelector.setIsEvent(ret);
    }

    private void onRefreshClick(View view) {
        binding.getViewModel().reload();
    }


    /**
     * Receives page requests through loadData and hands results back through onDataLoaded. Each
     * raw object becomes a MessageItem through createItem.
     */
    public class MessageListAdapter extends ListViewModel<Object, MessageItem> {

        public final ItemBinding<MessageItem> itemBinding = ItemBinding.of(7, R.layout.item_message);

        @Override
        public void loadData(int p, final int size) {
            // getMessageList takes the page size first and the page number second, the reverse of
            // loadData's parameters.
            MessageCenterActivity.this.addDisposable(messageApi.getMessageList(size, p)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(page -> handleLoadSuccess(p, page), error -> handleLoadError(p, error)));
        }

        private void handleLoadSuccess(int page, PageResult info) {
            onDataLoaded(info, page);
        }

        private void handleLoadError(int page, Throwable errorMsg) {
            // Passes null as the result for page p before showing the error.
            onDataLoaded(null, page);
            ErrorUtils.showError(errorMsg);
        }

        @Override
        public MessageItem createItem(Object object) {
            return new MessageItem(MessageCenterActivity.this, object);
        }
    }

    public class MessageItem {

        public final ObservableField<String> content = new ObservableField<>();

        public final ObservableField<String> senderName = new ObservableField<>();

        public final ObservableField<String> remark = new ObservableField<>();

        public final ObservableField<Boolean> hasUnread = new ObservableField<>(true);

        public BindingCommand clickCommand = new BindingCommand<>(() -> onItemClick());

        public Context context;

        public Object data;

        /**
         * Only MessageInfo objects fill the fields. Any other object leaves the text empty and
         * hasUnread at true.
         */
        public MessageItem(Context context, Object object) {
            this.context = context;
            this.data = object;
            if (object instanceof MessageInfo) {
                MessageInfo item = (MessageInfo)object;
                senderName.set(item.getTitle());
                // A readStatus of 0 selects the first label. Any other value selects the second.
                String status = item.getReadStatus() == 0 ? "未读" : "已读";
                hasUnread.set(item.getReadStatus() > 0);
                remark.set(status);
                // The creation time goes into content as a formatted string; the message body is
                // not shown here.
                content.set(TimeUtils.date2String(item.getCreateTime()));
            }
        }

        // Unread messages are marked read (friend requests also ask for confirmation); read ones offer deletion
        private void onItemClick() {
            if (data instanceof MessageInfo) {
                MessageInfo item = (MessageInfo)data;
                // The mark-read request is sent before the friend-request check, so it goes out
                // even if the content JSON fails to parse.
                if (item.getReadStatus() == 0) {
                    changeMessageStatus(item.getId());
                    if (item.getMsgType().equals(UserMsgType.REQUEST_ADD_FRIEND.name())) {
                        try {
                            JSONObject json = new JSONObject(item.getContent());
                            // optString returns an empty string when the key is absent, and
                            // requestAddFriend then returns without a request.
                            String shareid = json.optString("shareId");
                            requestAddFriend(item.getTitle(), shareid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Read messages offer deletion instead of any other action.
                    showDeleteDialog(item.getId());
                }
            }
        }
    }
}
