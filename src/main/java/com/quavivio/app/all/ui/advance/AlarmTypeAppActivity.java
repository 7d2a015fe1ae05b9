/*
 * Shows a device's alarm types in a RecyclerView, split into a common section with switches and a
 * collapsible "more" section, and sends fence and overspeed commands from the switches and row
 * taps. onCreate binds the views and then builds the adapter, which reads the device passed in by
 * start(). The adapter reads the shared lists alarmTypes and moreAlarmTypes plus the fence,
 * areaFence and overspeed fields directly from the activity. onActivityResult replaces fence or
 * areaFence and rebinds the list so the right-hand row text shows the result.
 */
package com.quavivio.app.all.ui.advance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base2.BaseActivity;
import app.alarm.category.util.AlarmCategoryUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivio.app.all.model.bean.AlarmType;
import com.quavivio.app.all.model.bean.AreaFence;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.Fence;
import com.quavivio.app.all.model.bean.Overspeed;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmTypeAppActivity extends BaseActivity {

    /**
     * Intent key shared by start(), which writes the DeviceInfo, and initViews(), which reads it
     * back with getSerializableExtra.
     */
    private static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    @BindView(R.id.app_type_title)
    public MyActionbar mActionbar ;
    @BindView(R.id.app_type_recyclerView)
    public RecyclerView mRecyclerView;
    public DeviceInfo device;
    public AlarmTypeAdapter adapter;
    /**
     * Speed used when no overspeed setting is held: it prefills the dialog, goes into the row text
     * as "120km/h", and is sent when the overspeed switch is turned on.
     */
    public final int defaultMaxSpeed= 120;
    /**
     * Rows of the common section; a switch change writes the new alarm level into the item itself,
     * so this list carries the current on/off state.
     */
    public List<AlarmType> alarmTypes=new ArrayList<>();
    //更多数据
    public List<AlarmType> moreAlarmTypes=new ArrayList<>();

    /**
     * Each of these four fields holds the right-hand TextView most recently bound for its alarm
     * type, assigned in NormalItemHolder.bind.
     */
    public TextView speedText;

    public TextView radiusFenceText;

    public TextView shapeFenceText;

    public TextView areaFenceText;

    /**
     * fence is read when binding ids 8 and 24, and areaFence when binding id 31; both are replaced
     * by onActivityResult.
     */
    public Fence fence;
    public AreaFence areaFence;
    public Overspeed overspeed;

    /**
     * The device goes into the intent as an extra, so initViews can read it back in the new
     * activity.
     */
    public static void start(Activity context , DeviceInfo devcie){
        Intent intent = new Intent(context, AlarmTypeAppActivity.class);
        intent.putExtra(EXTRA_DEVICE, devcie);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns an area fence under "areaFence"; it replaces the field only if it has
        // a non-empty fenceName.
        if (requestCode == 10 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                AreaFence areaFence = (AreaFence) data.getSerializableExtra("areaFence");
                if (areaFence != null && !TextUtils.isEmpty(areaFence.fenceName)) {
                    this.areaFence = areaFence;
                    // A full rebind is needed because the area-fence row takes its right-hand text
                    // from the field at bind time.
                    adapter.notifyDataSetChanged();
                }
            } else {
                data.getBooleanExtra("isFromItem", true);
            }
        } else if (requestCode == 100 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Fence fence = (Fence) data.getSerializableExtra("newFence");
                if (fence == null) {
                    return;
                }
                this.fence = fence;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_type_app);
        // Binding must follow setContentView so the ids resolve, and it must come before
        // initViews, which uses mActionbar and mRecyclerView.
        ButterKnife.bind(this);
        initViews();
        loadAlarmTypes();

        showWaiting();

    }

    public final void loadAlarmTypes() {
    }

    public final void initViews() {
        // getSerializableExtra returns null when the activity was not started through start().
        device = (DeviceInfo) getIntent().getSerializableExtra(EXTRA_DEVICE);

        mActionbar.initActionbar(true,R.string.set_notice_type, 0, 0);

        // The adapter takes no data of its own; it reads the activity's lists on every count and
        // bind.
        adapter = new AlarmTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(AlarmTypeAppActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public final void sendAreaFenceCommand(String fenceName, int switchType) {
    }

    public final void sendOverspeedCommand(int switchType, int maxSpeed, boolean isSettingSpeed) {
        showWaiting();
    }

    public final void showFenceSetting() {
    }

    /**
     * Collects the ids of rows whose level is 1, each followed by a comma; for example, enabled
     * ids 3 and 7 give "3,7,".
     */
    public final void buildEnabledTypes() {
        StringBuilder enabledTypes = new StringBuilder();
        for (int index = 0; index < alarmTypes.size(); index++) {
            if (alarmTypes.get(index).getAlarmLevel() == 1) {
                enabledTypes.append(alarmTypes.get(index).getAlarmId()).append(",");
            }
        }
    }

    /**
     * Speed dialog: it is prefilled with defaultMaxSpeed, OK passes the text to
     * onOverspeedConfirmed, and Cancel unchecks the given button if one was passed.
     */
    public final void showOverspeedDialog(final LayoutInflater inflater, final boolean isChecked, final boolean isSettingSpeed,
                                     final CompoundButton button, final CompoundButton.OnCheckedChangeListener listener) {
        View dialogView = inflater.inflate(R.layout.dialog_overspeed, null);
        final EditText speedView = (EditText) dialogView.findViewById(R.id.et_max_speed);
        if (overspeed != null) {
            throw null;
        }
        int maxSpeed = defaultMaxSpeed;
        speedView.setText(String.valueOf(maxSpeed));
        // Puts the cursor after the last digit, e.g. position 3 for "120".
        speedView.setSelection(String.valueOf(maxSpeed).length());
        new AlertDialog.Builder(this)
                .setInverseBackgroundForced(true)
                .setTitle(R.string.overspeed_setting)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    onOverspeedConfirmed(speedView,isChecked,isSettingSpeed,dialog,which);
                })
                .setNegativeButton(R.string.cancel
                        , (dialog, which) -> {
                            // The listener is detached while unchecking so the revert does not run
                            // the switch handler and send a command, then it is restored.
                            if (button != null) {
                                button.setOnCheckedChangeListener(null);
                                button.setChecked(false);
                                button.setOnCheckedChangeListener(listener);
                            }
                        }
                ).create().show();
    }

    /**
     * Checks the input before sending: empty text shows the check-input toast, and values under 20
     * show the too-low toast. For example, "15" is rejected and "20" is sent with switch type 1 if
     * isChecked, else 0.
     */
    private void onOverspeedConfirmed(EditText speedView, boolean isChecked,
                                      boolean isSettingSpeed, DialogInterface dialog, int which) {
        String inputSpeedStr = speedView.getText().toString().trim();
        if (TextUtils.isEmpty(inputSpeedStr)) {
            showToast(getString(R.string.cmd_check_input));
            return;
        }

        int inputSpeed = Integer.valueOf(inputSpeedStr);
        if (inputSpeed < 20) {
            showToast(getString(R.string.cmd_check_low));
            return;
        }
        sendOverspeedCommand(isChecked ? 1 : 0, inputSpeed, isSettingSpeed);
    }

    public final void showWaiting() {
        showLoadingMessage(getString(R.string.please_wait));
    }

    /**
     * Lays out an optional common header, the common rows, then a "more" header and the more rows,
     * which are shown only while expanded.
     */
    public class AlarmTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean expanded = false;

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Both expand and collapse change the item count, so the whole list is refreshed.
         */
        public void expand() {
            expanded = true;
            notifyDataSetChanged();
        }

        public void collapse() {
            expanded = false;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Examples: 3 common and 4 more rows give 2+3+0=5 collapsed and 9 expanded. With only
            // common rows there is no more header, 1+3=4. With only more rows there is just the
            // more header, plus its rows when expanded.
            if (alarmTypes.isEmpty() && moreAlarmTypes.isEmpty()) {
                return 0;
            } else if (moreAlarmTypes.isEmpty()) {
                return 1 + alarmTypes.size();
            } else if (alarmTypes.isEmpty()) {
                return 1 + (isExpanded() ? moreAlarmTypes.size() : 0);
            } else {
                return 2 + alarmTypes.size() + (isExpanded() ? moreAlarmTypes.size() : 0);
            }
        }

        // 0: 常用标题 1: 常用报警 2: 更多标题 3: 更多报警
        @Override
        public int getItemViewType(int position) {
            // With no common rows, position 0 is the more header and everything after is a more
            // row. Otherwise, with 3 common rows: 0 is the common header, 1 to 3 are common rows,
            // 4 is the more header, and 5 onward are more rows.
            if (alarmTypes.isEmpty()) {
                return position == 0 ? 2 : 3;
            }
            if (position == 0) {
                return 0;
            } else if (position > 0 && position < alarmTypes.size() + 1) {
                return 1;
            } else {
                return position == alarmTypes.size() + 1 ? 2 : 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new NormalTipHolder(getLayoutInflater()
                            .inflate(R.layout.app_type_normal_tip_layout, null));

                case 1:
                    return new NormalItemHolder(getLayoutInflater()
                            .inflate(R.layout.app_type_normal_item_layout, null));

                case 2:
                    return new MoreTipHolder(getLayoutInflater()
                            .inflate(R.layout.app_type_more_tip_layout, null));

                case 3:
                    return new ItemHolder(getLayoutInflater()
                            .inflate(R.layout.app_type_more_item_layout, null));

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder;
            List<AlarmType> list;
            int index;
            // A more row's index skips the single header here, so position 1 maps to index 0.
            if (alarmTypes.isEmpty()) {                 // 只有更多列表
                if (holder instanceof MoreTipHolder) {
                    ((MoreTipHolder) holder).bind();
                } else if (holder instanceof ItemHolder) {
                    itemHolder = (ItemHolder) holder;
                    list = moreAlarmTypes;
                    index = position - 1;
                    itemHolder.bind(list.get(index));
                }
            } else {
                // Common rows are offset by their header, so position 1 binds alarmTypes[0].
                if (holder instanceof NormalItemHolder) {
                    ((NormalItemHolder) holder).bind(alarmTypes.get(position - 1));
                } else if (holder instanceof MoreTipHolder) {
                    ((MoreTipHolder) holder).bind();
                } else if (holder instanceof ItemHolder) {
                    itemHolder = (ItemHolder) holder;
                    list = moreAlarmTypes;
                    // Skips the two headers and the common rows; with 3 common rows, position 5
                    // gives index 0.
                    index = position - alarmTypes.size() - 2;
                    itemHolder.bind(list.get(index));
                }
            }
        }
    }

    /**
     * Header of the common section; it needs no binding.
     */
    public class NormalTipHolder extends RecyclerView.ViewHolder {

        public NormalTipHolder(View v) {
            super(v);
        }
    }

    /**
     * Common-section row with an icon, title, optional description, right-hand setting text and an
     * on/off switch.
     */
    public class NormalItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public TextView title;
        public TextView subtitle;

        public TextView rightText;
        public ToggleButton switchButton;

        public NormalItemHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.type_icon);
            title = v.findViewById(R.id.type_title);
            subtitle = v.findViewById(R.id.type_sub);
            rightText = v.findViewById(R.id.type_right_txt);
            switchButton = v.findViewById(R.id.type_switch);
        }


        /**
         * The level is stored first so buildEnabledTypes sees the change. Ids 8 and 24 send
         * nothing when turned on. Id 31 sends the area-fence command with 1 or 0, but only when an
         * areaFence exists. Id 5 turned on with no overspeed setting sends defaultMaxSpeed as
         * switch type 1 with isSettingSpeed false.
         */
        private void onSwitchChanged(AlarmType alarmType, CompoundButton buttonView, boolean isChecked) {
            boolean isOverspeed = alarmType.getAlarmId() == 5;
            alarmType.setAlarmLevel(isChecked ? 1 : 0);//更新状态（生成报警列表用）
            buildEnabledTypes();//更新报警列表字符串
            if (isChecked && (alarmType.getAlarmId() == 8 || alarmType.getAlarmId() == 24)) {//是否是电子围栏
                return;
            } else if (alarmType.getAlarmId() == 31) {//区域围栏
                if (isChecked) {
                    if (areaFence == null) {
                        return;
                    }
                    sendAreaFenceCommand(areaFence.fenceName, 1);
                } else if (areaFence != null) {
                    sendAreaFenceCommand(areaFence.fenceName, 0);
                }
            } else {                            //超速

                if (isOverspeed) {
                    if (isChecked) {
                        if (overspeed != null) {
                            throw null;
                        } else {
                            int defaultSpeed = defaultMaxSpeed;
                            sendOverspeedCommand(1, defaultSpeed, false);
                        }
                    } else if (overspeed != null) {
                        throw null;
                    }
                }

            }
        }

        /**
         * Tapping the right-hand text opens fence settings for ids 8 and 24. For id 5 it opens the
         * speed dialog with the current on state and no button to revert; id 31 does nothing.
         */
        private void onItemClick(AlarmType alarmType, View v) {
            if (alarmType.getAlarmId() == 8 || alarmType.getAlarmId() == 24) {
                showFenceSetting();
            } else if (alarmType.getAlarmId() == 31) {

            } else if (alarmType.getAlarmId() == 5) {//超速

                showOverspeedDialog(
                        LayoutInflater.from(AlarmTypeAppActivity.this)
                        , alarmType.getAlarmLevel() == 1 ? true : false
                        , false
                        , null
                        , null
                );
            }
        }

        public void bind(AlarmType alarmType) {
            icon.setImageResource(AlarmCategoryUtils.getIconRes(alarmType.getAlarmId()));
            title.setText(alarmType.getAlarmIcon());
            if (!TextUtils.isEmpty(alarmType.getAlarmDesc())) {
                subtitle.setText(alarmType.getAlarmDesc());
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            // Holders are recycled, so the old listener must be removed before setChecked;
            // otherwise it would change the previous item's level and send its command.
            switchButton.setOnCheckedChangeListener(null);
            // Id 32 is shown checked and disabled whatever its level.
            switchButton.setChecked(alarmType.getAlarmLevel() == 1 || alarmType.getAlarmId() == 32);
            if (alarmType.getAlarmId() == 32) {
                switchButton.setEnabled(false);
            } else {
                switchButton.setEnabled(true);
            }

            itemView.setOnClickListener(v -> {
                        if (TextUtils.isEmpty(alarmType.getAlarmName())) {
                            return;
                        }
                    }
            );
            rightText.setOnClickListener(v -> onItemClick(alarmType, v));
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(alarmType, buttonView, isChecked));

            // Hidden by default because a recycled holder may carry visibility from another type;
            // only ids 31, 5, 8 and 24 show it again.
            rightText.setVisibility(View.GONE);
            if (alarmType.getAlarmId() == 31) {
                //区域围栏
                rightText.setVisibility(View.VISIBLE);
                // Shows the shape name, else the shape description, else the "setting" label; this
                // requires getShape() to be non-null whenever areaFence is set.
                rightText.setText(areaFence != null
                                && !TextUtils.isEmpty(areaFence.getShape().name)
                        ? areaFence.getShape().name
                        : areaFence != null && !TextUtils.isEmpty(areaFence.getShape().description)
                        ? areaFence.getShape().description
                        : getString(R.string.setting));
                areaFenceText = rightText;
            } else if (alarmType.getAlarmId() == 5) {//超速
                rightText.setVisibility(View.VISIBLE);
                if (overspeed != null) {
                    throw null;
                }
                // For example, "120km/h".
                rightText.setText(defaultMaxSpeed + "km/h");
                speedText = rightText;
            } else if (alarmType.getAlarmId() == 8 || alarmType.getAlarmId() == 24) {
                rightText.setVisibility(View.VISIBLE);
                String txt;
                if (fence != null
                        && !TextUtils.isEmpty(fence.getName())) {
                    // Shape 1 shows the radius in metres, e.g. 500 gives "500m". Shape 2 shows the
                    // polygon label, and any other shape, or an unnamed fence, shows "setting".
                    if (fence.getShape() == 1) {     // 圆形
                        txt = fence.getRadius() + "m";
                    } else if (fence.getShape() == 2) {      // 多边形
                        txt = getString(R.string.fence_polygon);
                    } else {
                        txt = getString(R.string.setting);
                    }
                } else {
                    txt = getString(R.string.setting);
                }
                rightText.setText(txt);
                // Id 8 and id 24 rows each keep their own text view reference.
                if (alarmType.getAlarmId() == 8) {
                    radiusFenceText = rightText;
                } else if (alarmType.getAlarmId() == 24) {
                    shapeFenceText = rightText;
                }
            }
        }
    }

    /**
     * More-section header; a tap toggles expansion, and its arrow image reflects the current
     * state.
     */
    public class MoreTipHolder extends RecyclerView.ViewHolder {
        public ImageView moreImage;

        public MoreTipHolder(View itemView) {
            super(itemView);
            moreImage = itemView.findViewById(R.id.app_type_more_img);
        }

        private void onMoreClick(View v) {
            if (adapter.isExpanded()) {
                adapter.collapse();
            } else {
                adapter.expand();
            }
        }

        public void bind() {
            moreImage.setImageResource(adapter.isExpanded() ? R.drawable.dev_next : R.drawable.dev_pre);
            itemView.setOnClickListener(v -> onMoreClick(v));
        }
    }

    /**
     * More-section row with only an icon and title, so those types cannot be switched from this
     * list.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ItemHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.type_icon);
            title = v.findViewById(R.id.type_title);
        }

        public void bind(AlarmType alarmType) {
            icon.setImageResource(AlarmCategoryUtils.getIconRes(alarmType.getAlarmId()));
            title.setText(alarmType.getAlarmIcon());
        }
    }
}
