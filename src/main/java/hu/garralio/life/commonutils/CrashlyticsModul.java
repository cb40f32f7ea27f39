package hu.garralio.life.commonutils;

import android.util.Log;

import hu.garralio.life.BuildConfig;

/**
 * There is no crash reporting service here: with BuildConfig.REPORT_CRASHES an uncaught exception
 * is logged, then handed on to the handler that was installed before.
 */
public class CrashlyticsModul {

    public static void install() {
        if (!BuildConfig.REPORT_CRASHES) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(CrashlyticsModul.class.getSimpleName(), "Uncaught exception in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
