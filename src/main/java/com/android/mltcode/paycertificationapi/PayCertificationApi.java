/*
 * Static facade that hands setup and incoming byte data to the shared PayCertificationManager
 * instance; init is silently dropped when the writer or context is null.
 */
package com.android.mltcode.paycertificationapi;

import android.content.Context;

import com.android.mltcode.paycertification.call.VerificationListener;

public class PayCertificationApi {

    public static void init(Context context, String maccode, IWrite iWrite){
        if(iWrite==null){
            return;
        }
        if(context==null){
            return;
        }
        PayCertificationManager.getInstance().init(context, maccode, iWrite);
    }

    public static void distributionData(byte[] data, VerificationListener listener){
        PayCertificationManager.getInstance().distributionData(data,listener);
    }

}
