package app.gps.tracking;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.actmap.model.Device;
import com.obrefen.gpsapp.ui.actmap.model.MessageType;

import app.chat.rtc.manager.ChatManager;
import app.core.RxBus;
import app.device.model.CommandResult;
import app.device.model.DeviceEvent;
import app.device.model.DeviceMessage;
import app.model.EventWrapper;
import app.model.IdHolder;
import app.model.PositionEvent;
import app.model.DeviceListChangedEvent;
import app.model.ResultEvent;
import app.di.DateTypeAdapter;
import app.di.NetworkModule;
import net.ixrino.NetworkReceiver;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the websocket. It connects only while the network is up, reconnects after failures, keeps a
 * 60 s ping and routes server messages.
 */
public class SocketController {
    public GpsService service;
    public WebSocket webSocket;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so pings and reconnects
     * run there.
     */
    public Handler handler = new Handler();
    public NetworkReceiver networkMonitor;
    public boolean connected;
    /**
     * One reused toast. Cancel then show replaces a visible message instead of stacking them.
     */
    public Toast toast;
    public Map<String, Device> devices = new HashMap<>();
    public TrackingController tracking;
    public boolean authenticated;
    public String token;

    public SocketController(GpsService service, String token) {
        this.tracking = new TrackingController(this);
        this.service = service;
        this.token = token;
        toast = Toast.makeText(service, "", Toast.LENGTH_SHORT);
        networkMonitor = new NetworkReceiver(service, new NetworkReceiver.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(boolean connected) {
                // Connects only on an offline-to-online change, so repeated online reports do not
                // open extra sockets.
                boolean _old = SocketController.this.connected;
                SocketController.this.connected = connected;
                if(!_old && connected)
                    connect();
            }
        });
    }
    public Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();
    public OkHttpClient client;

    public Runnable pingRunnable = ()->{sendPing();};
    private final Runnable reconnectRunnable = ()->{connectIfIdle();};
    private void sendPing() {
        sendText("ping");
    }
    /**
     * Reconnects only while a socket object exists. disconnect() sets it to null, which ends the
     * retry loop.
     */
    private void connectIfIdle() {
        if(webSocket != null) {
            connect();
        }
    }

    public final void connect() {
        // Offline calls are dropped; the connectivity listener calls connect again when the
        // network returns.
        if(!connected) {
            return;
        }

        Request request = new Request.Builder()
                .url(NetworkModule.urlResolver.resolveBaseUrl(service.locationSource) + "websocket/" + service.appConfig.getDeviceId())
                .build();
        client = new OkHttpClient.Builder().build();
        WebSocket previous = webSocket;
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                try{
                    JSONObject authInfo = new JSONObject();
                    authInfo.put("token:",token);
                    webSocket.send(authInfo.toString());
                    Log.d("WsController","onOpen");
                } catch (JSONException je){
                    je.printStackTrace();
                }
                ChatManager.getInstance().setSocket(webSocket);
                authenticated = true;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.d("WsController","data:"+text);
                try {
                    dispatchMessage(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // A socket that disconnect() let go reports nothing, so it can't reconnect or reset the next one.
                if(webSocket != SocketController.this.webSocket)
                    return;
                // 3200 is the code disconnect() closes with, so a deliberate close does not
                // reconnect.
                if(code != 3200)
                    scheduleReconnect();
                ChatManager.getInstance().setSocket(null);
                cancelPing();
                // Stops location tracking until the next loginId message.
                tracking.onDisconnected();
                authenticated = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if(webSocket != SocketController.this.webSocket)
                    return;
                // Failures of the current socket retry after 1 s, subject to the webSocket check in
                // connectIfIdle.
                scheduleReconnect();
                cancelPing();
                tracking.onDisconnected();
                authenticated = false;
            }
        });
        if(previous != null)
            previous.cancel();
    }

    public void disconnect() {
        networkMonitor.unregister();
        cancelPing();
        handler.removeCallbacks(reconnectRunnable);
        if(webSocket != null) {
            WebSocket closing = webSocket;
            // Let go before cancelling, so its callbacks (ignored from then on) can't race this.
            webSocket = null;
            closing.cancel();
            closing.close(3200,"close");
            tracking.onDisconnected();
            authenticated = false;
        }
    }

    public Map<String, Device> getDevices() {
        return devices;
    }

    public TrackingController getTrackingController() {
        return tracking;
    }

    public TrackingController getRecorder() {
        return tracking;
    }

    public boolean isOnline() {
        return authenticated;
    }

    // Reconnects with the session's current token (after a login).
    public void refresh() {
        token = service.appConfig.getToken();
        restart();
    }

    public void restart() {
        disconnect();
        start();
    }

    /**
     * Shows the plate number for a known IMEI, else the IMEI itself. Event types not listed show
     * nothing.
     */
    public final void onDeviceEvent(DeviceEvent event) {
        String plateNo;
        Map<String, Device> devs = getDevices();
        plateNo = event.getImei();
        if(devs.containsKey(plateNo)) {
            Device device = devs.get(plateNo);
            plateNo = device.plateNo;
        }

        String message = "";
        String type = event.getType();
        if("alarm".equals(type)) {
            message = plateNo + "设备报警" + event.getString("alarm");
        } else if("deviceOnline".equals(type)) {
            message = plateNo + "设备在线";
        } else if("deviceOffline".equals(type)) {
            message = plateNo + "设备离线";
        } else if("geofenceEnter".equals(type)) {
            message = plateNo + "进围栏";
        } else if("geofenceExit".equals(type)) {
            message = plateNo + "出围栏";
        } else if("ignitionOn".equals(type)) {
            message = plateNo + "点火";
        } else if("ignitionOff".equals(type)) {
            message = plateNo + "熄火";
        }

        if(!TextUtils.isEmpty(message)) {
            toast.setText(message);
            toast.cancel();
            toast.show();
        }
    }

    /**
     * Fixed words and prefixes are checked first. Anything else is parsed as a JSON DeviceMessage,
     * so a new prefix must go above that fallback. "pong" and "authError" are consumed without
     * action.
     */
    public final void dispatchMessage(String message) {
        if("pong".equals(message)) {

        } else if("needAuth".equals(message)) {
            // Replies with the stored token, or an empty one when none is stored.
            sendText("token: "+service.locationSource.get("token", String.class, ""));
        } else if("authError".equals(message)) {

        } else if(message.startsWith("loginId:")) {
            String identifier=message.substring("loginId:".length());
            ChatManager.getInstance().setLoginId(identifier);
            // Login completion, not the socket opening, is what starts tracking.
            tracking.onConnected();
        } else if("otherLogin".equals(message)) {
            toast.setText("有人在其它地方登录");
            toast.cancel();
            toast.show();
        } else if("userModifyed".equals(message)) {
            toast.setText("有人修改了用户信息");
            toast.cancel();
            toast.show();
        } else if("newFriend".equals(message)) {
            RxBus.getInstance().post(new DeviceListChangedEvent());
        } else if(message.startsWith("inviteFriend:")) {
            String str=message.substring("inviteFriend:".length());
            RxBus.getInstance().post(new IdHolder(str));
        } else if(message.startsWith("newMsg:")) {
            String str=message.substring("newMsg:".length());
            RxBus.getInstance().post(new IdHolder(str));
        } else if(message.startsWith("webrtc:")) {
            String data = message.substring("webrtc:".length());
            ChatManager.getInstance().handleWebrtc(data);
        } else if(message.startsWith("phone:")) {
            String json = message.substring("phone:".length());
            tracking.onPhoneMessage(json);
        } else {
            // Message types other than positions, events and results are ignored.
            DeviceMessage deviceMessage = gson.fromJson(message, DeviceMessage.class);

            if (deviceMessage.getMessageType() == MessageType.TYPE_POSITIONS) {
                RxBus.getInstance().post(new PositionEvent(deviceMessage.getPosition()));
            } else if (deviceMessage.getMessageType() == MessageType.TYPE_EVENTS) {
                onDeviceEvent(deviceMessage.getEvent());
                RxBus.getInstance().post(new EventWrapper(deviceMessage.getEvent()));
            } else if (deviceMessage.getMessageType() == MessageType.TYPE_RESULTS) {
                CommandResult result = deviceMessage.getCommandResult();
                if (result.isSuccess()) {
                    toast.setText("命令发送成功！");
                } else {
                    toast.setText("命令发送失败！");
                }
                toast.cancel();
                toast.show();
                RxBus.getInstance().post(new ResultEvent(result));
            }
        }
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public final void scheduleReconnect() {
        handler.postDelayed(reconnectRunnable, 1000);
    }

    /**
     * Any outgoing text re-arms the ping, so a ping goes out only after 60 s without other
     * traffic. The result comes from OkHttp: false when the frame was not queued.
     */
    public boolean sendText(String text) {
        boolean ret = webSocket.send(text);
        cancelPing();
        schedulePing();
        return ret;
    }

    public final void schedulePing() {
        handler.postDelayed(pingRunnable, 60 * 1000);
    }

    public final void cancelPing() {
        handler.removeCallbacks(pingRunnable);
    }

    public GpsService getService() {
        return service;
    }

    /**
     * connected is read before connect() because connect() returns while it is false.
     */
    public void start() {
        networkMonitor.register();
        connected = networkMonitor.isConnected();
        if(webSocket == null)
            connect();
    }
}
