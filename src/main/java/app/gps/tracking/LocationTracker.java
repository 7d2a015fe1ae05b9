package app.gps.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrefen.gpsapp.Gps180App;

import app.core.RxBus;
import app.location.CoordinateConverter2;
import app.location.LocationInfo;
import app.location.LocationRepository;
import app.device.model.Position;
import app.position.MyPosition;
import app.position.PositionDao;
import app.position.SendPosition;
import net.welrolor.TimedName;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;

/**
 * Polls for fixes, decides per fix whether to send it now, and queues unsent fixes in the database
 * for later delivery.
 */
public class LocationTracker {
    public static final String TAG = "i";

    public Runnable locateRunnable = () -> requestLocation();

    public Context context;
    public TrackingController reporter;
    public Handler handler;

    public PowerManager.WakeLock wakeLock;

    public PositionDao store;

    public Disposable subscription;

    public LocationTracker(Context context, TrackingController reporter) {
        this.context = context;
        this.reporter = reporter;

        this.handler = new Handler(Looper.getMainLooper());
        store = Gps180App.Companion.getInstance().getDatabase(context.getApplicationContext()).getPositionDao();

        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LocationTracker.class.getName());
    }

    public boolean running = false;
    public boolean queueEmpty;

    /**
     * Gap in ms after which a fix is sent regardless of distance or angle: 120000 ms, two minutes.
     */
    public long timeoutMillis = 2 * 60 * 1000;

    private void resumeReading() {
        readNextRecord();
    }

    public double minDistance = 2000;
    public double minAngle = 2.0;
    /**
     * Ring buffer of the last five fixes, whether sent, queued or ignored. recentHead is the next
     * slot to write, the newest entry is at wrapIndex(recentHead - 1), and recentCount stops at 5.
     */
    public SendPosition[] recentRecords = new SendPosition[5];
    public int recentHead = 0;
    public int recentCount = 0;

    private void onLocation(LocationInfo location) {
        if(location != null) {
            // Converted to GCJ-02 before anything is stored; sendRecord converts back to WGS-84.
            location.toGcj02();
            long elapsedTime = processLocation(location);
            cancelTimer(elapsedTime);
        }
    }

    private void onLocationError(Throwable e) {
        Log.e(TAG, "location error");
        e.printStackTrace();
        cancelTimer(60 * 1000);
    }

    public final void saveRecord(SendPosition entity) {
        logRecord("write", entity);
        try {
            store.insertSendPosition(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pushRecent(SendPosition entity) {
        recentRecords[recentHead++] = entity;
        recentHead = wrapIndex(recentHead);
        recentCount++;
        if(recentCount >= 5)
            recentCount = 5;
    }

    public final void removeRecord(SendPosition entity) {
        logRecord("delete", entity);
        try {
            store.deleteSendPositions(entity);
        } catch (Exception e) {
        }
    }

    /**
     * 读取电池电量百分比
     */
    public double getBatteryLevel(Context context) {
        // A null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            // E.g. level 45 on scale 50 gives 90.0; scale defaults to 1 when the extra is missing.
            return (level * 100.0 / scale);
        } else {
            return 0;
        }
    }

    /**
     * Valid for i from -5 upward: wrapIndex(-1) is 4 and wrapIndex(5) is 0, while values below -5
     * stay negative.
     */
    public final int wrapIndex(int i) {
        int max = 5;
        return (i < 0 ? i + max : i) % max;
    }

    public final void acquireWakeLock() {
        // The two-minute timeout releases the lock even if the send throws before releaseWakeLock.
        wakeLock.acquire(2 * 60 * 1000);
    }

    public final void logRecord(String action, SendPosition record) {
        String str = action;
        if(record != null)
            str += " (id:" + record.getId() +
                    " time:" + record.getTime() +
                    " lat:" + record.getLatitude() +
                    " lon:" + record.getLongitude() + ")";
        Log.d(TAG, str);
    }

    /**
     * Returns a delay in ms for the next request. The fix goes to the own-position row first when
     * it has an address, then the send decision compares it with the newest earlier fix.
     */
    public final long processLocation(LocationInfo info) {
        if(info == null) { // 60s later
            Log.i(TAG, "location nil");
            return 60 * 1000;
        } else {
            SendPosition record = new SendPosition();
            record.setLatitude(info.latitude);
            record.setLongitude(info.longitude);
            record.setTime(info.timeDate.getTime());
            record.setSpeed(info.speed);
            record.setCourse(info.bearing);
            record.setAltitude(info.altitude);
            record.setAccuracy(info.accuracy);
            record.setBattery(getBatteryLevel(context));
            record.setSrc(info.provider);
            String address = info.address;
            record.setAddress(address);
            persistLocation(record);
            Log.i(TAG, "location Add:" + address);
            if(recentCount > 0) {
                long dt = 0;
                double da = 0;
                SendPosition lastRecent = null;
                long timeoutInc = 0;
                // Walks newest to oldest. lastRecent ends as the newest entry. timeoutInc resets
                // on each "gps" record, so it ends as 60 s per non-gps entry older than the oldest
                // gps one; five network fixes add 300000 ms.
                for(int i = 0; i < recentCount; i++) {
                    int k = wrapIndex(recentHead - i - 1);
                    SendPosition recent = recentRecords[k];
                    if(lastRecent == null) {
                        lastRecent = recent;
                    }
                    if(!TextUtils.equals("gps", recent.getSrc())) {
                        timeoutInc += 60 * 1000;
                    } else
                        timeoutInc = 0;
                }
                // Pushed only after lastRecent was taken, so dt and da compare against the
                // previous fix, not this one.
                pushRecent(record);
                if(lastRecent != null) {
                    // dt is in ms. da is the plain course difference, so 359 against 1 counts as
                    // 358.
                    dt = record.getTime() - lastRecent.getTime();
                    Log.e(TAG, "location newCourse:" + record.getCourse() + " oldCourse:" + lastRecent.getCourse());
                    da = Math.abs(record.getCourse() - lastRecent.getCourse());
                }
                Log.e(TAG, "location dt:" + dt + " da:" + da);

                if(dt >= timeoutMillis) {
                    Log.i(TAG, "location timeout ");
                    sendOrSave(record);
                    return timeoutInc + 60 * 1000;
                } else if(dt < 5 * 1000 && da >= minAngle && record.getSpeed() > 1) {
                    Log.i(TAG, "location angle up");
                    sendOrSave(record);
                    return timeoutInc + 1000;
                } else {
                    // lastRecent is non-null here because recentCount > 0 and the buffer only
                    // holds records pushed by this method.
                    double distance = CoordinateConverter2.getDistance(
                            record.getLongitude(), record.getLatitude(), lastRecent.getLongitude(), lastRecent.getLatitude());
                    // within 30s, a jump of at least minDistance is ignored
                    if(dt > 30000 || minDistance <= 0 || distance < minDistance) {
                        Log.i(TAG, "location distance up");
                        sendOrSave(record);
                        return timeoutInc + 15 * 1000;
                    }
                    Log.i(TAG, "location ignored");
                    return timeoutInc + 60 * 1000;
                }
            } else {
                // First fix since start or stop is always sent or queued. The follow-up is 10 s
                // when speed is above 2, else 20 s.
                sendOrSave(record);
                pushRecent(record);
                return record.getSpeed() > 2 ? 10*1000 : 20*1000;
            }
        }
    }

    /**
     * Drains stored records one per 100 ms via getLatestSendPosition. A record whose send fails
     * stays stored and is tried again on the next pass. A database error pauses the drain for 30
     * s. Posting stops and queueEmpty is set once no record is left.
     */
    public final void readNextRecord() {
        logRecord("read", null);
        SendPosition record;
        try {
            record = store.getLatestSendPosition();
            if(record != null) { // try the record on hand
                if(sendRecord(record)) {
                    removeRecord(record);
                }
                handler.postDelayed(()->{readNextRecord();}, 100);
            } else {
                queueEmpty = true;
            }
        } catch (Exception e) {
            scheduleRetry();
        }
    }

    public final void scheduleRetry() {
        logRecord("retry", null);
        handler.postDelayed(()->{resumeReading();}, 30 * 1000);
    }

    public final boolean sendRecord(SendPosition record) {
        logRecord("send", record);

        acquireWakeLock();
        // Stored coordinates are GCJ-02 and the server gets WGS-84: index 0 is latitude, 1 is
        // longitude.
        double[] wgs84 = CoordinateConverter2.gcj02ToWgs84(record.getLatitude(), record.getLongitude());
        Position position = new Position();
        position.setLatitude(wgs84[0]);
        position.setLongitude(wgs84[1]);
        position.setCourse(record.getCourse());
        position.setSpeed(record.getSpeed());
        position.setTimes(new Date(record.getTime()));
        position.setAltitude(record.getAltitude());
        position.setAccuracy(record.getAccuracy());
        position.setValid(true);
        position.setGotsrc(record.getSrc());
        position.setAddress(record.getAddress());

        // False means the socket did not take the frame; sendOrSave then queues the record.
        boolean result = reporter.sendPosition(position);

        RxBus.getInstance().post(new TimedName(
                record.getAddress() + " - " + record.getSrc(),
                record.getTime()));

        releaseWakeLock();

        return result;
    }

    /**
     * An exception while sending counts as failure, so the record is queued in the database
     * instead of being lost.
     */
    public final void sendOrSave(SendPosition record) {
        boolean success = true;
        try {
            success = sendRecord(record);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if(!success)
            saveRecord(record);
    }

    /**
     * Guarded by running, so repeated calls do not start a second drain or request.
     */
    public void start() {
        if(running)
            return;
        running = true;

        readNextRecord();
        requestLocation();
    }

    public final void requestLocation() {
        if(running) {
            try {
                // The request runs on an io thread and results arrive on the main thread, the same
                // looper the handler posts to. A request still open is dropped before the next.
                if(subscription != null)
                    subscription.dispose();
                subscription = new LocationRepository().getLocation(20000)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLocation, this::onLocationError);
            } catch (RuntimeException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                cancelTimer(30 * 1000);
            }
        }
    }

    public final void cancelTimer(long delayMillis) {
        removeLocateCallbacks();
        if(running)
            handler.postDelayed(locateRunnable, delayMillis);
    }

    public void stop() {
        if(!running)
            return;

        running = false;
        try {
            // Drops all pending posts, including queued drain steps and retries.
            handler.removeCallbacksAndMessages(null);
            if ( subscription != null ) {
                subscription.dispose();
                subscription = null;
            }
            // Clearing the buffer makes the next fix after a restart take the first-fix branch.
            recentHead = recentCount = 0;
        } catch (SecurityException ex) {
            Log.w(TAG, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeLocateCallbacks() {
        handler.removeCallbacks(locateRunnable);
    }

    public final void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Keeps one own-position row: the latest row is overwritten by id, or created if none exists.
     * Fixes without an address are skipped.
     */
    public final void persistLocation(SendPosition info) {
        if(TextUtils.isEmpty(info.getAddress()))
            return;
        MyPosition record = new MyPosition();
        record.setAccuracy(info.getAccuracy());
        record.setAltitude(info.getAltitude());
        record.setBattery(info.getBattery());
        record.setCourse(info.getCourse());
        record.setLatitude(info.getLatitude());
        record.setLongitude(info.getLongitude());
        record.setMock(info.getMock());
        record.setSpeed(info.getSpeed());
        record.setTime(info.getTime());
        record.setSrc(info.getSrc());
        record.setAddress(info.getAddress());
        MyPosition old = store.getLatestMyPosition();
        if(old != null) {
            record.setId(old.getId());
            store.updateMyPositions(record);
        } else
            store.insertMyPosition(record);
    }
}
