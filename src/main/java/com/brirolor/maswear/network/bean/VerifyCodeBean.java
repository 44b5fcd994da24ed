/*
 * Answer to a verify-code request: the id the server filed the sent code under. Register, bind and
 * reset requests send it back as client_id together with the code.
 */
package com.brirolor.maswear.network.bean;

public class VerifyCodeBean {
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
