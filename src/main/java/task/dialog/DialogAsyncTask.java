/*
 * Runs background work as an AsyncTask while a non-cancelable loading dialog is shown. It
 * dismisses the dialog on completion and then passes the result to the subclass through onResult.
 */
package task.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Async task dialog.
 *
 * @param <T> T
 */
public abstract class DialogAsyncTask<T> extends AsyncTask<Void, Void, T> {

    /**
     * Static and single-threaded, so all tasks started through start() run one after another in
     * the order they were started.
     */
    public static Executor mExecutor = Executors.newSingleThreadExecutor();

    public Dialog mDialog;

    public DialogAsyncTask(Context context) {
        mDialog = new LoadingDialog(context);
        mDialog.setCancelable(false);
    }

    public final void start() {
        executeOnExecutor(mExecutor);
    }

    public abstract void onResult(T result);

    @Override
    public final void onPreExecute() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public final void onPostExecute(T result) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        onResult(result);
    }

}
