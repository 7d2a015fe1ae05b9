/*
 * Lists paged devices whose SIM card or platform service is expiring, lets the user tick rows,
 * keeps a running renewal total, and pays for the ticked IMEIs. The imeis list, the selectedPrices
 * map and totalAmount are shared selection state. Only the row checkbox callback and
 * clearSelection change them, and they must change together. onViewCreated reads the arguments,
 * wires the list and fetches renewal prices. The empty-image click posts an order through
 * submitOrder, payOrder opens the payment screen with request code 1200, and onActivityResult
 * shows the outcome in a dialog.
 */
package app.device.expire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.DeviceInfo;
import com.obrefen.gpsapp.wxapi.CustomPayActivity;

import common.pay.sdk.PrePayOrderInfo;

import app.api.DeviceApi;
import app.user.model.PageResult;
import app.databinding.RefreshListStateBinding;
import app.viewmodel.ListViewModel;
import app.ui.base.LazyFragment;
import app.download.error.ErrorUtils;
import app.log.Logger;
import app.util.RxSchedulers;
import app.view.StateViews;
import app.divider.MarginDividerDecoration;
import mvvm.binding.command.BindingCommand;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wxpay.core.AppConfig;
import wxpay.ui.WxPayResultActivity;

public class ExpireFragment extends LazyFragment {
  public RefreshListStateBinding binding;
  public DeviceApi api;
  /**
   * "sim" chooses card renewal: request type 1, renewCard, cardRenewPrice and sim_expire_time. Any
   * other value chooses the platform path everywhere.
   */
  public String type = "sim";
  public static String defaultStatus = "willExpire";
  /**
   * Sent to getExpenseList as the list filter; it stays defaultStatus when the fragment has no
   * arguments.
   */
  public String status = defaultStatus;

  /**
   * Sum of the values in selectedPrices, shown in loadingText.
   */
  public double totalAmount = 0;

