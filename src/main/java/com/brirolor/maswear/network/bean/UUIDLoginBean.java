/*
 * The account the server answers a login or registration with: the account name, the password
 * (only a new guest account gets its generated password back; the app shows it once and then
 * blanks it), the user id and the authcode that signs the user's later requests. AppConfig keeps
 * it as the login.
 */
package com.brirolor.maswear.network.bean;

public class UUIDLoginBean {
    private String account;
    private String password;
    private String uid;
    private String authcode;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthcode() {
        return authcode;
    }
}
