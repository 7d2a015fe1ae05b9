/*
 * Downloads one URL to a local file on a background thread. Then, on the main thread, it hands the
 * path and URL to the owning WebActivity unless an IOException occurred. execute must get the URL
 * first and the path second. doInBackground stores both in fields and sets failed, and
 * onPostExecute reads these afterwards.
 */
package app.download;

import android.os.AsyncTask;
import android.util.Log;

import com.obrefen.gpsapp.ui.mall.WebActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Void, Void> {

    public String url;
    public String filePath;
    public WebActivity activity;
    /**
     * Set only when an IOException is caught; onPostExecute skips openFile when it is true.
     */
    private boolean failed;

    public DownloadTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        //开始下载之前所做的操作
    }

    @Override
    public Void doInBackground(String... strings) {

        url = strings[0];
        filePath = strings[1];

        // This local URL object shadows the url field, which keeps the string for onPostExecute.
        URL url = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            url = new URL(strings[0]);
            conn = (HttpURLConnection) url.openConnection();
            // 设置连接超时为15秒
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);

            in = conn.getInputStream();
            out = new FileOutputStream(strings[1]);
            byte[] b = new byte[1024 * 10];
            int len = 0;
            // read returns -1 at end of stream and may fill less than the buffer, so only len
            // bytes are written; a 25000-byte body arrives as 10240, 10240 and 4520.
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            in.close();
        } catch (IOException e) {
            failed = true;
            Log.e("", e.getMessage());

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }

            }
        }
        return null;
    }


    @Override
    public void onPostExecute(Void aVoid) {

        // Runs on the main thread; the file is handed over only when no IOException was caught.
        if (!failed) {
            activity.openFile(filePath, url);
        }

    }
}
