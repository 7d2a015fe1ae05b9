/*
 * Lists the commands available for one device and opens the send screen for the command the user
 * taps. onCreate sets up the binding, runs the app component and ARouter injectors, attaches a
 * CommandListViewModel and then calls loadCommands. loadCommands fetches the device's commands by
 * IMEI and, on success, refills the view model's observable list. Tapping a row routes to
 * /command/send with the device name, the IMEI and the chosen CommandType.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.CommandType;

import app.util.RxSchedulers;
import app.divider.MarginDividerDecoration;
import app.api.DeviceApi;
import app.databinding.CommandBinding;
import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.viewmodel.ListViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/command/list")
public class CommandActivity extends BaseActivity
{
    /**
     * Row model for one CommandType. The name and description are copied once at construction, so
     * later changes to the CommandType object do not reach the row.
     */
    public class CommandItem extends BaseObservable
    {
        public CommandType commandType;
        public ObservableField<String> name = new ObservableField<String>();
        public ObservableField<String> description = new ObservableField<String>();

        public CommandItem(CommandType commandType)
        {
            this.commandType = commandType;
            this.name.set(commandType.getCmdName());
            this.description.set(commandType.getCmdDescr());
        }
    }

    public class CommandListViewModel
    {
        public final ObservableList<CommandItem> items = new ObservableArrayList<>();
        /**
         * Each row is inflated from item_command, with the item bound under variable id 1 and the
         * click callback under variable id 2.
         */
        public final ItemBinding<CommandItem> adapter = ItemBinding.<CommandItem>of(1, R.layout.item_command)
                .bindExtra(2, new ListViewModel.ItemCallback<CommandItem>()
                {
                    @Override
                    public void onItem(CommandItem item)
                    {
                        // Reads deviceName and deviceImei from the enclosing activity at click
                        // time, so the send screen gets whatever values injection left in those
                        // fields.
                        ARouter.getInstance().build("/command/send")
                                .withString("deviceName", deviceName)
                                .withString("deviceImei", deviceImei)
                                .withSerializable("commandType", item.commandType)
                                .navigation();
                    }
                });
    }

    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;

    public SessionManager dataStore;
    public DeviceApi repository;

    public CommandBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_command);
        // Both injectors run before loadCommands, because the request uses repository and
        // deviceImei.
        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);

        // The view model must be in place before loadCommands runs, since both result callbacks
        // reach the list through binding.getCommand().
        binding.setCommand(new CommandListViewModel());
        MyActionbar actionbar = findViewById(R.id.actionBar);
        actionbar.initActionbar(true, "发送指令", 0, 0);

        MarginDividerDecoration divider = new MarginDividerDecoration.Builder(this).colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding).build();
        binding.recyclerView.addItemDecoration(divider);

        loadCommands();
    }

    public final void loadCommands()
    {
        getDialogHost().showDefaultProgress();
        // The subscription is registered with addDisposable. Whichever callback runs, success or
        // error, dismisses the progress dialog shown above.
        addDisposable(repository.getCommands(deviceImei)
                .compose(RxSchedulers.<List<CommandType>>applySchedulers())
                .subscribe(commands -> onCommandsLoaded(commands), error -> onLoadError(error)));
    }

    private void onCommandsLoaded(List<CommandType> commands)
    {
        getDialogHost().dismissProgress();
        // Clearing first makes a repeated load replace the list instead of appending to it.
        binding.getCommand().items.clear();

        List<CommandItem> items = new ArrayList<>();
        for (CommandType type : commands)
        {
            // Null entries in the response are skipped. For example, [A, null, B] yields two rows,
            // added in one addAll call.
            if (type != null)
            {
                items.add(new CommandItem(type));
            }
        }
        binding.getCommand().items.addAll(items);
    }

    private void onLoadError(Throwable error)
    {
        getDialogHost().dismissProgress();
        // On failure the existing rows are left as they were, and only a short toast is shown.
        Toast.makeText(this, "加载指令失败", Toast.LENGTH_SHORT).show();
    }
}
