package com.obrefen.gpsapp.ui.test;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.obrefen.common.lockpattern.widget.LockPatternView;

import app.security.pattern.LockPatternUtil;

/**
 * The gesture check in front of the debug overlay (MyInfoActivity, request 203): the first pattern
 * of at least four cells is kept (as its hash); later a matching pattern returns RESULT_OK.
 */
public class GestureLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockPatternView view = new LockPatternView(this);
        setContentView(view);
        setTitle("手势密码");
        SharedPreferences prefs = getSharedPreferences("gesture", MODE_PRIVATE);
        view.setOnPatternListener(pattern -> {
            String saved = prefs.getString("pattern_hash", null);
            if (pattern.size() < 4) {
                Toast.makeText(this, "至少连接4个点", Toast.LENGTH_SHORT).show();
            } else if (saved == null) {
                prefs.edit().putString("pattern_hash", Base64.encodeToString(LockPatternUtil.patternToHash(pattern), Base64.NO_WRAP)).apply();
                Toast.makeText(this, "手势已设置", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                return;
            } else if (LockPatternUtil.checkPattern(pattern, Base64.decode(saved, Base64.NO_WRAP))) {
                setResult(RESULT_OK);
                finish();
                return;
            } else {
                Toast.makeText(this, "手势错误", Toast.LENGTH_SHORT).show();
            }
            view.clearPattern();
        });
    }
}
