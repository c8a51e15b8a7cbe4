// Stand-in for the older version's REST backend: the family and member paths (family list, add, rename,
// delete, switch; member list, user search, add, remark, remove, manager transfer). Families and their members
// are kept in memory; the one who creates a family is its manager (userRole 1), and only the manager may rename
// or delete it, add members or hand the role on. A member row's id is the family-user record, which the remark,
// remove and transfer paths name (the app sends that id as the transfer's userId).
package standin.rest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.rest.RestBackend.fail;
import static standin.rest.RestBackend.ok;
import static standin.rest.UserEndpoints.map;

public class FamilyEndpoints {

    /** A family of the backend. */
    public static class Family {
        public final int id;
        public String name;
        public final int type;
        public final List<FamilyUser> users = new ArrayList<>();

        Family(int id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        FamilyUser of(RestBackend.Account account) {
            for (FamilyUser u : users) {
                if (u.account == account) {
                    return u;
                }
            }
            return null;
        }
    }

    /** A member of a family: the record id, the account, the remark and the role (1 = manager). */
    public static class FamilyUser {
        public final int id;
        public final Family family;
        public final RestBackend.Account account;
        public String remark;
        public int userRole;

        FamilyUser(int id, Family family, RestBackend.Account account, String remark, int userRole) {
            this.id = id;
            this.family = family;
            this.account = account;
            this.remark = remark;
            this.userRole = userRole;
        }
    }

    private static final Map<Integer, Family> families = new LinkedHashMap<>();
    private static final Map<Integer, FamilyUser> familyUsers = new LinkedHashMap<>();
    private static int nextFamilyId = 1;
    private static int nextFamilyUserId = 1;

