/*
 * Stand-in for the B2G backend's B2GTrainWebService (train tickets: timetable and seats, stops, booking, orders,
 * cancel, refund and change) and the getPassStation operation of VipB2GAccountWebService. Trains, insurance, data
 * orders, refunds and changes come from data/train.json: the trains run every day, dates there are days from today.
 * Bookings go into the shared order store (Orders, area "train") and take seats from what is left that day; refunds
 * and changes are kept in the server's state. A booking holds its seats at once (state "1", unpaid); an order the
 * data holds as "A" (needs approval) shows "B" while waiting, "1" (booked) once approved and "3" (cancelled) when refused.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TrainService {

    /** How many days ahead tickets are sold. */
    static final int SALE_DAYS = 60;
    static final int PAGE = 10;
    /** The status a refused booking answers: the order form takes every other status as a booking made. */
    static final int REFUSED = -1;
    private static final Pattern RELATIVE = Pattern.compile("^([+-]\\d+)( .*)?$");
    private static final DateTimeFormatter NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(B2GServer server) {
        server.register("trainQuery", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String date = B2GServer.field(request, "trainDate");
                String refusal = checkDate(date);
                if (refusal != null) {
                    return B2GServer.wrap("res", B2GServer.status(1, refusal));
                }
                JsonObject res = B2GServer.status(0, null);
                JsonArray tds = new JsonArray();
                for (JsonElement e : trains()) {
                    JsonObject train = e.getAsJsonObject();
                    if (serves(train, "from", "fsc", B2GServer.field(request, "fromStation"))
                            && serves(train, "to", "tsc", B2GServer.field(request, "toStation"))) {
                        tds.add(trainOfDay(server, train, date));
                    }
                }
                res.add("tds", tds);
                res.add("bxl", data().get("bxl"));
                res.addProperty("mtf", "0");
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getPassStation", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject train = train(B2GServer.field(request, "trainCode"));
                if (train == null) {
                    return B2GServer.wrap("Res", B2GServer.status(1, "没有该车次的经停信息"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("fsc", field(train, "fsc"));
                res.addProperty("fsn", field(train, "fsn"));
                res.addProperty("tsc", field(train, "tsc"));
                res.addProperty("tsn", field(train, "tsn"));
                JsonArray stations = new JsonArray();
                int no = 1;
                for (JsonElement s : train.getAsJsonArray("stops")) {
                    JsonArray stop = s.getAsJsonArray();
                    JsonObject station = new JsonObject();
                    station.addProperty("zwlxmc_o", String.valueOf(no++));
                    station.addProperty("zwlx_n", stop.get(0).getAsString());
                    station.addProperty("zwlxmc_n", dash(stop.get(1).getAsString()));
                    station.addProperty("czr", dash(stop.get(2).getAsString()));
                    station.addProperty("czrlx", stay(stop.get(1).getAsString(), stop.get(2).getAsString()));
                    stations.add(station);
                }
                res.add("pStas", stations);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("trainOrder", (request, running) -> B2GServer.wrap("res", book(request, running)));
        server.register("searchTrainOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                String employee = employeeId(request);
                for (JsonObject order : Orders.of(server, "train")) {
                    JsonObject shown = shown(order);
                    if (mine(order, request, employee)
                            && matches(B2GServer.field(request, "cch"), field(shown, "cch"), true)
                            && matches(B2GServer.field(request, "czr"), field(shown, "czr"), false)
                            && matches(B2GServer.field(request, "ddzt"), field(shown, "dzt"), true)) {
                        shown.remove("tox");
                        found.add(0, shown);
                    }
                }
                return B2GServer.wrap("res", page(request, found, "tos"));
            }
        });
        server.register("searchTrainOrderDetail", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, request);
                if (order == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                JsonObject shown = shown(order);
                JsonObject res = B2GServer.status(0, null);
                res.add("tox", shown.remove("tox"));
                res.add("tod", shown);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("trainCancel", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = order(server, request);
                if (order == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                String state = field(shown(order), "dzt");
                if ("3".equals(state)) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单已取消"));
                }
                if ("2".equals(state) || "1".equals(field(order, "fkf"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单已出票，请申请退票"));
                }
                order.addProperty("dzt", "3");
                giveBackSeats(server, order);
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("trainReturnTicket", (request, running) -> B2GServer.wrap("res", refund(request, running)));
        server.register("searchTrainReturnTicket", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return listed(server, request, refunds(server), "rmx", "trs", new Filter() {
                    @Override
                    public boolean wanted(JsonObject refund) {
                        return matches(B2GServer.field(request, "tpzt"), field(refund, "tpz"), true)
                                && matches(B2GServer.field(request, "czr"), field(refund, "czr"), false);
                    }
                });
            }
        });
        server.register("searchTrainReturnTicketDetail", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return detail(refunds(server), B2GServer.field(request, "refundOrderNo"), "退票单不存在", "trt", "rmx");
            }
        });
        server.register("trainRequestChange", (request, running) -> B2GServer.wrap("res", change(request, running)));
        server.register("searchTrainOrderGq", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                final String cch = B2GServer.field(request, "cch");
                return listed(server, request, changes(server), "trainGqMxs", "trainGqs", new Filter() {
                    @Override
                    public boolean wanted(JsonObject change) {
                        return (matches(cch, field(change, "occ"), true) || matches(cch, field(change, "ncc"), true))
                                && matches(B2GServer.field(request, "gqdzt"), field(change, "gzt"), true)
                                && matches(B2GServer.field(request, "czr"), names(change), false);
                    }
                });
            }
        });
        server.register("searchTrainGqDetail", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return detail(changes(server), B2GServer.field(request, "changeOrderNo"), "改签单不存在", "tgq", "trainGqMxs");
            }
        });
        server.register("trainCancelChange", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject change = changes(server).get(B2GServer.field(request, "changeOrderNo"));
                if (change == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "改签单不存在"));
                }
                String state = field(change, "gzt");
                if (!"0".equals(state) && !"1".equals(state) && !"1B".equals(state)) {
                    return B2GServer.wrap("res", B2GServer.status(1, "该改签单不能取消"));
                }
                change.addProperty("gzt", "4");
                markChanged(server, change, "0");
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("trainChangeConfirm", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject change = changes(server).get(B2GServer.field(request, "changeOrderNo"));
                if (change == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "改签单不存在"));
                }
                if (!"1".equals(field(change, "gzt"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "改签单不是待确认状态"));
                }
                change.addProperty("gzt", "2");
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
    }

    // ---- search

    /** Why a travel date cannot be sold, or null. */
    static String checkDate(String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            return "请选择出发日期";
        }
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), day);
        if (ahead < 0) {
            return "出发日期不能早于今天";
        }
        if (ahead >= SALE_DAYS) {
            return "出发日期超出预售期";
        }
        return null;
    }

    /** Whether a train serves a station code asked for: its own station, or the city it is listed under. */
    private static boolean serves(JsonObject train, String city, String station, String code) {
        return code.length() > 0 && (code.equals(field(train, city)) || code.equals(field(train, station)));
    }

    /** A train as it runs on the date: seats left after that day's bookings. */
    private static JsonObject trainOfDay(B2GServer server, JsonObject train, String date) {
        JsonObject day = train.deepCopy();
        day.remove("stops");
        if (!day.has("cbn")) {
            day.addProperty("cbn", "Y");
        }
        day.addProperty("sdt", field(train, "sdt"));
        for (JsonElement z : day.getAsJsonArray("zws")) {
            JsonObject seat = z.getAsJsonObject();
            seat.addProperty("gwn", left(server, train, date, field(seat, "zwc")));
        }
        return day;
    }

    /** Seats of a class left on a date: a number, or 有/无 as the data gives it. */
    static String left(B2GServer server, JsonObject train, String date, String zwc) {
        JsonObject seat = seat(train, zwc);
        if (seat == null) {
            return "0";
        }
        String gwn = field(seat, "gwn");
        if (!gwn.matches("\\d+")) {
            return gwn;
        }
        return String.valueOf(Math.max(0, Integer.parseInt(gwn) - sold(server, field(train, "trc"), date, zwc)));
    }

    /** Whether the class has seats for so many travellers that day. */
    private static boolean enoughLeft(B2GServer server, JsonObject train, String date, String zwc, int count) {
        String left = left(server, train, date, zwc);
        return !"无".equals(left) && !(left.matches("\\d+") && Integer.parseInt(left) < count);
    }

    private static String arrival(String date, JsonObject train) {
        return LocalDate.parse(date).plusDays(Long.parseLong(field(train, "ard"))).toString();
    }

    private static int sold(B2GServer server, String trc, String date, String zwc) {
        Object n = server.state.get("train:sold:" + trc + ":" + date + ":" + zwc);
        return n == null ? 0 : (Integer) n;
    }

    private static void sell(B2GServer server, String trc, String date, String zwc, int count) {
        server.state.put("train:sold:" + trc + ":" + date + ":" + zwc, sold(server, trc, date, zwc) + count);
    }

    // ---- booking

    private static JsonObject book(JsonObject request, B2GServer server) {
        String date = B2GServer.field(request, "trainDate");
        String refusal = checkDate(date);
        if (refusal != null) {
            return B2GServer.status(REFUSED, refusal);
        }
        JsonObject train = train(B2GServer.field(request, "checi"));
        if (train == null || !field(train, "fsc").equals(B2GServer.field(request, "fromStationCode"))
                || !field(train, "tsc").equals(B2GServer.field(request, "toStationCode"))) {
            return B2GServer.status(REFUSED, "车次信息有误，请重新查询");
        }
        List<JsonObject> passengers = list(request.get("passengers"), "passenger");
        if (passengers.isEmpty()) {
            return B2GServer.status(REFUSED, "请添加乘车人");
        }
        String zwc = B2GServer.field(passengers.get(0), "zwCode");
        JsonObject seat = seat(train, zwc);
        if (seat == null) {
            return B2GServer.status(REFUSED, "该车次没有所选席别");
        }
        if (!enoughLeft(server, train, date, zwc, passengers.size())) {
            return B2GServer.status(REFUSED, "余票不足，请选择其他席别或车次");
        }
        JsonObject bx = insurance(request);
        double price = Double.parseDouble(field(seat, "gwp"));
        double pj = 0;
        double fee = 0;
        double bxj = 0;
        String orderNo = nextNo(server, "T");
        JsonArray tox = new JsonArray();
        StringBuilder names = new StringBuilder();
        int no = 1;
        for (JsonObject p : passengers) {
            String type = B2GServer.field(p, "piaoType");
            double ticket = "2".equals(type) || "3".equals(type) || "4".equals(type) ? price / 2 : price;
            String passengerFee = B2GServer.field(p, "fee");
            double insurance = bx == null ? 0 : Double.parseDouble(field(bx, "xsj"));
            pj += ticket;
            fee += passengerFee.length() > 0 ? Double.parseDouble(passengerFee) : 0;
            bxj += insurance;
            JsonObject x = new JsonObject();
            x.addProperty("pid", B2GServer.field(p, "passengerId"));
            x.addProperty("cxi", String.format("%02d车%02dA", 3, no));
            x.addProperty("tno", orderNo + "-" + no++);
            x.addProperty("sgq", "");
            x.addProperty("stp", "1");
            x.addProperty("fee", number(passengerFee.length() > 0 ? Double.parseDouble(passengerFee) : 0));
            x.addProperty("bxj", number(insurance));
            x.addProperty("pj", number(ticket));
            x.addProperty("zjl", B2GServer.field(p, "passportTypeId"));
            x.addProperty("zjh", B2GServer.field(p, "passportNo"));
            x.addProperty("crl", "2".equals(type) ? "2" : "1");
            x.addProperty("czr", B2GServer.field(p, "passengerName"));
            x.addProperty("zwl", zwc);
            tox.add(x);
            names.append(names.length() == 0 ? "" : ",").append(B2GServer.field(p, "passengerName"));
        }
        boolean business = "1".equals(B2GServer.field(request, "cllx"));
        String rule = business ? B2GServer.field(request, "spgzid") : "";
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("memberId", B2GServer.field(request, "memberId"));
        order.addProperty("employeeId", employeeId(request));
        order.addProperty("approval", "");
        order.addProperty("ord", orderNo);
        order.addProperty("cch", field(train, "trc"));
        order.addProperty("sfm", field(train, "fsn"));
        order.addProperty("ddm", field(train, "tsn"));
        order.addProperty("sfz", field(train, "fsc"));
        order.addProperty("ddz", field(train, "tsc"));
        order.addProperty("sfr", date);
        order.addProperty("sfs", field(train, "stt"));
        order.addProperty("ddr", arrival(date, train));
        order.addProperty("dds", field(train, "art"));
        order.addProperty("dzt", "1");
        order.addProperty("bnp", business ? "1" : "2");
        order.addProperty("spi", rule);
        order.addProperty("apm", "");
        order.addProperty("ccm", business ? costCenterName(request) : "");
        order.addProperty("pjm", business ? CommonService.name("projects", B2GServer.field(request, "memberId"), "pjn", B2GServer.field(request, "xmdh"), "pnm") : "");
        order.addProperty("frn", "");
        order.addProperty("pj", number(pj));
        order.addProperty("fee", number(fee));
        order.addProperty("bxj", number(bxj));
        order.addProperty("fkf", "0");
        order.addProperty("tdn", "");
        order.addProperty("vs", "1");
        order.addProperty("btm", LocalDateTime.now().format(NOW));
        order.addProperty("czr", names.toString());
        order.addProperty("lxr", B2GServer.field(request, "lxr"));
        order.addProperty("lxj", B2GServer.field(request, "lxrsj"));
        order.add("tox", tox);
        Orders.add(server, "train", order);
        sell(server, field(train, "trc"), date, zwc, passengers.size());
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("ord", orderNo);
        res.addProperty("oam", number(pj + fee + bxj));
        return res;
    }

    /** The insurance the booking asked for (bxfs "1" with its type), or null. */
    private static JsonObject insurance(JsonObject request) {
        if (!"1".equals(B2GServer.field(request, "bxfs"))) {
            return null;
        }
        return byField(data().getAsJsonArray("bxl"), "blx", B2GServer.field(request, "bxlx"));
    }

    /** The cost center's name: the company itself (its card number, as the form starts with) or one of data/common.json. */
    private static String costCenterName(JsonObject request) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        String code = B2GServer.field(request, "costCenter");
        if (member != null && (code.equals(field(member, "cardNo")) || code.equals(field(member, "hyid")))) {
            return field(member.getAsJsonObject("comp"), "cna");
        }
        return CommonService.name("costCenters", B2GServer.field(request, "memberId"), "ctn", code, "cnm");
    }

    private static void giveBackSeats(B2GServer server, JsonObject order) {
        JsonArray tox = order.getAsJsonArray("tox");
        if (tox.size() > 0 && !RELATIVE.matcher(field(order, "sfr")).matches()) {
            String zwc = field(tox.get(0).getAsJsonObject(), "zwl");
            sell(server, field(order, "cch"), field(order, "sfr"), zwc, -tox.size());
        }
    }

    // ---- refund

    /** The refund fee rate by how long before departure the refund is asked: 15 days 0, 48 hours 5%, 24 hours 10%, else 20%. */
    static double refundRate(LocalDateTime departure, LocalDateTime asked) {
        long hours = ChronoUnit.HOURS.between(asked, departure);
        if (hours >= 15 * 24) {
            return 0;
        }
        if (hours >= 48) {
            return 0.05;
        }
        if (hours >= 24) {
            return 0.10;
        }
        return 0.20;
    }

    /** The refund fee of a ticket price: the rate's share, rounded to half a yuan. */
    static double refundFee(double price, double rate) {
        return Math.round(price * rate * 2) / 2.0;
    }

    private static JsonObject refund(JsonObject request, B2GServer server) {
        JsonObject order = order(server, request);
        if (order == null) {
            return B2GServer.status(1, "订单不存在");
        }
        JsonObject shown = shown(order);
        if (!"2".equals(field(shown, "dzt"))) {
            return B2GServer.status(1, "未出票的订单不能退票");
        }
        LocalDateTime departure = LocalDateTime.parse(field(shown, "sfr") + "T" + field(shown, "sfs"));
        LocalDateTime now = LocalDateTime.now();
        if (!departure.isAfter(now)) {
            return B2GServer.status(1, "列车已开，不能在线退票");
        }
        List<JsonObject> tickets = list(request.get("tickets"), "ticket");
        if (tickets.isEmpty()) {
            return B2GServer.status(1, "请选择乘客");
        }
        List<JsonObject> passengers = new ArrayList<JsonObject>();
        for (JsonObject t : tickets) {
            JsonObject passenger = ticket(order, B2GServer.field(t, "ticketno"));
            if (passenger == null) {
                return B2GServer.status(1, "票号不存在");
            }
            if ("0".equals(field(passenger, "stp")) || "1".equals(field(passenger, "sgq"))) {
                return B2GServer.status(1, "【" + field(passenger, "czr") + "】的车票不能退");
            }
            passengers.add(passenger);
        }
        double rate = refundRate(departure, now);
        double tpj = 0;
        double sxf = 0;
        JsonArray rmx = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonObject p : passengers) {
            double price = Double.parseDouble(field(p, "pj"));
            double fee = refundFee(price, rate);
            tpj += price;
            sxf += fee;
            JsonObject mx = new JsonObject();
            mx.addProperty("pid", field(p, "pid"));
            mx.addProperty("tno", field(p, "tno"));
            mx.addProperty("czr", field(p, "czr"));
            mx.addProperty("crl", field(p, "crl"));
            mx.addProperty("tpj", number(price));
            mx.addProperty("sxf", number(fee));
            mx.addProperty("tpe", number(price - fee));
            rmx.add(mx);
            names.append(names.length() == 0 ? "" : ",").append(field(p, "czr"));
            p.addProperty("stp", "0");
        }
        JsonObject refund = new JsonObject();
        String rno = nextNo(server, "TP");
        refund.addProperty("rno", rno);
        refund.addProperty("ord", field(order, "ord"));
        refund.addProperty("tpz", "0");
        for (String key : new String[] {"cch", "sfm", "ddm", "sfr", "sfs", "ddr", "dds", "lxr", "lxj"}) {
            refund.addProperty(key, field(shown, key));
        }
        refund.addProperty("czr", names.toString());
        refund.addProperty("sqs", now.format(NOW));
        refund.addProperty("sqr", field(order, "lxr"));
        refund.addProperty("tkm", "原路退回");
        refund.addProperty("tpj", number(tpj));
        refund.addProperty("sxf", number(sxf));
        refund.addProperty("tpe", number(tpj - sxf));
        refund.add("rmx", rmx);
        refunds(server).put(rno, refund);
        return B2GServer.status(0, null);
    }

    // ---- change

    private static JsonObject change(JsonObject request, B2GServer server) {
        JsonObject order = order(server, request);
        if (order == null) {
            return B2GServer.status(1, "订单不存在");
        }
        JsonObject shown = shown(order);
        if (!"2".equals(field(shown, "dzt"))) {
            return B2GServer.status(1, "未出票的订单不能改签");
        }
        String date = B2GServer.field(request, "cfDateNew");
        String refusal = checkDate(date);
        if (refusal != null) {
            return B2GServer.status(1, refusal);
        }
        JsonObject train = train(B2GServer.field(request, "newCch"));
        String zwc = B2GServer.field(request, "zwlx");
        JsonObject seat = train == null ? null : seat(train, zwc);
        if (seat == null || !field(train, "fsc").equals(field(order, "sfz")) || !field(train, "tsc").equals(field(order, "ddz"))) {
            return B2GServer.status(1, "改签车次须与原车次同一发到站");
        }
        List<JsonObject> tickets = list(request.get("ticketList"), "ticket");
        if (tickets.isEmpty()) {
            return B2GServer.status(1, "请选择改签的乘客");
        }
        if (!enoughLeft(server, train, date, zwc, tickets.size())) {
            return B2GServer.status(1, "余票不足，请选择其他席别或车次");
        }
        String newPrice = field(seat, "gwp");
        String gid = nextNo(server, "GQ");
        JsonArray mxs = new JsonArray();
        double opj = 0;
        for (JsonObject t : tickets) {
            JsonObject passenger = ticket(order, B2GServer.field(t, "oldTicketNo"));
            if (passenger == null || "1".equals(field(passenger, "sgq")) || "0".equals(field(passenger, "stp"))) {
                return B2GServer.status(1, "所选车票不能改签");
            }
            opj = Double.parseDouble(field(passenger, "pj"));
            JsonObject mx = new JsonObject();
            mx.addProperty("pid", field(passenger, "pid"));
            mx.addProperty("czr", field(passenger, "czr"));
            mx.addProperty("zjh", field(passenger, "zjh"));
            mx.addProperty("otn", field(passenger, "tno"));
            mx.addProperty("opj", field(passenger, "pj"));
            mx.addProperty("npj", newPrice);
            mx.addProperty("ozl", seatName(order, field(passenger, "zwl")));
            mx.addProperty("nzl", field(seat, "zlm"));
            mxs.add(mx);
        }
        JsonObject change = new JsonObject();
        change.addProperty("gid", gid);
        change.addProperty("ord", field(order, "ord"));
        change.addProperty("gzt", "1");
        change.addProperty("occ", field(order, "cch"));
        change.addProperty("ncc", field(train, "trc"));
        for (String key : new String[] {"sfm", "ddm", "sfz", "ddz"}) {
            change.addProperty(key, field(order, key));
        }
        change.addProperty("osr", field(shown, "sfr"));
        change.addProperty("osj", field(shown, "sfs"));
        change.addProperty("odr", field(shown, "ddr"));
        change.addProperty("ods", field(shown, "dds"));
        change.addProperty("nsr", date);
        change.addProperty("nsj", field(train, "stt"));
        change.addProperty("ndr", arrival(date, train));
        change.addProperty("nds", field(train, "art"));
        change.addProperty("opj", number(opj));
        change.addProperty("npj", newPrice);
        change.addProperty("gfy", number(Math.max(0, Double.parseDouble(newPrice) - opj) * tickets.size()));
        change.addProperty("fee", "0");
        change.addProperty("sqs", LocalDateTime.now().format(NOW));
        change.addProperty("sqr", B2GServer.field(request, "lxr"));
        change.addProperty("lxr", B2GServer.field(request, "lxr"));
        change.addProperty("lxj", B2GServer.field(request, "lxrsj"));
        change.add("trainGqMxs", mxs);
        changes(server).put(gid, change);
        markChanged(server, change, "1");
        sell(server, field(train, "trc"), date, zwc, tickets.size());
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("gid", gid);
        return res;
    }

    /** The order's passenger holding the ticket number, or null. */
    private static JsonObject ticket(JsonObject order, String tno) {
        return byField(order.getAsJsonArray("tox"), "tno", tno);
    }

    /** Sets the change flag (sgq) of the order's tickets that the change moves. */
    private static void markChanged(B2GServer server, JsonObject change, String sgq) {
        JsonObject order = Orders.get(server, field(change, "ord"));
        for (JsonElement m : change.getAsJsonArray("trainGqMxs")) {
            ticket(order, field(m.getAsJsonObject(), "otn")).addProperty("sgq", sgq);
        }
    }

    private static String seatName(JsonObject order, String zwc) {
        JsonObject train = train(field(order, "cch"));
        JsonObject seat = train == null ? null : seat(train, zwc);
        return seat == null ? zwc : field(seat, "zlm");
    }

    private static String names(JsonObject change) {
        StringBuilder names = new StringBuilder();
        for (JsonElement m : change.getAsJsonArray("trainGqMxs")) {
            names.append(field(m.getAsJsonObject(), "czr")).append(',');
        }
        return names.toString();
    }

    // ---- orders

    /** The order the request names (orderNo) when it is the caller's member's, or null. */
    private static JsonObject order(B2GServer server, JsonObject request) {
        JsonObject order = Orders.get(server, B2GServer.field(request, "orderNo"));
        if (order == null || !"train".equals(field(order, "orderType"))
                || !field(order, "memberId").equals(B2GServer.field(request, "memberId"))) {
            return null;
        }
        return order;
    }

    /** An order as the screens see it: dates resolved, the state following its approval. */
    static JsonObject shown(JsonObject order) {
        JsonObject shown = dated(order);
        if ("A".equals(field(order, "dzt"))) {
            String approval = field(order, "approval");
            shown.addProperty("dzt", "0".equals(approval) ? "B" : "1".equals(approval) ? "1" : "2".equals(approval) ? "3" : "A");
        }
        return shown;
    }

    /** The caller's own orders: same member, booked by the caller. */
    private static boolean mine(JsonObject order, JsonObject request, String employee) {
        return field(order, "memberId").equals(B2GServer.field(request, "memberId"))
                && field(order, "employeeId").equals(employee);
    }

    /** The employee id of the caller (loginUserId is the login's clkid). */
    private static String employeeId(JsonObject request) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        JsonObject employee = member == null ? null : AccountService.employee(member, "clkid", B2GServer.field(request, "loginUserId"));
        return employee == null ? "" : field(employee.getAsJsonObject("emp"), "eid");
    }

    /** Which refunds or changes a list asks for. */
    private interface Filter {
        boolean wanted(JsonObject item);
    }

    /** A page of the caller's refunds or changes the filter wants, newest first, each without its details (detailKey). */
    private static JsonObject listed(B2GServer server, JsonObject request, Map<String, JsonObject> kept, String detailKey,
            String key, Filter filter) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        String employee = employeeId(request);
        for (JsonObject item : kept.values()) {
            JsonObject order = Orders.get(server, field(item, "ord"));
            if (order != null && mine(order, request, employee) && filter.wanted(item)) {
                JsonObject shown = dated(item);
                shown.remove(detailKey);
                found.add(0, shown);
            }
        }
        return B2GServer.wrap("res", page(request, found, key));
    }

    /** One refund or change by number: itself under key, its details under detailKey. */
    private static JsonObject detail(Map<String, JsonObject> kept, String no, String missing, String key, String detailKey) {
        JsonObject item = kept.get(no);
        if (item == null) {
            return B2GServer.wrap("res", B2GServer.status(1, missing));
        }
        JsonObject shown = dated(item);
        JsonObject res = B2GServer.status(0, null);
        res.add(detailKey, shown.remove(detailKey));
        res.add(key, shown);
        return B2GServer.wrap("res", res);
    }

    /** A filter value: blank matches all; else equal (exact) or contained. */
    private static boolean matches(String wanted, String value, boolean exact) {
        wanted = wanted.trim();
        return wanted.length() == 0 || (exact ? value.equalsIgnoreCase(wanted) : value.contains(wanted));
    }

    /** One page (from the request's start) of the found items, with cnt and tct. */
    private static JsonObject page(JsonObject request, List<JsonObject> found, String key) {
        String startField = B2GServer.field(request, "start");
        int start = startField.length() == 0 ? 0 : Integer.parseInt(startField);
        JsonObject res = B2GServer.status(0, null);
        JsonArray items = new JsonArray();
        for (int i = start; i < found.size() && i < start + PAGE; i++) {
            items.add(found.get(i));
        }
        res.addProperty("cnt", String.valueOf(items.size()));
        res.addProperty("tct", String.valueOf(found.size()));
        res.add(key, items);
        return res;
    }

    private static Map<String, JsonObject> refunds(B2GServer server) {
        return kept(server, "train:refunds", "refunds", "rno");
    }

    private static Map<String, JsonObject> changes(B2GServer server) {
        return kept(server, "train:changes", "changes", "gid");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> kept(B2GServer server, String name, String list, String key) {
        Map<String, JsonObject> kept = (Map<String, JsonObject>) server.state.get(name);
        if (kept == null) {
            kept = new LinkedHashMap<String, JsonObject>();
            for (JsonElement e : data().getAsJsonArray(list)) {
                kept.put(field(e.getAsJsonObject(), key), e.getAsJsonObject());
            }
            server.state.put(name, kept);
        }
        return kept;
    }

    /** A copy with every "+N"/"-N [time]" date (days from today) made a real date. */
    static JsonObject dated(JsonObject item) {
        JsonObject copy = item.deepCopy();
        resolve(copy);
        return copy;
    }

    private static void resolve(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                resolve(e);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    Matcher m = RELATIVE.matcher(e.getValue().getAsString());
                    if (m.matches()) {
                        String day = LocalDate.now().plusDays(Long.parseLong(m.group(1))).toString();
                        object.addProperty(e.getKey(), m.group(2) == null ? day : day + m.group(2));
                    }
                } else {
                    resolve(e.getValue());
                }
            }
        }
    }

    // ---- data

    private static JsonObject data() {
        return B2GServer.data("train.json").getAsJsonObject();
    }

    private static JsonArray trains() {
        return data().getAsJsonArray("trains");
    }

    private static JsonObject train(String trc) {
        return byField(trains(), "trc", trc);
    }

    private static JsonObject seat(JsonObject train, String zwc) {
        return byField(train.getAsJsonArray("zws"), "zwc", zwc);
    }

    /** The first object of the array whose field has the value, or null. */
    private static JsonObject byField(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (field(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The objects of a repeated XML element (one becomes an object, several an array). */
    private static List<JsonObject> list(JsonElement parent, String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (parent != null && parent.isJsonObject() && parent.getAsJsonObject().has(name)) {
            JsonElement items = parent.getAsJsonObject().get(name);
            if (items.isJsonArray()) {
                for (JsonElement e : items.getAsJsonArray()) {
                    out.add(e.getAsJsonObject());
                }
            } else if (items.isJsonObject()) {
                out.add(items.getAsJsonObject());
            }
        }
        return out;
    }

    private static synchronized String nextNo(B2GServer server, String prefix) {
        Object n = server.state.get("train:no");
        int next = n == null ? 1 : (Integer) n + 1;
        server.state.put("train:no", next);
        return prefix + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%03d", next);
    }

    private static String stay(String arrive, String depart) {
        if (arrive.length() == 0 || depart.length() == 0) {
            return "--";
        }
        long minutes = ChronoUnit.MINUTES.between(java.time.LocalTime.parse(arrive), java.time.LocalTime.parse(depart));
        return minutes + "分钟";
    }

    private static String dash(String time) {
        return time.length() == 0 ? "--" : time;
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    static String field(JsonObject object, String name) {
        return B2GServer.field(object, name);
    }
}
