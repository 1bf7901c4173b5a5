/*
 * Stand-in for the B2G backend's personal-center operations: VipB2GAccountWebService modifyEmployee (own profile,
 * new booking-range employee), modifyMM (password), modifyCommomAddress and getTravelDiary; VipB2GTicketWebService
 * approvalList; VipB2GCommonsWebService queryOrders and senApproveList. Profile and password changes are kept in
 * B2GServer.state (never in data/members.json) and the login reads them from there; the approval and batch lists work
 * over the shared order store (Orders); the travel diary comes from data/personal.json.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class PersonalService {

    /** Profile fields modifyEmployee may change: request field -> employee (ClkMx) field. */
    private static final String[][] PROFILE = {
            {"mobile", "mob"}, {"englishName", "enm"}, {"email", "em"}, {"cardId", "cdi"}, {"address", "add"}};

    static void register(B2GServer server) {
        server.register("modifyEmployee", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return modifyEmployee(request, server);
            }
        });
        server.register("modifyMM", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject employee = caller(request, server);
                if (employee == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
                }
                if (!employee.get("password").getAsString().equals(B2GServer.field(request, "oldMm"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "原密码不正确"));
                }
                if (B2GServer.field(request, "mm").trim().length() < 6) {
                    return B2GServer.wrap("res", B2GServer.status(1, "新密码不能少于6位"));
                }
                employee.addProperty("password", B2GServer.field(request, "mm"));
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("getTravelDiary", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return diary(request);
            }
        });
    }

    /**
     * The employee as earlier calls left it (profile and password changes), or null for null. The copy lives in
     * state, so changes last until the server's state is cleared.
     */
    @SuppressWarnings("unchecked")
    static JsonObject current(B2GServer server, JsonObject employee) {
        if (employee == null) {
            return null;
        }
        Map<String, JsonObject> changed = (Map<String, JsonObject>) server.state.get("employees");
        if (changed == null) {
            changed = new LinkedHashMap<String, JsonObject>();
            server.state.put("employees", changed);
        }
        String clkid = employee.get("clkid").getAsString();
        if (!changed.containsKey(clkid)) {
            changed.put(clkid, employee.deepCopy());
        }
        return changed.get(clkid);
    }

    /** The calling employee (memberId + loginUserId), as earlier calls left it; null if there is none. */
    private static JsonObject caller(JsonObject request, B2GServer server) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        return member == null ? null
                : current(server, AccountService.employee(member, "clkid", B2GServer.field(request, "loginUserId")));
    }

    /** U: the caller's own profile; I: a new employee of the caller's member, kept in state "newEmployees". */
    private static JsonObject modifyEmployee(JsonObject request, B2GServer server) {
        JsonObject employee = caller(request, server);
        if (employee == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
        }
        String mobile = B2GServer.field(request, "mobile");
        if (mobile.length() > 0 && !mobile.matches("1\\d{10}")) {
            return B2GServer.wrap("res", B2GServer.status(1, "手机号码格式不正确"));
        }
        String email = B2GServer.field(request, "email");
        if (email.length() > 0 && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return B2GServer.wrap("res", B2GServer.status(1, "邮箱格式不正确"));
        }
        String type = B2GServer.field(request, "modifyType");
        if ("U".equals(type)) {
            JsonObject emp = employee.getAsJsonObject("emp");
            for (String[] field : PROFILE) {
                String value = B2GServer.field(request, field[0]);
                if (value.length() > 0) {
                    emp.addProperty(field[1], value);
                }
            }
            return B2GServer.wrap("res", B2GServer.status(0, null));
        }
        if ("I".equals(type)) {
            if (B2GServer.field(request, "empName").trim().length() == 0 || mobile.length() == 0) {
                return B2GServer.wrap("res", B2GServer.status(1, "姓名和手机号码不能为空"));
            }
            JsonArray added = (JsonArray) server.state.get("newEmployees");
            if (added == null) {
                added = new JsonArray();
                server.state.put("newEmployees", added);
            }
            JsonObject emp = new JsonObject();
            emp.addProperty("eid", "N" + (added.size() + 1));
            emp.addProperty("emn", B2GServer.field(request, "empName"));
            emp.addProperty("mob", mobile);
            emp.addProperty("cdt", B2GServer.field(request, "cardType"));
            emp.addProperty("cdi", B2GServer.field(request, "cardId"));
            emp.addProperty("dpn", B2GServer.field(request, "deptNo"));
            emp.addProperty("lev", B2GServer.field(request, "level"));
            emp.addProperty("erk", B2GServer.field(request, "empRank"));
            emp.addProperty("cct", B2GServer.field(request, "memberId"));
            added.add(emp);
            return B2GServer.wrap("res", B2GServer.status(0, null));
        }
        return B2GServer.wrap("res", B2GServer.status(1, "不支持的操作类型"));
    }

    /** The caller's past trips (data/personal.json "diary", by employee clkid), summed up as the diary screen shows. */
    private static JsonObject diary(JsonObject request) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        String empId = B2GServer.field(request, "empId");
        if (member == null || AccountService.employee(member, "clkid", empId) == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
        }
        JsonObject trips = B2GServer.data("personal.json").getAsJsonObject().getAsJsonObject("diary").getAsJsonObject(empId);
        JsonArray flights = trips == null ? new JsonArray() : trips.getAsJsonArray("flights");
        JsonArray hotels = trips == null ? new JsonArray() : trips.getAsJsonArray("hotels");
        int minutes = 0;
        int km = 0;
        Map<String, Integer> routes = new LinkedHashMap<String, Integer>();
        Map<String, Integer> periods = new LinkedHashMap<String, Integer>();
        Map<String, Integer> airlines = new LinkedHashMap<String, Integer>();
        Map<String, Integer> cities = new LinkedHashMap<String, Integer>();
        for (JsonElement e : flights) {
            JsonObject f = e.getAsJsonObject();
            minutes += f.get("minutes").getAsInt();
            km += f.get("km").getAsInt();
            count(routes, B2GServer.field(f, "from") + "-" + B2GServer.field(f, "to"), 1);
            int hour = Integer.parseInt(B2GServer.field(f, "time").split(":")[0]);
            count(periods, hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上", 1);
            count(airlines, B2GServer.field(f, "airline"), 1);
            count(cities, B2GServer.field(f, "to"), 1);
        }
        Map<String, Integer> hotelCities = new LinkedHashMap<String, Integer>();
        Map<String, Integer> hotelNights = new LinkedHashMap<String, Integer>();
        int nights = 0;
        for (JsonElement e : hotels) {
            JsonObject h = e.getAsJsonObject();
            nights += h.get("nights").getAsInt();
            count(hotelCities, B2GServer.field(h, "city"), 1);
            count(hotelNights, B2GServer.field(h, "hotel"), h.get("nights").getAsInt());
            count(cities, B2GServer.field(h, "city"), 1);
        }
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("fnu", String.valueOf(flights.size()));
        res.addProperty("fyt", minutes / 60 + "小时" + minutes % 60 + "分钟");
        res.addProperty("fds", String.valueOf(km));
        res.addProperty("chc", String.valueOf(hotelCities.size()));
        res.addProperty("chh", String.valueOf(hotelNights.size()));
        res.addProperty("chn", String.valueOf(nights));
        res.addProperty("mrg", most(routes));
        res.addProperty("mtp", most(periods));
        res.addProperty("mal", most(airlines));
        res.addProperty("mct", most(cities));
        res.addProperty("mht", most(hotelNights));
        return B2GServer.wrap("res", res);
    }

    private static void count(Map<String, Integer> counts, String key, int n) {
        Integer old = counts.get(key);
        counts.put(key, old == null ? n : old + n);
    }

    /** The key counted most (the first of equals), or "" when there is none. */
    private static String most(Map<String, Integer> counts) {
        String best = "";
        int max = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() > max) {
                best = e.getKey();
                max = e.getValue();
            }
        }
        return best;
    }
}
