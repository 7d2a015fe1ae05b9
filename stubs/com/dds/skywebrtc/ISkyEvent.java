// Stand-in for com.dds webrtc (skywebrtc.ISkyEvent), which no registry serves: the app's signalling side of a
// call. The stand-in engine sends no signalling, so it calls none of its members.
package com.dds.skywebrtc;

public interface ISkyEvent {
}
