/*
 * The one error type the request callbacks receive. A server answer whose code is not the success
 * code becomes an ApiException carrying that code and the server's message; anything else that
 * stops a request (no connection, a timeout, an HTTP error status, an unreadable body) becomes code
 * NETWORK_ERROR ("1002"), which the screens answer with their own network-error text.
 */
package com.brirolor.maswear.network.exception;

public class ApiException extends RuntimeException {
    public static final String NETWORK_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /**
     * Wraps a failure that did not come from the server's answer as a network error.
     */
    public ApiException(Throwable cause) {
        super(NETWORK_ERROR + ": " + cause, cause);
        this.code = NETWORK_ERROR;
        this.displayMessage = String.valueOf(cause.getMessage());
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
