/*
 * Runs the signed-in user's profile screen: it uploads an avatar, opens nickname editing, binds or
 * unbinds WeChat, shows the official-account hint, logs out, and has a hidden tap sequence that
 * toggles a floating debug window. onCreate binds a ProfileViewModel, injects dependencies, fills
 * the nickname row from memCacheInfo and starts the WeChat bind-state request, and RxBus events
 * then drive later refreshes. Binding takes two steps: the confirm dialog only sends a WeChat auth
 * request, and the code reaches bindWechat later through a CodeHolder event. Each network call is
 * registered with addDisposable, and most pair a progress dialog with a doFinally that dismisses
 * it.
 */
package com.obrefen.gpsapp.ui.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.obrefen.gpsapp.R
import com.obrefen.gpsapp.api.entity.UserInfo
import com.obrefen.gpsapp.ui.test.GestureLoginActivity
import app.core.RxBus
import app.callback.OnResultListener
import app.debug.FloatWindowManager
import app.util.RxSchedulers
import app.api.ApiTypeMarker
import app.api.UserApi
import app.download.error.ErrorHandler
import app.download.error.ErrorUtils
import app.download.error.RequestBodyFactory
import app.session.SessionManager
import app.databinding.MyInfoBinding
import app.user.session.UserSession
import app.model.Action
import app.model.CodeHolder
import app.model.NicknameChangedEvent
import app.model.Payload
import app.model.Update
import app.ui.base.BaseToolbarActivity
import app.viewmodel.InfoItem
import app.login.wechat.WechatAuthHelper
import java.io.File
import javax.inject.Inject
import retrofit2.Response

/**
 * Registered with ARouter under this path, so other screens open it with a route string rather
 * than a class reference.
 */
@Route(path = "/my/info")
class MyInfoActivity : BaseToolbarActivity() {

    /**
     * The three injected fields are filled by injectMyInfoActivity in onCreate; as lateinit
     * properties, reading any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var userManager: UserSession
    @Inject
    lateinit var memCacheInfo: SessionManager

    /**
     * Assigned in onCreate; every later access goes through binding.info with safe calls, so a
     * null info silently skips the UI update.
     */
    lateinit var binding: MyInfoBinding