  /**
   * The keys match what onViewCreated reads back; a key left out there becomes null once arguments
   * exist.
   */
  public static Bundle createArguments(String type, String status) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    bundle.putString("status", status);
    return bundle;
  }

  /**
   * IMEIs in the order they were ticked, with no duplicates because the callback checks contains
   * first; submitOrder sends them as the imeis array.
   */
  public ArrayList<String> imeis = new ArrayList<>();

  /**
   * Price each ticked IMEI was added to the total with, so unticking subtracts the same amount.
   */
  private final Map<String, Double> selectedPrices = new HashMap<>();

  /**
   * Both stay 0.00 until loadRenewPrices succeeds, so a row ticked earlier adds 0 to the total.
   */
  public double cardRenewPrice = 0.00;
  public double platformRenewPrice = 0.00;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onViewCreated, which uses api for the price and list requests.
    getAppComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_will_expire, container, false);
    binding.setViewModel(new ExpireRecordAdapter());
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getString("type");
      status = getArguments().getString("status");
    }
    // The list and state views are wired before any price or page request goes out.
    setupList();
    loadRenewPrices();
    onReady();
  }

  /**
   * A key that is missing keeps the previous price; a value that is not numeric makes
   * Double.valueOf throw.
   */
  private void parseRenewPrices(Map<String, String> result) {
    if (result != null) {
      if (result.containsKey("cardRenew")) {
        cardRenewPrice = Double.valueOf(result.get("cardRenew"));
      }
      if (result.containsKey("platformRenew")) {
        platformRenewPrice = Double.valueOf(result.get("platformRenew"));
      }
    }
  }

  /**
   * A failed request is ignored, and the prices keep their current values.
   */
  public final void loadRenewPrices() {
    addSubscription(api.getPrice()
      .compose(RxSchedulers.applySchedulers())
      .subscribe(
        this::parseRenewPrices, throwable -> {
        }));
  }

  private void onSubmitClick(View view) {
    submitOrder();
  }

  /**
   * Builds {"imeis":[...],"type":1 or 2} from the ticked IMEIs and posts it to the endpoint chosen
   * by type. The response map goes to payOrder, and errors go to ErrorUtils. An empty selection
   * still sends an empty array.
   */
  public final void submitOrder() {
    JSONObject param = new JSONObject();
    JSONArray imeiArray = new JSONArray();
    for (int i = 0; i < imeis.size(); i++) {
      imeiArray.put(imeis.get(i));
    }
    try {
      param.put("imeis", imeiArray);
      param.put("type", "sim".equals(type) ? 1 : 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body =
      RequestBody.create(MediaType.parse("application/json"), param.toString());
    addSubscription(
      ("sim".equals(type) ? api.renewCard(body) : api.renewDevice(body))
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
          this::payOrder, throwable -> {
            ErrorUtils.showError(throwable);
          }));
  }

  private void onEmptyViewClick(View view) {
    binding.getViewModel().reload();
  }

  @Override
  public void loadData() {
    binding.getViewModel().reload();
  }

  /**
   * Resets all three pieces of selection state together; the label then reads the formatted
   * double, for example 0.0.
   */
  private void clearSelection() {
    imeis.clear();
    selectedPrices.clear();
    totalAmount = 0;
    binding.loadingText.setText(String.format("共计%s元", totalAmount));
  }

  public final void setupList() {
    binding.refreshList.setRefreshProgressStyle(17);
    binding.refreshList.setLoadingMoreProgressStyle(7);
    MarginDividerDecoration divider = new MarginDividerDecoration.Builder(getActivity())
      .colorResId(R.color.ccw_text_color_black_12)
      .sizeResId(R.dimen.divider_08)
      .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
      .visibilityProvider((position, parent) -> {
        // Only the first row hides its divider.
        if (position == 0) {
          return true;
        }
        return false;
      })
      .build();
    binding.refreshList.addItemDecoration(divider);
    // The error view's retry reloads the list, and tapping emptyImage submits the current
    // selection.
    StateViews.showEmpty(binding.stateView, 0, "暂无设备", null);
    StateViews.showError(binding.stateView, 0, "", this::onEmptyViewClick);
    binding.emptyImage.setOnClickListener(this::onSubmitClick);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1200 is the request code payOrder launches the payment screen with; a result with no data
    // intent shows no dialog.
    if (requestCode == 1200 && data != null) {
      int cur_pay_mode = data.getIntExtra("cur_pay_mode", 1);
      String code = data.getStringExtra("pay_real_result_code");
      // Map the pay result code to a message
      String resultStr = "支付失败";
      if (resultCode == -3) {
        resultStr = "支付失败";
      }
      else if (resultCode == -2) {
        resultStr = "支付失败,未安装微信APP";
      }
      else if (resultCode == -1) {
        resultStr = "支付成功";
      }
      else if (resultCode == 0 || resultCode == 6001) {
        resultStr = "支付被用户取消了";
      }
      Logger.log("", "pay res=" + resultStr +
        " payRespCode:" + code);
      getHelper().showDialog().setTitle2("支付结果").setMessage(resultStr).setPositiveButton("确定", ((dialog, which) -> {
        dialog.dismiss();
      })).show();
    }
  }

  /**
   * Parses the prepay map returned by the renewal endpoint. A valid order opens the payment
   * screen, whose result returns through onActivityResult; an invalid one only shows a toast.
   */
  private void payOrder(Map<String, String> result) {
    // Sets a static field, so the value is global and is written again on every payment.
    AppConfig.appId = "YOUR_WECHAT_APP_ID";
    PrePayOrderInfo orderInfo = new PrePayOrderInfo();
    orderInfo.parse(result);
    if (orderInfo.isValid()) {
      WxPayResultActivity.launchFromFragment(this, orderInfo, 1200, CustomPayActivity.class);
    }
    else {
      Toast.makeText(getActivity(), "定单预支付出错", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Paged list model that fetches rows for the fragment's current type and status and wraps each
   * one in a DeviceItemModel.
   */
  public class ExpireRecordAdapter extends ListViewModel<DeviceInfo, DeviceItemModel> {

    @Override
    public void loadData(int offset, int limit) {
      // type and status are read when each page loads, so later pages use the same filter as the
      // arguments.
      Observable<PageResult<DeviceInfo>> list = api.getExpenseList(offset, limit, type, status);
      addSubscription(list
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
          result -> onDataLoaded(offset, result),
          err -> onDataError(offset, err)));
    }

    private void onDataLoaded(int offset, PageResult<DeviceInfo> result) {
      // Page 1 rebuilds every row unticked, so the selection starts again with it.
      if (offset == 1) {
        clearSelection();
      }
      onDataLoaded(result, offset);
      // Visibility follows the size of the first page; later pages keep the rows already shown.
      if (offset > 1 || result.getList().size() > 0) {
        binding.listLayout.setVisibility(View.VISIBLE);
      }
      else {
        binding.listLayout.setVisibility(View.GONE);
      }
    }

    private void onDataError(int offset, Throwable error) {
      // Reports the page with a null result and then shows the error; the selection and listLayout
      // visibility stay as they were.
      onDataLoaded(null, offset);
      ErrorUtils.showError(error);
    }

    @Override
    public DeviceItemModel createItem(DeviceInfo data) {
      return new DeviceItemModel(getContext(), data);
    }

    // Keeps the selected IMEIs and the total price in sync with the item checkboxes
    public final ItemBinding<DeviceItemModel> recordAdapter =
      ItemBinding.<DeviceItemModel>of(7, R.layout.item_will_expire_record)
      .bindExtra(3, (ResultCallback<DeviceItemModel>) (item, result) -> {
        // For example, with cardRenewPrice 0.1 and type "sim", ticking A and then B gives 0.2.
        // Going through BigDecimal keeps sums such as 0.1 + 0.2 at 0.3 instead of
        // 0.30000000000000004.
        String id = item.info.getImei();

        if (result) {
          // A repeated true for the same row is a no-op, so its price is never counted twice.
          if (!getImeis(ExpireFragment.this).contains(id)) {
            getImeis(ExpireFragment.this).add(id);
            // The price is stored at tick time, so a later price reload doesn't change what
            // unticking subtracts.
            selectedPrices.put(id, "sim".equals(type) ? cardRenewPrice : platformRenewPrice);
            totalAmount = BigDecimal.valueOf(totalAmount).add(BigDecimal.valueOf(selectedPrices.get(id))).doubleValue();
          }

        }
        else {
          if (getImeis(ExpireFragment.this).contains(id)) {
            getImeis(ExpireFragment.this).remove(id);
            // remove returns the stored price. Because imeis and selectedPrices change together,
            // an IMEI found in imeis always has an entry here.
            totalAmount = BigDecimal.valueOf(totalAmount).subtract(BigDecimal.valueOf(selectedPrices.remove(id))).doubleValue();
          }
        }
        getBinding(ExpireFragment.this).loadingText.setText(
          String.format("共计%s元", totalAmount));
      });
  }

  /**
   * Row model that reads the fragment's type to pick which expiry attribute to show.
   */
  public class DeviceItemModel {
    public final ObservableField<String> expireTimeText = new ObservableField<>();
    public final ObservableField<String> deviceName = new ObservableField<>();
    /**
     * Starts unticked, which matches the cleared selection after page 1 reloads.
     */
    public ObservableBoolean selected = new ObservableBoolean(false);
    public BindingCommand clickCommand = new BindingCommand(() -> {
    });

    public Context context;
    public DeviceInfo info;

    public DeviceItemModel(Context context, DeviceInfo info) {
      this.context = context;
      this.info = info;
      deviceName.set(info.getImei());
      if ("sim".equals(type)) {
        // With no attribute map the text ends empty; a map without the key appends the text "null"
        // through string concatenation.
        expireTimeText.set("到期时间：" + (info.attribute != null ? (String) info.attribute.get("sim_expire_time") : ""));
      }
      else {
        expireTimeText.set("到期时间：" + (info.attribute != null ? (String) info.attribute.get("platform_expire_time") : ""));
      }
    }
  }

  /**
   * Returns the fragment's live list, so changes made through it change the selection itself.
   */
  public static ArrayList getImeis(ExpireFragment fragment) {
    return fragment.imeis;
  }

  public static RefreshListStateBinding getBinding(ExpireFragment fragment) {
    return fragment.binding;
  }
}
