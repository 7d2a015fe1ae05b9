/*
 * Shows the user's devices for management, with actions to open a device on the map, change its
 * avatar, rename it or delete it. onCreate binds the layout to a DeviceListViewModel, injects the
 * APIs and router arguments, and subscribes to DeviceListChangedEvent. It then calls loadProducts,
 * which fills productNames before the first loadDevices so item titles can show product
 * descriptions. Delete and avatar upload post DeviceListChangedEvent on success, which reloads the
 * list without the progress dialog. The chosen device's imei waits in selectImei between starting
 * the image picker and onActivityResult.
 */
package com.obrefen.gpsapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.obrefen.gpsapp.R
import com.obrefen.gpsapp.ui.actmap.model.Device

import app.api.DeviceApi
import app.api.ProductApi
import app.core.RxBus
import app.databinding.ManagePersonBinding
import app.divider.MarginDividerDecoration
import app.download.error.ErrorHandler
import app.download.error.ErrorUtils
import app.download.error.RequestBodyFactory
import app.model.DeviceListChangedEvent
import app.session.SessionManager
import app.ui.base.BaseToolbarActivity
import app.util.RxSchedulers

import java.io.File

@Route(path = "/manage/person")
class ManagePersonActivity : BaseToolbarActivity() {

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Filled from the route extra named id by ARouter.getInstance().inject(this) in onCreate.
     */
    @Autowired(name = "id")
    @JvmField
    var deviceId: String? = null

    @Autowired(name = "name")
    @JvmField
    var personName: String? = null

    private var deviceCount: Int = 0

    /**
     * Maps a product id to its description; loadProducts fills it, and each DeviceItemViewModel
     * reads it once when it builds its title.
     */
    private val productNames: HashMap<String, String> = HashMap()
    lateinit var binding: ManagePersonBinding
    lateinit var gpsApi: DeviceApi
    lateinit var productApi: ProductApi
    lateinit var dividerHelper: SessionManager

    // 请求参数code
    val requestCode2 = 0x11
    /**
     * Set by avatarCommand before the picker starts; onActivityResult reads it, so that order must
     * hold or the lateinit read throws.
     */
    private lateinit var selectImei: String

    inner class DeviceItemViewModel(val device: Device) {
        val avatar = ObservableField(device.avatar)
        /**
         * For plateNo A123 whose productId maps to Tracker, the title is A123(Tracker); an
         * unmapped id gives A123(null), because the template prints the null lookup.
         */
        val title = ObservableField(device.plateNo + "(" + "${productNames[device.productId]}" + ")")
        val imei = ObservableField(device.imei)
        val mapCommand = mvvm.binding.command.BindingCommand<Unit> {
            ARouter.getInstance().build("/gps/selectcar2map").withSerializable("device", device).navigation()
        }
        /**
         * Sets the picker to single selection with cropping; the picked image comes back in
         * onActivityResult under requestCode2.
         */
        val avatarCommand = mvvm.binding.command.BindingCommand<Unit> {
            // Handle avatar click
            selectImei = device.imei
            com.lzy.imagepicker.ImagePicker.getInstance().setMultiMode(false)
            com.lzy.imagepicker.ImagePicker.getInstance().setCrop(true)
            val intent = Intent(this@ManagePersonActivity, ImageGridActivity::class.java)
            startActivityForResult(intent, requestCode2)
        }
        val deleteCommand = mvvm.binding.command.BindingCommand<Unit> {
            // Handle delete click
            showDeleteDialog(device)
        }
        val nicknameCommand = mvvm.binding.command.BindingCommand<Unit> {
            // Handle nickname click
            // Navigate to modify nickname page
            ARouter.getInstance().build("/modify/nickname")
                .withString("imei", device.imei)
                .withString("nickName", device.plateNo)
                .navigation()
        }
    }

    inner class DeviceListViewModel {
        val items: ObservableArrayList<DeviceItemViewModel> = ObservableArrayList()
        // 1 为 item 的数据绑定变量 id
        val itemBinding =
            me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<Any>().map(DeviceItemViewModel::class.java, 1, R.layout.item_manage_person)
        /**
         * Wraps items in a merged observable list, so adding to or clearing items updates the
         * bound list.
         */
        val adapter = me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Any>().insertList(items)
        val addClickCommand: mvvm.binding.command.BindingCommand<Unit> = mvvm.binding.command.BindingCommand {
            // Handle add click
            ARouter.getInstance().build("/add/friend").navigation()
        }


        /**
         * Replaces every item view model, so each title reads productNames again at this point.
         */
        fun setItems(items: List<Device>) {
            this.items.clear()
            this.items.addAll(items.map {
                DeviceItemViewModel(it)
            })

        }
    }

