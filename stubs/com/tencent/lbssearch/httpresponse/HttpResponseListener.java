/*
 * Stand-in for the Tencent place search SDK (not served): receives a search answer on the main
 * thread.
 */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String message, Throwable error);
}
