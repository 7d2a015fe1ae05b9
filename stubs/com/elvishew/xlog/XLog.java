// Stand-in for com.elvishew:xlog (XLog), which no registry serves: keeps the configuration and printers given
// to init and hands each log at or above the configured level to every printer.
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public class XLog {

    static LogConfiguration config = new LogConfiguration.Builder().build();
    static Printer[] printers = new Printer[0];

    public static void init(LogConfiguration configuration, Printer... printerList) {
        config = configuration;
        printers = printerList;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static void d(String msg) {
        new Logger(config.tag).d(msg);
    }
}
