// Stand-in for com.elvishew:xlog (Logger), which no registry serves: formats one log and prints it.
package com.elvishew.xlog;

import android.util.Log;

import com.elvishew.xlog.printer.Printer;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void d(String msg) {
        println(Log.DEBUG, msg);
    }

    public void e(String msg, Throwable tr) {
        println(Log.ERROR, msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
    }

    private void println(int level, String msg) {
        if (level < XLog.config.logLevel) return;
        if (XLog.config.withThread) msg = "Thread: " + Thread.currentThread().getName() + "\n" + msg;
        for (Printer printer : XLog.printers) printer.println(level, tag, msg);
    }
}
