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
        server.register("getOrderInfoByNo", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderNo"));
                return B2GServer.wrap("res", order == null ? B2GServer.status(1, "订单不存在") : detail(order));
            }
        });
        server.register("queryTicketOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                boolean byFlight = "2".equals(B2GServer.field(request, "dateType"));
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject order : orders(server)) {
                    String status = B2GServer.field(request, "orderStatus");
                    String date = byFlight ? leg(order, "dpd") : B2GServer.field(order, "bookedAt").substring(0, 10);
                    if (matches(request, order, date, "startDate", "endDate") && (status.isEmpty() || status.equals(ost(order)))) {
                        rows.add(row(order));
                    }
                }
                return page(request, rows, "ods");
            }
        });
        server.register("queryTicketReturnOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return subOrders(request, server, "refund", "returnFlag", "ods");
            }
        });
        server.register("querychangeOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return subOrders(request, server, "change", "changeStatus", "cos");
            }
        });
        server.register("cancelTicketOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String type = B2GServer.field(request, "businessType");
                String no = B2GServer.field(request, "orderID");
                if ("1".equals(type)) {
                    JsonObject order = order(server, no);
                    if (order == null) {
                        return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                    }
                    String ost = ost(order);
                    if ("3".equals(ost) || "4".equals(ost) || "1".equals(B2GServer.field(order, "pst"))) {
                        return B2GServer.wrap("res", B2GServer.status(1, "3".equals(ost) ? "订单已出票，请申请退票" : "4".equals(ost) ? "订单已取消" : "订单已支付，不能取消"));
                    }
                    order.addProperty("ost", "4");
                    order.addProperty("approval", "");
                    return B2GServer.wrap("res", B2GServer.status(0, null));
                }
                JsonObject sub = subOrder(server, "2".equals(type) ? "refund" : "change", no);
                if (sub == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                String flag = subStatus(sub);
                if (!"0".equals(flag) && !"1".equals(flag)) {
                    return B2GServer.wrap("res", B2GServer.status(1, "申请已在办理，不能取消"));
                }
                sub.addProperty("flag", "4");
                sub.addProperty("approval", "");
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("refundLeg", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderNo"));
                if (order == null || !"3".equals(ost(order))) {
                    return notIssued(order, "退票");
                }
                JsonArray ses = new JsonArray();
                JsonArray passengers = order.getAsJsonArray("passengers");
                for (int i = 0; i < passengers.size(); i++) {
                    JsonObject sen = passengerOf(order, i);
                    JsonArray gef = legsOf(order);
                    if (refunded(server, order, i)) {
                        for (JsonElement g : gef) {
                            g.getAsJsonObject().addProperty("tp", "1");
                        }
                    }
                    sen.add("gef", gef);
                    ses.add(sen);
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("ses", ses);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("mealLeg", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderNo"));
                if (order == null || !"3".equals(ost(order))) {
                    return notIssued(order, "改签");
                }
                JsonArray ses = new JsonArray();
                JsonArray passengers = order.getAsJsonArray("passengers");
                for (int i = 0; i < passengers.size(); i++) {
                    JsonObject sen = passengerOf(order, i);
                    JsonObject ikt = new JsonObject();
                    ikt.addProperty("hds", refunded(server, order, i) ? "-" : legId(order, 0));
                    JsonArray ikts = new JsonArray();
                    ikts.add(ikt);
                    sen.add("ikt", ikts);
                    ses.add(sen);
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("gef", legsOf(order));
                res.add("ses", ses);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("applyTicketRefund", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderNo"));
                if (order == null || !"3".equals(ost(order))) {
                    return notIssued(order, "退票");
                }
                JsonArray people = chosenPassengers(order, B2GServer.field(request, "passengerId").split(","));
                if (people.size() == 0 || !B2GServer.field(request, "flightId").equals(legId(order, 0))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "请选择乘机人和退票航段"));
                }
                for (JsonElement p : people) {
                    if (refunded(server, order, p.getAsInt())) {
                        return B2GServer.wrap("res", B2GServer.status(1, "不能重复申请退票"));
                    }
                }
                JsonObject refund = newSub(server, order, "refund", "TP", B2GServer.field(request, "refundReason"), people);
                refund.addProperty("fee", "2".equals(leg(order, "prt")) ? 100 : "4".equals(leg(order, "prt")) ? 0 : 5);
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("rid", B2GServer.field(refund, "orderNo"));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getRefundInfoByNo", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject refund = subOrder(server, "refund", B2GServer.field(request, "refundOrderNo"));
                return B2GServer.wrap("res", refund == null ? B2GServer.status(1, "退票单不存在") : refundDetail(server, refund));
            }
        });
        server.register("applyChangeTicket", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderNo"));
                if (order == null || !"3".equals(ost(order))) {
                    return notIssued(order, "改签");
                }
                List<JsonElement> asked = list(request.get("orders"), "order");
                if (asked.isEmpty()) {
                    return B2GServer.wrap("res", B2GServer.status(1, "请选择改签乘机人"));
                }
                JsonObject first = asked.get(0).getAsJsonObject();
                String[] ids = new String[asked.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = B2GServer.field(asked.get(i).getAsJsonObject(), "passengerId");
                }
                String fln = B2GServer.field(first, "flightNumber");
                String departTime = B2GServer.field(first, "departTime");
                JsonObject[] found = routeOf(fln);
                JsonObject flight = found == null || departTime.length() < 10 ? null
                        : flight(found[0], found[1], departTime.substring(0, 10), null);
                JsonObject cabin = flight == null ? null : cabin(flight, B2GServer.field(first, "shipSpace"));
                if (cabin == null || !B2GServer.field(found[0], "from").equals(leg(order, "dpc").replace("PKX", "PEK"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "改签航班或舱位无效"));
                }
                if ("0".equals(B2GServer.field(cabin, "sen"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, fln + "的" + B2GServer.field(cabin, "cab") + "舱已售完"));
                }
                JsonObject change = newSub(server, order, "change", "GQ", B2GServer.field(request, "refundReason"), chosenPassengers(order, ids));
                for (String key : new String[] {"fln", "dpd", "dpt", "art"}) {
                    change.addProperty(key, B2GServer.field(flight, key));
                }
                change.addProperty("fte", B2GServer.field(flight, "dtm"));
                change.addProperty("tte", B2GServer.field(flight, "atm"));
                change.addProperty("nar", B2GServer.field(flight, "arc"));
                change.addProperty("ndp", B2GServer.field(flight, "dpc"));
                change.addProperty("cab", B2GServer.field(cabin, "cab"));
                double difference = cabin.get("pat").getAsDouble() - leg(order).get("price").getAsDouble();
                change.addProperty("fee", Math.max(0, difference) + ("4".equals(leg(order, "prt")) ? 0 : 50));
                change.addProperty("paid", "0");
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("cno", B2GServer.field(change, "orderNo"));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getChangeOrderByNo", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject change = subOrder(server, "change", B2GServer.field(request, "changeOrderNo"));
                return B2GServer.wrap("res", change == null ? B2GServer.status(1, "改签单不存在") : changeDetail(server, change));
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
                sub.addProperty("flag", B2GServer.field(sub, "refunds".equals(kind) ? "rfg" : "cfg"));
                if (sub.has("from")) {
                    JsonObject leg = order.getAsJsonArray("legs").get(0).getAsJsonObject();
                    JsonObject flight = flight(route(B2GServer.field(leg, "dpc").replace("PKX", "PEK"), B2GServer.field(leg, "arc")),
                            dataFlight(B2GServer.field(sub, "fln")), date.minusDays(sub.remove("from").getAsInt()).toString(), null);
                    sub.addProperty("dpd", B2GServer.field(flight, "dpd"));
                    sub.addProperty("dpt", B2GServer.field(flight, "dpt"));
                    sub.addProperty("art", B2GServer.field(flight, "art"));
                    sub.addProperty("fte", B2GServer.field(flight, "dtm"));
                    sub.addProperty("tte", B2GServer.field(flight, "atm"));
                    sub.addProperty("ndp", B2GServer.field(flight, "dpc"));
                    sub.addProperty("nar", B2GServer.field(flight, "arc"));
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

    // ---------------------------------------------------------------- answers over orders

    static JsonObject leg(JsonObject order) {
        return order.getAsJsonArray("legs").get(0).getAsJsonObject();
    }

    static String leg(JsonObject order, String key) {
        return B2GServer.field(leg(order), key);
    }

    private static String legId(JsonObject order, int i) {
        return B2GServer.field(order, "orderNo") + "-" + (i + 1);
    }

    private static String passengerId(JsonObject order, int i) {
        return B2GServer.field(order, "orderNo") + "-P" + (i + 1);
    }

    static String place(String airport, int part) {
        JsonObject airports = data().getAsJsonObject("airports");
        return airports.has(airport) ? airports.getAsJsonArray(airport).get(part).getAsString() : airport;
    }

    /** "yyyy-MM-dd HH:mm" of a leg's departure or arrival ("HH:mm+1" arrives the next day). */
    static String when(JsonObject leg, String time) {
        String[] t = B2GServer.field(leg, time).split("\\+");
        LocalDate date = LocalDate.parse(B2GServer.field(leg, "dpd")).plusDays(t.length > 1 ? Integer.parseInt(t[1]) : 0);
        return date + " " + t[0];
    }

    private static double insurancePrice(JsonObject order) {
        JsonObject member = AccountService.memberById(B2GServer.field(order, "memberId"));
        JsonArray insurances = member == null ? null : member.getAsJsonArray("insurances");
        return insurances == null || insurances.size() == 0 ? 0 : Double.parseDouble(B2GServer.field(insurances.get(0).getAsJsonObject(), "ina"));
    }

    /** Ticket, taxes and insurance of the whole order. */
    static double total(JsonObject order) {
        int n = order.getAsJsonArray("passengers").size();
        JsonObject leg = leg(order);
        return n * (leg.get("price").getAsDouble() + Double.parseDouble(B2GServer.field(leg, "aif")) + Double.parseDouble(B2GServer.field(leg, "fut"))
                + order.get("insurance").getAsInt() * insurancePrice(order));
    }

    /** The order detail the order screen reads (FlightOrderDetailResponse). */
    private static JsonObject detail(JsonObject order) {
        int n = order.getAsJsonArray("passengers").size();
        JsonObject leg = leg(order);
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("orn", B2GServer.field(order, "orderNo"));
        res.addProperty("ost", ost(order));
        res.addProperty("btp", B2GServer.field(order, "cllx"));
        for (String key : new String[] {"bmh", "cnm", "pnm", "rli", "dad", "pnr"}) {
            res.addProperty(key, B2GServer.field(order, key));
        }
        res.addProperty("dtp", order.has("dtp") && !B2GServer.field(order, "dtp").isEmpty() ? B2GServer.field(order, "dtp") : "1");
        res.addProperty("vii", B2GServer.field(order, "violation"));
        res.addProperty("vlr", B2GServer.field(order, "reason"));
        res.addProperty("bkt", B2GServer.field(order, "bookedAt"));
        res.addProperty("ret", "0");
        res.addProperty("spr", n * leg.get("price").getAsDouble());
        res.addProperty("aif", n * Double.parseDouble(B2GServer.field(leg, "aif")));
        res.addProperty("tax", n * Double.parseDouble(B2GServer.field(leg, "fut")));
        res.addProperty("ina", n * order.get("insurance").getAsInt() * insurancePrice(order));
        res.addProperty("oth", 0);
        res.addProperty("fee", 0);
        res.addProperty("vs", "1.0");
        JsonObject fli = new JsonObject();
        fli.addProperty("fln", B2GServer.field(leg, "fln"));
        fli.addProperty("aid", B2GServer.field(leg, "fln").substring(0, 2));
        fli.addProperty("dpc", B2GServer.field(leg, "dpc"));
        fli.addProperty("arc", B2GServer.field(leg, "arc"));
        fli.addProperty("dpt", when(leg, "dpt"));
        fli.addProperty("art", when(leg, "art"));
        fli.addProperty("ptp", B2GServer.field(leg, "flm"));
        fli.addProperty("fte", B2GServer.field(leg, "dtm"));
        fli.addProperty("tte", B2GServer.field(leg, "atm"));
        fli.addProperty("cab", B2GServer.field(leg, "cab"));
        fli.addProperty("dis", leg.get("dis").getAsInt() / 100.0);
        fli.addProperty("rer", rule(B2GServer.field(leg, "prt"), "not"));
        fli.addProperty("chr", rule(B2GServer.field(leg, "prt"), "not"));
        JsonArray fif = new JsonArray();
        fif.add(fli);
        res.add("fif", fif);
        JsonArray pif = new JsonArray();
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            JsonObject person = p.getAsJsonObject();
            JsonObject psg = new JsonObject();
            psg.addProperty("pnm", B2GServer.field(person, "pnm"));
            psg.addProperty("pst", "1");
            psg.addProperty("idt", B2GServer.field(person, "idt"));
            psg.addProperty("idn", B2GServer.field(person, "idn"));
            psg.addProperty("ph", B2GServer.field(person, "tkt"));
            psg.addProperty("inu", order.get("insurance").getAsInt());
            pif.add(psg);
        }
        res.add("pif", pif);
        return res;
    }

    /** One row of the order list (FlightOrderListResponse.Ord). */
    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("orn", B2GServer.field(order, "orderNo"));
        row.addProperty("air", route(order));
        row.addProperty("fln", leg(order, "fln"));
        row.addProperty("cab", leg(order, "cab"));
        row.addProperty("pnm", passengerNames(order));
        row.addProperty("ost", ost(order));
        row.addProperty("ort", B2GServer.field(order, "bookedAt"));
        row.addProperty("dpt", when(leg(order), "dpt"));
        row.addProperty("pav", total(order));
        row.addProperty("rwm", 0);
        row.addProperty("ret", "0");
        row.addProperty("pst", PayService.paid(B2GServer.current(), B2GServer.field(order, "orderNo")) ? "1" : B2GServer.field(order, "pst"));
        row.addProperty("pnr", B2GServer.field(order, "pnr"));
        return row;
    }

    private static String route(JsonObject order) {
        return place(leg(order, "dpc"), 0) + "-" + place(leg(order, "arc"), 0);
    }

    /** Whether an order is the caller member's, within the dates asked and of the passenger asked. */
    private static boolean matches(JsonObject request, JsonObject order, String date, String from, String to) {
        String start = B2GServer.field(request, from);
        String end = B2GServer.field(request, to);
        return B2GServer.field(order, "memberId").equals(B2GServer.field(request, "memberId"))
                && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)
                && passengerNames(order).contains(B2GServer.field(request, "passengerName"));
    }

    /** A page of rows, newest first, from the start and count the request sends; act is the total. */
    private static JsonObject page(JsonObject request, List<JsonObject> rows, String key) {
        final String when = rows.isEmpty() || rows.get(0).has("ort") ? "ort" : "apt";
        java.util.Collections.sort(rows, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return B2GServer.field(b, when).compareTo(B2GServer.field(a, when));
            }
        });
        int start = number(request, "start", 0);
        int count = number(request, "count", 20);
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            page.add(rows.get(i));
        }
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("act", rows.size());
        res.add(key, page);
        return B2GServer.wrap("res", res);
    }

    /** A number field (the base request and the list request may both send one of the name). */
    private static int number(JsonObject request, String name, int otherwise) {
        JsonElement e = request.get(name);
        if (e != null && e.isJsonArray()) {
            e = e.getAsJsonArray().get(e.getAsJsonArray().size() - 1);
        }
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? otherwise : Integer.parseInt(e.getAsString().trim());
    }

    // ---------------------------------------------------------------- refund and change orders

    /** Refund or change orders (kind "refund" or "change"), as the refund or change tab lists them. */
    private static JsonObject subOrders(JsonObject request, B2GServer server, String kind, String flagField, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        orders(server);
        for (JsonObject sub : Orders.of(server, AREA)) {
            JsonObject order = kind.equals(B2GServer.field(sub, "kind")) ? order(server, B2GServer.field(sub, "parent")) : null;
            String flag = B2GServer.field(request, flagField);
            if (order == null || !matches(request, order, B2GServer.field(sub, "appliedAt").substring(0, 10), "applyStartDate", "applyEndDate")
                    || !(flag.isEmpty() || flag.equals(subStatus(sub)))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("air", route(order));
            row.addProperty("pnm", subNames(order, sub));
            row.addProperty("apt", B2GServer.field(sub, "appliedAt"));
            row.addProperty("pnr", B2GServer.field(order, "pnr"));
            if ("refund".equals(kind)) {
                row.addProperty("rno", B2GServer.field(sub, "orderNo"));
                row.addProperty("fln", leg(order, "fln"));
                row.addProperty("rfg", subStatus(sub));
                row.addProperty("dpt", when(leg(order), "dpt"));
                row.addProperty("rep", refundDetail(server, sub).get("rfm").getAsDouble());
            } else {
                row.addProperty("cno", B2GServer.field(sub, "orderNo"));
                row.addProperty("ofn", leg(order, "fln"));
                row.addProperty("nfn", B2GServer.field(sub, "fln"));
                row.addProperty("osl", leg(order, "cab"));
                row.addProperty("nsl", B2GServer.field(sub, "cab"));
                row.addProperty("cfg", subStatus(sub));
                row.addProperty("odt", when(leg(order), "dpt"));
                row.addProperty("ndt", B2GServer.field(sub, "dpd") + " " + B2GServer.field(sub, "dpt"));
                row.addProperty("pym", sub.get("fee").getAsDouble() * sub.getAsJsonArray("passengers").size());
                row.addProperty("pfg", B2GServer.field(sub, "paid"));
            }
            rows.add(row);
        }
        return page(request, rows, key);
    }

    static JsonObject subOrder(B2GServer server, String kind, String no) {
        orders(server);
        JsonObject sub = Orders.get(server, no);
        return sub != null && kind.equals(B2GServer.field(sub, "kind")) ? sub : null;
    }

    /** A refund or change order's state: 0 applied, 1 to confirm, 2 in hand, 3 done, 4 cancelled; approval moves "1". */
    static String subStatus(JsonObject sub) {
        String flag = B2GServer.field(sub, "flag");
        String approval = B2GServer.field(sub, "approval");
        if ("1".equals(flag) && "1".equals(approval)) {
            return "2";
        }
        return "1".equals(flag) && "2".equals(approval) ? "4" : flag;
    }

    private static String subNames(JsonObject order, JsonObject sub) {
        StringBuilder names = new StringBuilder();
        for (JsonElement i : sub.getAsJsonArray("passengers")) {
            names.append(names.length() == 0 ? "" : ",").append(B2GServer.field(order.getAsJsonArray("passengers").get(i.getAsInt()).getAsJsonObject(), "pnm"));
        }
        return names.toString();
    }

    /** The answer refusing a refund or change (what) of an order that is missing or not issued. */
    private static JsonObject notIssued(JsonObject order, String what) {
        return B2GServer.wrap("res", B2GServer.status(1, order == null ? "订单不存在" : "订单未出票，不能" + what));
    }

    /** Whether the order's passenger i was refunded before the data begins or has a refund that is not cancelled. */
    private static boolean refunded(B2GServer server, JsonObject order, int i) {
        if (order.getAsJsonArray("passengers").get(i).getAsJsonObject().has("refunded")) {
            return true;
        }
        for (JsonObject sub : Orders.of(server, AREA)) {
            if ("refund".equals(B2GServer.field(sub, "kind")) && B2GServer.field(sub, "parent").equals(B2GServer.field(order, "orderNo"))
                    && !"4".equals(subStatus(sub))) {
                for (JsonElement p : sub.getAsJsonArray("passengers")) {
                    if (p.getAsInt() == i) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A passenger as the refund and change screens read it (Sen). */
    private static JsonObject passengerOf(JsonObject order, int i) {
        JsonObject person = order.getAsJsonArray("passengers").get(i).getAsJsonObject();
        JsonObject sen = new JsonObject();
        sen.addProperty("sed", passengerId(order, i));
        sen.addProperty("num", B2GServer.field(person, "idn"));
        sen.addProperty("nma", B2GServer.field(person, "pnm"));
        sen.addProperty("ptp", "1");
        return sen;
    }

    /** The order's legs as the refund and change screens read them (Gef). */
    private static JsonArray legsOf(JsonObject order) {
        JsonArray gefs = new JsonArray();
        JsonObject leg = leg(order);
        JsonObject gef = new JsonObject();
        gef.addProperty("vel", legId(order, 0));
        gef.addProperty("tp", "0");
        gef.addProperty("fno", B2GServer.field(leg, "fln"));
        gef.addProperty("cab", B2GServer.field(leg, "cab"));
        gef.addProperty("air", (B2GServer.field(leg, "dpc") + B2GServer.field(leg, "arc")).replace("PKX", "PEK"));
        gef.addProperty("dpt", when(leg, "dpt"));
        gef.addProperty("tdt", when(leg, "art"));
        gef.addProperty("fte", B2GServer.field(leg, "dtm"));
        gef.addProperty("tte", B2GServer.field(leg, "atm"));
        gef.addProperty("qre", rule(B2GServer.field(leg, "prt"), "not"));
        gefs.add(gef);
        return gefs;
    }

    /** The indexes of the order's passengers with these ids. */
    private static JsonArray chosenPassengers(JsonObject order, String[] ids) {
        JsonArray people = new JsonArray();
        for (int i = 0; i < order.getAsJsonArray("passengers").size(); i++) {
            if (java.util.Arrays.asList(ids).contains(passengerId(order, i))) {
                people.add(i);
            }
        }
        return people;
    }

    private static JsonObject newSub(B2GServer server, JsonObject order, String kind, String prefix, String reason, JsonArray people) {
        JsonObject sub = new JsonObject();
        sub.addProperty("orderNo", nextOrderNo(server, prefix));
        sub.addProperty("kind", kind);
        sub.addProperty("parent", B2GServer.field(order, "orderNo"));
        sub.addProperty("memberId", B2GServer.field(order, "memberId"));
        sub.addProperty("employeeId", B2GServer.field(order, "employeeId"));
        sub.addProperty("approval", "");
        sub.addProperty("flag", "1");
        sub.addProperty("reason", reason);
        sub.addProperty("appliedAt", LocalDateTime.now().format(MINUTE));
        sub.add("passengers", people);
        Orders.add(server, AREA, sub);
        return sub;
    }

    /** The refund order detail (FlightRefundDetailResponse): per ticket the fee, the refund and the taxes. */
    private static JsonObject refundDetail(B2GServer server, JsonObject refund) {
        JsonObject order = order(server, B2GServer.field(refund, "parent"));
        JsonObject leg = leg(order);
        double price = leg.get("price").getAsDouble();
        double fee = Math.round(price * refund.get("fee").getAsDouble() / 100);
        double taxes = Double.parseDouble(B2GServer.field(leg, "aif")) + Double.parseDouble(B2GServer.field(leg, "fut"));
        JsonObject res = B2GServer.status(0, null);
        String status = subStatus(refund);
        res.addProperty("rfn", B2GServer.field(refund, "orderNo"));
        res.addProperty("orn", B2GServer.field(order, "orderNo"));
        res.addProperty("pnr", B2GServer.field(order, "pnr"));
        res.addProperty("rst", status);
        res.addProperty("apt", B2GServer.field(refund, "appliedAt"));
        res.addProperty("rfe", CommonService.name("reasons", "312011607rf", "no", B2GServer.field(refund, "reason"), "rna"));
        res.addProperty("rfa", "4".equals(status) ? "申请已取消" : "");
        res.addProperty("rea", "原路退回");
        res.addProperty("fln", B2GServer.field(leg, "fln"));
        res.addProperty("air", B2GServer.field(leg, "dpc") + B2GServer.field(leg, "arc"));
        res.addProperty("cab", B2GServer.field(leg, "cab"));
        res.addProperty("fda", B2GServer.field(leg, "dpd"));
        res.addProperty("dpt", when(leg, "dpt").substring(11) + ":00");
        res.addProperty("ada", when(leg, "art").substring(0, 10));
        res.addProperty("ati", when(leg, "art").substring(11) + ":00");
        res.addProperty("nte", rule(B2GServer.field(leg, "prt"), "not"));
        JsonArray tks = new JsonArray();
        double total = 0;
        for (JsonElement i : refund.getAsJsonArray("passengers")) {
            JsonObject person = order.getAsJsonArray("passengers").get(i.getAsInt()).getAsJsonObject();
            JsonObject tk = new JsonObject();
            tk.addProperty("pnm", B2GServer.field(person, "pnm"));
            tk.addProperty("tkn", B2GServer.field(person, "tkt"));
            tk.addProperty("inu", order.get("insurance").getAsInt());
            tk.addProperty("ina", order.get("insurance").getAsInt() * insurancePrice(order));
            tk.addProperty("rfe", fee);
            tk.addProperty("rfa", price - fee + taxes);
            tk.addProperty("rac", 0);
            tk.addProperty("rta", taxes);
            tks.add(tk);
            total += price - fee + taxes;
        }
        res.addProperty("rfm", total);
        res.add("tks", tks);
        return res;
    }

    /** The change order detail (FlightEndorseDetailResponse), old and new flight side by side. */
    private static JsonObject changeDetail(B2GServer server, JsonObject change) {
        JsonObject order = order(server, B2GServer.field(change, "parent"));
        JsonObject leg = leg(order);
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("orn", B2GServer.field(order, "orderNo"));
        res.addProperty("cno", B2GServer.field(change, "orderNo"));
        res.addProperty("pnr", B2GServer.field(order, "pnr"));
        res.addProperty("chs", subStatus(change));
        res.addProperty("apt", B2GServer.field(change, "appliedAt"));
        res.addProperty("chr", CommonService.name("reasons", "312011607rf", "no", B2GServer.field(change, "reason"), "rna"));
        res.addProperty("chf", change.get("fee").getAsDouble() * change.getAsJsonArray("passengers").size());
        res.addProperty("fee", 0);
        res.addProperty("ofn", B2GServer.field(leg, "fln"));
        res.addProperty("osc", B2GServer.field(leg, "cab"));
        res.addProperty("oea", place(B2GServer.field(leg, "dpc"), 1) + B2GServer.field(leg, "dtm"));
        res.addProperty("ora", place(B2GServer.field(leg, "arc"), 1) + B2GServer.field(leg, "atm"));
        res.addProperty("opt", when(leg, "dpt").substring(11) + ":00");
        res.addProperty("oti", when(leg, "art").substring(11) + ":00");
        res.addProperty("ocf", B2GServer.field(leg, "dpd"));
        res.addProperty("oda", when(leg, "art").substring(0, 10));
        JsonObject now = new JsonObject();
        for (String key : new String[] {"fln", "dpd", "dpt", "art"}) {
            now.addProperty(key, B2GServer.field(change, key));
        }
        res.addProperty("nfn", B2GServer.field(change, "fln"));
        res.addProperty("nsc", B2GServer.field(change, "cab"));
        res.addProperty("dea", place(B2GServer.field(change, "ndp"), 1) + B2GServer.field(change, "fte"));
        res.addProperty("ara", place(B2GServer.field(change, "nar"), 1) + B2GServer.field(change, "tte"));
        res.addProperty("dpt", when(now, "dpt").substring(11) + ":00");
        res.addProperty("ada", when(now, "art").substring(11) + ":00");
        res.addProperty("fda", B2GServer.field(change, "dpd"));
        res.addProperty("ati", when(now, "art").substring(0, 10));
        JsonArray tks = new JsonArray();
        for (JsonElement i : change.getAsJsonArray("passengers")) {
            JsonObject person = order.getAsJsonArray("passengers").get(i.getAsInt()).getAsJsonObject();
            JsonObject tk = new JsonObject();
            tk.addProperty("pnm", B2GServer.field(person, "pnm"));
            tk.addProperty("ptp", "1");
            tk.addProperty("idn", B2GServer.field(person, "idn"));
            tk.addProperty("tkn", B2GServer.field(person, "tkt"));
            tk.addProperty("cfe", change.get("fee").getAsDouble());
            tks.add(tk);
        }
        res.add("tks", tks);
        return res;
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
