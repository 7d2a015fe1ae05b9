package app.download.progress;

import java.io.IOException;

import n.a0;
import n.w;

import o.e_2;
import o.f_2;
import o.i_2;
import o.p_2;
import o.y;

/**
 * Wraps another a0 and forwards a() and b() to it; j() routes the writes through ProgressSink so
 * the listener sees a running byte count.
 */
public class ProgressRequestBody extends a0 {

    public a0 body;
    public ProgressSink sink;
    public ProgressListener listener;

    public ProgressRequestBody(a0 body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long a() {
        // An IOException from the wrapped body yields -1 instead of being thrown, so listeners can
        // receive a total of -1.
        try {
            return body.a();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public w b() {
        return body.b();
    }

    @Override
    public void j(f_2 bufferedSink) {

        // A new sink per j() call, so bytesWriten restarts at zero each time the body is written.
        sink = new ProgressSink(bufferedSink);

        f_2 bufferedSinkWrapper = p_2.a(sink);

        body.j(bufferedSinkWrapper);
        bufferedSinkWrapper.flush();
    }


    public class ProgressSink extends i_2 {

        public long bytesWriten = 0;

        public ProgressSink(y delegate) {
            super(delegate);
        }


        @Override
        public void Q(e_2 source, long byteCount) {
            // Counted only after super.Q returns; if it throws, neither the total nor the listener
            // advances.
            super.Q(source, byteCount);

            bytesWriten += byteCount;

            // Cumulative, and the total is re-read on every call; e.g. three writes of 8192 bytes
            // report 8192, 16384, 24576.
            listener.onProgress(bytesWriten, ProgressRequestBody.this.a());
        }
    }
}
