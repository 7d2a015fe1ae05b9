// Stand-in for com.elvishew:xlog (Printer), which no registry serves: where a log goes.
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
