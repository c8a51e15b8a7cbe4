// Stand-in for the older version's REST backend: the account paths (signature, login, logout, phone check,
// verification codes, register, reset password). A code "sent" to a phone is kept here and printed, since no
// SMS goes out; reset and register need a code validated for that phone first.
package standin.rest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;

public class UserEndpoints {

    static final String SIGN = "user/getSignature";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> validated = new HashSet<>();

    static void register(RestBackend b) {
        b.handle(SIGN, call -> ok(map("signature",
                b.sign(call.str("clientRes"), call.str("timestamp"), call.str("randomStr")))));

        b.handle("user/login", call -> {
            RestBackend.Account account = b.findUser(call.str("userName"));
            if (account == null || !account.password.equals(call.str("password"))) {
                return fail("用户名或密码错误");
            }
            return new RestBackend.Reply("00011", "登录成功", map("user", user(account, b.newToken(account))));
        });

        b.handle("user/loginOut", call -> {
            if (call.account != null) {
                b.dropToken(call.body.getAsJsonObject("msgReq").get("token").getAsString());
            }
            return ok(map("flag", true));
        });

        b.handle("user/checkUserExist", call -> ok(map("userExist", b.findUser(call.str("userName")) != null)));

        b.handle("user/sendValidateCode", call -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(call.str("userName") + "#" + call.num("validateType"), code);
            System.out.println("[rest stand-in] validate code for " + call.str("userName") + ": " + code);
            return ok(null);
        });

        b.handle("user/validateMsgCode", call -> {
            String phone = call.str("userName");
            boolean flag = call.str("validateCode").equals(codes.get(phone + "#" + call.num("validateType")));
            if (flag) {
                validated.add(phone);
            }
            return ok(map("flag", flag));
        });

        b.handle("user/resetPwd", call -> {
            RestBackend.Account account = b.findUser(call.str("userName"));
            if (account == null) {
                return fail("用户不存在");
            }
            if (!validated.remove(account.username)) {
                return fail("请先验证手机号");
            }
            account.password = call.str("password");
            return ok(null);
        });

        b.handle("user/register", call -> {
            String phone = call.str("userName");
            if (b.findUser(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!validated.remove(phone)) {
                return fail("请先验证手机号");
            }
            b.addUser(phone, call.str("password"));
            return ok(null);
        });
    }

    /** The last code "sent" to the phone. */
    public static synchronized String issuedCode(String phone, int validateType) {
        return codes.get(phone + "#" + validateType);
    }

    static Map<String, Object> user(RestBackend.Account a, String token) {
        Map<String, Object> user = map("id", a.id);
        user.put("token", token);
        user.put("username", a.username);
        user.put("nickname", a.nickname);
        user.put("avatar", a.avatar);
        user.put("familyId", a.familyId);
        user.put("familyType", a.familyType);
        return user;
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
