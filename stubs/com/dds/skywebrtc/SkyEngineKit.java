// Stand-in for com.dds webrtc (skywebrtc.SkyEngineKit), which no registry serves: the voice/video call engine
// (a device and a server), a plain stand-in that keeps the signalling event given at start.
package com.dds.skywebrtc;

public class SkyEngineKit {

    private static ISkyEvent event;

    public static void init(ISkyEvent iSocketEvent) {
        event = iSocketEvent;
    }
}
