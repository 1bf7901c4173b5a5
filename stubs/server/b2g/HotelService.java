/*
 * Stand-in for the B2G backend's hotel service (VipB2GHotelWebServcie, sic): filter base data, landmarks, nearby
 * address, hotel list (city, keyword, position, brand/star/price/facility filters, sort, paging), frequent hotels,
 * rooms with nightly prices, hotel details, arrival times, the guarantee check, and the hotel orders: create, list,
 * detail and cancel. Hotels, landmarks, travel standards and data orders come from data/hotel.json; orders live in
 * the shared order store (Orders), where the approval operations (ApprovalService) change their "approval" field.
 * Dates in the data are offsets from today, so the data never expires.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HotelService {

    /** Hotels a page of the list holds. */
    static final int PAGE = 2;

    static void register(B2GServer server) {
        server.register("getBaseDataList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject res = data().getAsJsonObject("baseData").deepCopy();
                res.addProperty("sts", "0");
                return B2GServer.wrap("res", res);
            }
        });
        server.register("poiList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String cityId = B2GServer.field(request, "cityId");
                String value = B2GServer.field(request, "value").trim();
                JsonArray pos = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("landmarks")) {
                    JsonObject mark = e.getAsJsonObject();
                    if (cityId.equals(str(mark, "cid")) && (str(mark, "pnm").contains(value) || str(mark, "dnm").contains(value))) {
                        JsonObject poi = new JsonObject();
                        poi.addProperty("pnm", str(mark, "pnm"));
                        poi.addProperty("dnm", str(mark, "dnm"));
                        poi.addProperty("cid", str(mark, "cid"));
                        poi.addProperty("cnm", cityName(str(mark, "cid")));
                        poi.addProperty("lat", str(mark, "latitude"));
                        poi.addProperty("lon", str(mark, "longitude"));
                        pos.add(poi);
                    }
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("pos", pos);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getNearLocation", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                double lat = number(B2GServer.field(request, "lat"));
                double lon = number(B2GServer.field(request, "lon"));
                JsonObject nearest = null;
                double best = 5;
                for (JsonElement e : data().getAsJsonArray("landmarks")) {
                    double d = km(lat, lon, e.getAsJsonObject());
                    if (d <= best) {
                        best = d;
                        nearest = e.getAsJsonObject();
                    }
                }
                if (nearest == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "未找到附近地址"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("add", str(nearest, "dnm"));
                res.addProperty("arn", "(" + str(nearest, "pnm") + "附近)");
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getHotelList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return hotelList(request);
            }
        });
        server.register("getUsualhotel", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String employeeId = employeeId(request);
                Map<String, JsonObject> stayed = new LinkedHashMap<String, JsonObject>();
                for (JsonObject order : Orders.of(server, "hotel")) {
                    if (employeeId.equals(str(order, "employeeId")) && hotel(str(order, "hotelId")) != null) {
                        stayed.put(str(order, "hotelId"), hotel(str(order, "hotelId")));
                    }
                }
                List<JsonObject> hotels = new ArrayList<JsonObject>(stayed.values());
                JsonArray hts = new JsonArray();
                for (JsonObject hotel : page(hotels, (int) number(B2GServer.field(request, "start")), hotels.size())) {
                    JsonObject ht = ht(hotel, LocalDate.now(), 1, null);
                    ht.addProperty("cit", cityName(str(hotel, "cityId")));
                    hts.add(ht);
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("hts", hts);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getRoomList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return roomList(request);
            }
        });
        server.register("getHotelInfo", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject hotel = hotel(B2GServer.field(request, "hotelId"));
                if (hotel == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "酒店不存在"));
                }
                JsonObject res = B2GServer.status(0, null);
                for (String key : new String[] {"hid", "hnm", "enm", "htd", "svs", "sut", "add", "tel"}) {
                    res.addProperty(key, str(hotel, key));
                }
                res.addProperty("bla", hotel.get("latitude").getAsDouble());
                res.addProperty("blo", hotel.get("longitude").getAsDouble());
                JsonArray ims = new JsonArray();
                JsonObject img = new JsonObject();
                img.addProperty("iur", str(hotel, "iur"));
                ims.add(img);
                res.add("ims", ims);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("getArriveTime", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                LocalDate in = date(B2GServer.field(request, "checkInDate"));
                if (in == null) {
                    return B2GServer.wrap("Res", B2GServer.status(1, "入住日期有误"));
                }
                JsonArray tms = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("arriveTimes")) {
                    JsonObject tim = new JsonObject();
                    tim.addProperty("dpl", str(e.getAsJsonObject(), "dpl"));
                    tim.addProperty("elt", in + " 14:00");
                    tim.addProperty("lte", arrival(in, str(e.getAsJsonObject(), "lte")));
                    tms.add(tim);
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("tms", tms);
                return B2GServer.wrap("Res", res);
            }
        });
        server.register("valideVouch", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject plan = plan(request);
                if (plan == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "价格计划不存在"));
                }
                JsonObject res = B2GServer.status(0, null);
                boolean vouch = needsGuarantee(plan, B2GServer.field(request, "checkInDate"), B2GServer.field(request, "latestArrTime"));
                res.addProperty("isv", vouch ? "1" : "0");
                if (vouch) {
                    double first = nightly(plan, date(B2GServer.field(request, "checkInDate")), 1).get(0);
                    res.addProperty("rd", str(plan, "rdc").replaceAll("^[^:：]*[:：]", ""));
                    res.addProperty("grt", "首晚房费");
                    res.addProperty("amt", money(first * Math.max(1, number(B2GServer.field(request, "roomNum")))));
                }
                return B2GServer.wrap("res", res);
            }
        });
        server.register("orderCreate", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return orderCreate(request, server);
            }
        });
        server.register("getHoteOrderList", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                return orderList(request, server);
            }
        });
        server.register("getHoteOrderInfo", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = Orders.get(server, B2GServer.field(request, "orderNO"));
                if (order == null || !"hotel".equals(str(order, "orderType"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                return B2GServer.wrap("res", orderInfo(order));
            }
        });
        server.register("orderCancel", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = Orders.get(server, B2GServer.field(request, "orderNo"));
                if (order == null || !"hotel".equals(str(order, "orderType"))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                String ost = status(order);
                if ("5".equals(ost)) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单已取消"));
                }
                if (!Arrays.asList("A", "B", "1", "2").contains(ost) || LocalDate.now().isAfter(checkIn(order))) {
                    return B2GServer.wrap("res", B2GServer.status(1, "该订单已入住，不能取消"));
                }
                order.addProperty("ost", "5");
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
    }

    static JsonObject data() {
        return B2GServer.data("hotel.json").getAsJsonObject();
    }

    static JsonObject hotel(String hid) {
        for (JsonElement e : data().getAsJsonArray("hotels")) {
            if (str(e.getAsJsonObject(), "hid").equals(hid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String cityName(String cityId) {
        JsonElement name = data().getAsJsonObject("cities").get(cityId);
        return name == null ? "" : name.getAsString();
    }

    /** The hotel list: the city's hotels (or those near a position) that pass the filters, sorted, one page. */
    private static JsonObject hotelList(JsonObject request) {
        String cityId = B2GServer.field(request, "cityId");
        String name = B2GServer.field(request, "hotelName").trim();
        boolean near = "2".equals(B2GServer.field(request, "type")) && !B2GServer.field(request, "latitude").isEmpty()
                && !B2GServer.field(request, "longitude").isEmpty();
        double lat = number(B2GServer.field(request, "latitude"));
        double lon = number(B2GServer.field(request, "longitude"));
        double range = B2GServer.field(request, "range").isEmpty() ? 5 : number(B2GServer.field(request, "range"));
        String star = B2GServer.field(request, "star");
        List<String> brands = list(B2GServer.field(request, "brand"));
        List<String> facilities = list(B2GServer.field(request, "facility"));
        String min = B2GServer.field(request, "minPrice");
        String max = B2GServer.field(request, "maxPrice");
        final LocalDate in = date(B2GServer.field(request, "checkInDate")) == null ? LocalDate.now() : date(B2GServer.field(request, "checkInDate"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        final Map<JsonObject, Double> price = new LinkedHashMap<JsonObject, Double>();
        final Map<JsonObject, Double> distance = new LinkedHashMap<JsonObject, Double>();
        for (JsonElement e : data().getAsJsonArray("hotels")) {
            JsonObject hotel = e.getAsJsonObject();
            double d = near ? km(lat, lon, hotel) : 0;
            double p = lowest(hotel, in);
            boolean passes = (near ? d <= range : cityId.equals(str(hotel, "cityId")))
                    && (name.isEmpty() || str(hotel, "hnm").contains(name))
                    && (star.isEmpty() || star.equals(str(hotel, "star")))
                    && (brands.isEmpty() || brands.contains(str(hotel, "brand")))
                    && (min.isEmpty() || p >= number(min)) && (max.isEmpty() || p <= number(max))
                    && strings(hotel.getAsJsonArray("facilities")).containsAll(facilities);
            if (passes) {
                found.add(hotel);
                price.put(hotel, p);
                distance.put(hotel, d);
            }
        }
        String orderBy = B2GServer.field(request, "orderBy");
        Comparator<JsonObject> byPrice = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(price.get(a), price.get(b));
            }
        };
        Comparator<JsonObject> byStar = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, "star").compareTo(str(b, "star"));
            }
        };
        if ("0".equals(orderBy)) {
            Collections.sort(found, byPrice);
        } else if ("2".equals(orderBy)) {
            Collections.sort(found, Collections.reverseOrder(byPrice));
        } else if ("3".equals(orderBy)) {
            Collections.sort(found, byStar);
        } else if ("1".equals(orderBy)) {
            Collections.sort(found, Collections.reverseOrder(byStar));
        } else if (near) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance.get(a), distance.get(b));
                }
            });
        }
        if (found.isEmpty()) {
            JsonObject res = B2GServer.status(0, name.isEmpty() ? "该城市暂无可预订的酒店" : "未找到与“" + name + "”相关的酒店");
            res.add("hts", new JsonArray());
            return B2GServer.wrap("res", res);
        }
        int start = (int) number(B2GServer.field(request, "start"));
        JsonArray hts = new JsonArray();
        for (JsonObject hotel : page(found, start, PAGE)) {
            hts.add(ht(hotel, in, 1, near ? distance.get(hotel) : null));
        }
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("sta", start);
        res.addProperty("cot", hts.size());
        res.addProperty("tol", found.size());
        res.add("hts", hts);
        return B2GServer.wrap("res", res);
    }

    /** A hotel as the list reads it (Ht). Its position goes crosswise, latitude in lon, as the map reads it. */
    private static JsonObject ht(JsonObject hotel, LocalDate in, int nights, Double distance) {
        JsonObject ht = new JsonObject();
        ht.addProperty("hid", str(hotel, "hid"));
        ht.addProperty("hnm", str(hotel, "hnm"));
        ht.addProperty("mpr", money(lowest(hotel, in)));
        ht.addProperty("sta", str(hotel, "star"));
        ht.addProperty("snm", starName(str(hotel, "star")));
        ht.addProperty("lon", hotel.get("latitude").getAsDouble());
        ht.addProperty("lat", hotel.get("longitude").getAsDouble());
        ht.addProperty("add", str(hotel, "add"));
        ht.addProperty("tel", str(hotel, "tel"));
        ht.addProperty("iur", str(hotel, "iur"));
        ht.addProperty("rde", str(hotel, "rde"));
        if (distance != null) {
            ht.addProperty("dsc", String.format("%.1f", distance));
        }
        return ht;
    }

    private static String starName(String star) {
        for (JsonElement e : data().getAsJsonObject("baseData").getAsJsonArray("str")) {
            if (star.equals(str(e.getAsJsonObject(), "sn"))) {
                return str(e.getAsJsonObject(), "sna");
            }
        }
        return "";
    }

    /** Rooms and rate plans for the stay, each night priced; over the traveller's standard on business trips. */
    private static JsonObject roomList(JsonObject request) {
        JsonObject hotel = hotel(B2GServer.field(request, "hotelId"));
        if (hotel == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "酒店不存在"));
        }
        LocalDate in = date(B2GServer.field(request, "checkInDate"));
        LocalDate out = date(B2GServer.field(request, "checkOutDate"));
        if (in == null || out == null || !out.isAfter(in)) {
            return B2GServer.wrap("res", B2GServer.status(1, "离店日期须晚于入住日期"));
        }
        if (in.isBefore(LocalDate.now())) {
            return B2GServer.wrap("res", B2GServer.status(1, "入住日期不能早于今天"));
        }
        int nights = (int) ChronoUnit.DAYS.between(in, out);
        JsonElement standard = data().getAsJsonObject("standards").get(B2GServer.field(request, "employeesRank"));
        boolean business = "1".equals(B2GServer.field(request, "cllx"));
        JsonArray rms = new JsonArray();
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            JsonObject room = r.getAsJsonObject();
            JsonObject rm = new JsonObject();
            rm.addProperty("rmi", str(room, "rmi"));
            rm.addProperty("rnm", str(room, "rnm"));
            rm.addProperty("des", str(room, "des"));
            JsonArray rps = new JsonArray();
            for (JsonElement p : room.getAsJsonArray("plans")) {
                JsonObject plan = p.getAsJsonObject();
                List<Double> prices = nightly(plan, in, nights);
                double sum = 0;
                JsonArray pls = new JsonArray();
                for (int i = 0; i < nights; i++) {
                    JsonObject pli = new JsonObject();
                    pli.addProperty("dat", in.plusDays(i).toString());
                    pli.addProperty("spr", money(prices.get(i)));
                    pli.addProperty("cpr", "-1");
                    pls.add(pli);
                    sum += prices.get(i);
                }
                JsonObject rp = new JsonObject();
                for (String key : new String[] {"rpi", "rpn", "pmt", "fpf", "fst"}) {
                    rp.addProperty(key, str(plan, key));
                }
                rp.addProperty("fcp", money(sum / nights));
                boolean over = business && standard != null && sum / nights > standard.getAsDouble();
                rp.addProperty("ifs", over ? "1" : "0");
                if (over) {
                    rp.addProperty("sde", "超出差旅标准(¥" + standard.getAsString() + "/晚)");
                }
                if (plan.has("rdc")) {
                    JsonObject grr = new JsonObject();
                    grr.addProperty("rdc", str(plan, "rdc"));
                    rp.add("grr", grr);
                }
                rp.add("pls", pls);
                rps.add(rp);
            }
            rm.add("rps", rps);
            rms.add(rm);
        }
        JsonObject res = B2GServer.status(0, null);
        res.add("rms", rms);
        return B2GServer.wrap("res", res);
    }

    /** The rate plan a request names by hotelId, roomId and ratePlanId, or null. */
    private static JsonObject plan(JsonObject request) {
        JsonObject hotel = hotel(B2GServer.field(request, "hotelId"));
        if (hotel == null) {
            return null;
        }
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            if (str(r.getAsJsonObject(), "rmi").equals(B2GServer.field(request, "roomId"))) {
                for (JsonElement p : r.getAsJsonObject().getAsJsonArray("plans")) {
                    if (str(p.getAsJsonObject(), "rpi").equals(B2GServer.field(request, "ratePlanId"))) {
                        return p.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A plan's guarantee rule: "always", or "after18" when the latest arrival is later than 18:00 of the check-in day. */
    static boolean needsGuarantee(JsonObject plan, String checkInDate, String latestArrTime) {
        String vouch = str(plan, "vouch");
        return "always".equals(vouch) || "after18".equals(vouch) && latestArrTime.compareTo(checkInDate + " 18:00") > 0;
    }

    private static JsonObject orderCreate(JsonObject request, B2GServer server) {
        JsonObject plan = plan(request);
        if (plan == null) {
            return B2GServer.wrap("res", B2GServer.status(1, "价格计划不存在"));
        }
        LocalDate in = date(B2GServer.field(request, "checkInDate"));
        LocalDate out = date(B2GServer.field(request, "checkOutDate"));
        if (in == null || out == null || !out.isAfter(in) || in.isBefore(LocalDate.now())) {
            return B2GServer.wrap("res", B2GServer.status(1, "入住日期有误"));
        }
        if ("2".equals(str(plan, "fst"))) {
            return B2GServer.wrap("res", B2GServer.status(1, "该房型已满房"));
        }
        List<String> guests = new ArrayList<String>();
        collect(request.get("checkInInfo"), "name", guests);
        int rooms = (int) number(B2GServer.field(request, "roomNum"));
        if (guests.isEmpty() || rooms < 1) {
            return B2GServer.wrap("res", B2GServer.status(1, "请填写入住人"));
        }
        JsonObject link = request.get("linkInfo") != null && request.get("linkInfo").isJsonObject() ? request.getAsJsonObject("linkInfo") : new JsonObject();
        if (B2GServer.field(link, "linkman").isEmpty() || B2GServer.field(link, "mobile").isEmpty()) {
            return B2GServer.wrap("res", B2GServer.status(1, "请填写联系人"));
        }
        boolean guaranteed = "Y".equals(B2GServer.field(request, "ifGuarantee")) && request.get("creditCard") != null
                && request.get("creditCard").isJsonObject() && !B2GServer.field(request.getAsJsonObject("creditCard"), "cardNo").isEmpty();
        if (needsGuarantee(plan, in.toString(), B2GServer.field(request, "latestArrTime")) && !guaranteed) {
            return B2GServer.wrap("res", B2GServer.status(1, "该房型需要信用卡担保"));
        }
        @SuppressWarnings("unchecked")
        List<String> numbers = (List<String>) server.state.get("hotelOrderNos");
        if (numbers == null) {
            numbers = new ArrayList<String>();
            server.state.put("hotelOrderNos", numbers);
        }
        String orderNo = "HO" + (30001 + numbers.size());
        numbers.add(orderNo);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("memberId", B2GServer.field(request, "memberId"));
        order.addProperty("employeeId", employeeId(request));
        order.addProperty("loginUserId", B2GServer.field(request, "loginUserId"));
        order.addProperty("approval", "");
        for (String key : new String[] {"hotelId", "roomId", "ratePlanId", "checkInDate", "checkOutDate", "roomNum", "tripType",
                "costCenter", "projectId", "violation", "violationReason", "approvalRuleId"}) {
            order.addProperty(key, B2GServer.field(request, key));
        }
        order.addProperty("bookedDate", LocalDate.now().toString());
        String latest = B2GServer.field(request, "latestArrTime");
        order.addProperty("latestArrTime", latest.contains(" ") ? latest.substring(latest.indexOf(' ') + 1) : latest);
        JsonArray names = new JsonArray();
        for (String g : guests) {
            names.add(g);
        }
        order.add("guests", names);
        order.addProperty("linkman", B2GServer.field(link, "linkman"));
        order.addProperty("mobile", B2GServer.field(link, "mobile"));
        order.addProperty("guaranteed", guaranteed ? "1" : "0");
        order.addProperty("ost", "1".equals(B2GServer.field(request, "tripType")) ? "A" : "1");
        Orders.add(server, "hotel", order);
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("orn", orderNo);
        res.addProperty("ost", status(order));
        res.addProperty("amt", money(total(order)));
        return B2GServer.wrap("res", res);
    }

    /** The booker's orders booked between startDate and endDate that pass the filters, newest booking first. */
    private static JsonObject orderList(JsonObject request, B2GServer server) {
        String employeeId = employeeId(request);
        LocalDate from = date(B2GServer.field(request, "startDate"));
        LocalDate to = date(B2GServer.field(request, "endDate"));
        String status = B2GServer.field(request, "orderStatus");
        String cityId = B2GServer.field(request, "cityId");
        String guest = B2GServer.field(request, "guest").trim();
        String name = B2GServer.field(request, "hotelName").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : Orders.of(server, "hotel")) {
            JsonObject hotel = hotel(str(order, "hotelId"));
            LocalDate booked = booked(order);
            if (employeeId.equals(str(order, "employeeId")) && hotel != null
                    && (from == null || !booked.isBefore(from)) && (to == null || !booked.isAfter(to))
                    && (status.isEmpty() || status.equals(status(order)))
                    && (cityId.isEmpty() || cityId.equals(str(hotel, "cityId")))
                    && (guest.isEmpty() || guests(order).contains(guest))
                    && (name.isEmpty() || str(hotel, "hnm").contains(name))) {
                found.add(order);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return booked(b).compareTo(booked(a));
            }
        });
        JsonArray ors = new JsonArray();
        for (JsonObject order : page(found, (int) number(B2GServer.field(request, "start")), found.size())) {
            JsonObject hotel = hotel(str(order, "hotelId"));
            JsonObject plan = planOf(order);
            JsonObject ord = new JsonObject();
            ord.addProperty("orn", str(order, "orderNo"));
            ord.addProperty("ort", booked(order).toString());
            ord.addProperty("hnm", str(hotel, "hnm"));
            ord.addProperty("gue", guests(order));
            ord.addProperty("rnm", roomName(order));
            ord.addProperty("rmn", str(order, "roomNum"));
            ord.addProperty("ost", status(order));
            ord.addProperty("pmt", str(plan, "pmt"));
            ord.addProperty("pym", money(total(order)));
            ord.addProperty("jys", String.valueOf(nights(order) * (int) number(str(order, "roomNum"))));
            ord.addProperty("cid", checkIn(order).toString());
            ord.addProperty("cod", checkIn(order).plusDays(nights(order)).toString());
            ord.addProperty("pfg", "0");
            ors.add(ord);
        }
        JsonObject res = B2GServer.status(0, null);
        res.add("ors", ors);
        return B2GServer.wrap("res", res);
    }

    private static JsonObject orderInfo(JsonObject order) {
        JsonObject hotel = hotel(str(order, "hotelId"));
        JsonObject plan = planOf(order);
        int nights = nights(order);
        int rooms = (int) number(str(order, "roomNum"));
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("orn", str(order, "orderNo"));
        res.addProperty("ost", status(order));
        res.addProperty("pmt", str(plan, "pmt"));
        res.addProperty("pfg", "0");
        res.addProperty("tpr", money(total(order)));
        res.addProperty("hid", str(hotel, "hid"));
        res.addProperty("hnm", str(hotel, "hnm"));
        res.addProperty("add", str(hotel, "add"));
        res.addProperty("tel", str(hotel, "tel"));
        res.addProperty("cid", checkIn(order).toString());
        res.addProperty("cod", checkIn(order).plusDays(nights).toString());
        res.addProperty("lat", str(order, "latestArrTime"));
        res.addProperty("rnu", String.valueOf(rooms));
        res.addProperty("rnt", String.valueOf(nights * rooms));
        res.addProperty("rmn", roomName(order));
        res.addProperty("nli", guests(order));
        res.addProperty("btp", "1".equals(str(order, "tripType")) ? "1" : "2");
        res.addProperty("cnm", CommonService.name("costCenters", str(order, "memberId"), "ctn", str(order, "costCenter"), "cnm"));
        res.addProperty("pnm", CommonService.name("projects", str(order, "memberId"), "pid", str(order, "projectId"), "pnm"));
        res.addProperty("rli", str(order, "approvalRuleId"));
        res.addProperty("vlr", str(order, "violationReason"));
        res.addProperty("vii", str(order, "violation"));
        res.addProperty("ifg", str(order, "guaranteed"));
        JsonArray lkf = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("lkm", str(order, "linkman"));
        link.addProperty("mob", str(order, "mobile"));
        lkf.add(link);
        res.add("lkf", lkf);
        JsonArray pri = new JsonArray();
        List<Double> prices = nightly(plan, checkIn(order), nights);
        for (int i = 0; i < nights; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("dat", checkIn(order).plusDays(i).toString());
            p.addProperty("spr", money(prices.get(i)));
            pri.add(p);
        }
        JsonObject pif = new JsonObject();
        pif.add("pri", pri);
        JsonArray pifs = new JsonArray();
        pifs.add(pif);
        res.add("pif", pifs);
        return res;
    }

    /** The state a screen shows: cancelled, else the approval's (waiting "B", approved "1", refused "A"), else the kept one. */
    static String status(JsonObject order) {
        String ost = str(order, "ost");
        String approval = str(order, "approval");
        if ("5".equals(ost) || !"A".equals(ost) && !"B".equals(ost)) {
            return ost;
        }
        return "0".equals(approval) ? "B" : "1".equals(approval) ? "1" : "A";
    }

    private static JsonObject planOf(JsonObject order) {
        JsonObject request = new JsonObject();
        request.addProperty("hotelId", str(order, "hotelId"));
        request.addProperty("roomId", str(order, "roomId"));
        request.addProperty("ratePlanId", str(order, "ratePlanId"));
        return plan(request);
    }

    static String roomName(JsonObject order) {
        for (JsonElement r : hotel(str(order, "hotelId")).getAsJsonArray("rooms")) {
            if (str(r.getAsJsonObject(), "rmi").equals(str(order, "roomId"))) {
                return str(r.getAsJsonObject(), "rnm");
            }
        }
        return "";
    }

    private static String guests(JsonObject order) {
        StringBuilder names = new StringBuilder();
        for (JsonElement g : order.getAsJsonArray("guests")) {
            names.append(names.length() == 0 ? "" : ",").append(g.getAsString());
        }
        return names.toString();
    }

    static LocalDate checkIn(JsonObject order) {
        return order.has("checkInDate") ? date(str(order, "checkInDate")) : LocalDate.now().plusDays(order.get("checkInOffset").getAsInt());
    }

    static int nights(JsonObject order) {
        return order.has("checkOutDate") ? (int) ChronoUnit.DAYS.between(checkIn(order), date(str(order, "checkOutDate")))
                : order.get("nights").getAsInt();
    }

    private static LocalDate booked(JsonObject order) {
        return order.has("bookedDate") ? date(str(order, "bookedDate")) : LocalDate.now().plusDays(order.get("bookedOffset").getAsInt());
    }

    /** What the stay costs: every night's price times the rooms. */
    static double total(JsonObject order) {
        double sum = 0;
        for (double p : nightly(planOf(order), checkIn(order), nights(order))) {
            sum += p;
        }
        return sum * number(str(order, "roomNum"));
    }

    /** The plan's price of each night from the check-in day: Friday and Saturday nights cost weekendExtra more. */
    static List<Double> nightly(JsonObject plan, LocalDate in, int nights) {
        List<Double> prices = new ArrayList<Double>();
        for (int i = 0; i < nights; i++) {
            DayOfWeek day = in.plusDays(i).getDayOfWeek();
            boolean weekend = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY;
            prices.add(plan.get("price").getAsDouble() + (weekend && plan.has("weekendExtra") ? plan.get("weekendExtra").getAsDouble() : 0));
        }
        return prices;
    }

    /** The lowest first-night price of a hotel's plans. */
    private static double lowest(JsonObject hotel, LocalDate in) {
        double low = Double.MAX_VALUE;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("plans")) {
                low = Math.min(low, nightly(p.getAsJsonObject(), in, 1).get(0));
            }
        }
        return low;
    }

    /** The employee id of the request's login user (emp.eid of the member's employee with that clkid). */
    private static String employeeId(JsonObject request) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        JsonObject employee = member == null ? null : AccountService.employee(member, "clkid", B2GServer.field(request, "loginUserId"));
        return employee == null ? "" : employee.getAsJsonObject("emp").get("eid").getAsString();
    }

    /** "HH:mm" of the check-in day, or "+1 HH:mm" of the next day, as "yyyy-MM-dd HH:mm". */
    private static String arrival(LocalDate in, String time) {
        return time.startsWith("+1 ") ? in.plusDays(1) + " " + time.substring(3) : in + " " + time;
    }

    private static <T> List<T> page(List<T> all, int start, int size) {
        return all.subList(Math.min(Math.max(start, 0), all.size()), Math.min(Math.max(start, 0) + size, all.size()));
    }

    /** Kilometres between a position and a place's latitude/longitude. */
    private static double km(double lat, double lon, JsonObject place) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(place.get("latitude").getAsDouble());
        double dLng = Math.toRadians(place.get("longitude").getAsDouble() - lon);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static void collect(JsonElement element, String key, List<String> out) {
        if (element == null || element.isJsonPrimitive()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collect(e, key, out);
            }
            return;
        }
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            if (e.getKey().equals(key) && e.getValue().isJsonPrimitive()) {
                if (!e.getValue().getAsString().trim().isEmpty()) {
                    out.add(e.getValue().getAsString().trim());
                }
            } else {
                collect(e.getValue(), key, out);
            }
        }
    }

    private static List<String> list(String commaList) {
        List<String> out = new ArrayList<String>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    static String str(JsonObject object, String key) {
        return object == null ? "" : B2GServer.field(object, key);
    }

    private static double number(String s) {
        try {
            return s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().length() > 10 ? s.trim().substring(0, 10) : s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }
}
