/*
 * Adds each instance to ActivityStack when it is created and removes it when it is destroyed, so
 * the stack lists activities between those two callbacks.
 */
package app.base;

import android.os.Bundle;

import app.manager.ActivityStack;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
