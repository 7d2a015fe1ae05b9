// Stand-in for com.dds webrtc (core.voip.VoipEvent), which no registry serves: the demo's signalling event.
package com.dds.core.voip;

import com.dds.skywebrtc.ISkyEvent;

public class VoipEvent implements ISkyEvent {
}
