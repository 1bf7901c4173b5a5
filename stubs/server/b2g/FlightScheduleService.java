/*
 * Stand-in for the B2G backend's B2GFlightDynamicWebService (flight dynamics: a day's schedule by route or flight
 * number, following and unfollowing a flight by phone number) and the city weather of VipB2GHotelWebServcie
 * (getCityWeathe, in the Baidu weather-API shape). The schedule of two routes with today's statuses, code-share
 * flights ("*" before the number), the weather per city and the follows already made come from data/schedule.json;
 * other days show the planned times (未起飞 ahead, 已到达 behind). Answers go under "res".
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FlightScheduleService {

    static void register(B2GServer server) {
        server.register("getB2GFlightSchedule", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                LocalDate date = date(B2GServer.field(request, "flightDate"));
                if (date == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "日期格式不正确"));
                }
                String flightNo = B2GServer.field(request, "flightNo").trim().toUpperCase();
                String range = B2GServer.field(request, "travelRange");
                JsonArray fsd = new JsonArray();
                for (JsonElement f : data().getAsJsonArray("flights")) {
                    JsonObject flight = f.getAsJsonObject();
                    boolean wanted = flightNo.length() > 0 ? flight.get("fno").getAsString().replace("*", "").equals(flightNo)
                            : range.equals(flight.get("dpc").getAsString() + flight.get("arc").getAsString());
                    if (wanted) {
                        fsd.add(bean(flight, date));
                    }
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("fsd", fsd);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("customB2GFlightSchedule", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String phone = B2GServer.field(request, "lxrTel");
                String flightNo = B2GServer.field(request, "flightNo");
                String day = B2GServer.field(request, "flightDate").trim().split(" ")[0];
                LocalDate date = date(day);
                if (date == null || flight(flightNo) == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "未找到该航班"));
                }
                if (!phone.matches("1\\d{10}")) {
                    return B2GServer.wrap("res", B2GServer.status(1, "手机号码不正确"));
                }
                for (JsonObject follow : follows(server)) {
                    if (phone.equals(B2GServer.field(follow, "phone")) && flightNo.equals(B2GServer.field(follow, "fno"))
                            && day.equals(B2GServer.field(follow, "fda"))) {
                        return B2GServer.wrap("res", B2GServer.status(1, "您已关注该航班"));
                    }
                }
                JsonObject follow = new JsonObject();
                follow.addProperty("phone", phone);
                follow.addProperty("fno", flightNo);
                follow.addProperty("fda", date.toString());
                follow.addProperty("xm", B2GServer.field(request, "xm"));
                follows(server).add(follow);
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("attentionB2GFlightSchedule", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String phone = B2GServer.field(request, "phoneNumber");
                JsonArray fsd = new JsonArray();
                for (JsonObject follow : follows(server)) {
                    if (phone.length() > 0 && phone.equals(B2GServer.field(follow, "phone"))) {
                        JsonObject bean = bean(flight(B2GServer.field(follow, "fno")), LocalDate.parse(B2GServer.field(follow, "fda")));
                        bean.addProperty("isFoucs", "1");
                        fsd.add(bean);
                    }
                }
                JsonObject res = B2GServer.status(0, null);
                res.add("fsd", fsd);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("cancelB2GFlightSchedule", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String phone = B2GServer.field(request, "phoneNumber");
                boolean removed = false;
                for (Iterator<JsonObject> i = follows(server).iterator(); i.hasNext();) {
                    JsonObject follow = i.next();
                    if (phone.equals(B2GServer.field(follow, "phone")) && B2GServer.field(request, "flightNo").equals(B2GServer.field(follow, "fno"))) {
                        i.remove();
                        removed = true;
                    }
                }
                return B2GServer.wrap("res", removed ? B2GServer.status(0, null) : B2GServer.status(1, "您未关注该航班"));
            }
        });
        server.register("getCityWeathe", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonElement weather = data().getAsJsonObject("weather").get(B2GServer.field(request, "citymc").trim());
                JsonObject res = new JsonObject();
                if (weather == null) {
                    res.addProperty("error", -3);
                    res.addProperty("status", "No result available");
                    return B2GServer.wrap("res", res);
                }
                JsonArray weatherData = new JsonArray();
                weatherData.add(weather);
                JsonObject result = new JsonObject();
                result.addProperty("currentCity", B2GServer.field(request, "citymc").trim());
                result.add("weather_data", weatherData);
                JsonArray results = new JsonArray();
                results.add(result);
                res.addProperty("error", 0);
                res.addProperty("status", "success");
                res.addProperty("date", LocalDate.now().toString());
                res.add("results", results);
                return B2GServer.wrap("res", res);
            }
        });
    }

    private static JsonObject data() {
        return B2GServer.data("schedule.json").getAsJsonObject();
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject flight(String fno) {
        for (JsonElement f : data().getAsJsonArray("flights")) {
            if (f.getAsJsonObject().get("fno").getAsString().equals(fno)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** The flight on a day as the screens read it: today's statuses from the data, planned or arrived on other days. */
    private static JsonObject bean(JsonObject flight, LocalDate date) {
        JsonObject bean = new JsonObject();
        for (String key : new String[] {"fno", "dpc", "arc", "pts", "pt", "pr"}) {
            bean.add(key, flight.get(key));
        }
        bean.addProperty("fda", date.toString());
        if (date.equals(LocalDate.now())) {
            for (java.util.Map.Entry<String, JsonElement> e : flight.getAsJsonObject("today").entrySet()) {
                bean.add(e.getKey(), e.getValue());
            }
        } else if (date.isAfter(LocalDate.now())) {
            bean.addProperty("fst", "0");
            bean.addProperty("dst", "0");
            bean.add("cts", flight.get("pts"));
            bean.add("ct", flight.get("pt"));
        } else {
            bean.addProperty("fst", "3");
            bean.addProperty("dst", "0");
            bean.add("rts", flight.get("pts"));
            bean.add("rt", flight.get("pt"));
        }
        return bean;
    }

    /** The follows: the data's (days from today), then those made since. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> follows(B2GServer server) {
        List<JsonObject> follows = (List<JsonObject>) server.state.get("schedule:follows");
        if (follows == null) {
            follows = new ArrayList<JsonObject>();
            for (JsonElement f : data().getAsJsonArray("follows")) {
                JsonObject follow = f.getAsJsonObject().deepCopy();
                follow.addProperty("fda", LocalDate.now().plusDays(follow.remove("day").getAsInt()).toString());
                follows.add(follow);
            }
            server.state.put("schedule:follows", follows);
        }
        return follows;
    }
}
