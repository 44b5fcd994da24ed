/*
 * One entry of the SiFli upgrade file list that SFOtaBean holds; nothing reads its fields yet.
 */
package com.brirolor.maswear.ble.bean;

public class OtaBean {
}
