// Stand-in for the OpenAccount account server: accounts by phone and password kept in memory, verification
// codes it issues (shown as a toast, as an SMS would arrive, and readable through lastCode), register, reset
// password, profile update, password and auth-code sign-in. reset() empties it (tests call it between runs).
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class OpenAccountServer {
    /** Auth codes issued for this app's quick sign-in (one test account each). */
    public static final String[] ISSUED_AUTH_CODES = {"zsx-auth-01", "zsx-auth-02", "zsx-auth-03"};

    private static final OpenAccountServer INSTANCE = new OpenAccountServer();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextId = 1;

    public static class Account {
        public String openId;
        public String mobile;
        public String password;
        public String displayName;
        public String email;

        OpenAccountSession session() {
            return new OpenAccountSession(openId, mobile, displayName, email);
        }
    }

    /** Outcome of a call: a session (or true) on success, else a code and a message to show. */
    public static class Result {
        public final OpenAccountSession session;
        public final int code;
        public final String message;

        Result(OpenAccountSession session, int code, String message) {
            this.session = session;
            this.code = code;
            this.message = message;
        }

        public boolean isSuccess() {
            return code == 0;
        }

        static Result ok(OpenAccountSession session) {
            return new Result(session, 0, null);
        }

        static Result fail(int code, String message) {
            return new Result(null, code, message);
        }
    }

    public static OpenAccountServer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        accounts.clear();
        codes.clear();
        nextId = 1;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** Issues a 6-digit code for the phone; forRegister tells whether the phone must be new or known. */
    public synchronized Result sendCode(Context context, String mobile, boolean forRegister) {
        if (!isMobile(mobile)) {
            return Result.fail(1001, "请输入正确的手机号");
        }
        if (forRegister && accounts.containsKey(mobile)) {
            return Result.fail(1002, "该手机号已注册");
        }
        if (!forRegister && !accounts.containsKey(mobile)) {
            return Result.fail(1003, "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(app, "【短信】您的验证码是" + code, Toast.LENGTH_LONG).show());
        return Result.ok(null);
    }

    /** The last code issued for the phone (what the SMS said), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized Result checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return Result.fail(1004, "验证码错误");
        }
        return Result.ok(null);
    }

    private static Result checkPassword(String password) {
        if (password == null || password.length() < 6) {
            return Result.fail(1005, "密码至少6位");
        }
        return null;
    }

    public synchronized Result register(String mobile, String code, String password) {
        Result bad = checkCode(mobile, code);
        if (!bad.isSuccess()) {
            return bad;
        }
        if (accounts.containsKey(mobile)) {
            return Result.fail(1002, "该手机号已注册");
        }
        bad = checkPassword(password);
        if (bad != null) {
            return bad;
        }
        codes.remove(mobile);
        Account account = new Account();
        account.openId = "oa" + (nextId++);
        account.mobile = mobile;
        account.password = password;
        accounts.put(mobile, account);
        return Result.ok(account.session());
    }

    public synchronized Result resetPassword(String mobile, String code, String password) {
        Result bad = checkCode(mobile, code);
        if (!bad.isSuccess()) {
            return bad;
        }
        Account account = accounts.get(mobile);
        if (account == null) {
            return Result.fail(1003, "该手机号未注册");
        }
        bad = checkPassword(password);
        if (bad != null) {
            return bad;
        }
        codes.remove(mobile);
        account.password = password;
        return Result.ok(account.session());
    }

    public synchronized Result login(String mobile, String password) {
        Account account = accounts.get(mobile);
        if (account == null) {
            return Result.fail(1006, "账号不存在");
        }
        if (!account.password.equals(password)) {
            return Result.fail(1007, "账号或密码错误");
        }
        return Result.ok(account.session());
    }

    public synchronized Result authCodeLogin(String authCode) {
        for (String issued : ISSUED_AUTH_CODES) {
            if (issued.equals(authCode)) {
                String key = "auth:" + authCode;
                Account account = accounts.get(key);
                if (account == null) {
                    account = new Account();
                    account.openId = "oa" + (nextId++);
                    account.displayName = "授权码用户" + authCode.substring(authCode.length() - 2);
                    account.password = "";
                    accounts.put(key, account);
                }
                return Result.ok(account.session());
            }
        }
        return Result.fail(1008, "授权码无效");
    }

    public synchronized Result updateProfile(String openId, Map<String, Object> profile) {
        for (Account account : accounts.values()) {
            if (account.openId.equals(openId)) {
                Object name = profile.get("displayName");
                if (name != null) {
                    account.displayName = name.toString();
                }
                return Result.ok(account.session());
            }
        }
        return Result.fail(1006, "账号不存在");
    }
}
