// Stand-in for com.yanzhenjie:permission (runtime.Permission), which no registry serves: the readable names of
// the permission groups, for the rationale and settings dialogs.
package com.yanzhenjie.permission.runtime;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {

    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permission.contains("LOCATION") ? "位置信息" : permission.contains("CAMERA") ? "相机"
                    : permission.contains("CONTACTS") ? "通讯录" : permission.contains("PHONE") ? "电话"
                    : permission.contains("STORAGE") ? "存储" : permission.contains("AUDIO") ? "麦克风" : permission;
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }
}
