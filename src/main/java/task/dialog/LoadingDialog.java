package task.dialog;

import android.content.Context;

import c.b.k.g_2;

import f.z.a.LayoutRes;
import f.z.a.StyleRes;

public class LoadingDialog extends g_2 {

    public LoadingDialog(Context context) {
        super(context, StyleRes.loadingDialog);
        setContentView(LayoutRes.loadingDialog);
    }

}
