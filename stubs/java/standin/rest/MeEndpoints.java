// Stand-in for the older version's REST backend: the "me" paths (update my nickname or avatar, save a
// suggestion with its uploaded pictures, the newest app version). Versions are published with publish(), as an
// operator would; with none newer published the check answers no version. Registering also starts the image
// upload stand-in (standin.upload.UploadService) and points the UpYun replacement at it.
package standin.rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;

import standin.upload.UploadService;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;
import static standin.rest.UserEndpoints.map;

public class MeEndpoints {

    /** A saved suggestion: who sent it, the text and the save keys of its pictures. */
    public static class Suggestion {
        public final String username;
        public final String content;
        public final List<String> pics;

        Suggestion(String username, String content, List<String> pics) {
            this.username = username;
            this.content = content;
            this.pics = pics;
        }
    }

    private static final List<Suggestion> suggestions = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, Object>> versions = new ConcurrentHashMap<>();

    static void register(RestBackend b) {
        UploadService.start();

        b.handle("user/updateUserInfo", call -> {
            if (!call.str("nickName").isEmpty()) {
                call.account.nickname = call.str("nickName");
            }
            if (!call.str("avatar").isEmpty()) {
                call.account.avatar = call.str("avatar");
            }
            return ok(map("result", true));
        });

        b.handle("suggest/saveSuggest", call -> {
            String content = call.str("suggestContent").trim();
            if (content.isEmpty()) {
                return fail("反馈内容不能为空");
            }
            List<String> pics = call.str("pics").isEmpty() ? new ArrayList<>() : Arrays.asList(call.str("pics").split(","));
            suggestions.add(new Suggestion(call.account.username, content, pics));
            return ok(map("result", true));
        });

        b.handle("version/get", call -> ok(map("version", versions.get(call.str("appType")))));
    }

    /** Publishes a version of the app for the app type (e.g. "android"). */
    public static void publish(String appType, int version, String upgradeTxt, String url) {
        Map<String, Object> v = map("appType", appType);
        v.put("version", version);
        v.put("upgradeTxt", upgradeTxt);
        v.put("url", url);
        versions.put(appType, v);
    }

    /** The suggestions saved so far, for the tests. */
    public static List<Suggestion> suggestions() {
        return suggestions;
    }
}
