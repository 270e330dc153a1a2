package com.realsil.sdk.core;

/**
 * Stand-in for the device SDK's core settings: logging only.
 */
public class RtkConfigure {

    boolean debugEnabled;
    boolean printLog = true;
    int globalLogLevel = 4;
    String logTag = "ZLogger";

    public static class Builder {
        private final RtkConfigure configure = new RtkConfigure();

        public Builder debugEnabled(boolean enabled) {
            configure.debugEnabled = enabled;
            return this;
        }

        public Builder printLog(boolean printLog) {
            configure.printLog = printLog;
            return this;
        }

        /**
         * The lowest android.util.Log priority that is printed.
         */
        public Builder globalLogLevel(int level) {
            configure.globalLogLevel = level;
            return this;
        }

        public Builder logTag(String tag) {
            configure.logTag = tag;
            return this;
        }

        public RtkConfigure build() {
            return configure;
        }
    }
}
