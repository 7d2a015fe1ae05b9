// Stand-in for com.dds webrtc (core.rtc.RtcMsgType), which no registry serves: the kinds of call signalling
// messages.
package com.dds.core.rtc;

public enum RtcMsgType { CREATE, INVITE, CANCEL, RING, REJECT, JOIN, LEAVE, OFFER, ANSWER, ICE }
