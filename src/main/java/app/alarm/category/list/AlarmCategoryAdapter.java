package app.alarm.category.list;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.app.all.model.response.AlarmCategoryItem;
import com.obrefen.gpsapp.R;

import app.alarm.category.util.AlarmCategoryUtils;
import app.recycler.touch.ItemMoveListener;
import app.recycler.touch.ItemTouchViewHolder;
import app.util2.DateFormatter;
import app.util2.SharedPrefs;

import java.util.List;

public class AlarmCategoryAdapter extends RecyclerView.Adapter<AlarmCategoryAdapter.AlarmCategoryViewHolder>
        implements ItemMoveListener {
    
    public List<AlarmCategoryItem> items;
    public int backgroundRes;
    public String title;
    public Activity activity;
    public int totalUnread;

    public AlarmCategoryAdapter(Activity activity, String title, List<AlarmCategoryItem> items) {
        this.totalUnread = 0;
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.backgroundRes = R.drawable.bottom_action_bar_item_bg_selector;
        this.totalUnread = AlarmCategoryUtils.getTotalUnread(activity);
    }

    public class AlarmCategoryViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public ImageView icon;

        public TextView typeName;
        public TextView deviceName;
        public TextView timestamp;
        public TextView countBadge;
        public AlarmCategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            typeName = itemView.findViewById(R.id.item_alarm_type_name);
            timestamp = itemView.findViewById(R.id.item_timestamp);

            deviceName = itemView.findViewById(R.id.item_last_device_name);
            countBadge = itemView.findViewById(R.id.item_new_count);
            itemView.setOnClickListener(this::handleClick);

        }

        private void handleClick(View view) {
            int position = getAdapterPosition();
            AlarmCategoryItem alarmObj = items.get(position);
            markRead(alarmObj);
            onItemClicked(alarmObj);
            notifyItemChanged(position);
        }

        public void bind(int position) {
            AlarmCategoryItem alarmObj = items.get(position);

            int priority = getUnreadCount(alarmObj);
            int readCount = AlarmCategoryUtils.getReadCount(activity, priority);
            int totalCount;
            if(alarmObj.isEnabled()) {
                typeName.setText(alarmObj.getDescription());
                totalCount = alarmObj.getLevel();
            }
            else {
                typeName.setText(alarmObj.getName());
                totalCount = alarmObj.getCategoryId();
            }
            int count = totalCount - readCount;

            if (count > 99) {
                countBadge.setVisibility(View.VISIBLE);
                countBadge.setText("99+");
            } else {
                if (count > 0) {
                    countBadge.setVisibility(View.VISIBLE);
                    countBadge.setText(String.valueOf(count));
                } else {
                    countBadge.setVisibility(View.GONE);
                }
            }

            if(TextUtils.isEmpty(alarmObj.getIconUrl())) {
                deviceName.setText(itemView.getResources().getString(R.string.car_name_empty));
            }
            else {
                deviceName.setText(alarmObj.getIconUrl());
            }

            icon.setImageResource(AlarmCategoryUtils.getIconRes(alarmObj.getPriority()));

            timestamp.setText(DateFormatter.formatRelativeTime(alarmObj.getCreateTime() * 1000L, itemView.getContext()));
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(backgroundRes);
        }
    }

    @NonNull
    @Override
    public AlarmCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_drag, parent, false);
        return new AlarmCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmCategoryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }
    public void updateItem(AlarmCategoryItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        }
    }

    public final void markRead(AlarmCategoryItem item) {
        String key = AlarmCategoryUtils.getPrefKey(item.getPriority());
        long lastAlarmTimestamp = SharedPrefs.getLong(key, -1L);
        if (lastAlarmTimestamp < item.getCreateTime()) {
            SharedPrefs.putLong2(key, item.getCreateTime());
        }
    }

    public final int getUnreadCount(AlarmCategoryItem item) {
        int priority = 10000;
        if(!item.isEnabled()) {
            priority = item.getPriority();
        }
        return priority;
    }

    public void onItemClicked(AlarmCategoryItem item) {
        int priority = getUnreadCount(item);

        int readCount = AlarmCategoryUtils.getReadCount(activity,priority);
        int totalCount = item.isEnabled() ? item.getLevel() : item.getCategoryId();
        totalUnread = totalCount - readCount + totalUnread;

        AlarmCategoryUtils.saveReadCount(activity,priority, totalCount);
        AlarmCategoryUtils.saveTotalUnread(activity, totalUnread);
    }
}
