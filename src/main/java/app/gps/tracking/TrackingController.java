package app.gps.tracking;

import android.Manifest;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.model.MessageType;

import app.core.RxBus;
import app.device.model.DeviceMessage;
import app.device.model.Position;
import app.model.ConnectionChangedEvent;
import app.di.DateTypeAdapter;
import com.yanzhenjie.permission.AndPermission;

import java.util.Date;

/**
 * Bridges socket and tracker: tracking starts after login and stops on any disconnect.
 */
public class TrackingController {
    public SocketController socket;

    public TrackingController(SocketController socket) {
        this.socket = socket;
    }

    public Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();
    public LocationTracker tracker;


    public void onDisconnected() {
        stopTracker();
        RxBus.getInstance().post(new ConnectionChangedEvent());
    }

    public void onConnected() {
        DeviceMessage message = new DeviceMessage();
        message.setMessageType(MessageType.TYPE_ONLINE);
        String data = gson.toJson(message);
        socket.sendText("phone:"+data);

        // Reporting stays on unless REPORT_STATUS was stored as false.
        boolean autoTrack = socket.getService().locationSource.get("REPORT_STATUS", Boolean.class, true);
        if(autoTrack) {
            startTracker();
        }

        RxBus.getInstance().post(new ConnectionChangedEvent());
    }

    public void onPhoneMessage(String json) {
        DeviceMessage message = gson.fromJson(json, DeviceMessage.class);
    }

    public boolean sendPosition(Position position) {
        DeviceMessage message = new DeviceMessage();
        message.setMessageType(MessageType.TYPE_POSITIONS);
        message.setPosition(position);
        String data = gson.toJson(message);
        // Returns whether the socket queued the frame; false makes LocationTracker store the
        // position for later.
        return socket.sendText("phone:"+data);
    }

    public void startTracker() {
        GpsService service = socket.getService();
        // Fine location is required, plus background location on Android 10 (Q) and later. Without
        // them no tracker starts and nothing is reported.
        boolean status = AndPermission.hasPermissions(service, Manifest.permission.ACCESS_FINE_LOCATION)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    || AndPermission.hasPermissions(service, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        if(status) {
            try {
                // A fresh tracker is made each time and stopTracker drops it, so buffered state
                // never carries over. A tracker still running from an earlier connection is stopped first.
                stopTracker();
                tracker = new LocationTracker(service, this);
                tracker.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        startTracker();
    }

    public void stop() {
        stopTracker();
    }

    public void stopTracker() {
        if(tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }
}
