// Stand-in for com.elvishew:xlog (FilePrinter), which no registry serves: appends each log as a line to a
// file in the given folder, the file named by the FileNameGenerator.
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilePrinter implements Printer {

    private final String folder;
    private final FileNameGenerator fileNameGenerator;

    FilePrinter(Builder builder) {
        folder = builder.folder;
        fileNameGenerator = builder.fileNameGenerator;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        File file = new File(folder, fileNameGenerator.generateFileName(logLevel, now));
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now));
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.w("FilePrinter", "cannot write " + file, e);
        }
    }

    public static class Builder {
        private final String folder;
        private FileNameGenerator fileNameGenerator = new DateFileNameGenerator();

        public Builder(String folder) {
            this.folder = folder;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
