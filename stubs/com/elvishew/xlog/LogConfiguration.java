// Stand-in for com.elvishew:xlog (LogConfiguration), which no registry serves: the tag, the lowest level
// that is logged, and whether the thread name is added.
package com.elvishew.xlog;

public class LogConfiguration {

    final String tag;
    final int logLevel;
    final boolean withThread;

    LogConfiguration(Builder builder) {
        tag = builder.tag;
        logLevel = builder.logLevel;
        withThread = builder.withThread;
    }

    public static class Builder {
        private String tag = "X-LOG";
        private int logLevel = Integer.MIN_VALUE;
        private boolean withThread;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder enableThreadInfo() {
            withThread = true;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
