/*
 * Stand-in for the B2G backend's B2GCheckinWebService (online check-in through the airlines' systems) and the
 * check-in e-mail of VipB2GHotelWebServcie (getB2GEmail). The airlines, their check-in cities, the seat maps and the
 * passengers' tickets come from data/checkin.json (flight dates are days from today); a check-in takes the seat and
 * makes a check-in order in the shared order store (area "checkin"), which the order list, cancel and e-mail then see.
 * Answers go under "Res" as the check-in screens read them, the e-mail one under "res" with sts "1" for success.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class CheckInService {

    static final String AREA = "checkin";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Random RANDOM = new Random();
    /** The ticket's fields a flight segment carries (flist[] and the seat map's fInfo). */
    private static final String[] SEGMENT = {"odNo", "cdId", "tkNo", "pnr", "fCity", "tCity", "fCityN", "tCityN", "pasg", "pasId", "ftNo", "stCs", "model", "airw"};

    static void register(B2GServer server) {
        server.register("getAirwaysData", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray airDs = new JsonArray();
                for (JsonElement a : data().getAsJsonArray("airlines")) {
                    JsonObject airline = a.getAsJsonObject();
                    airDs.add(copy(airline, new JsonObject(), "airw", "aiwN", "cUrlMc", "cUrlPc"));
                }
                JsonObject res = ok();
                res.add("airDs", airDs);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("getCheckinCitys", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String airways = B2GServer.field(request, "airways");
                if (airline(airways) == null) {
                    return B2GServer.wrap("Res", refuse("不支持该航空公司"));
                }
                JsonArray citys = new JsonArray();
                for (JsonElement c : data().getAsJsonArray("cities")) {
                    JsonObject city = c.getAsJsonObject().deepCopy();
                    if (city.remove("airw").getAsJsonArray().contains(new JsonPrimitive(airways))) {
                        city.addProperty("airw", airways);
                        citys.add(city);
                    }
                }
                JsonObject res = ok();
                res.add("citys", citys);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("getFlightFromAirways", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject airline = airline(B2GServer.field(request, "airways"));
                if (airline == null || !airline.get("online").getAsBoolean()) {
                    return B2GServer.wrap("Res", refuse("该航空公司暂不支持在线值机，请到航空公司官网办理"));
                }
                JsonArray flist = new JsonArray();
                for (JsonElement t : data().getAsJsonArray("tickets")) {
                    JsonObject ticket = t.getAsJsonObject();
                    if (ticket.get("airw").getAsString().equals(B2GServer.field(request, "airways"))
                            && ticket.get("fCity").getAsString().equals(B2GServer.field(request, "fromCity"))
                            && ticket.get("pasg").getAsString().equals(B2GServer.field(request, "passenger"))
                            && B2GServer.field(request, "cardId").equalsIgnoreCase(document(ticket, B2GServer.field(request, "cardType")))) {
                        flist.add(segment(server, ticket));
                    }
                }
                if (flist.size() == 0) {
                    return B2GServer.wrap("Res", refuse("未查询到该乘机人可办理值机的航班"));
                }
                String rqId = requestId(server, "query", B2GServer.field(request, "checkinMobile"));
                JsonObject res = ok();
                res.addProperty("rqId", rqId);
                res.add("flist", flist);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("checkSupportBoard", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return B2GServer.wrap("Res", board(B2GServer.field(request, "airways"), B2GServer.field(request, "fromCity")));
            }
        });
        server.register("getSeatList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                if (server.state.get("checkin:query:" + B2GServer.field(request, "requestId")) == null) {
                    return B2GServer.wrap("Res", refuse("座位图暂时无法获取，请重新查询或前往航空公司官网办理值机"));
                }
                return seatList(server, ticketBy("ftNo", B2GServer.field(request, "flightNo")),
                        server.state.get("checkin:query:" + B2GServer.field(request, "requestId")).toString());
            }
        });
        server.register("toCheckIn", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return seatList(server, ticket(B2GServer.field(request, "ticketNo")), B2GServer.field(request, "checkinMobile"));
            }
        });
        B2GServer.Operation checkIn = new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject ticket = ticket(B2GServer.field(request, "ticketNo"));
                Object mobile = server.state.get("checkin:seat:" + B2GServer.field(request, "requestId"));
                if (ticket == null || mobile == null || !ticket.get("ftNo").getAsString().equals(B2GServer.field(request, "flightNo"))) {
                    return B2GServer.wrap("Res", refuse("选座已过期，请重新选座"));
                }
                if (checkedIn(server, ticket) != null) {
                    return B2GServer.wrap("Res", refuse("该航段已办理值机"));
                }
                String seatCode = B2GServer.field(request, "seatCode");
                if (!freeSeats(server, ticket).contains(seatCode)) {
                    return B2GServer.wrap("Res", refuse("座位" + seatCode + "已被占用，请重新选座"));
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", "CK" + System.currentTimeMillis());
                order.addProperty("memberId", B2GServer.field(request, "memberId"));
                order.addProperty("employeeId", "");
                order.addProperty("approval", "");
                order.addProperty("tkNo", ticket.get("tkNo").getAsString());
                order.addProperty("stNo", seatCode);
                order.addProperty("ckSt", "2");
                order.addProperty("cMob", mobile.toString());
                orders(server);
                Orders.add(server, AREA, order);
                JsonObject cOrd = checkinOrder(server, order);
                cOrd.add("inst", board(ticket).get("inst"));
                JsonObject res = ok();
                res.add("cOrd", cOrd);
                return B2GServer.wrap("Res", res);
            }
        };
        server.register("quickCheckIn", checkIn);
        server.register("checkIn", checkIn);
        server.register("searchOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String mobile = B2GServer.field(request, "checkinMobile");
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject order : orders(server)) {
                    if (mobile.length() == 0 || mobile.equals(B2GServer.field(order, "cMob"))) {
                        mine.add(order);
                    }
                }
                int start = number(B2GServer.field(request, "start"), 0);
                int count = number(B2GServer.field(request, "count"), mine.size());
                JsonArray cOrds = new JsonArray();
                for (int i = mine.size() - 1 - start; i >= 0 && cOrds.size() < count; i--) {
                    cOrds.add(checkinOrder(server, mine.get(i)));
                }
                JsonObject res = ok();
                res.add("cOrds", cOrds);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("validateCancelCheckIn", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "checkinOrderNo"));
                if (order == null) {
                    return B2GServer.wrap("Res", refuse("值机订单不存在"));
                }
                if (!"2".equals(B2GServer.field(order, "ckSt"))) {
                    return B2GServer.wrap("Res", refuse("该值机订单不能取消"));
                }
                JsonObject ticket = ticket(B2GServer.field(order, "tkNo"));
                JsonObject fInfo = new JsonObject();
                fInfo.addProperty("valF", airline(ticket.get("airw").getAsString()).get("captcha").getAsBoolean() ? "1" : "0");
                fInfo.addProperty("version", "1");
                fInfo.addProperty("cOrN", B2GServer.field(order, "orderNo"));
                copy(ticket, fInfo, "tkNo", "airw", "cdId", "ftNo", "pasg", "fCity", "tCity", "fCityN", "tCityN", "stCs", "model");
                fInfo.addProperty("fTime", departure(ticket));
                fInfo.addProperty("cMob", B2GServer.field(order, "cMob"));
                JsonObject res = ok();
                res.addProperty("rqId", requestId(server, "cancel", B2GServer.field(order, "orderNo")));
                res.add("fInfo", fInfo);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("getMobileCaptcha", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String rqId = B2GServer.field(request, "requestId");
                Object orderNo = server.state.get("checkin:cancel:" + rqId);
                JsonObject order = orderNo == null ? null : order(server, orderNo.toString());
                if (order == null || !B2GServer.field(order, "tkNo").equals(B2GServer.field(request, "cardNo"))) {
                    return B2GServer.wrap("Res", refuse("验证码发送失败"));
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                server.state.put("checkin:captcha:" + rqId, code);
                server.state.put("sms:" + B2GServer.field(order, "cMob"), code);
                return B2GServer.wrap("Res", ok());
            }
        });
        server.register("cancelCheckIn", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String rqId = B2GServer.field(request, "requestId");
                Object orderNo = server.state.get("checkin:cancel:" + rqId);
                if (orderNo == null || !orderNo.equals(B2GServer.field(request, "checkinOrderNo"))) {
                    return B2GServer.wrap("Res", refuse("取消请求已过期，请重新操作"));
                }
                JsonObject order = order(server, orderNo.toString());
                boolean captcha = airline(ticket(B2GServer.field(order, "tkNo")).get("airw").getAsString()).get("captcha").getAsBoolean();
                Object code = server.state.get("checkin:captcha:" + rqId);
                if (captcha && (code == null || !code.equals(B2GServer.field(request, "verification")))) {
                    return B2GServer.wrap("Res", refuse("验证码错误，请重新输入"));
                }
                order.addProperty("ckSt", "4");
                server.state.remove("checkin:cancel:" + rqId);
                server.state.remove("checkin:captcha:" + rqId);
                return B2GServer.wrap("Res", ok());
            }
        });
        server.register("getB2GEmail", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, B2GServer.field(request, "orderId"));
                JsonObject res = new JsonObject();
                if (order == null || !"2".equals(B2GServer.field(order, "ckSt"))
                        || !board(ticket(B2GServer.field(order, "tkNo"))).get("bdF").getAsString().equals("1")) {
                    res.addProperty("sts", "0");
                    res.addProperty("status", "0");
                    res.addProperty("erm", "该值机订单没有电子登机牌");
                    return B2GServer.wrap("res", res);
                }
                JsonArray mails = order.has("mails") ? order.getAsJsonArray("mails") : new JsonArray();
                mails.add(B2GServer.field(request, "emailAddr"));
                order.add("mails", mails);
                res.addProperty("sts", "1");
                res.addProperty("status", "1");
                return B2GServer.wrap("res", res);
            }
        });
    }

    private static JsonObject data() {
        return B2GServer.data("checkin.json").getAsJsonObject();
    }

    private static JsonObject ok() {
        JsonObject res = new JsonObject();
        res.addProperty("sts", "0");
        return res;
    }

    /** A refusal as the check-in screens read it (erMg, not erm). */
    private static JsonObject refuse(String message) {
        JsonObject res = new JsonObject();
        res.addProperty("sts", "1");
        res.addProperty("erCd", "E01");
        res.addProperty("erMg", message);
        return res;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String requestId(B2GServer server, String kind, String value) {
        String rqId = UUID.randomUUID().toString();
        server.state.put("checkin:" + kind + ":" + rqId, value);
        return rqId;
    }

    static JsonObject airline(String airw) {
        for (JsonElement a : data().getAsJsonArray("airlines")) {
            if (a.getAsJsonObject().get("airw").getAsString().equals(airw)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ticket(String tkNo) {
        return ticketBy("tkNo", tkNo);
    }

    private static JsonObject ticketBy(String key, String value) {
        for (JsonElement t : data().getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get(key).getAsString().equals(value)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Copies the named fields of one object into another. */
    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /** The ticket's number for the document type: NI the ID card, PP the passport, TN the ticket itself. */
    private static String document(JsonObject ticket, String cardType) {
        if ("PP".equals(cardType)) {
            return ticket.get("passport").getAsString();
        }
        return ticket.get("TN".equals(cardType) ? "tkNo" : "cdId").getAsString();
    }

    private static LocalDateTime at(JsonObject ticket, String time) {
        return LocalDate.now().plusDays(ticket.get("day").getAsInt()).atTime(java.time.LocalTime.parse(ticket.get(time).getAsString()));
    }

    private static String departure(JsonObject ticket) {
        return at(ticket, "dep").format(TIME);
    }

    /** One segment of the passenger's flights; check-in opens 48 hours before departure and closes 45 minutes before. */
    private static JsonObject segment(B2GServer server, JsonObject ticket) {
        JsonObject segment = copy(ticket, new JsonObject(), SEGMENT);
        LocalDateTime departure = at(ticket, "dep");
        LocalDateTime begin = departure.minusHours(48);
        LocalDateTime end = departure.minusMinutes(45);
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = checkedIn(server, ticket);
        segment.addProperty("fTime", departure.format(TIME));
        segment.addProperty("tTime", at(ticket, "arr").format(TIME));
        segment.addProperty("ctmB", begin.format(TIME));
        segment.addProperty("ctmE", end.format(TIME));
        segment.addProperty("ifCk", order != null ? "2" : now.isBefore(begin) ? "3" : now.isAfter(end) ? "0" : "1");
        if (order != null) {
            segment.addProperty("cOrN", B2GServer.field(order, "orderNo"));
        }
        return segment;
    }

    private static JsonObject board(JsonObject ticket) {
        return board(ticket.get("airw").getAsString(), ticket.get("fCity").getAsString());
    }

    /** Whether the airline gives e-boarding passes at the departure city (bdF "1") and what the passenger is told. */
    private static JsonObject board(String airways, String fromCity) {
        JsonObject airline = airline(airways);
        if (airline == null || !airline.get("online").getAsBoolean()) {
            return refuse("该航空公司暂不支持在线值机");
        }
        boolean board = airline.getAsJsonArray("boardCities").contains(new JsonPrimitive(fromCity));
        JsonObject res = ok();
        res.addProperty("bdF", board ? "1" : "0");
        res.addProperty("inst", board ? "值机成功后可将电子登机牌发送至您的邮箱，凭电子登机牌和有效证件直接过安检。"
                : "该城市不支持电子登机牌，值机后请凭有效证件到机场值机柜台换取登机牌，是否继续办理？");
        return res;
    }

    /** Seats taken on the ticket's flight: the data's and those of the check-ins in force. */
    private static List<String> takenSeats(B2GServer server, JsonObject ticket) {
        List<String> taken = new ArrayList<String>();
        for (JsonElement seat : ticket.getAsJsonArray("taken")) {
            taken.add(seat.getAsString());
        }
        for (JsonObject order : orders(server)) {
            JsonObject other = ticket(B2GServer.field(order, "tkNo"));
            if ("2".equals(B2GServer.field(order, "ckSt")) && other != null && other.get("ftNo").equals(ticket.get("ftNo"))) {
                taken.add(B2GServer.field(order, "stNo"));
            }
        }
        return taken;
    }

    private static List<String> freeSeats(B2GServer server, JsonObject ticket) {
        JsonObject map = data().getAsJsonObject("seatMaps").getAsJsonObject(ticket.get("model").getAsString());
        List<String> taken = takenSeats(server, ticket);
        List<String> free = new ArrayList<String>();
        for (int row = 1; row <= map.get("rows").getAsInt(); row++) {
            for (JsonElement column : map.getAsJsonArray("columns")) {
                String seat = row + column.getAsString();
                if (!"k".equals(column.getAsString()) && !taken.contains(seat)) {
                    free.add(seat);
                }
            }
        }
        return free;
    }

    private static JsonObject cell(String stTyp, String stNo, String stStas) {
        JsonObject cell = new JsonObject();
        cell.addProperty("stTyp", stTyp);
        cell.addProperty("stNo", stNo);
        cell.addProperty("stStas", stStas);
        return cell;
    }

    private static JsonObject row(JsonArray seats) {
        JsonObject row = new JsonObject();
        row.add("seats", seats);
        return row;
    }

    /** The seat map: a header row of column letters ("k" the aisle), then each row led by its number. */
    private static JsonObject seatList(B2GServer server, JsonObject ticket, String mobile) {
        if (ticket == null) {
            return B2GServer.wrap("Res", refuse("未查询到该航班的座位，请前往航空公司官网办理值机"));
        }
        JsonObject map = data().getAsJsonObject("seatMaps").getAsJsonObject(ticket.get("model").getAsString());
        List<String> free = freeSeats(server, ticket);
        JsonArray colList = new JsonArray();
        JsonArray header = new JsonArray();
        header.add(cell("0", "", "0"));
        for (JsonElement column : map.getAsJsonArray("columns")) {
            header.add("k".equals(column.getAsString()) ? cell("k", "", "0") : cell("0", column.getAsString(), "0"));
        }
        colList.add(row(header));
        for (int r = 1; r <= map.get("rows").getAsInt(); r++) {
            JsonArray seats = new JsonArray();
            seats.add(cell("0", String.valueOf(r), "0"));
            for (JsonElement column : map.getAsJsonArray("columns")) {
                String seat = r + column.getAsString();
                seats.add("k".equals(column.getAsString()) ? cell("k", "", "0") : cell("1", seat, free.contains(seat) ? "1" : "0"));
            }
            colList.add(row(seats));
        }
        JsonObject fInfo = copy(ticket, new JsonObject(), SEGMENT);
        fInfo.addProperty("fTime", departure(ticket));
        fInfo.addProperty("tTime", at(ticket, "arr").format(TIME));
        fInfo.addProperty("version", "1");
        JsonObject airline = airline(ticket.get("airw").getAsString());
        JsonObject res = ok();
        res.addProperty("rqId", requestId(server, "seat", mobile));
        res.add("cUrlMc", airline.get("cUrlMc"));
        res.add("cUrlPc", airline.get("cUrlPc"));
        res.add("fInfo", fInfo);
        res.add("colList", colList);
        return B2GServer.wrap("Res", res);
    }

    /** The check-in orders, the data's first (kept in the shared order store under area "checkin"). */
    private static List<JsonObject> orders(B2GServer server) {
        if (server.state.put("checkin:seeded", Boolean.TRUE) == null) {
            for (JsonElement order : data().getAsJsonArray("orders")) {
                Orders.add(server, AREA, order.getAsJsonObject().deepCopy());
            }
        }
        return Orders.of(server, AREA);
    }

    private static JsonObject order(B2GServer server, String orderNo) {
        orders(server);
        JsonObject order = Orders.get(server, orderNo);
        return order != null && AREA.equals(B2GServer.field(order, "orderType")) ? order : null;
    }

    private static JsonObject checkedIn(B2GServer server, JsonObject ticket) {
        for (JsonObject order : orders(server)) {
            if ("2".equals(B2GServer.field(order, "ckSt")) && ticket.get("tkNo").getAsString().equals(B2GServer.field(order, "tkNo"))) {
                return order;
            }
        }
        return null;
    }

    /** A check-in order as the order list reads it (cOrds[] / cOrd). */
    private static JsonObject checkinOrder(B2GServer server, JsonObject order) {
        JsonObject ticket = ticket(B2GServer.field(order, "tkNo"));
        JsonObject airline = airline(ticket.get("airw").getAsString());
        JsonObject cOrd = new JsonObject();
        cOrd.addProperty("cOrN", B2GServer.field(order, "orderNo"));
        copy(ticket, cOrd, "odNo", "tkNo", "pnr", "pasg", "cdId", "fCity", "tCity", "ftNo", "stCs", "airw", "model");
        cOrd.addProperty("aName", airline.get("aiwN").getAsString());
        cOrd.add("fcName", ticket.get("fCityN"));
        cOrd.add("tcName", ticket.get("tCityN"));
        cOrd.addProperty("fTime", departure(ticket));
        cOrd.addProperty("stNo", B2GServer.field(order, "stNo"));
        cOrd.addProperty("ckSt", B2GServer.field(order, "ckSt"));
        cOrd.add("bdF", board(ticket).get("bdF"));
        cOrd.addProperty("version", "1");
        return cOrd;
    }
}
