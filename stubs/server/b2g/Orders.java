/*
 * The orders the stand-in backend holds, shared by the areas' services: the orders each area's data file
 * (data/<area>.json) lists under "orders", then those its bookings create, by order number. Each order is the JSON
 * object its area's screens read, with the fields every area shares: orderNo, orderType (the area: "flight", "hotel"
 * or "train"), memberId, employeeId (who booked) and approval ("" not sent, "0" waiting, "1" approved, "2" refused).
 */
package b2g;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {

    static final String[] AREAS = {"flight", "hotel", "train"};

    /** Every order, the data's first, as earlier calls left them. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> all(B2GServer server) {
        Map<String, JsonObject> orders = (Map<String, JsonObject>) server.state.get("orders");
        if (orders == null) {
            orders = new LinkedHashMap<String, JsonObject>();
            for (String area : AREAS) {
                if (!new File(B2GServer.DATA, area + ".json").isFile()) {
                    continue;
                }
                JsonElement list = B2GServer.data(area + ".json").getAsJsonObject().get("orders");
                if (list != null) {
                    for (JsonElement order : list.getAsJsonArray()) {
                        JsonObject copy = order.getAsJsonObject().deepCopy();
                        copy.addProperty("orderType", area);
                        orders.put(copy.get("orderNo").getAsString(), copy);
                    }
                }
            }
            server.state.put("orders", orders);
        }
        return orders;
    }

    /** The orders of one area, in the order they were made. */
    static List<JsonObject> of(B2GServer server, String area) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject order : all(server).values()) {
            if (area.equals(B2GServer.field(order, "orderType"))) {
                out.add(order);
            }
        }
        return out;
    }

    /** One order by its number, or null. */
    static JsonObject get(B2GServer server, String orderNo) {
        return all(server).get(orderNo);
    }

    /** Keeps a new order of the area. */
    static void add(B2GServer server, String area, JsonObject order) {
        order.addProperty("orderType", area);
        all(server).put(B2GServer.field(order, "orderNo"), order);
    }
}
