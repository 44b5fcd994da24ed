/*
 * Stand-in for the payment certification SDK (com.android.mltcode, not served): the answer to one
 * piece of certification data from the watch.
 */
package com.android.mltcode.paycertification.call;

public interface VerificationListener {

    /**
     * passed tells whether the data was verified; message says why not.
     */
    void onVerificationResult(boolean passed, String message);
}
