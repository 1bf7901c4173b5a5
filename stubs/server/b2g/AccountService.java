/*
 * Stand-in for the B2G backend's VipB2GAccountWebService and VipB2GInsuranceWebService operations that the start
 * uses: login, branding, company and member settings, insurance list, hot cities, member account and the
 * password-by-SMS pair. Members, employees and settings come from data/members.json.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

class AccountService {

    private static final Random RANDOM = new Random();

    static void register(B2GServer server) {
        server.register("checkLogin", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject member = memberByCard(B2GServer.field(request, "cardNo"));
                if (member == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "卡号不存在"));
                }
                JsonObject employee = PersonalService.current(server, employee(member, "userName", B2GServer.field(request, "userName")));
                if (employee == null || !employee.get("password").getAsString().equals(B2GServer.field(request, "password"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "用户名或密码错误"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("hyid", member.get("hyid").getAsString());
                res.addProperty("clkid", employee.get("clkid").getAsString());
                JsonObject emps = new JsonObject();
                JsonArray emp = new JsonArray();
                emp.add(employee.get("emp"));
                emps.add("emp", emp);
                res.add("emps", emps);
                res.add("comp", member.get("comp"));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getHomebackground", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonElement home = B2GServer.data("home.json").getAsJsonObject().get(B2GServer.field(request, "_account"));
                if (home == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "帐号无效"));
                }
                JsonObject res = home.getAsJsonObject().deepCopy();
                res.addProperty("sts", 0);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getParaComps", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return settings(request, "paraComps", "pcs", "pac");
            }
        });
        server.register("getParas", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return settings(request, "paras", "pms", "pme");
            }
        });
        server.register("getInsurance", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return memberValue(request, "insurances", "ins");
            }
        });
        server.register("getMemberAccount", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return memberValue(request, "coa", "coa");
            }
        });
        server.register("getAirHotCity", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject hot = B2GServer.data("hotcity.json").getAsJsonObject();
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("dfc", join(hot.getAsJsonArray("flight")));
                res.addProperty("hhc", join(hot.getAsJsonArray("hotel")));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getCode", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String mobile = B2GServer.field(request, "mobile");
                JsonObject employee = employeeByMobile(mobile);
                if (employee == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "该手机号码未登记"));
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                String key = UUID.randomUUID().toString();
                server.state.put("code:" + mobile, code + "|" + key);
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("emn", employee.getAsJsonObject("emp").get("enm").getAsString());
                res.addProperty("mob", mobile);
                res.addProperty("cod", code);
                res.addProperty("key", key);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getPassword", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String mobile = B2GServer.field(request, "mobile");
                Object sent = server.state.get("code:" + mobile);
                if (sent == null || !sent.equals(B2GServer.field(request, "code") + "|" + B2GServer.field(request, "key"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "验证码错误"));
                }
                server.state.remove("code:" + mobile);
                JsonObject employee = PersonalService.current(server, employeeByMobile(mobile));
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("emn", employee.getAsJsonObject("emp").get("enm").getAsString());
                res.addProperty("mob", mobile);
                res.addProperty("paw", employee.get("password").getAsString());
                return B2GServer.wrap("res", res);
            }
        });
    }

    /** The caller's member's value under name, answered as res[key]. */
    private static JsonObject memberValue(JsonObject request, String name, String key) {
        JsonObject member = memberById(B2GServer.field(request, "memberId"));
        if (member == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "会员不存在"));
        }
        JsonObject res = B2GServer.status(0, null);
        res.add(key, member.get(name));
        return B2GServer.wrap("res", res);
    }

    /** Company (paraComps) or member (paras) settings of the caller's member, as {outer: {inner: [...]}}. */
    private static JsonObject settings(JsonObject request, String name, String outer, String inner) {
        JsonObject answer = memberValue(request, name, inner);
        JsonObject res = answer.getAsJsonObject("res");
        if (res.has(inner)) {
            JsonObject list = new JsonObject();
            list.add(inner, res.remove(inner));
            res.add(outer, list);
        }
        return answer;
    }

    static JsonArray members() {
        return B2GServer.data("members.json").getAsJsonArray();
    }

    static JsonObject memberByCard(String cardNo) {
        for (JsonElement m : members()) {
            if (m.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject memberById(String hyid) {
        for (JsonElement m : members()) {
            if (m.getAsJsonObject().get("hyid").getAsString().equals(hyid)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject employee(JsonObject member, String key, String value) {
        for (JsonElement e : member.getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject employeeByMobile(String mobile) {
        for (JsonElement m : members()) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("employees")) {
                if (e.getAsJsonObject().getAsJsonObject("emp").get("mob").getAsString().equals(mobile)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String join(JsonArray codes) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement c : codes) {
            sb.append(sb.length() == 0 ? "" : "|").append(c.getAsString());
        }
        return sb.toString();
    }
}
