// Stand-in for com.dds webrtc (core.voip.CallSingleActivity), which no registry serves: the call screen. The
// call itself (camera, microphone, media server) is a device and a server: this plain screen shows whom it
// calls and how, and hangs up (closes) on a tap.
package com.dds.core.voip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class CallSingleActivity extends Activity {

    public static void openActivity(Context context, String targetId, boolean isOutgoing, String inviteUserName,
                                    boolean isAudioOnly, boolean isClearTop) {
        Intent intent = new Intent(context, CallSingleActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("isOutGoing", isOutgoing);
        intent.putExtra("inviteUserName", inviteUserName);
        intent.putExtra("isAudioOnly", isAudioOnly);
        if (isClearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView view = new TextView(this);
        view.setText((intent.getBooleanExtra("isAudioOnly", true) ? "语音通话 " : "视频通话 ")
                + intent.getStringExtra("targetId"));
        view.setOnClickListener(v -> finish());
        setContentView(view);
    }
}
