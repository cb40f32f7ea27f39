/*
 * NullPointerException subclass with a fixed message for a missing stored server URL.
 */
package hu.garralio.life.exception;

public final class MissingStoredServerUrlException extends NullPointerException {

    @Override
    public String getMessage() {
        return "Missing stored server url. Pls check and fix it!";
    }
}