    static void register(RestBackend b) {
        b.handle("family/getFamilyList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Family f : families.values()) {
                FamilyUser me = f.of(call.account);
                if (me != null) {
                    Map<String, Object> row = map("familyId", f.id);
                    row.put("familyName", f.name);
                    row.put("familyMumber", f.users.size());
                    row.put("isDefault", call.account.familyId == f.id ? 1 : 0);
                    row.put("userRole", me.userRole);
                    row.put("familyType", f.type);
                    rows.add(row);
                }
            }
            int size = call.num("pageSize") > 0 ? call.num("pageSize") : rows.size();
            int page = Math.max(call.num("pageNo"), 1);
            if (rows.isEmpty()) {
                return ok(map("pageInfo", null));
            }
            Map<String, Object> pageInfo = map("dataList",
                    rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size())));
            pageInfo.put("pageNo", page);
            pageInfo.put("totalPage", (rows.size() + size - 1) / size);
            return ok(map("pageInfo", pageInfo));
        });

        b.handle("family/addFamily", call -> {
            String name = call.str("familyName").trim();
            if (name.isEmpty()) {
                return fail("家庭名称不能为空");
            }
            addFamily(call.account, name);
            return ok(map("result", true));
        });

        b.handle("family/updateFamily", call -> {
            Family f = families.get(call.num("familyId"));
            String name = call.str("familyName").trim();
            if (!isManager(f, call.account)) {
                return fail("暂无操作权限");
            }
            if (name.isEmpty()) {
                return fail("家庭名称不能为空");
            }
            f.name = name;
            return ok(map("result", true));
        });

        b.handle("family/deleteFamily", call -> {
            Family f = families.get(call.num("familyId"));
            if (!isManager(f, call.account)) {
                return fail("暂无操作权限");
            }
            families.remove(f.id);
            for (FamilyUser u : f.users) {
                familyUsers.remove(u.id);
                if (u.account.familyId == f.id) {
                    u.account.familyId = 0;
                    u.account.familyType = 0;
                }
            }
            return ok(map("result", true));
        });

        b.handle("family/changeUserFamily", call -> {
            Family f = families.get(call.num("familyId"));
            if (f == null || f.of(call.account) == null) {
                return fail("家庭不存在");
            }
            call.account.familyId = f.id;
            call.account.familyType = f.type;
            return ok(map("flag", true));
        });

        b.handle("familyuser/list", call -> {
            Family f = families.get(call.num("familyId"));
            if (f == null || f.of(call.account) == null) {
                return fail("家庭不存在");
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (FamilyUser u : f.users) {
                Map<String, Object> row = user(u.account);
                row.put("id", u.id);
                row.put("remark", u.remark);
                row.put("userRole", u.userRole);
                users.add(row);
            }
            return ok(map("users", users));
        });

        b.handle("user/searchUserInfo", call -> {
            RestBackend.Account found = b.findUser(call.str("userName"));
            return ok(map("user", found == null ? null : user(found)));
        });

        b.handle("familyuser/add", call -> {
            Family f = families.get(call.num("familyId"));
            if (!isManager(f, call.account)) {
                return fail("暂无操作权限");
            }
            RestBackend.Account added = null;
            for (RestBackend.Account a : b.accounts.values()) {
                if (a.id == call.num("userId")) {
                    added = a;
                }
            }
            if (added == null) {
                return fail("该用户不存在");
            }
            if (f.of(added) != null) {
                return fail("该用户已是家庭成员");
            }
            join(f, added, call.str("remark"));
            return ok(map("flag", true));
        });

        b.handle("familyuser/updateUserInfo", call -> {
            FamilyUser u = familyUsers.get(call.num("id"));
            if (u == null || u.family.of(call.account) == null) {
                return fail("成员不存在");
            }
            u.remark = call.str("remark");
            return ok(map("flag", true));
        });

        b.handle("familyuser/delete", call -> {
            FamilyUser u = familyUsers.get(call.num("id"));
            if (u == null || (u.account != call.account && !isManager(u.family, call.account))) {
                return fail("暂无操作权限");
            }
            if (u.userRole == 1) {
                return fail("请先转让管理员");
            }
            u.family.users.remove(u);
            familyUsers.remove(u.id);
            if (u.account.familyId == u.family.id) {
                u.account.familyId = 0;
                u.account.familyType = 0;
            }
            return ok(map("flag", true));
        });

        b.handle("familyuser/transfer", call -> {
            Family f = families.get(call.num("familyId"));
            FamilyUser to = familyUsers.get(call.num("userId"));
            if (!isManager(f, call.account)) {
                return fail("暂无操作权限");
            }
            if (to == null || to.family != f) {
                return fail("成员不存在");
            }
            f.of(call.account).userRole = 0;
            to.userRole = 1;
            return new RestBackend.Reply(RestBackend.OK, "转让成功", map("flag", true));
        });
    }

    /** A new family with the account as its manager (also its current family when it has none). */
    public static Family addFamily(RestBackend.Account owner, String name) {
        Family f = new Family(nextFamilyId++, name, 1);
        families.put(f.id, f);
        join(f, owner, owner.nickname, 1);
        if (owner.familyId == 0) {
            owner.familyId = f.id;
            owner.familyType = f.type;
        }
        return f;
    }

    /** Adds the account to the family as an ordinary member. */
    public static FamilyUser join(Family f, RestBackend.Account account, String remark) {
        return join(f, account, remark, 0);
    }

    private static FamilyUser join(Family f, RestBackend.Account account, String remark, int role) {
        FamilyUser u = new FamilyUser(nextFamilyUserId++, f, account, remark, role);
        f.users.add(u);
        familyUsers.put(u.id, u);
        return u;
    }

    private static boolean isManager(Family f, RestBackend.Account account) {
        FamilyUser me = f == null ? null : f.of(account);
        return me != null && me.userRole == 1;
    }

    private static Map<String, Object> user(RestBackend.Account a) {
        Map<String, Object> user = map("id", a.id);
        user.put("avatar", a.avatar);
        user.put("nickname", a.nickname);
        user.put("cellphone", a.username);
        return user;
    }

    /** The families the account belongs to, for the tests. */
    public static List<Family> familiesOf(RestBackend.Account account) {
        List<Family> result = new ArrayList<>();
        for (Family f : families.values()) {
            if (f.of(account) != null) {
                result.add(f);
            }
        }
        return result;
    }
}
