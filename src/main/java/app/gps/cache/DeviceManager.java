/*
 * Keeps in-memory device data for the current sub-account: device lists keyed by account name, a
 * filtered list derived from them, a flat list of all devices, department names by id, and a
 * bounded address cache keyed by rounded coordinates. Callers get the shared instance from
 * getInstance. setDevices and putDevices store a list and then rebuild filteredDevices. The
 * online, fault and warning getters filter the current account's list on each call.
 * getCurrentAccount supplies the account name used as the lookup key, and substitutes a
 * placeholder whose userName is "0" when needed. Among instance data, only addressCache access is
 * synchronized, on lock.
 */
package app.gps.cache;

import android.text.TextUtils;

import com.quavivio.app.all.model.bean.CardDataInfo;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.SubAccount;
import com.obrefen.gpsapp.Gps180App;

import device.model.DeviceState;
import device.type.DevType;
import app.user.model.DepartmentInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    public static DeviceManager instance;
    /**
     * Zero-length array used only as the monitor for addressCache reads and writes.
     */
    public static final byte[] lock = new byte[0];
    public final int maxCachedEntries = 1000;
    public SubAccount account;
    public ArrayList<SubAccount> subAccounts = new ArrayList<>();
    /**
     * getDevicesOf returns these stored lists themselves, so changing a returned list changes the
     * cache.
     */
    public HashMap<String, ArrayList<DeviceInfo>> devicesByAccount = new HashMap<>();
    public HashMap<Integer, String> typeNames;
    /**
     * A LinkedHashMap keeps insertion order, so its key iterator visits the oldest entries first;
     * eviction in cacheAddress relies on that.
     */
    public HashMap<String, String> addressCache = new LinkedHashMap<>();
    public boolean enabled = true;
    /**
     * Devices with a non-empty IMEI and an online status other than 1. updateFilteredDevices
     * rebuilds it, addDevice extends it and indexOfDevice searches it.
     */
    public ArrayList<DeviceInfo> filteredDevices = new ArrayList<>();
    public HashMap<String, DevType> statusMap = new HashMap<>();
    public List<DeviceInfo> allDevices = new ArrayList<>();
    /**
     * Keyed by plate number and read by matchesDeviceState.
     */
    public Map<String, DeviceState> deviceStates = new HashMap<>();
    /**
     * Set by setDevices to whether any device in the last non-null list has online status 0.
     */
    public boolean hasNonZeroState = false;

    public DeviceManager() {
        this.typeNames = new HashMap<>();
        this.resetAccount();
    }

    /**
     * Lazily creates the single shared instance while holding the class lock, so concurrent first
     * calls get the same object.
     */
    public static DeviceManager getInstance() {
        synchronized (DeviceManager.class) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
                return instance;
            }
        }
    }

    /**
     * Files the device under the list keyed by its satellite count as a string. This only happens
     * when that list already exists and is non-empty, because getDevicesOf otherwise returns a
     * fresh list that is not stored. If the key equals the current account name, the device has an
     * IMEI and its status is not 1, it also joins filteredDevices. Each device added here also
     * goes once into allDevices.
     */
    public void addDevice(DeviceInfo info) {
        if (info != null) {
            ArrayList<DeviceInfo> devices = this.getDevicesOf(String.valueOf(info.getSatelliteCount()));
            if (!devices.isEmpty() && !devices.contains(info)) {
                devices.add(info);
                if (TextUtils.equals(this.getCurrentAccount().userName, String.valueOf(info.getSatelliteCount()))
                        && !TextUtils.isEmpty(info.getImei())
                        && !this.filteredDevices.contains(info)
                        && info.getOnlineStatus() != 1) {
                    this.filteredDevices.add(info);
                }

                if (!this.allDevices.contains(info)) {
                    this.allDevices.add(info);
                }
            }
        }
    }

    public void validateCard(CardDataInfo info) {
        if (info != null && info.productInfo != null && info.cardInfo != null) {
            throw null;
        }
    }

    /**
     * Truncates toward negative infinity at the given scale. Going through String.valueOf keeps
     * the short decimal text instead of the double's full binary expansion. Example with 4 places:
     * 22.56789 gives "22.5678" and -113.90845 gives "-113.9085".
     */
    public final String formatCoordinate(int decimalPlaces, double value) {
        return (new BigDecimal(String.valueOf(value))).setScale(decimalPlaces, BigDecimal.ROUND_FLOOR).toString();
    }

    /**
     * Returns null when the map is absent or has no entry for the id.
     */
    public String getTypeName(int typeId) {
        return this.typeNames == null ? null : this.typeNames.get(typeId);
    }

    /**
     * Stores the address under the rounded coordinate key and evicts the oldest entries first, so
     * the map holds at most maxCachedEntries after the put.
     */
    public void cacheAddress(double latitude, double longitude, String address) {
        synchronized (lock) {
            if (this.addressCache == null) {
                this.addressCache = new LinkedHashMap<>();
            }

            int size = this.addressCache.size();
            if (size >= maxCachedEntries) {
                // drop the oldest entries so the cache stays at its limit after the put below
                int toRemove = size - maxCachedEntries;
                Iterator<String> iterator = this.addressCache.keySet().iterator();
                // The loop runs toRemove + 1 times. At size 1000, toRemove is 0 and one oldest
                // entry is removed, so the put leaves at most 1000.
                while (iterator.hasNext() && toRemove >= 0) {
                    toRemove--;
                    iterator.next();
                    iterator.remove();
                }
            }

            String key = this.buildCoordinateKey(latitude, longitude);
            this.addressCache.put(key, address);
        }
    }

    /**
     * Replaces a null account, or one without a displayName, with the placeholder, so the result
     * is never null.
     */
    public SubAccount getCurrentAccount() {
        if (this.account == null || this.account.displayName == null) {
            this.resetAccount();
        }

        return this.account;
    }

    public void setAccount(SubAccount account) {
        this.account = account;
    }

    public ArrayList<SubAccount> getSubAccounts() {
        if (this.subAccounts == null) {
            this.subAccounts = new ArrayList<>();
        }

        return this.subAccounts;
    }

    /**
     * Stores the list under the current account name and rebuilds filteredDevices from it. The
     * status scan stops at the first device with status 0. A null list leaves hasNonZeroState
     * unchanged and stores null, which getDevicesOf later reads as empty.
     */
    public void setDevices(ArrayList<DeviceInfo> devices) {
        if (devices != null) {
            this.hasNonZeroState = false;
            Iterator<?> iterator = devices.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                DeviceInfo info = (DeviceInfo) iterator.next();
                if (info.getOnlineStatus() == 0) {
                    this.hasNonZeroState = true;
                    break;
                }
            }
        }

        this.putDevices(this.getCurrentAccount().userName, devices);
    }

    /**
     * Rebuilds filteredDevices from scratch: first matching entries of the argument, then matching
     * entries of allDevices keyed to the current account. An entry matches when it has an IMEI,
     * its status is not 1 and it is not already listed, so duplicates are skipped. A null or empty
     * argument leaves the list empty without consulting allDevices.
     */
    public void updateFilteredDevices(ArrayList<DeviceInfo> devices) {
        if (this.filteredDevices == null) {
            this.filteredDevices = new ArrayList<>();
        } else {
            this.filteredDevices.clear();
        }

        if (devices != null && devices.size() > 0) {
            for (DeviceInfo info : devices) {
                if (info != null && !TextUtils.isEmpty(info.getImei()) && !this.filteredDevices.contains(info) && info.getOnlineStatus() != 1) {
                    this.filteredDevices.add(info);
                }
            }

            for (DeviceInfo info : this.allDevices) {
                if (TextUtils.equals(this.getCurrentAccount().userName, String.valueOf(info.getSatelliteCount()))
                        && !TextUtils.isEmpty(info.getImei())
                        && !this.filteredDevices.contains(info)
                        && info.getOnlineStatus() != 1) {
                    this.filteredDevices.add(info);
                }
            }
        }
    }

    /**
     * Replaces any list stored under the key, then rebuilds filteredDevices from the new list.
     */
    public void putDevices(String s, ArrayList<DeviceInfo> devices) {
        if (this.devicesByAccount == null) {
            this.devicesByAccount = new HashMap<>();
        }

        this.devicesByAccount.put(s, devices);
        this.updateFilteredDevices(devices);
    }

    public ArrayList<DeviceInfo> getCurrentDevices() {
        return this.getDevicesOf(this.getCurrentAccount().userName);
    }

    public ArrayList<DeviceInfo> getFilteredDevices() {
        return this.filteredDevices;
    }

    public boolean isStatusOn(String s) {
        DevType type = this.statusMap.get(s);
        return type == null ? false : type.isGoometype();
    }

    /**
     * Passes the state stored for the plate number to the device, and that state may be null. A
     * device without a plate number returns false.
     */
    public boolean matchesDeviceState(DeviceInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPlateNo())) {
            DeviceState state = this.deviceStates.get(info.getPlateNo());
            return info.hasValidPosition(state);
        } else {
            return false;
        }
    }

    /**
     * Returns the stored list, or a new unstored empty list when the key is absent or maps to
     * null.
     */
    public ArrayList<DeviceInfo> getDevicesOf(String s) {
        return this.devicesByAccount != null && this.devicesByAccount.get(s) != null ? this.devicesByAccount.get(s) : new ArrayList<>();
    }

    /**
     * Shallow copy, so adding or removing items leaves the cached list unchanged.
     */
    public ArrayList<DeviceInfo> getDeviceCopy() {
        return this.copyDevices(this.getCurrentDevices());
    }

    public ArrayList<DeviceInfo> getOnlineDevices() {
        return this.filterOnlineDevices(this.getCurrentDevices());
    }

    public ArrayList<DeviceInfo> getFaultDevices() {
        return this.filterFaultDevices(this.getCurrentDevices());
    }

    public ArrayList<DeviceInfo> getWarningDevices() {
        return this.filterWarningDevices(this.getCurrentDevices());
    }

    /**
     * Maps each department id to its name, with later duplicates overwriting earlier ones. When an
     * id equals Gps180App.currentDeptId, the app-wide department name is updated too. Existing
     * entries are kept, and a null list does nothing.
     */
    public void setTypeNames(List<DepartmentInfo> departments) {
        if (departments != null) {
            if (this.typeNames == null) {
                this.typeNames = new HashMap<>();
            }

            for (DepartmentInfo dept : departments) {
                this.typeNames.put(dept.getDeptId(), dept.getName());
                if (Gps180App.currentDeptId == dept.getDeptId()) {
                    Gps180App.currentDeptName = dept.getName();
                }
            }
        }
    }

    /**
     * Joins the two truncated values with no separator, so 22.5678 and 113.9084 give
     * "22.5678113.9084". Points in the same 0.0001-degree cell therefore share a key.
     */
    public final String buildCoordinateKey(double latitude, double longitude) {
        return this.formatCoordinate(4, latitude) + this.formatCoordinate(4, longitude);
    }

    public String getCachedAddress(double latitude, double longitude) {
        synchronized (lock) {
            String key = this.buildCoordinateKey(latitude, longitude);
            return this.addressCache != null && this.addressCache.containsKey(key) ? this.addressCache.get(key) : null;
        }
    }

    /**
     * Leaves the address cache, filteredDevices and allDevices as they are.
     */
    public void clearCaches() {
        if (this.devicesByAccount != null) {
            this.devicesByAccount.clear();
        }

        if (this.typeNames != null) {
            this.typeNames.clear();
        }

        this.resetAccount();
    }

    /**
     * A null argument makes addAll throw; the exception is swallowed and an empty list is
     * returned.
     */
    public ArrayList<DeviceInfo> copyDevices(ArrayList<DeviceInfo> devices) {
        ArrayList<DeviceInfo> list = new ArrayList<>();

        try {
            list.addAll(devices);
        } catch (Exception e) {
            // Ignore
        }

        return list;
    }

    /**
     * Keeps non-null devices with status 0 or 4 that are not abnormal and do not match their
     * stored state. A null list, or an exception mid-loop, returns whatever was collected so far.
     */
    public ArrayList<DeviceInfo> filterOnlineDevices(ArrayList<DeviceInfo> devices) {
        ArrayList<DeviceInfo> list = new ArrayList<>();

        try {
            for (DeviceInfo info : devices) {
                if ((info == null || !info.isAbnormal())
                        && !this.matchesDeviceState(info)
                        && info != null
                        && (info.getOnlineStatus() == 0 || info.getOnlineStatus() == 4)) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        return list;
    }

    public ArrayList<DeviceInfo> filterFaultDevices(ArrayList<DeviceInfo> devices) {
        ArrayList<DeviceInfo> list = new ArrayList<>();

        try {
            for (DeviceInfo info : devices) {
                if (info != null && info.getOnlineStatus() == 1) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        return list;
    }

    /**
     * Same rules as filterOnlineDevices, but for status 3.
     */
    public ArrayList<DeviceInfo> filterWarningDevices(ArrayList<DeviceInfo> devices) {
        ArrayList<DeviceInfo> list = new ArrayList<>();

        try {
            for (DeviceInfo info : devices) {
                if ((info == null || !info.isAbnormal())
                        && !this.matchesDeviceState(info)
                        && info != null
                        && info.getOnlineStatus() == 3) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        return list;
    }

    /**
     * Returns the position of the first filteredDevices entry with the same IMEI, or -1 when there
     * is none or the argument is null.
     */
    public int indexOfDevice(DeviceInfo info) {
        if (info == null) {
            return -1;
        } else {
            for (int i = 0; i < this.filteredDevices.size(); i++) {
                if (info.getImei().equals(this.filteredDevices.get(i).getImei())) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Because device lists are keyed by userName, the placeholder reads the list stored under "0".
     */
    public void resetAccount() {
        this.account = new SubAccount();
        this.account.userName = "0";
        this.account.phone = "0";
    }

    /**
     * TextUtils.equals compares null-safely, and the first match wins.
     */
    public DeviceInfo findDevice(String imei) {
        ArrayList<DeviceInfo> devices = this.getCurrentDevices();
        if (devices != null) {
            for (DeviceInfo info : devices) {
                if (TextUtils.equals(info.getImei(), imei)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * True for a stored key even when its list is null, whereas getDevicesOf treats that case as
     * empty.
     */
    public boolean hasDevicesOf(String s) {
        return this.devicesByAccount == null ? false : this.devicesByAccount.containsKey(s);
    }
}
