/*
 * Lets a user search for another user by phone number and invite them, or pick a device type to
 * add. Typing drives the search: an 11-character valid mobile number goes to the user lookup, and
 * a longer or shorter entry over three characters is first matched against the phone's contacts.
 * The lookup outcome is stored in friendPhone and addType by showAddInfo, and a later click on the
 * type label reads those two fields to choose between a direct invite and a WeChat share. A WeChat
 * share first fetches an invite code from the server, creates the WeChat API on first use, then
 * sends a webpage message.
 */
package com.obrefen.gpsapp.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.quavivio.app.all.widget.MyActionbar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obrefen.gpsapp.R;

import app.api.DeviceApi;
import app.api.UserApi;
import app.download.error.ErrorUtils;
import app.permission.PermissionRationale;
import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.util.RxSchedulers;

import com.yanzhenjie.permission.AndPermission;
import retrofit2.Response;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;

import java.util.List;

@Route(path = "/add/friend")
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    public DeviceApi inviteApi;
    public boolean contactsPending = false;
    public Button contactListButton;
    public EditText phoneInput;
    /**
     * Number shown in the result box; a direct invite from the type label goes to this number.
     */
    public String friendPhone;
    public TextView friendPhoneView;
    /**
     * Action code for the result label: 1 offers a direct invite, 4 offers a WeChat share, and 2
     * marks an invite already sent. It is only written through showAddInfo.
     */
    public int addType;
    public TextView addTypeView;
    public SessionManager sessionManager;
    public UserApi friendApi;
    public boolean wechatPending = false;
    public boolean invitePending = false;

    public LinearLayout wechatItem;

    public LinearLayout wireLayout;
    public LinearLayout wirelessLayout;
    public LinearLayout wireless2Layout;
    public LinearLayout otherLayout;
    public LinearLayout watchLayout;
    public LinearLayout viewBox;

    public LinearLayout friendInfoBox;

    /**
     * Created on the first share by initWxApi and reused after that.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_add_friend);
        getAppComponent().injectAddFriendActivity(this);
        ARouter.getInstance().inject(this);
        this.getWidgets();
        this.initListeners();
        ((MyActionbar) this.findViewById(R.id.myActionbar)).setup(true, "添加设备", 0, 0);
        // Contacts access is requested up front so partial entries can be searched in contacts.
        // Nothing happens on grant. On denial the contact search is simply skipped later, because
        // the watcher checks the permission again.
        AndPermission.with(this)
                .runtime()
                .permission(new String[]{"android.permission.READ_CONTACTS"})
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> onContactsGranted(permissions))
                .rationale(new PermissionRationale())
                .start();
    }

    /**
     * Runs when the permission is denied. Only a permanent denial shows the failure prompt; a
     * one-off denial is accepted silently.
     */
    private void onContactsGranted(List permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionAlwaysFailed(this, permissions);
        }
    }

    public final void getWidgets() {
        this.phoneInput = findViewById(R.id.et_phone_number);
        this.viewBox = findViewById(R.id.ll_view_box);
        this.contactListButton = findViewById(R.id.btn_contact_list);
        this.wechatItem = findViewById(R.id.ll_wechat_item);
        this.friendInfoBox = findViewById(R.id.ll_friend_info_box);
        this.friendPhoneView = findViewById(R.id.tv_friend_phone_num);
        this.addTypeView = findViewById(R.id.tv_add_friend_type);

        this.wireLayout = findViewById(R.id.gps_wire_layout);
        this.wirelessLayout = findViewById(R.id.gps_wireless_layout);
        this.wireless2Layout = findViewById(R.id.gps_wireless2_layout);
        this.watchLayout = findViewById(R.id.watch_layout);
        this.otherLayout = findViewById(R.id.gps_other_layout);
    }

    public final void initListeners() {
        this.contactListButton.setOnClickListener(this);
        this.viewBox.setOnClickListener(this);
        this.wechatItem.setOnClickListener(this);
        this.addTypeView.setOnClickListener(this);

        this.wireLayout.setOnClickListener(this);
        this.wirelessLayout.setOnClickListener(this);
        this.wireless2Layout.setOnClickListener(this);
        this.otherLayout.setOnClickListener(this);
        this.watchLayout.setOnClickListener(this);

        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Trimming keeps stray spaces from pushing an 11-digit number off the exact-length
                // branch.
                String args = sequence.toString().trim();
                if (args.length() == 11) {
                    if (RegexUtils.isMobileExact(args)) {
                        searchFriend(args);
                    } else {
                        ToastUtils.showShort("请输入正确的手机号");
                    }

                } else {
                    // Entries of three characters or fewer skip the contact search and only hide
                    // the result box.
                    if (args.length() > 3) {
                        /**
                         * 查询联系人
                         */
                        if (AndPermission
                                .hasPermissions(AddFriendActivity.this, "android.permission.READ_CONTACTS")) {
                            try {
                                String phone = findPhoneByName(args);
                                if (phone != null) {
                                    // The contact's number is normalized before validation so
                                    // formatted entries with spaces or a country prefix can still
                                    // pass the mobile check.
                                    phone = normalizePhone(phone);
                                }
                                if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileExact(phone)) {
                                    searchFriend(phone);
                                    // Returning keeps the result box visible. Every other path
                                    // falls through to hide it, including a failed contact query,
                                    // which is only logged.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    friendInfoBox.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Creates and registers the WeChat API only once, passing the same app ID to both calls.
     */
    public final void initWxApi() {
        IWXAPI wx = wxApi;
        if (wx == null) {
            wxApi = this.wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * 查询好友
     */
    public final void searchFriend(String phone) {
        // Without a session the server is not queried, and the WeChat invite (code 4) is offered
        // straight away.
        if (!sessionManager.isLoggedIn()) {
            showAddInfo(phone, 4, "立即查看");
            return;
        }
        addDisposable(friendApi.findUser(phone)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onFriendChecked(phone, result), ErrorUtils::showError));
    }

    /**
     * A response with a body means the number belongs to a user, so a direct invite (code 1) is
     * offered. Any response without a body, including a Retrofit error response, takes the WeChat
     * path (code 4).
     */
    private void onFriendChecked(String phone, Response<com.obrefen.gpsapp.api.entity.UserInfo> result) {
        int type;
        String typeText;
        if (result.body() != null) {
            type = 1;
            typeText = "发送邀请";
        } else {
            type = 4;
            typeText = "微信邀请";
        }
        showAddInfo(phone, type, typeText);
    }

    /**
     * Matches the typed text anywhere in the contact number column with a LIKE pattern, so an
     * entry of 1380 matches any number containing those four digits. Only the first matching row
     * is used, and the method returns null when nothing matches.
     */
    public final String findPhoneByName(String num) {
        ContentResolver contentResolver = getContentResolver();
        String[] projection = new String[]{"display_name", "data1"};
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                "data1 like ?", new String[]{"%" + num + "%"}, null);
        String phone;
        if (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("display_name"));
            phone = cursor.getString(cursor.getColumnIndex("data1"));
        } else {
            phone = null;
        }

        cursor.close();
        return phone;
    }

    /**
     * When logged out it also opens the login route, so callers only need to stop when it returns
     * false.
     */
    public final boolean isLoggedIn() {
        if (!sessionManager.isLoggedIn()) {
            ARouter.getInstance().build("/login/login").navigation();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes every space and every +86 or 0086 occurrence, not just a leading one. For example,
     * +86 138 0013 8000 becomes 13800138000.
     */
    public final String normalizePhone(String string) {
        return string.replace(" ", "").replace("+86", "").replace("0086", "");
    }

    /**
     * Returns an empty string rather than null when the row is missing or the query throws, and
     * onActivityResult treats that as having no number. The finally block closes the cursor on
     * every path.
     */
    public final String readPhoneFromUri(Uri uri) {
        String number = "";
        Cursor managedQuery = null;

        try {

            String[] contacts = new String[]{"display_name", "data1"};
            managedQuery = this.getContentResolver().query(uri, contacts, (String) null, (String[]) null, (String) null);
            if (managedQuery != null && managedQuery.moveToFirst()) {

                managedQuery.getString(managedQuery.getColumnIndex(contacts[0]));
                number = managedQuery.getString(managedQuery.getColumnIndex(contacts[1]));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (managedQuery != null) {
                managedQuery.close();
            }
        }

        return number;
    }

    private void pickContact(List perms) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        // Request code 100 is what onActivityResult matches to recognize the picked contact.
        startActivityForResult(intent, 100);
    }

    private void onContactsDenied(List permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionAlwaysFailed(this, permissions);
        }
    }

    /**
     * Records the lookup state in one place: it saves the phone and the action code for the later
     * label click, shows the box, and gives codes 1 and 4 one text colour and every other code,
     * such as 2, another.
     */
    public final void showAddInfo(String phone, int addType, String typeText) {
        this.friendPhone = phone;
        this.addType = addType;
        this.friendInfoBox.setVisibility(View.VISIBLE);
        this.friendPhoneView.setText(phone);
        this.addTypeView.setText(typeText);
        if (addType != 1 && addType != 4) {
            this.addTypeView.setTextColor(-6710887);
        } else {
            this.addTypeView.setTextColor(-10395677);
        }

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before every click is handled, whichever view was tapped.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.btn_contact_list:
                // Opening the picker needs both permissions. On denial, only a permanent refusal
                // shows the prompt.
                AndPermission.with(this)
                        .runtime()
                        .permission(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS"})
                        .onGranted(permissions -> AddFriendActivity.this.pickContact(permissions))
                        .onDenied(permissions -> AddFriendActivity.this.onContactsDenied(permissions))
                        .rationale(new PermissionRationale())
                        .start();
                break;
            // The three GPS layouts differ only in the productId they pass to /add/gps (200, 20
            // and 210), and none of them checks the login.
            case R.id.gps_wire_layout:
                friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "200").navigation();
                break;
            case R.id.gps_wireless2_layout:
                friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "20").navigation();
                break;
            case R.id.gps_wireless_layout:
                friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "210").navigation();
                break;
            case R.id.gps_other_layout:
                if (!isLoggedIn()) {
                    return;
                }
                friendInfoBox.setVisibility(View.GONE);

                // Both this entry and the watch entry send an empty productId, but only this one
                // requires a login first.
                ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();

                break;
            case R.id.watch_layout:
                friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
                break;
            case R.id.ll_wechat_item:
                if (!isLoggedIn()) {
                    return;
                }

                friendInfoBox.setVisibility(View.GONE);

                startWechatInvite("wechat");

                break;

            case R.id.tv_add_friend_type:
                if (!isLoggedIn()) {
                    return;
                }
                // Code 1 sends a direct invite to the stored number and code 4 starts a WeChat
                // share. Code 2 and any other value do nothing.
                if (addType == 1) {
                    sendFriendInvite(friendPhone);
                    return;
                }
                if (addType == 4) {
                    startWechatInvite("wechat");

                }
                break;
        }

    }

    public final void startWechatInvite(String channel) {

        // Each share fetches a fresh invite code from the server before anything is sent to
        // WeChat.
        this.fetchInviteCode();
    }

    public final void fetchInviteCode() {
        addDisposable(inviteApi.startShare().compose(RxSchedulers.applySchedulers())
                .subscribe(code -> shareInvite(code), ErrorUtils::showError));
    }

    private void shareInvite(String code) {
        try {
            // The API is set up inside the try, so a failure during setup or sending is logged
            // instead of reaching the subscriber.
            initWxApi();

            shareInviteLink(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareInviteLink(String code) {
        // The server code is appended as the code query parameter, and the logo bitmap is decoded
        // from resources on every share.
        String link = "https://app-site.example/share/#/?code=" + code;
        sendWebpageToWechat(
                "邀请您成为好友",
                link,
                "下载示例定位APP，实时查看我的位置，守护彼此安全",
                BitmapFactory.decodeResource(getResources(), R.drawable.logo),
                0);

    }

    /**
     * The type value becomes the request scene unchanged, and the only caller passes 0.
     */
    public void sendWebpageToWechat(String title, String url, String description, Bitmap icon, int type) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(icon);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "supplier";
        req.message = msg;
        req.scene = type;

        // If the API was never created, the request is dropped without notice.
        if (wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    public final void sendFriendInvite(String phone) {
        addDisposable(inviteApi.inviteFriend(phone)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> showInviteSent(phone, result), ErrorUtils::showError));

    }

    /**
     * Switches the label to code 2, so tapping it again sends nothing, then confirms with a
     * dialog. The server's reply text is not shown.
     */
    private void showInviteSent(String phone, String msg) {
        showAddInfo(phone, 2, "已发送");
        this.getDialogHost().newDialog().setTitle2("好友邀请")
                .setMessage("已经发送邀请，请对方在主页面右上角查看消息，进行添加确认。")
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and non-null data are checked, not the result code.
        if (requestCode == 100 && data != null) {

            String number = this.readPhoneFromUri(data.getData());
            if (!TextUtils.isEmpty(number)) {

                number = this.normalizePhone(number);
                if (RegexUtils.isMobileExact(number)) {
                    // Setting the text fires the watcher, which searches this number. The cursor
                    // is then moved to the end of the text.
                    this.phoneInput.setText(number);
                    this.phoneInput.setSelection(number.length());
                } else {
                    ToastUtils.showLong("手机号格式错误");
                    // Clearing the field also fires the watcher, which hides the result box.
                    this.phoneInput.setText((CharSequence) null);
                }
            } else {
                ToastUtils.showLong("手机号不能为空");
                // Returning here skips the super call, which every other path reaches.
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
