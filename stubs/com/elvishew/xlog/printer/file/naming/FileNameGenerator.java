// Stand-in for com.elvishew:xlog (FileNameGenerator), which no registry serves: names the log file.
package com.elvishew.xlog.printer.file.naming;

public interface FileNameGenerator {
    String generateFileName(int logLevel, long timestamp);
}
