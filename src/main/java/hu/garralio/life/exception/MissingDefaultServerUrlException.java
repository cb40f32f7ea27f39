/*
 * Unchecked exception carrying a fixed message for when no default server is found.
 */
package hu.garralio.life.exception;

public final class MissingDefaultServerUrlException extends RuntimeException {

    @Override
    public String getMessage() {
        return "Not found default server. Pls check and fix it!";
    }

}
