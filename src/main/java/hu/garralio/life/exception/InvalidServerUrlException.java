/*
 * Unchecked exception whose message quotes the rejected server URL, printing null when none was
 * given.
 */
package hu.garralio.life.exception;

public final class InvalidServerUrlException extends RuntimeException {
    private String url;

    public InvalidServerUrlException(final String url) {
        this.url = url;
    }

    @Override
    public String getMessage() {
        return "Invalid or missing server url '" + url + "'";
    }
}
