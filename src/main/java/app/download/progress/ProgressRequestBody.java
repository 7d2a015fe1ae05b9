package app.download.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps another RequestBody and forwards contentLength() and contentType() to it; writeTo() routes the writes through ProgressSink so
 * the listener sees a running byte count.
 */
public class ProgressRequestBody extends RequestBody {

    public RequestBody body;
    public ProgressSink sink;
    public ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // An IOException from the wrapped body yields -1 instead of being thrown, so listeners can
        // receive a total of -1.
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {

        // A new sink per writeTo() call, so bytesWriten restarts at zero each time the body is written.
        sink = new ProgressSink(bufferedSink);

        BufferedSink bufferedSinkWrapper = Okio.buffer(sink);

        body.writeTo(bufferedSinkWrapper);
        bufferedSinkWrapper.flush();
    }


    public class ProgressSink extends ForwardingSink {

        public long bytesWriten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }


        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Counted only after super.write returns; if it throws, neither the total nor the listener
            // advances.
            super.write(source, byteCount);

            bytesWriten += byteCount;

            // Cumulative, and the total is re-read on every call; e.g. three writes of 8192 bytes
            // report 8192, 16384, 24576.
            listener.onProgress(bytesWriten, ProgressRequestBody.this.contentLength());
        }
    }
}
