// Stand-in for the voice/video chat module's ChatManager (built on the dds WebRTC library, which no
// registry serves): keeps the signalling socket and the login id the server gives; with no WebRTC
// engine in the host, incoming call signalling is logged and not answered.
package app.chat.rtc.manager;

import android.util.Log;

import okhttp3.WebSocket;

public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    private WebSocket socket;
    private String loginId;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void setSocket(WebSocket socket) {
        this.socket = socket;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void handleWebrtc(String data) {
        Log.i("ChatManager", "webrtc signalling for " + loginId + " not handled: " + data);
    }
}
