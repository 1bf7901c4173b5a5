/*
 * Stand-in for the B2G backend's flight operations (VipB2GTicketSearchWebService, VipB2GTicketWebService,
 * VipTicketWebService and the flight parts of VipB2GAccountWebService): flight search for any date asked over the
 * routes of data/flight.json, cabins and their prices, price checks, stop-overs, refund/change rules, travel
 * standards, booking, travel-info completion, delivery modes, and the flight orders (lists, detail, cancel, refund,
 * change). A search is kept under the query key (qkey) the app sends, as the backend's cache is; every order lives
 * in the shared order store (Orders, orderType "flight"), the data's orders first.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class FlightService {

    static final String AREA = "flight";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(B2GServer server) {
        server.register("searchTicket", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return searchTicket(request, server);
            }
        });
        server.register("queryFlightZDL", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray fzl = new JsonArray();
                for (JsonElement no : list(request.get("flightNos"), "flightNo")) {
                    JsonObject flight = dataFlight(no.getAsString());
                    if (flight != null) {
                        JsonObject z = new JsonObject();
                        z.addProperty("fno", no.getAsString());
                        z.add("zdl", flight.get("zdl"));
                        fzl.add(z);
                    }
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("fzl", fzl);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("queryMoreCabin", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject flight = searched(server, B2GServer.field(request, "qkey"), B2GServer.field(request, "flightNo"));
                if (flight == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "航班信息已失效，请重新查询"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("cds", flight.get("cabins").deepCopy());
                return B2GServer.wrap("res", res);
            }
        });
        server.register("queryPatBySegment", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray pfs = new JsonArray();
                for (JsonElement e : list(request.get("qpvs"), "qpv")) {
                    JsonObject qpv = e.getAsJsonObject();
                    String no = B2GServer.field(qpv, "flightNo");
                    JsonObject flight = searched(server, B2GServer.field(request, "qkey"), no);
                    if (flight == null || !B2GServer.field(flight, "dpd").equals(B2GServer.field(qpv, "depDate"))) {
                        flight = searched(server, B2GServer.field(request, "hkey"), no);
                    }
                    JsonObject cabin = flight == null ? null : cabin(flight, B2GServer.field(qpv, "cabin"));
                    if (cabin == null || "0".equals(B2GServer.field(cabin, "sen"))) {
                        return B2GServer.wrap("res", B2GServer.status(1, "该舱位已销售完毕,不能预订"));
                    }
                    JsonObject pf = new JsonObject();
                    pf.addProperty("ptp", "1");
                    pf.addProperty("ptr", cabin.get("pat").getAsDouble());
                    pf.addProperty("yq", Double.parseDouble(B2GServer.field(flight, "fut")));
                    pf.addProperty("tax", Double.parseDouble(B2GServer.field(flight, "aif")));
                    pfs.add(pf);
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("pfs", pfs);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getStopover", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject flight = dataFlight(B2GServer.field(request, "hbh"));
                JsonObject res = B2GServer.status(0, null);
                res.add("stps", flight != null && flight.has("stops") ? flight.get("stops").deepCopy() : new JsonArray());
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getRemarkString", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject flight = searched(server, B2GServer.field(request, "qkey"), B2GServer.field(request, "flightNo"));
                JsonObject cabin = flight == null ? null : cabin(flight, B2GServer.field(request, "seatClass"));
                if (cabin == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "未查询到该舱位的退改签规定"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("nte", B2GServer.field(flight, "fln") + " " + B2GServer.field(cabin, "cab") + "舱 "
                        + rule(B2GServer.field(cabin, "prt"), "not"));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("queryTravelStandards", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject[] who = employee(B2GServer.field(request, "loginUserId"));
                if (who == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
                }
                JsonObject standard = standard(B2GServer.field(who[0], "hyid"), B2GServer.field(who[1].getAsJsonObject("emp"), "erk"));
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("sts", "0");
                if (standard != null) {
                    res.addProperty("flp", B2GServer.field(standard, "flp"));
                    res.addProperty("hor", B2GServer.field(standard, "hor"));
                    res.addProperty("dzh", B2GServer.field(standard, "dzh"));
                }
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getDeliveryType", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject res = B2GServer.status(0, null);
                res.add("dlv", data().get("delivery").deepCopy());
                return B2GServer.wrap("res", res);
            }
        });
        server.register("bookTicket", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return bookTicket(request, server);
            }
        });
        server.register("modifyTicketOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderID"));
                if (order == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                if ("4".equals(ost(order))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单已取消，不能修改"));
                }
                order.addProperty("contact", B2GServer.field(request, "contactName"));
                order.addProperty("mobile", B2GServer.field(request, "contactMobile"));
                order.addProperty("bmh", B2GServer.field(request, "bmdh"));
                order.addProperty("rli", B2GServer.field(request, "spgzid"));
                order.addProperty("cnm", B2GServer.field(request, "costCenter"));
                order.addProperty("pnm", B2GServer.field(request, "xmdh"));
                order.addProperty("dtp", B2GServer.field(request, "deliveryType"));
                order.addProperty("dad", B2GServer.field(request, "deliveryAddress"));
                order.addProperty("recipient", B2GServer.field(request, "recipient"));
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
    }

    // ---------------------------------------------------------------- search

    private static JsonObject searchTicket(JsonObject request, B2GServer server) {
        String from = B2GServer.field(request, "departCity");
        String to = B2GServer.field(request, "arrivalCity");
        String date = B2GServer.field(request, "departDate");
        if (from.equals(to)) {
            return B2GServer.wrap("res", B2GServer.status(1, "出发城市不能与到达城市相同"));
        }
        if (date.isEmpty() || LocalDate.parse(date).isBefore(LocalDate.now())) {
            return B2GServer.wrap("res", B2GServer.status(1, "查询日期不能小于今天"));
        }
        String cabinType = B2GServer.field(request, "cabinType");
        String airways = B2GServer.field(request, "airways");
        JsonObject standard = "1".equals(B2GServer.field(request, "cllx"))
                ? standard(B2GServer.field(request, "memberId"), B2GServer.field(request, "employeesRank")) : null;
        JsonArray flights = new JsonArray();
        JsonArray fltDts = new JsonArray();
        JsonObject route = route(from, to);
        if (route != null) {
            for (JsonElement e : route.getAsJsonArray("flights")) {
                JsonObject flight = flight(route, e.getAsJsonObject(), date, standard);
                String aiw = B2GServer.field(flight, "aiw");
                if (!airways.isEmpty() && !airways.contains(aiw)) {
                    continue;
                }
                JsonObject lowest = null;
                for (JsonElement c : flight.getAsJsonArray("cabins")) {
                    JsonObject cabin = c.getAsJsonObject();
                    boolean first = "4".equals(B2GServer.field(cabin, "prt"));
                    if (("1".equals(cabinType) && first) || ("2".equals(cabinType) && !first)
                            || cabin.get("pri").getAsDouble() <= 0 || "0".equals(B2GServer.field(cabin, "sen"))) {
                        continue;
                    }
                    if (lowest == null || cabin.get("pri").getAsDouble() < lowest.get("pri").getAsDouble()) {
                        lowest = cabin;
                    }
                }
                if (lowest == null) {
                    continue;
                }
                flights.add(flight);
                JsonObject row = flight.deepCopy();
                row.remove("cabins");
                row.add("cad", lowest.deepCopy());
                fltDts.add(row);
            }
        }
        JsonObject search = new JsonObject();
        search.add("flights", flights);
        search.addProperty("cllx", B2GServer.field(request, "cllx"));
        server.state.put("flight:" + B2GServer.field(request, "qkey"), search);
        JsonObject res = B2GServer.status(0, null);
        res.add("fltDts", fltDts);
        return B2GServer.wrap("res", res);
    }

    /** A data flight on a date, with its cabins priced and checked against the travel standard (null: none). */
    private static JsonObject flight(JsonObject route, JsonObject data, String date, JsonObject standard) {
        JsonObject flight = new JsonObject();
        String fln = B2GServer.field(data, "fln");
        for (String key : new String[] {"fln", "flm", "dpc", "arc", "dpt", "art", "dtm", "atm", "mea", "stp"}) {
            flight.addProperty(key, B2GServer.field(data, key));
        }
        flight.addProperty("aiw", fln.substring(0, 2));
        flight.addProperty("dpd", date);
        flight.addProperty("aif", B2GServer.field(route, "aif"));
        flight.addProperty("fut", B2GServer.field(route, "fut"));
        String[] dep = B2GServer.field(data, "dpt").split(":");
        String[] arr = B2GServer.field(data, "art").split("\\+")[0].split(":");
        int minutes = Integer.parseInt(arr[0]) * 60 + Integer.parseInt(arr[1]) - Integer.parseInt(dep[0]) * 60 - Integer.parseInt(dep[1]);
        if (minutes < 0) {
            minutes += 24 * 60;
        }
        flight.addProperty("fyt", minutes / 60 + ":" + String.format("%02d", minutes % 60));
        double y = route.get("price").getAsDouble();
        JsonArray cabins = new JsonArray();
        for (String spec : B2GServer.field(data, "cabins").split(",")) {
            String[] p = spec.split(":");
            int dis = Integer.parseInt(p[1]);
            String cab = p[0];
            boolean first = "F".equals(cab) || "C".equals(cab);
            String prt = first ? "4" : dis < 60 ? "2" : "3";
            double price = Math.round(y * dis / 1000.0) * 10;
            JsonObject cabin = new JsonObject();
            cabin.addProperty("cab", cab);
            cabin.addProperty("dis", dis);
            cabin.addProperty("pri", p.length > 3 ? 0 : price);
            cabin.addProperty("pat", price);
            cabin.addProperty("fee", 0);
            cabin.addProperty("rwm", 0);
            cabin.addProperty("prt", prt);
            cabin.addProperty("cat", "F".equals(cab) ? "6" : "C".equals(cab) ? "7" : "2".equals(prt) ? "1" : "0");
            cabin.addProperty("pid", "P" + fln + cab);
            cabin.addProperty("pt", "1");
            cabin.addProperty("sen", p[2]);
            cabin.addProperty("bxs", "2".equals(prt) ? "1" : "0");
            cabin.addProperty("nsp", rule(prt, "nsp"));
            boolean over = standard != null && dis > standard.get("dis").getAsInt();
            cabin.addProperty("vii", over ? "1000" : "0000");
            if (over) {
                cabin.addProperty("vio", "超出差旅标准：" + B2GServer.field(standard, "dzh"));
            }
            cabins.add(cabin);
        }
        flight.add("cabins", cabins);
        return flight;
    }

    /** A flight of the search kept under the query key, or null. */
    private static JsonObject searched(B2GServer server, String qkey, String fln) {
        JsonObject search = (JsonObject) server.state.get("flight:" + qkey);
        if (search != null) {
            for (JsonElement f : search.getAsJsonArray("flights")) {
                if (B2GServer.field(f.getAsJsonObject(), "fln").equals(fln)) {
                    return f.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject cabin(JsonObject flight, String cab) {
        for (JsonElement c : flight.getAsJsonArray("cabins")) {
            if (B2GServer.field(c.getAsJsonObject(), "cab").equals(cab)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject data() {
        return B2GServer.data("flight.json").getAsJsonObject();
    }

    private static JsonObject route(String from, String to) {
        for (JsonElement r : data().getAsJsonArray("routes")) {
            JsonObject route = r.getAsJsonObject();
            if (B2GServer.field(route, "from").equals(from) && B2GServer.field(route, "to").equals(to)) {
                return route;
            }
        }
        return null;
    }

    /** The route and data flight of a flight number, or null. */
    private static JsonObject[] routeOf(String fln) {
        for (JsonElement r : data().getAsJsonArray("routes")) {
            for (JsonElement f : r.getAsJsonObject().getAsJsonArray("flights")) {
                if (B2GServer.field(f.getAsJsonObject(), "fln").equals(fln.replace("*", ""))) {
                    return new JsonObject[] {r.getAsJsonObject(), f.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject dataFlight(String fln) {
        JsonObject[] found = routeOf(fln);
        return found == null ? null : found[1];
    }

    private static String rule(String prt, String key) {
        JsonObject rules = data().getAsJsonObject("rules");
        return rules.has(prt) ? B2GServer.field(rules.getAsJsonObject(prt), key) : "";
    }

    /** The travel standard of a member's employee rank, or null. */
    private static JsonObject standard(String memberId, String rank) {
        JsonObject standards = data().getAsJsonObject("standards");
        if (!standards.has(memberId) || !standards.getAsJsonObject(memberId).has(rank)) {
            return null;
        }
        return standards.getAsJsonObject(memberId).getAsJsonObject(rank);
    }

    /** The member and employee whose login id (clkid) or employee id (eid) this is, or null. */
    private static JsonObject[] employee(String id) {
        for (JsonElement m : AccountService.members()) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("employees")) {
                JsonObject employee = e.getAsJsonObject();
                if (id.equals(B2GServer.field(employee, "clkid")) || id.equals(B2GServer.field(employee.getAsJsonObject("emp"), "eid"))) {
                    return new JsonObject[] {m.getAsJsonObject(), employee};
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- booking

    private static JsonObject bookTicket(JsonObject request, B2GServer server) {
        List<JsonElement> legs = list(request.get("legs"), "leg");
        List<JsonElement> passengers = list(request.get("passengers"), "passenger");
        if (passengers.isEmpty()) {
            return B2GServer.wrap("res", B2GServer.status(1, "请添加乘机人"));
        }
        String[] keys = {B2GServer.field(request, "qkey"), B2GServer.field(request, "hkey")};
        List<JsonObject[]> chosen = new ArrayList<JsonObject[]>();
        for (int i = 0; i < legs.size(); i++) {
            JsonObject leg = legs.get(i).getAsJsonObject();
            JsonObject flight = searched(server, keys[Math.min(i, 1)], B2GServer.field(leg, "flightNo"));
            JsonObject cabin = flight == null ? null : cabin(flight, B2GServer.field(leg, "cabin"));
            if (cabin == null) {
                return B2GServer.wrap("res", B2GServer.status(1, "航班信息已失效，请重新查询"));
            }
            if ("0".equals(B2GServer.field(cabin, "sen"))) {
                return B2GServer.wrap("res", B2GServer.status(1, B2GServer.field(flight, "fln") + "的" + B2GServer.field(cabin, "cab") + "舱已售完"));
            }
            chosen.add(new JsonObject[] {flight, cabin});
        }
        JsonObject[] booker = employee(B2GServer.field(request, "loginUserId"));
        JsonArray btks = new JsonArray();
        for (int i = 0; i < chosen.size(); i++) {
            JsonObject flight = chosen.get(i)[0];
            JsonObject cabin = chosen.get(i)[1];
            JsonObject order = new JsonObject();
            String orderNo = nextOrderNo(server, "F");
            order.addProperty("orderNo", orderNo);
            order.addProperty("memberId", B2GServer.field(request, "memberId"));
            order.addProperty("employeeId", booker == null ? "" : B2GServer.field(booker[1].getAsJsonObject("emp"), "eid"));
            order.addProperty("approval", "");
            order.addProperty("cllx", B2GServer.field(request, "cllx"));
            order.addProperty("ost", "1".equals(B2GServer.field(request, "cllx")) ? "0" : "2");
            order.addProperty("pst", "0");
            order.addProperty("pnr", "");
            order.addProperty("bookedAt", LocalDateTime.now().format(MINUTE));
            order.addProperty("contact", B2GServer.field(request, "contactName"));
            order.addProperty("mobile", B2GServer.field(request, "contactMobile"));
            order.addProperty("insurance", passengers.get(0).getAsJsonObject().get("insurance").getAsInt());
            String violation = B2GServer.field(request, i == 0 ? "violation" : "secViolation");
            if (!"0000".equals(B2GServer.field(cabin, "vii")) && violation.isEmpty()) {
                violation = B2GServer.field(cabin, "vio");
            }
            order.addProperty("violation", violation);
            order.addProperty("reason", B2GServer.field(request, i == 0 ? "violationReason" : "secViolationReason"));
            JsonObject leg = new JsonObject();
            for (String key : new String[] {"fln", "flm", "dpc", "arc", "dpd", "dpt", "art", "dtm", "atm", "aif", "fut"}) {
                leg.addProperty(key, B2GServer.field(flight, key));
            }
            leg.addProperty("cab", B2GServer.field(cabin, "cab"));
            leg.addProperty("dis", cabin.get("dis").getAsInt());
            leg.addProperty("prt", B2GServer.field(cabin, "prt"));
            leg.addProperty("price", cabin.get("pri").getAsDouble() > 0 ? cabin.get("pri").getAsDouble() : cabin.get("pat").getAsDouble());
            JsonArray orderLegs = new JsonArray();
            orderLegs.add(leg);
            order.add("legs", orderLegs);
            JsonArray people = new JsonArray();
            String duplicate = "";
            for (JsonElement p : passengers) {
                JsonObject passenger = p.getAsJsonObject();
                JsonObject person = new JsonObject();
                person.addProperty("pnm", B2GServer.field(passenger, "name"));
                person.addProperty("idt", B2GServer.field(passenger, "docType"));
                person.addProperty("idn", B2GServer.field(passenger, "docName"));
                person.addProperty("ph", B2GServer.field(passenger, "mobileNum"));
                person.addProperty("empid", B2GServer.field(passenger, "empid"));
                people.add(person);
                for (JsonObject other : orders(server)) {
                    JsonObject otherLeg = other.getAsJsonArray("legs").get(0).getAsJsonObject();
                    if (!"4".equals(ost(other)) && B2GServer.field(otherLeg, "fln").equals(B2GServer.field(leg, "fln"))
                            && B2GServer.field(otherLeg, "dpd").equals(B2GServer.field(leg, "dpd")) && passengerNames(other).contains(B2GServer.field(person, "pnm"))) {
                        duplicate = "乘机人" + B2GServer.field(person, "pnm") + "已有同一航班的订单" + B2GServer.field(other, "orderNo");
                    }
                }
            }
            order.add("passengers", people);
            Orders.add(server, AREA, order);
            JsonObject btk = new JsonObject();
            btk.addProperty("orn", orderNo);
            btk.addProperty("pnn", "");
            btk.addProperty("rpo", duplicate);
            btk.addProperty("tgt", "请在" + LocalDateTime.now().plusHours(2).format(MINUTE) + "前完成审批，逾期座位将被取消");
            btks.add(btk);
        }
        JsonObject res = B2GServer.status(0, null);
        res.add("btks", btks);
        return B2GServer.wrap("res", res);
    }

    static String nextOrderNo(B2GServer server, String prefix) {
        Integer seq = (Integer) server.state.get("flight:seq");
        seq = seq == null ? 51 : seq + 1;
        server.state.put("flight:seq", seq);
        return prefix + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + seq;
    }

    // ---------------------------------------------------------------- orders

    /** The flight orders (not refund or change orders), the data's made concrete on first use. */
    static List<JsonObject> orders(B2GServer server) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject order : new ArrayList<JsonObject>(Orders.of(server, AREA))) {
            if (order.has("days")) {
                concrete(server, order);
            }
            if (!order.has("parent")) {
                out.add(order);
            }
        }
        return out;
    }

    /** A flight order by number, or null. */
    static JsonObject order(B2GServer server, String orderNo) {
        for (JsonObject order : orders(server)) {
            if (B2GServer.field(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** Turns a data order's days and route legs into dates and full legs; its refunds and changes become orders. */
    private static void concrete(B2GServer server, JsonObject order) {
        LocalDate date = LocalDate.now().plusDays(order.remove("days").getAsInt());
        order.addProperty("bookedAt", LocalDateTime.now().plusDays(order.remove("booked").getAsInt()).format(MINUTE));
        for (JsonElement e : order.getAsJsonArray("legs")) {
            JsonObject leg = e.getAsJsonObject();
            String[] route = B2GServer.field(leg, "route").split("-");
            JsonObject r = route(route[0], route[1]);
            JsonObject flight = flight(r, dataFlight(B2GServer.field(leg, "fln")), date.toString(), null);
            JsonObject cabin = cabin(flight, B2GServer.field(leg, "cab"));
            for (String key : new String[] {"flm", "dpc", "arc", "dpd", "dpt", "art", "dtm", "atm", "aif", "fut"}) {
                leg.addProperty(key, B2GServer.field(flight, key));
            }
            leg.addProperty("dis", cabin.get("dis").getAsInt());
            leg.addProperty("prt", B2GServer.field(cabin, "prt"));
            leg.addProperty("price", cabin.get("pat").getAsDouble());
        }
        for (String kind : new String[] {"refunds", "changes"}) {
            JsonElement list = order.remove(kind);
            if (list == null) {
                continue;
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject sub = e.getAsJsonObject();
                sub.addProperty("orderNo", B2GServer.field(sub, "refunds".equals(kind) ? "rno" : "cno"));
                sub.addProperty("parent", B2GServer.field(order, "orderNo"));
                sub.addProperty("kind", "refunds".equals(kind) ? "refund" : "change");
                sub.addProperty("memberId", B2GServer.field(order, "memberId"));
                sub.addProperty("employeeId", B2GServer.field(order, "employeeId"));
                sub.addProperty("approval", "1");
                sub.addProperty("appliedAt", LocalDateTime.now().plusDays(sub.remove("applied").getAsInt()).format(MINUTE));
                if (sub.has("from")) {
                    JsonObject leg = order.getAsJsonArray("legs").get(0).getAsJsonObject();
                    JsonObject flight = flight(route(B2GServer.field(leg, "dpc").replace("PKX", "PEK"), B2GServer.field(leg, "arc")),
                            dataFlight(B2GServer.field(sub, "fln")), date.minusDays(sub.remove("from").getAsInt()).toString(), null);
                    sub.addProperty("dpd", B2GServer.field(flight, "dpd"));
                    sub.addProperty("dpt", B2GServer.field(flight, "dpt"));
                    sub.addProperty("art", B2GServer.field(flight, "art"));
                    sub.addProperty("fte", B2GServer.field(flight, "dtm"));
                    sub.addProperty("tte", B2GServer.field(flight, "atm"));
                }
                Orders.add(server, AREA, sub);
            }
        }
    }

    /** The order's state: the approval moves an order waiting for it ("0" not sent, "1" sent). */
    static String ost(JsonObject order) {
        String ost = B2GServer.field(order, "ost");
        String approval = B2GServer.field(order, "approval");
        if ("0".equals(ost) || "1".equals(ost)) {
            return "0".equals(approval) ? "1" : "1".equals(approval) ? "2" : "2".equals(approval) ? "4" : "0";
        }
        return ost;
    }

    static String passengerNames(JsonObject order) {
        StringBuilder names = new StringBuilder();
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            names.append(names.length() == 0 ? "" : ",").append(B2GServer.field(p.getAsJsonObject(), "pnm"));
        }
        return names.toString();
    }

    /** The elements named item under a list element of the request (one element or several). */
    static List<JsonElement> list(JsonElement parent, String item) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        if (parent != null && parent.isJsonObject() && parent.getAsJsonObject().has(item)) {
            JsonElement e = parent.getAsJsonObject().get(item);
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x);
                }
            } else {
                out.add(e);
            }
        }
        return out;
    }
}