    /**
     * Request code passed to the image picker and matched in onActivityResult; the other codes
     * used on this screen are 10 for overlay settings and 203 for the gesture screen.
     */
    private val REQUEST_IMAGE = 9001
    @JvmField var helper: ApiTypeMarker? = null
    /**
     * Set only by onBindStatusLoaded; it decides whether a tap on the WeChat row offers unbinding
     * or binding.
     */
    var wechatBound = false
    /**
     * Also set only by onBindStatusLoaded; while true, tapping the official-account row does
     * nothing.
     */
    var officialFollowed = false
    /**
     * Counts rapid taps on the version row; the handler below resets it to zero.
     */
    private var clickCount = 0
    /**
     * Any message clears the counter; handleVersionTap always posts what=1 with a 1000 ms delay,
     * so only taps less than a second apart accumulate.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            clickCount = 0
        }
    }
    /**
     * Keeps the last countdown toast so the next tap can cancel it before showing a new one, which
     * stops toasts from queuing up.
     */
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before anything below touches binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_info)
        binding.info = ProfileViewModel()

        getActivityComponent()!!.injectMyInfoActivity(this)

        // Lets ARouter fill route-annotated fields from the launching intent's extras.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this)
        setToolbarTitle("个人信息")

        // nickname holds the user id from memCacheInfo. The nickname row subtitle shows the
        // display name.
        binding.info?.nickname?.set(memCacheInfo.getUserId())
        binding.info?.nicknameItem?.setSubtitle(memCacheInfo.getDisplayName())

        // The response flows through onBindStatusLoaded into the two flags and then into the row
        // subtitles.
        loadBindStatus()

        // ── Click listeners ──
        binding.clMy.setOnClickListener { view -> onAvatarPickClick(view) }
        binding.frameThree.setOnClickListener { view -> onNicknameClick(view) }
        binding.quitLayout.setOnClickListener { view -> onLogoutClick(view) }
        binding.frameTwo.setOnClickListener { view -> onWechatClick(view) }
        binding.frameOne.setOnClickListener { view -> onOfficialAccountClick(view) }
        binding.testView.setOnClickListener { view -> onVersionClick(view) }

        // ── RxBus subscriptions ──
        addDisposable(
            RxBus.getInstance().toObservable(NicknameChangedEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event -> onLoginStatusEvent(event) }
        )

        // Each CodeHolder is taken as a WeChat auth code and bound at once, so any CodeHolder
        // posted while this screen is alive starts a bind request.
        addDisposable(
            RxBus.getInstance().toObservable(CodeHolder::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event -> onWechatAuthEvent(event) }
        )

        // Payload events, including the ones this screen posts after binding or unbinding, reload
        // the bind state; all three subscriptions observe on the main thread because their
        // handlers touch views.
        addDisposable(
            RxBus.getInstance().toObservable(Payload::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event -> onBindStatusEvent(event) }
        )
    }

    override fun isBackEnabled(): Boolean = true

    // ── Event handlers ──

    private fun onLoginStatusEvent(event: NicknameChangedEvent) {
        // The event's contents are ignored; the display name is read again from memCacheInfo.
        binding.info?.nicknameItem?.setSubtitle(memCacheInfo.getDisplayName())
    }

    private fun onWechatAuthEvent(event: CodeHolder) {
        bindWechat(event.code)
    }

    private fun onBindStatusEvent(event: Payload) {
        loadBindStatus()
    }

    // ── Click handlers ──

    private fun onAvatarPickClick(view: View) {
        com.lzy.imagepicker.ImagePicker.getInstance().setMultiMode(false)
        com.lzy.imagepicker.ImagePicker.getInstance().setCrop(true)
        com.lzy.imagepicker.ImagePicker.getInstance().setStyle(CropImageView.Style.CIRCLE)
        val intent = Intent(this, ImageGridActivity::class.java)
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    private fun onNicknameClick(view: View) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/modify/myNickname").navigation()
    }

    private fun onLogoutClick(view: View) {
        showLogoutDialog()
    }

    private fun onWechatClick(view: View) {
        onWechatBindToggle()
    }

    private fun onOfficialAccountClick(view: View) {
        if (!officialFollowed) {
            copyOfficialAccountName()
        }
    }

    private fun onVersionClick(view: View) {
        handleVersionTap()
    }

    // ── Overlay permission ──

    @TargetApi(23)
    fun checkOverlayPermission(callbacks: OnResultListener) {
        // The overlay permission check exists only from API 23; below that the callback runs at
        // once with type 0 and a null list.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity?.packageName)
                )
                // When the user is sent to settings, callbacks is not invoked, and request code 10
                // has no branch in onActivityResult, so the gesture screen opens only on a later
                // attempt once canDrawOverlays returns true.
                startActivityForResult(intent, 10)
            } else {
                callbacks.onResult(0, null)
            }
        } else {
            callbacks.onResult(0, null)
        }
    }

    // ── Bind / Unbind ──

    private fun onWechatBindToggle() {
        if (wechatBound) {
            showUnbindDialog()
        } else {
            showBindWechatDialog()
        }
    }

    private fun showUnbindDialog() {
        getDialogHost()!!
            .showDialog()
            .setTitle2("提示")
            .setMessage("确定解除绑定?")
            .setPositiveButtonRes(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                onUnbindConfirm(dialog, which)
            })
            .setNegativeButtonRes(R.string.cancel, null)
            .show()
    }

    private fun showBindWechatDialog() {
        getDialogHost()!!
            .showDialog()
            .setTitle2("提示")
            .setMessage("确定绑定微信?")
            .setPositiveButtonRes(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                onClearCacheConfirm(dialog, which)
            })
            .setNegativeButtonRes(R.string.cancel, null)
            .show()
    }

    /**
     * Dismisses the dialog, then registers the app with WeChat and sends the auth request; this
     * screen gets the resulting code only through its CodeHolder subscription.
     */
    private fun onClearCacheConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val helper = WechatAuthHelper(getApplicationContext())
        helper.registerApp()
        helper.sendAuthRequest()
    }

    private fun bindWechat(code: String) {
        // The progress dialog is shown before subscribing; doFinally dismisses it after success,
        // after an error, or on disposal.
        getDialogHost()!!.showProgress("微信绑定中...").show()
        addDisposable(
            userApi.bindWx(code)
                .compose(RxSchedulers.applySchedulers())
                .doFinally { this.hideLoadingAfterBind() }
                .subscribe(
                    { result -> onWechatBindSuccess(result) },
                    { throwable -> ErrorUtils.showError(throwable) }
                )
        )
    }

    private fun hideLoadingAfterBind() {
        getDialogHost()!!.dismissProgress()
    }

    private fun onWechatBindSuccess(result: Response<String>) {
        // Posting Payload also reaches this screen's own subscription, which calls loadBindStatus,
        // so the subtitle changes through a reload rather than by setting wechatBound here.
        RxBus.getInstance().post(Payload())
        Toast.makeText(this, "绑定成功...", Toast.LENGTH_LONG).show()
    }

    private fun onUnbindConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        getDialogHost()!!.showProgress("绑定解除中...").show()
        addDisposable(
            userApi.unBindWx()
                .compose(RxSchedulers.applySchedulers())
                .doFinally { this.hideLoadingAfterUnbind() }
                .subscribe(
                    { result -> onUnbindSuccess(result) },
                    { throwable -> ErrorUtils.showError(throwable) }
                )
        )
    }

    private fun hideLoadingAfterUnbind() {
        getDialogHost()!!.dismissProgress()
    }

    private fun onUnbindSuccess(result: Response<String>) {
        RxBus.getInstance().post(Payload())
        Toast.makeText(this, "绑定解除成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called at startup and on every Payload event; on error ErrorUtils.showError runs and the
     * flags keep their previous values.
     */
    private fun loadBindStatus() {
        addDisposable(
            userApi.getWxInfo()
                .compose(RxSchedulers.applySchedulers())
                .doFinally { this.hideLoadingAfterLoad() }
                .subscribe(
                    { response -> onBindStatusLoaded(response) },
                    { throwable -> ErrorUtils.showError(throwable) }
                )
        )
    }

    private fun hideLoadingAfterLoad() {
        getDialogHost()!!.dismissProgress()
    }

    @Suppress("UNCHECKED_CAST")
    private fun onBindStatusLoaded(response: Any?) {
        // The response is read as a JSON-style map; both flags depend only on whether each id is
        // non-empty.
        val data = (response as Map<String, Any?>)["data"]
        if (data != null) {
            val map = data as Map<String, Any?>
            // Example: data {appAppid: "wx1", mpAppid: ""} gives wechatBound true and
            // officialFollowed false, and a missing key reads as null, which also gives false.
            val appId = map["appAppid"] as CharSequence?
            wechatBound = !appId.isNullOrEmpty()
            val mpApp = map["mpAppid"] as CharSequence?
            officialFollowed = !mpApp.isNullOrEmpty()
        } else {
            wechatBound = false
            officialFollowed = false
        }
        // Both subtitles are always rewritten, whichever branch ran.
        refreshBindStatus()
    }

    private fun refreshBindStatus() {
        if (wechatBound) {
            binding.info?.wechatItem?.setSubtitle("解绑定")
        } else {
            binding.info?.wechatItem?.setSubtitle("未绑定")
        }
        if (officialFollowed) {
            binding.info?.officialItem?.setSubtitle("已关注公众号")
        } else {
            binding.info?.officialItem?.setSubtitle("请关注青禾小站")
        }
    }

    // Repeated taps open the gesture login screen; the handler resets the count after a second without a tap
    private fun handleVersionTap() {
        // While the floating window is showing, a tap just toggles it off and leaves the counter
        // alone.
        if (FloatWindowManager.getInstance().isShowing()) {
            FloatWindowManager.getInstance().toggle(activity)
            return
        }
        // Each tap restarts the one-second reset timer, so the count survives only as long as the
        // taps keep coming.
        clickCount++
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000)
        toast?.cancel()
        // Example: fast taps 5, 6 and 7 show countdowns 3, 2 and 1; tap 8 starts the overlay
        // check, and since the count is not reset, each further fast tap starts it again.
        if (clickCount >= 8) {
            checkOverlayPermission(object : OnResultListener {
                override fun onResult(type: Int, e: List<String>?) {
                    val intent = Intent(activity, GestureLoginActivity::class.java)
                    startActivityForResult(intent, 203)
                }
            })
        } else if (clickCount >= 5) {
            toast = Toast.makeText(activity, "test " + (8 - clickCount), Toast.LENGTH_SHORT)
            toast?.show()
        }
    }

    private fun copyOfficialAccountName() {
        // Any exception from the clipboard lookup or the copy is swallowed, so the user then sees
        // no toast at all.
        try {
            val clipboard = getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            val clip = ClipData.newPlainText("Label", "青禾小站")
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "公众号已复制到粘贴板，请在微信中直接粘贴搜索 青禾小站", Toast.LENGTH_LONG).show()
        } catch (ignored: Exception) {
        }
    }

    // ── Logout ──

    private fun showLogoutDialog() {
        getDialogHost()!!
            .showDialog()
            .setTitle2("警告")
            .setMessage("您是否确定退出账号？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                onLogoutConfirm(dialog, which)
            })
            .show()
    }

    /**
     * Unlike the other requests, logout is not composed with applySchedulers, so its callbacks run
     * on whatever thread logout emits on.
     */
    private fun onLogoutConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        getDialogHost()!!.showDefaultProgress()
        addDisposable(
            userManager.logout()
                .subscribe(
                    { result -> onLogoutSuccess(result) },
                    { throwable -> onLogoutError(throwable) }
                )
        )
    }

    private fun onLogoutSuccess(result: Any?) {
        getDialogHost()!!.dismissProgress()
        // Action is posted on both RxBus and EventBus so listeners on either bus learn of the
        // logout before this screen finishes.
        RxBus.getInstance().post(Action())
        org.greenrobot.eventbus.EventBus.getDefault().post(Action())
        Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun onLogoutError(throwable: Throwable) {
        getDialogHost()!!.dismissProgress()
        ErrorHandler.instance.report(throwable, null)
    }

    // ── User info ──

    private fun loadUserInfo() {
        // Shows its own progress dialog; after an avatar upload this runs while the upload's
        // doFinally may still be pending.
        getDialogHost()!!.showDefaultProgress()
        addDisposable(
            userManager.fetchCurrentUser()
                .compose(RxSchedulers.applySchedulers())
                .doFinally { this.hideLoadingAfterUserInfo() }
                .subscribe(
                    { userInfo -> onUserInfoLoaded(userInfo) },
                    { throwable -> onUserInfoError(throwable) }
                )
        )
    }

    private fun hideLoadingAfterUserInfo() {
        getDialogHost()!!.dismissProgress()
    }

    private fun onUserInfoLoaded(userInfo: UserInfo) {
        // The userInfo argument is unused; the nickname field is refreshed from memCacheInfo.
        binding.info?.nickname?.set(memCacheInfo.getUserId())
    }

    private fun onUserInfoError(throwable: Throwable) {
        ErrorHandler.instance.report(throwable, null)
    }

    // ── Avatar upload ──

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image branch checks only that data is non-null, not resultCode, and it relies on the
        // picker returning at least one item, because it reads images[0] since multi-select is
        // off.
        if (requestCode == REQUEST_IMAGE && data != null) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val file = File(images[0].path)
            getDialogHost()!!.showDefaultProgress()
            val body = RequestBodyFactory.createFileBody(file)
            addDisposable(
                userApi.uploadAvatar(body)
                    .compose(RxSchedulers.applySchedulers())
                    .doFinally { this.hideLoadingAfterUpload() }
                    .subscribe(
                        { result -> onAvatarUploadSuccess(result) },
                        { throwable -> onAvatarUploadError(throwable) }
                    )
            )
        } else if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            try {
                FloatWindowManager.getInstance().toggle(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun hideLoadingAfterUpload() {
        getDialogHost()!!.dismissProgress()
    }

    private fun onAvatarUploadSuccess(result: String) {
        // Posting Update lets other subscribers refresh the avatar, and loadUserInfo then reloads
        // this screen's nickname.
        RxBus.getInstance().post(Update())
        loadUserInfo()
        Toast.makeText(activity, "头像更新成功", Toast.LENGTH_SHORT).show()
    }

    private fun onAvatarUploadError(throwable: Throwable) {
        getDialogHost()!!.dismissProgress()
        ErrorHandler.instance.report(throwable, null)
    }

    // ── Inner ViewModel for data binding ──

    class ProfileViewModel {
        /**
         * Fields read by the layout through binding.info; phoneField is never set in this class.
         */
        val phoneField = ObservableField<String>()
        val nickname = ObservableField<String>()
        val nicknameItem = InfoItem(0, "昵称", "")
        /**
         * These initial subtitles show until refreshBindStatus overwrites them after the first
         * bind-state response.
         */
        val wechatItem = InfoItem(0, "绑定微信", "未绑定")
        val officialItem = InfoItem(0, "绑定公众号", "青禾小站")
    }

}
