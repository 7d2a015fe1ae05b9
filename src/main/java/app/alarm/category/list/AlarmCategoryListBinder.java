/*
 * Hands the activity the DeviceApi it uses as its repository by assigning the activity's field
 * directly.
 */
package app.alarm.category.list;

import com.quavivio.app.all.ui.alarm.AlarmCategoryListActivity;

import app.api.DeviceApi;

public final class AlarmCategoryListBinder {

    public static void setDataCallback(final AlarmCategoryListActivity activity, final DeviceApi dataSource) {
        activity.repository = dataSource;
    }

}
