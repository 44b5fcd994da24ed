/*
 * The writer PayCertificationApi.init hands to the certification manager: how the manager sends
 * bytes to the watch.
 */
package com.android.mltcode.paycertificationapi;

public interface IWrite {

    void write(byte[] data);
}
