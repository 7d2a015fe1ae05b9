package com.obrefen.gpsapp.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.Constant;
import app.storage.LocationSender;
import app.ui.base.BaseActivity;

/**
 * Debug screen opened from TestActivity: shows the test server address and saves a new one
 * (server number 2 means the address in test_server1).
 */
public class ServerAddrMgrActivity extends BaseActivity {

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, ServerAddrMgrActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationSender settings = new LocationSender(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("服务器地址");
        layout.addView(label);
        EditText urlText = new EditText(this);
        urlText.setText(settings.get(Constant.TEST_SERVER1, String.class, ""));
        layout.addView(urlText);
        Button saveButton = new Button(this);
        saveButton.setText("保存");
        saveButton.setOnClickListener(v -> {
            settings.put(Constant.noServer, 2);
            settings.put(Constant.TEST_SERVER1, urlText.getText().toString());
            finish();
        });
        layout.addView(saveButton);
        setContentView(layout);
    }
}
