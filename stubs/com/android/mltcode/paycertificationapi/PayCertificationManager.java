/*
 * Stand-in for the payment certification SDK's manager (com.android.mltcode, not served). There is
 * no certification service in this build, so verification is always refused: every piece of data
 * is answered on its listener with passed = false, and nothing is written to the watch.
 */
package com.android.mltcode.paycertificationapi;

import android.content.Context;

import com.android.mltcode.paycertification.call.VerificationListener;

public class PayCertificationManager {
    private static final PayCertificationManager INSTANCE = new PayCertificationManager();

    private Context context;
    private String macCode;
    private IWrite writer;

    private PayCertificationManager() {
    }

    public static PayCertificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String macCode, IWrite writer) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.macCode = macCode;
        this.writer = writer;
    }

    public void distributionData(byte[] data, VerificationListener listener) {
        if (listener == null) {
            return;
        }
        String reason;
        synchronized (this) {
            reason = writer == null ? "payment certification is not set up"
                    : "payment certification is not available in this build";
        }
        listener.onVerificationResult(false, reason);
    }
}
