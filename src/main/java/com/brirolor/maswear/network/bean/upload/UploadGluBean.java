/*
 * A blood glucose reading as the glucose input screen gathers it for upload.
 */
package com.brirolor.maswear.network.bean.upload;

public class UploadGluBean {
}