    /**
     * showLoading only decides whether the progress dialog is shown; doFinally dismisses it either
     * way. dialogHost must be non-null by then, because of the !!.
     */
    private fun loadDevices(showLoading: Boolean) {
        if (showLoading) {
            dialogHost?.showDefaultProgress()
        }
        addDisposable(
            gpsApi.getDeviceList(-99)
                .compose(RxSchedulers.applySchedulers())
                .doFinally {
                    dialogHost!!.dismissProgress()
                }
                .subscribe({ list ->
                    deviceCount = list.size
                    // Safe call because person is a binding variable; onCreate sets it before any
                    // load starts.
                    binding.person?.setItems(list)
                }, { e ->
                    ErrorHandler.instance.report(e, null)
                })
        )
    }

    /**
     * Devices load only after products succeed. If this request fails, an error is shown and the
     * device list is never fetched.
     */
    private fun loadProducts() {
        addDisposable(
            productApi.getOwnedProducts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ list ->
                    for (info in list) {
                        productNames[info.id] = info.deviceDesc
                    }
                    loadDevices(true)
                }, { throwable ->
                    ErrorUtils.showError(throwable)
                })
        )
    }

    /**
     * Asks for confirmation first; only the positive button dismisses the dialog, shows progress
     * and sends removeUserDevice with the device's imei.
     */
    private fun showDeleteDialog(device: Device) {
        dialogHost!!.showDialog()
            .setTitle2("警告").setMessage("您是否确定删除${device.plateNo}？")
            .setNegativeButton("取消", null).setPositiveButton("确定") { dialog, which ->
                dialog.dismiss()
                dialogHost!!.showDefaultProgress()
                addDisposable(gpsApi.removeUserDevice(device.imei)
                    .compose(RxSchedulers.applySchedulers())
                    .doFinally {
                        dialogHost!!.dismissProgress()
                    }
                    .subscribe({
                        // Posting DeviceListChangedEvent triggers the listener registered in onCreate, which
                        // reloads the device list.
                        RxBus.getInstance().post(DeviceListChangedEvent())
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show()
                    }, { e ->
                        ErrorHandler.instance.report(e, null)
                    })
                )
            }.show()
    }

    // 处理图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks only the request code and that data is present before it reads the picker result.
        if (requestCode == requestCode2 && data != null) {
            val imagePathList = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            // Uses only the first picked item, which fits the single-select mode set in
            // avatarCommand.
            val imageFile = File(imagePathList[0].path)

            dialogHost!!.showDefaultProgress()
            addDisposable(
                gpsApi.uploadDeviceAvatar(RequestBodyFactory.createTextBody(selectImei), RequestBodyFactory.createTextBody(""), RequestBodyFactory.createFileBody(imageFile))
                    .compose(RxSchedulers.applySchedulers())
                    .doFinally { dialogHost!!.dismissProgress() }
                    .subscribe({
                        // Reloads the list through the DeviceListChangedEvent listener so the new avatar shows.
                        RxBus.getInstance().post(DeviceListChangedEvent())
                        Toast.makeText(activity, "头像更新成功", Toast.LENGTH_SHORT).show()
                    },  {
                        dialogHost!!.dismissProgress()
                        ErrorHandler.instance.report(it, null)
                    })
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manage_person)
        // Assigned before any request starts, so setItems always finds a view model to fill.
        binding.person = DeviceListViewModel()

        //获取activity中的service
        appComponent!!.injectManagePersonActivity(this)
        ARouter.getInstance().inject(this)
        setToolbarTitle("设备管理")
        //注册事件监听器
        addDisposable(
            RxBus.getInstance().toObservable(DeviceListChangedEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Reloads quietly after a delete or an avatar change, without showing the
                    // progress dialog.
                    loadDevices(false)
                }
        )
        // 添加分割
        val marginDecoration = MarginDividerDecoration.Builder(this)
            .colorResId(R.color.ccw_text_color_black_12)
            .sizeResId(R.dimen.divider_08)
            .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
            .build()
        binding.recyclerView.addItemDecoration(marginDecoration)

        // Starts the load chain: products first, then devices with the progress dialog.
        loadProducts()
    }
}
