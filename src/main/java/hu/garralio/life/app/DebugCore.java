/*
 * Build flags fixed as constants: the build type is release and not debuggable, so isRelease
 * returns true and isDevelopementBuild returns false. Of the channel checks, only isStabil is
 * true.
 */
package hu.garralio.life.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DebugCore {
    public static boolean isRelease() {
        return buildTypeIsRelease() && !isDebugable();
    }

    public static boolean isDevelopementBuild() {
        return !isRelease();
    }

    public static boolean buildTypeIsRelease() {
        return true;
    }

    public static boolean buildTypeIsDebug() {
        return false;
    }

    public static boolean isStabil() {
        return true;
    }

    public static boolean isAlpha() {
        return false;
    }

    public static boolean isBeta() {
        return false;
    }

    public static boolean isDev() {
        return false;
    }

    public static boolean isDebugable() {
        return false;
    }

    /**
     * SOURCE retention drops the annotation at compile time, leaving only its string constants
     * usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Group {
        String STABIL = "stabile";
        String ALPHA = "alpha";
        String BETA = "beta";
        String DEV = "dev";
    }
}
