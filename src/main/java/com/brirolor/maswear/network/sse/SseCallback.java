/*
 * What SSEManager reports of one chat stream. Calls come on the stream's own thread: onOpen once
 * the server accepts, onEvent with each event's data, then either onClosed when the server ends
 * the stream or onFailure when the call is refused or the stream breaks.
 */
package com.brirolor.maswear.network.sse;

public interface SseCallback {
    void onOpen();

    void onEvent(String data);

    void onClosed();

    void onFailure(String error);
}
