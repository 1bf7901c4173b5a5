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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PersonalService {

    private static final int PAGE = 10;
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
        server.register("modifyCommomAddress", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return modifyAddress(request, server);
            }
        });
        server.register("approvalList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return approvalList(request, server);
            }
        });
        server.register("queryOrders", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return queryOrders(request, server);
            }
        });
        server.register("senApproveList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return senApproveList(request, server);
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

    /** D: delete, I: add, U: change one of the caller's common addresses (the rows getCommonAddress lists). */
    private static JsonObject modifyAddress(JsonObject request, B2GServer server) {
        JsonObject employee = caller(request, server);
        if (employee == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
        }
        JsonArray addresses = CommonService.list(server, "addresses", employee.getAsJsonObject("emp").get("eid").getAsString());
        String type = B2GServer.field(request, "modifyType");
        JsonObject address = null;
        for (JsonElement a : addresses) {
            if (B2GServer.field(a.getAsJsonObject(), "id").equals(B2GServer.field(request, "id"))) {
                address = a.getAsJsonObject();
            }
        }
        if (!"I".equals(type) && address == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "地址不存在"));
        }
        if ("D".equals(type)) {
            addresses.remove(address);
            return B2GServer.wrap("res", B2GServer.status(0, null));
        }
        if (!"I".equals(type) && !"U".equals(type)) {
            return B2GServer.wrap("res", B2GServer.status(1, "不支持的操作类型"));
        }
        String name = B2GServer.field(request, "name").trim();
        String tel = B2GServer.field(request, "tel").trim();
        String add = B2GServer.field(request, "address").trim();
        String postcode = B2GServer.field(request, "postcode").trim();
        if (name.length() == 0 || tel.length() == 0 || add.length() == 0) {
            return B2GServer.wrap("res", B2GServer.status(1, "收件人、联系电话和地址不能为空"));
        }
        if (postcode.length() > 0 && !postcode.matches("\\d{6}")) {
            return B2GServer.wrap("res", B2GServer.status(1, "邮编应为6位数字"));
        }
        if (address == null) {
            Integer seq = (Integer) server.state.get("addresses:seq");
            seq = seq == null ? 1 : seq + 1;
            server.state.put("addresses:seq", seq);
            address = new JsonObject();
            address.addProperty("id", "AN" + seq);
            addresses.add(address);
        }
        address.addProperty("nm", name);
        address.addProperty("tel", tel);
        address.addProperty("add", add);
        address.addProperty("pcd", postcode);
        return B2GServer.wrap("res", B2GServer.status(0, null));
    }

    /** The member's orders whose approval is the asked state (0 waiting, 1 approved, 2 refused), by traveller name. */
    private static JsonObject approvalList(JsonObject request, B2GServer server) {
        if (AccountService.memberById(B2GServer.field(request, "memberId")) == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "会员不存在"));
        }
        JsonObject caller = caller(request, server);
        String eid = caller == null ? "" : caller.getAsJsonObject("emp").get("eid").getAsString();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : orders(server)) {
            JsonObject row = row(order);
            if (B2GServer.field(order, "memberId").equals(B2GServer.field(request, "memberId"))
                    && rule(order).getAsJsonArray("apr").toString().contains("\"eid\":\"" + eid + "\"")
                    && B2GServer.field(order, "approval").equals(B2GServer.field(request, "approvalStatu"))
                    && B2GServer.field(row, "pnm").contains(B2GServer.field(request, "cxygxm").trim())) {
                JsonObject data = new JsonObject();
                data.addProperty("ord", B2GServer.field(order, "orderNo"));
                data.addProperty("otp", B2GServer.field(row, "otp"));
                data.addProperty("ost", B2GServer.field(row, "ost"));
                data.addProperty("cxy", B2GServer.field(row, "pnm"));
                data.addProperty("ime", B2GServer.field(order, "employeeId"));
                data.addProperty("pat", B2GServer.field(order, "violation"));
                data.addProperty("prn", ruleName(order));
                found.add(data);
            }
        }
        JsonObject res = page(request, found, "ods");
        res.addProperty("act", found.size());
        return B2GServer.wrap("res", res);
    }

    /**
     * The caller's own orders of one batch list (queryRange): 1 not yet sent for approval, 2 approved and unpaid,
     * 3 issued or confirmed and not yet travelled. (The screen's fixed travel dates are not applied.)
     */
    private static JsonObject queryOrders(JsonObject request, B2GServer server) {
        JsonObject employee = caller(request, server);
        if (employee == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
        }
        String eid = employee.getAsJsonObject("emp").get("eid").getAsString();
        String range = B2GServer.field(request, "queryRange");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : orders(server)) {
            JsonObject row = row(order);
            if (B2GServer.field(order, "memberId").equals(B2GServer.field(request, "memberId"))
                    && B2GServer.field(order, "employeeId").equals(eid) && range.equals(B2GServer.field(row, "range"))) {
                row.remove("range");
                row.remove("ost");
                found.add(row);
            }
        }
        JsonObject res = page(request, found, "ods");
        res.addProperty("act", String.valueOf(found.size()));
        return B2GServer.wrap("res", res);
    }

    /** Sends the listed orders for approval in one go: all of them, or none when one cannot be sent. */
    private static JsonObject senApproveList(JsonObject request, B2GServer server) {
        List<JsonObject> sent = new ArrayList<JsonObject>();
        for (JsonElement e : FlightService.list(request.get("orderList"), "Order")) {
            String orderNo = B2GServer.field(e.getAsJsonObject(), "orderNo");
            JsonObject order = Orders.get(server, orderNo);
            if (order == null || !B2GServer.field(order, "memberId").equals(B2GServer.field(request, "memberId"))) {
                return B2GServer.wrap("res", B2GServer.status(1, "订单" + orderNo + "不存在"));
            }
            if (!"1".equals(B2GServer.field(row(order), "range"))) {
                return B2GServer.wrap("res", B2GServer.status(1, "订单" + orderNo + "无需送审"));
            }
            sent.add(order);
        }
        if (sent.isEmpty()) {
            return B2GServer.wrap("res", B2GServer.status(1, "请选择需要送审的订单"));
        }
        for (JsonObject order : sent) {
            order.addProperty("approval", "0");
            order.addProperty("approveWay", B2GServer.field(request, "approveWay"));
        }
        return B2GServer.wrap("res", B2GServer.status(0, null));
    }

    /** Every booking order of the store (flight refund and change orders left out), the flight data's dated. */
    private static List<JsonObject> orders(B2GServer server) {
        List<JsonObject> out = new ArrayList<JsonObject>(FlightService.orders(server));
        out.addAll(Orders.of(server, "hotel"));
        out.addAll(Orders.of(server, "train"));
        return out;
    }

    /**
     * One order as the batch list shows it (QueryOrdersResponse.Order: orn, otp 1 flight / 2 hotel / 3 train, pav
     * price, pnm travellers, air title, fln number, cab cabin / room / seat, dpt departure or check-in, art
     * "x/check-out", rnr rooms, pid traveller ids, pst paid), with "ost" (the state the area's screens show) and
     * "range" (the batch list it belongs to, "" for none).
     */
    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("orn", B2GServer.field(order, "orderNo"));
        String type = B2GServer.field(order, "orderType");
        String approval = B2GServer.field(order, "approval");
        boolean pending;
        boolean unpaid;
        boolean issued;
        LocalDate day;
        if ("flight".equals(type)) {
            JsonObject leg = order.getAsJsonArray("legs").get(0).getAsJsonObject();
            String ost = FlightService.ost(order);
            double price = 0;
            for (JsonElement l : order.getAsJsonArray("legs")) {
                price += l.getAsJsonObject().get("price").getAsDouble();
            }
            StringBuilder ids = new StringBuilder();
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                ids.append(ids.length() == 0 ? "" : ",").append(B2GServer.field(p.getAsJsonObject(), "empid"));
            }
            row.addProperty("otp", "1");
            row.addProperty("ost", ost);
            row.addProperty("pav", TrainService.number(price * order.getAsJsonArray("passengers").size()));
            row.addProperty("pnm", FlightService.passengerNames(order));
            row.addProperty("air", FlightService.place(B2GServer.field(leg, "dpc"), 0) + "-" + FlightService.place(B2GServer.field(leg, "arc"), 0));
            row.addProperty("fln", B2GServer.field(leg, "fln"));
            row.addProperty("cab", B2GServer.field(leg, "cab"));
            row.addProperty("dpt", B2GServer.field(leg, "dpd") + " " + B2GServer.field(leg, "dpt"));
            row.addProperty("pid", ids.toString());
            row.addProperty("pst", B2GServer.field(order, "pst"));
            day = LocalDate.parse(B2GServer.field(leg, "dpd"));
            pending = "0".equals(ost);
            unpaid = "2".equals(ost) && "0".equals(B2GServer.field(order, "pst"));
            issued = "3".equals(ost);
        } else if ("hotel".equals(type)) {
            String ost = HotelService.status(order);
            day = HotelService.checkIn(order);
            row.addProperty("otp", "2");
            row.addProperty("ost", ost);
            row.addProperty("pav", TrainService.number(HotelService.total(order)));
            row.addProperty("pnm", String.join(",", names(order.getAsJsonArray("guests"))));
            row.addProperty("air", B2GServer.field(HotelService.hotel(B2GServer.field(order, "hotelId")), "hnm"));
            row.addProperty("cab", HotelService.roomName(order));
            row.addProperty("dpt", day.toString());
            row.addProperty("art", "x/" + day.plusDays(HotelService.nights(order)));
            row.addProperty("rnr", B2GServer.field(order, "roomNum"));
            row.addProperty("pid", String.join(",", names(order.getAsJsonArray("guests"))));
            pending = "A".equals(ost);
            unpaid = false;
            issued = "1".equals(ost) || "2".equals(ost);
        } else {
            JsonObject shown = TrainService.shown(order);
            String ost = B2GServer.field(shown, "dzt");
            StringBuilder ids = new StringBuilder();
            for (JsonElement t : shown.getAsJsonArray("tox")) {
                ids.append(ids.length() == 0 ? "" : ",").append(B2GServer.field(t.getAsJsonObject(), "pid"));
            }
            row.addProperty("otp", "3");
            row.addProperty("ost", ost);
            row.addProperty("pav", B2GServer.field(shown, "pj"));
            row.addProperty("pnm", B2GServer.field(shown, "czr"));
            row.addProperty("air", B2GServer.field(shown, "sfm") + "-" + B2GServer.field(shown, "ddm"));
            row.addProperty("fln", B2GServer.field(shown, "cch"));
            row.addProperty("cab", B2GServer.field(shown.getAsJsonArray("tox").get(0).getAsJsonObject(), "cxi"));
            row.addProperty("dpt", B2GServer.field(shown, "sfr") + " " + B2GServer.field(shown, "sfs"));
            row.addProperty("pid", ids.toString());
            row.addProperty("pst", B2GServer.field(shown, "fkf"));
            day = LocalDate.parse(B2GServer.field(shown, "sfr"));
            pending = "A".equals(ost);
            unpaid = "1".equals(ost) && "0".equals(B2GServer.field(shown, "fkf"));
            issued = "2".equals(ost);
        }
        boolean ahead = !day.isBefore(LocalDate.now());
        row.addProperty("range", pending && approval.isEmpty() && ahead ? "1" : unpaid && ahead ? "2" : issued && ahead ? "3" : "");
        return row;
    }

    private static List<String> names(JsonArray list) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : list) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The name of the booker's approval rule (emp.rid in data/approval.json), or "". */
    private static String ruleName(JsonObject order) {
        return B2GServer.field(rule(order), "rln");
    }

    /** The approval rule (approval.json) of the order's traveller, or an empty one. */
    private static JsonObject rule(JsonObject order) {
        String memberId = B2GServer.field(order, "memberId");
        JsonObject member = AccountService.memberById(memberId);
        JsonElement rules = B2GServer.data("approval.json").getAsJsonObject().get(memberId);
        String rid = "";
        for (JsonElement e : member == null ? new JsonArray() : member.getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject().getAsJsonObject("emp");
            if (B2GServer.field(emp, "eid").equals(B2GServer.field(order, "employeeId"))) {
                rid = B2GServer.field(emp, "rid");
            }
        }
        for (JsonElement r : rules == null ? new JsonArray() : rules.getAsJsonArray()) {
            if (B2GServer.field(r.getAsJsonObject(), "rli").equals(rid)) {
                return r.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.add("apr", new JsonArray());
        return none;
    }

    /** One page (from the request's start, PAGE long) of the found items under key, with sta and cot. */
    private static JsonObject page(JsonObject request, List<JsonObject> found, String key) {
        int start = B2GServer.field(request, "start").length() == 0 ? 0 : Integer.parseInt(B2GServer.field(request, "start"));
        JsonArray items = new JsonArray();
        for (int i = start; i < found.size() && i < start + PAGE; i++) {
            items.add(found.get(i));
        }
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("sta", start);
        res.addProperty("cot", items.size());
        res.add(key, items);
        return res;
    }
}
