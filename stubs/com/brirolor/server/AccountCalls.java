/*
 * Stand-in for the app's backend (not available): the account calls of the stand-in server. Guest
 * login makes a new account with a generated name and password; e-mail accounts are made by
 * register with a verify code, which the server "e-mails" by writing it to its log. Login checks the
 * password's MD5 as the app sends it, reset password replaces it, and a reset or a new account hands
 * out a new authcode. The profile is kept in the encoded form the app sends and is answered back the
 * same way; bind info and e-mail binding work on the calling account.
 */
package com.brirolor.server;

import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;
import com.brirolor.server.ServerState.Account;
import com.brirolor.server.ServerState.VerifyCode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountCalls {
    public static final String WRONG_CODE = "1003";
    public static final String EMAIL_TAKEN = "1005";
    public static final String EMAIL_UNKNOWN = "1006";
    public static final String BAD_INPUT = "1007";
    public static final String WRONG_PASSWORD = "1008";

    private static final String DIGITS = "0123456789";
    private static final String HEX = "0123456789abcdef";
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz23456789";
    /**
     * How long a verify code stays valid.
     */
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /**
     * The profile fields the app sends and reads, all encoded.
     */
    private static final String[] PROFILE_FIELDS = {"nickname", "birthday", "sex", "stature", "weight", "institution", "temp_unit"};

    public static void register(MasWearServer server) {
        ServerState state = server.getState();

        server.route("user/uuid_login", false, call -> {
            String password = server.randomText(LETTERS, 8);
            String name;
            do {
                // A seeded run over a state file draws the same names as the run that wrote it.
                name = "G" + server.randomText(DIGITS, 8);
            } while (state.byLogin(name) != null);
            Account account = newAccount(server, name, MasWearServer.md5(password));
            account.guest = true;
            server.log("guest account " + account.account + " (uid " + account.uid + ")");
            return login(account, password);
        });

        server.route("user/verify_code", false, call -> {
            String email = email(call);
            int type = "1".equals(call.param("type")) ? 1 : 0;
            if (type == 0 && state.byEmail(email) != null) {
                throw new Refusal(EMAIL_TAKEN, "This e-mail is already registered");
            }
            if (type == 1 && state.byEmail(email) == null) {
                throw new Refusal(EMAIL_UNKNOWN, "This e-mail is not registered");
            }
            VerifyCode code = new VerifyCode();
            code.email = email;
            code.code = server.randomText(DIGITS, 6);
            code.type = type;
            code.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
            String clientId = server.randomText(HEX, 16);
            state.codes.put(clientId, code);
            state.lastCodes.put(email, code.code);
            server.log("verify code for " + email + ": " + code.code);
            Map<String, String> data = new HashMap<>();
            data.put("client_id", clientId);
            return data;
        });

        server.route("user/register_email", false, call -> {
            String email = email(call);
            String password = passwords(call);
            useCode(state, call, email, 0);
            if (state.byEmail(email) != null) {
                throw new Refusal(EMAIL_TAKEN, "This e-mail is already registered");
            }
            Account account = newAccount(server, email, password);
            account.email = email;
            account.profile.put("nickname", encode(email.substring(0, email.indexOf('@'))));
            server.log("registered " + email + " (uid " + account.uid + ")");
            return login(account, "");
        });

        server.route("user/login_email", false, call -> {
            Account account = state.byLogin(call.param("email"));
            if (account == null || !account.passwordMd5.equalsIgnoreCase(call.param("password"))) {
                throw new Refusal(WRONG_PASSWORD, "Wrong account or password");
            }
            return login(account, "");
        });

        server.route("user/forget_pwd", false, call -> {
            String email = email(call);
            String password = passwords(call);
            useCode(state, call, email, 1);
            Account account = state.byEmail(email);
            if (account == null) {
                throw new Refusal(EMAIL_UNKNOWN, "This e-mail is not registered");
            }
            account.passwordMd5 = password;
            // Logins made with the old password end.
            account.authcode = newAuthcode(server);
            server.log("password reset for " + email);
            return new HashMap<>();
        });

        server.route("user/info", true, call -> {
            Account account = call.account;
            if ("POST".equals(call.method)) {
                for (String field : PROFILE_FIELDS) {
                    if (call.params.containsKey(field)) {
                        account.profile.put(field, call.param(field));
                    }
                }
                return new HashMap<>();
            }
            Map<String, String> data = new LinkedHashMap<>(account.profile);
            data.put("email", account.email);
            return data;
        });

        server.route("user/bind_union", true, call -> {
            Map<String, String> data = new HashMap<>();
            data.put("wechat", call.account.wechat);
            data.put("qq", call.account.qq);
            data.put("email", call.account.email);
            return data;
        });

        server.route("user/bind_email", true, call -> {
            String email = email(call);
            useCode(state, call, email, 0);
            Account owner = state.byEmail(email);
            if (owner != null && owner != call.account) {
                throw new Refusal(EMAIL_TAKEN, "This e-mail is already bound to another account");
            }
            call.account.email = email;
            server.log("uid " + call.account.uid + " bound " + email);
            return new HashMap<>();
        });

        server.route("user/position", true, call -> keep(state.positions, call));
        server.route("user/bind_mac", true, call -> keep(state.boundWatches, call));
    }

    private static Account newAccount(MasWearServer server, String name, String passwordMd5) {
        ServerState state = server.getState();
        Account account = new Account();
        account.uid = String.valueOf(state.nextUid++);
        account.account = name;
        account.passwordMd5 = passwordMd5;
        account.authcode = newAuthcode(server);
        account.createdAt = System.currentTimeMillis();
        account.profile.put("nickname", encode(name));
        account.profile.put("birthday", encode("1990-01-01"));
        account.profile.put("sex", encode("1"));
        account.profile.put("stature", encode("170"));
        account.profile.put("weight", encode("65"));
        account.profile.put("institution", encode("1"));
        account.profile.put("temp_unit", encode("1"));
        state.accounts.put(account.uid, account);
        return account;
    }

    /**
     * What the app's UUIDLoginBean reads; password only for a new guest.
     */
    /**
     * An authcode no account holds yet, even when a seed repeats the codes of an earlier run.
     */
    private static String newAuthcode(MasWearServer server) {
        String authcode;
        do {
            authcode = server.randomText(HEX, 32);
        } while (server.getState().byAuthcode(authcode) != null);
        return authcode;
    }

    private static Map<String, String> login(Account account, String password) {
        Map<String, String> data = new HashMap<>();
        data.put("account", account.account);
        data.put("password", password);
        data.put("uid", account.uid);
        data.put("authcode", account.authcode);
        return data;
    }

    private static String email(Call call) throws Refusal {
        String email = call.param("email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(BAD_INPUT, "Please enter a valid e-mail address");
        }
        return email;
    }

    /**
     * The new password's MD5, which both fields must agree on.
     */
    private static String passwords(Call call) throws Refusal {
        String password = call.param("password");
        if (password.isEmpty()) {
            throw new Refusal(BAD_INPUT, "Please enter a password");
        }
        if (!password.equalsIgnoreCase(call.param("checkpass"))) {
            throw new Refusal(BAD_INPUT, "The two passwords differ");
        }
        return password.toLowerCase();
    }

    /**
     * Checks the code sent under client_id for this e-mail and purpose, and uses it up.
     */
    private static void useCode(ServerState state, Call call, String email, int type) throws Refusal {
        VerifyCode code = state.codes.get(call.param("client_id"));
        if (code == null || !code.email.equals(email) || code.type != type || !code.code.equals(call.param("code"))) {
            throw new Refusal(WRONG_CODE, "Wrong verify code");
        }
        if (code.expiresAt < System.currentTimeMillis()) {
            state.codes.remove(call.param("client_id"));
            throw new Refusal(WRONG_CODE, "The verify code has expired, please get a new one");
        }
        state.codes.remove(call.param("client_id"));
    }

    private static Map<String, String> keep(java.util.List<Map<String, String>> into, Call call) {
        Map<String, String> record = new LinkedHashMap<>(call.params);
        record.remove("sign");
        record.remove("authcode");
        record.put("uid", call.account.uid);
        into.add(record);
        return new HashMap<>();
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
