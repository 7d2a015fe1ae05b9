package app.download.progress;

public interface ProgressListener {

    /**
     * writen is the running total so far; total is -1 when the body's contentLength() fails.
     */
    void onProgress(long writen, long total);
}
