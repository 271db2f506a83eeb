// Stand-in for ByteDance AppLog (com.bytedance.applog): the logger the SDK writes through.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
