/*
 * Opens an edit field for one attribute of a device detail passed in the intent, chosen by an
 * integer type extra: name, license, frame number, mode, ICCID or note. onCreate closes the screen
 * when the device detail is missing and otherwise builds the views. initViews first shapes the
 * field (a tall multi-line box for notes, a single line otherwise), then sets the keyboard type
 * and prefills the current value, and finally puts the cursor at the end.
 */
package com.quavivio.app.all.ui.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base2.BaseActivity;

import com.quavivio.app.all.model.bean.DeviceDetailInfo;
import com.quavivio.app.all.widget.ClearEditView;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

public class DeviceInfoEditActivity extends BaseActivity {
    
    public MyActionbar actionbar;
    public DeviceDetailInfo deviceDetail;

    /**
     * These are the values of the type extra. Anything outside 0 to 5 reaches the default branch
     * of the switch in initViews.
     */
    private static final int TYPE_NAME = 0;
    private static final int TYPE_LICENSE = 1;
    private static final int TYPE_FRM_NUM = 2;
    private static final int TYPE_MODE = 3;
    private static final int TYPE_ICCID = 4;
    private static final int TYPE_NOTE = 5;
    
    public int type = TYPE_NAME;
    public ClearEditView editView;
    public TextView extraView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_update);
        // Both extras are read before the null check. The device detail comes under the key
        // devicec, and a missing type extra means TYPE_NAME.
        deviceDetail = (DeviceDetailInfo) getIntent().getSerializableExtra("devicec");
        type = getIntent().getIntExtra("type", TYPE_NAME);
        if (deviceDetail == null) {
            finish();
            return;
        }
        initViews();
    }
    
    public final void initViews() {
        actionbar = (MyActionbar) findViewById(R.id.myActionbar);
        actionbar.initActionbar(true, R.string.bottom_action_item_title_mine,
                R.string.save_tetx, 0);
        editView = (ClearEditView) findViewById(R.id.editTextView);
        extraView = (TextView) findViewById(R.id.textViewExtra);
        extraView.setVisibility(View.GONE);
        editView.setVisibility(View.VISIBLE);
        // Notes get a fixed-height box with side and top margins, a 150-character cap, and text
        // that starts at the top and wraps instead of scrolling sideways.
        if (type == TYPE_NOTE) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.edit_max_height));
            lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.space_2x), getResources().getDimensionPixelOffset(R.dimen.space_3x),
                    getResources().getDimensionPixelOffset(R.dimen.space_2x), 0);
            editView.setLayoutParams(lp);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(150);
            editView.setFilters(filters);
            editView.setGravity(Gravity.TOP);
            editView.setSingleLine(false);
            editView.setHorizontallyScrolling(false);
        } else {
            editView.setSingleLine(true);
        }
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getString(R.string.setting);
        // Each case picks the keyboard and the initial text. For example, type 2 gives a numeric
        // keyboard prefilled with the frame number.
        switch (type) {
            case TYPE_NAME:
                editView.setInputType(InputType.TYPE_CLASS_TEXT);
                editView.setText(deviceDetail.getName());
                break;
            case TYPE_LICENSE:
                editView.setInputType(InputType.TYPE_CLASS_TEXT);
                editView.setText(deviceDetail.getLicense());
                break;
            case TYPE_FRM_NUM:
                deviceDetail.getFrameNumberHint();
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                editView.setText(deviceDetail.getFrameNumber());
                break;
            case TYPE_MODE:
                editView.setInputType(InputType.TYPE_CLASS_NUMBER);
                editView.setText(deviceDetail.getMode());
                break;
            case TYPE_ICCID:
                editView.setInputType(InputType.TYPE_CLASS_TEXT);
                editView.setText(deviceDetail.getIccid());
                break;
            case TYPE_NOTE:
                // The multi-line flag keeps the note field wrapping after setInputType replaces
                // the earlier input type.
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editView.setText(deviceDetail.getNote());
                break;
            // An unknown type returns here, leaving the field empty and skipping the cursor
            // placement below.
            default:
                return;
        }
        // Moves the cursor after the prefilled text; a 7-character license, for example, puts it
        // at index 7. An empty field is left as it is.
        if (editView.getText().length() > 0) {
            editView.setSelection(editView.getText().length());
        }
    }
}
