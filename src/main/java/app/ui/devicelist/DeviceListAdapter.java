/*
 * Expandable list adapter that groups devices by engine type and shows one header per type with a
 * device count. setDevices rebuilds the flat device list, the ordered group lists and the
 * type-to-group map together, then calls notifyDataSetChanged. Child rows show location text,
 * status and, for some devices, a cached address, and load their marker icon asynchronously.
 * Tapping the icon or the detail view opens the device detail screen for that device's IMEI.
 */
package app.ui.devicelist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.ui.detail.DeviceDetailInfoActivity;
import com.obrefen.gpsapp.R;

import app.gps.cache.DeviceManager;
import app.gps.cache.MarkerIconManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Groups in order of first appearance of each engine type; each inner list is the same object
     * stored in childrenByGroup.
     */
    public ArrayList<ArrayList<DeviceInfo>> groups = new ArrayList<>();
    /**
     * Maps an engine type to its group list, so setDevices can append devices to an existing
     * group.
     */
    public SparseArray<ArrayList<DeviceInfo>> childrenByGroup = new SparseArray<>();
    public Resources resources;
    /**
     * Flat copy of the last list passed to setDevices; also the lock object while the groups are
     * rebuilt.
     */
    public ArrayList<DeviceInfo> devices = new ArrayList<>();

    public DeviceListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.context = context;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Both open helpers build the same intent and pass only the device IMEI under the key
     * dev_imei.
     */
    private void openDeviceDetailByImei(DeviceInfo device, View v) {
        Intent intent = new Intent(context, DeviceDetailInfoActivity.class);
        intent.putExtra("dev_imei", device.getImei());
        context.startActivity(intent);
    }

    private void openDeviceDetailByClick(DeviceInfo device, View v) {
        Intent intent = new Intent(context, DeviceDetailInfoActivity.class);
        intent.putExtra("dev_imei", device.getImei());
        context.startActivity(intent);
    }

    @Override
    public DeviceInfo getChild(int groupPosition, int childPosition) {
        DeviceInfo deviceInfo=null;
        // Returns null when the group position is out of range or the child position is negative.
        if(groupPosition>=0 && groupPosition<=groups.size()-1 && childPosition>=0 )
        {
            deviceInfo =  groups.get(groupPosition).get(childPosition);
        }
        return deviceInfo;
    }

    @Override
    public ArrayList<DeviceInfo> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.devicelist_item, null, false);
            holder.nameView = convertView.findViewById(R.id.textViewDevName);
            holder.statusView = convertView.findViewById(R.id.textViewStatus);
            holder.detailView = convertView.findViewById(R.id.textViewDetail);
            holder.addressView = convertView.findViewById(R.id.textViewAddress);
            holder.iconView = convertView.findViewById(R.id.icon_img);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Child rows look up the device directly from groups without the bounds checks used in
        // getChild.
        DeviceInfo deviceInfo = groups.get(groupPosition).get(childPosition);
        if (TextUtils.isEmpty(deviceInfo.getLocationStr()))
            holder.nameView.setText(context.getString(R.string.car_name_empty));
        else
            holder.nameView.setText(deviceInfo.getLocationStr());
        holder.statusView.setText(deviceInfo.getDetail());
        // Devices whose online status is 1, or that are flagged abnormal, show no address.
        if (deviceInfo.getOnlineStatus() == 1 || deviceInfo.isAbnormal()) {
            holder.addressView.setText("");
        } else {
            // Only a cached reverse-geocoded address for the device's latitude and longitude is
            // used here; when none is cached, a placeholder string resource is shown.
            String rdpt = DeviceManager.getInstance().getCachedAddress(deviceInfo.getLatitude(), deviceInfo.getLongitude());
            if (!TextUtils.isEmpty(rdpt)) {
                holder.addressView.setText(rdpt);
                // The found address is also written back as the device name.
                deviceInfo.setDeviceName(rdpt);
            } else {
                holder.addressView.setText(R.string.reverse);
            }
        }

        // Tagging the icon with its device lets the async callback detect a recycled row.
        holder.iconView.setTag(deviceInfo);
        final ChildViewHolder finalHolder = holder;
        MarkerIconManager.getInstance().loadDeviceIcon(deviceInfo, response -> {
            // the view may have been recycled for another device meanwhile
            if (finalHolder.iconView.getTag() != deviceInfo)
                return;
            // The icon may arrive as an AMap or a Baidu bitmap descriptor; any other response
            // shows the grey car icon.
            if (response instanceof BitmapDescriptor) {
                finalHolder.iconView.setImageBitmap(((BitmapDescriptor) response).getBitmap());
            } else if (response instanceof com.baidu.mapapi.map.BitmapDescriptor) {
                finalHolder.iconView.setImageBitmap(((com.baidu.mapapi.map.BitmapDescriptor) response).getBitmap());
            } else {
                finalHolder.iconView.setImageResource(R.drawable.ico_car_gray);
            }
        });
        holder.iconView.setOnClickListener(v -> openDeviceDetailByImei(deviceInfo,v));
        holder.detailView.setOnClickListener(v->openDeviceDetailByClick(deviceInfo,v));
        // The detail view gets a click listener but is then hidden, so in practice only the icon
        // opens the detail screen.
        holder.detailView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Out-of-range group positions report zero children.
        if(groups!=null && groupPosition>=0 && groupPosition<=groups.size()-1 )
            count = groups.get(groupPosition).size();
        return count;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     *
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition
     *            the position of the group for which the ID is wanted
     *
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null tag also forces a fresh inflate because the single-group placeholder view below
        // carries no holder tag and cannot be reused.
        if (convertView == null || convertView.getTag() == null) {
            groupViewHolder = new GroupViewHolder();

            convertView = inflater.inflate(R.layout.devicelist_group_item, null, false);
            groupViewHolder.nameView = convertView.findViewById(R.id.textViewGroupName);
            groupViewHolder.arrowView = convertView.findViewById(R.id.imageViewArrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (isExpanded) {
            groupViewHolder.arrowView.setImageResource(R.drawable.open_arraw);
        } else {
            groupViewHolder.arrowView.setImageResource(R.drawable.close_arrow);
        }

        String deviceName="";
        // The header name comes from the first device's engine type; setDevices creates a group
        // only when adding a device, so each group has at least one.
        if(groups.get(groupPosition).get(0)!=null)
            deviceName = DeviceManager.getInstance().getTypeName(groups.get(groupPosition).get(0).getEngineType());
        // For example, a group of three devices whose type name is "X" shows "X(3)"; an empty type
        // name uses the default group label.
        int count = getChildrenCount(groupPosition);
        if(TextUtils.isEmpty(deviceName))
            groupViewHolder.nameView.setText(resources.getString(R.string.default_group)+"("+ count +")");
        else
            groupViewHolder.nameView.setText(deviceName+"("+ count +")");
        // with a single group the header is replaced by a thin empty view
        if (getGroupCount() == 1) {
            // The placeholder is 3 pixels tall and fills the width.
            TextView child = new TextView(context);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3);
            child.setLayoutParams(param);
            convertView = child;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * A null list is ignored and leaves the current data; an empty list clears every group.
     */
    public void setDevices(List<DeviceInfo> infos) {
        if (infos==null)
            return;
        // Clearing and refilling happen under the devices lock so the flat list, groups and map
        // are rebuilt together.
        synchronized (devices) {
            devices.clear();
            groups.clear();
            childrenByGroup.clear();
            devices.addAll(infos);

            for (DeviceInfo info : devices) {
                // For example, engine types 2, 5, 2 give two groups: the first holds devices one
                // and three, the second holds device two.
                ArrayList<DeviceInfo> hostChilds = childrenByGroup.get(info.getEngineType());
                if (hostChilds == null) {
                    hostChilds = new ArrayList<>();
                    groups.add(hostChilds);
                    childrenByGroup.put(info.getEngineType(), hostChilds);
                }
                hostChilds.add(info);
            }
        }
        // Called after the lock is released so the list view redraws from the finished grouping.
        notifyDataSetChanged();
    }
    public class GroupViewHolder {
        public ImageView arrowView;
        public TextView nameView;
    }

    public class ChildViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView detailView;
        public TextView addressView;
        public ImageView iconView;
    }
}
