/*
 * A dialog with the loading style and layout, used as the busy indicator for background work.
 */
package task.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.obrefen.gpsapp.R;

public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.loading_dialog);
    }

}
