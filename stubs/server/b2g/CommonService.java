/*
 * Stand-in for the B2G backend's operations behind the shared pickers: the employee's common contacts (list and
 * add/change/delete) and addresses (VipB2GAccountWebService getCommonContact, modifyCommonContact, getCommonAddress),
 * the employees one may book for (getBookRange), the company's cost centers and projects (getCostCenter,
 * getProject), the reasons for booking against the travel rules or for a refund (getReasonOfContrary) and the city
 * of a position (VipB2GHotelWebServcie locateCity). Data in data/common.json, per employee, member or reason type;
 * the contacts and addresses an employee has, as earlier calls changed them, are kept in B2GServer.state.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class CommonService {

    /** Rows a list answer carries from its start. */
    static final int PAGE = 10;

    static void register(B2GServer server) {
        server.register("getCommonContact", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray rows = employeeRows(request, server, "contacts", "cnm", "enm", "idn", "pp", "mb");
                if (rows == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
                }
                JsonArray found = new JsonArray();
                for (JsonElement c : rows) {
                    if (matches(c.getAsJsonObject(), B2GServer.field(request, "cnm"), "cnm")) {
                        found.add(c);
                    }
                }
                return listAnswer(found, request, "cos", "con");
            }
        });
        server.register("modifyCommonContact", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject employee = employee(B2GServer.field(request, "loginUserId"));
                if (employee == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
                }
                JsonArray contacts = list(server, "contacts", eid(employee));
                String type = B2GServer.field(request, "modifyType");
                if ("I".equals(type)) {
                    if (B2GServer.field(request, "conName").trim().length() == 0) {
                        return B2GServer.wrap("res", B2GServer.status(1, "联系人姓名不能为空"));
                    }
                    JsonObject contact = new JsonObject();
                    contact.addProperty("cid", "K" + (System.nanoTime() % 100000000L));
                    copy(request, contact);
                    if (sameCertificate(contacts, contact) != null) {
                        return B2GServer.wrap("res", B2GServer.status(1, "该证件号码的联系人已存在"));
                    }
                    contacts.add(contact);
                    return B2GServer.wrap("res", B2GServer.status(0, null));
                }
                JsonObject contact = null;
                for (JsonElement c : contacts) {
                    if (B2GServer.field(c.getAsJsonObject(), "cid").equals(B2GServer.field(request, "conId"))) {
                        contact = c.getAsJsonObject();
                    }
                }
                if (contact == null || !("U".equals(type) || "D".equals(type))) {
                    return B2GServer.wrap("res", B2GServer.status(1, contact == null ? "常用联系人不存在" : "操作类型错误"));
                }
                if ("D".equals(type)) {
                    contacts.remove(contact);
                } else {
                    JsonObject changed = contact.deepCopy();
                    copy(request, changed);
                    JsonObject other = sameCertificate(contacts, changed);
                    if (other != null && other != contact) {
                        return B2GServer.wrap("res", B2GServer.status(1, "该证件号码的联系人已存在"));
                    }
                    copy(request, contact);
                }
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("getCommonAddress", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray found = employeeRows(request, server, "addresses", "nm", "tel", "add");
                if (found == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "员工不存在"));
                }
                return listAnswer(found, request, null, "add");
            }
        });
        server.register("getBookRange", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String booker = B2GServer.field(request, "bookerId");
                JsonObject member = memberOf(booker);
                JsonObject employee = employee(booker);
                if (member == null || employee == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "预订人不存在"));
                }
                JsonElement range = common().getAsJsonObject("bookRange").get(eid(employee));
                JsonArray found = new JsonArray();
                for (JsonElement e : member.getAsJsonArray("employees")) {
                    JsonObject emp = e.getAsJsonObject().getAsJsonObject("emp").deepCopy();
                    boolean inRange = range == null ? emp.get("eid").equals(employee.getAsJsonObject("emp").get("eid"))
                            : range.getAsJsonArray().contains(emp.get("eid"));
                    if (inRange && matches(emp, B2GServer.field(request, "empNo"), "eno", "enm")) {
                        // the screens show emn as the person's name
                        emp.addProperty("emn", emp.get("enm").getAsString());
                        found.add(emp);
                    }
                }
                return listAnswer(found, request, "ems", "emp");
            }
        });
        server.register("getCostCenter", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray found = memberRows(request, "costCenters", B2GServer.field(request, "costName"), "ctn", "cnm");
                if (found == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "会员不存在"));
                }
                return listAnswer(found, request, "cos", "cost");
            }
        });
        server.register("getProject", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonArray found = memberRows(request, "projects", B2GServer.field(request, "proName"), "pjn", "pnm");
                if (found == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "会员不存在"));
                }
                for (JsonElement p : found) {
                    JsonObject project = p.getAsJsonObject();
                    project.addProperty("sdt", day(project.remove("startDays").getAsInt()));
                    project.addProperty("edt", day(project.remove("endDays").getAsInt()));
                }
                return listAnswer(found, request, "pjs", "pj");
            }
        });
        server.register("getReasonOfContrary", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonElement reasons = common().getAsJsonObject("reasons").get(B2GServer.field(request, "type"));
                JsonObject res = new JsonObject();
                if (reasons == null) {
                    res.addProperty("sts", "1");
                    res.addProperty("erm", "原因类型不存在");
                    return B2GServer.wrap("res", res);
                }
                res.addProperty("sts", "0");
                res.add("res", page(reasons.getAsJsonArray(), request));
                res.addProperty("sta", String.valueOf(start(request)));
                res.addProperty("cot", String.valueOf(PAGE));
                res.addProperty("tol", String.valueOf(reasons.getAsJsonArray().size()));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("locateCity", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject res = new JsonObject();
                JsonObject nearest = null;
                try {
                    double lat = Double.parseDouble(B2GServer.field(request, "lat"));
                    double lon = Double.parseDouble(B2GServer.field(request, "lon"));
                    double best = 1.0; // within about a degree (100 km) of a served city
                    for (JsonElement c : common().getAsJsonArray("cities")) {
                        JsonObject city = c.getAsJsonObject();
                        double d = Math.hypot(city.get("lat").getAsDouble() - lat, city.get("lon").getAsDouble() - lon);
                        if (d < best) {
                            best = d;
                            nearest = city;
                        }
                    }
                } catch (NumberFormatException e) {
                    nearest = null;
                }
                if (nearest == null) {
                    res.addProperty("sts", "1");
                    res.addProperty("erm", "未能定位到所在城市");
                    return B2GServer.wrap("res", res);
                }
                res.addProperty("sts", "0");
                res.add("szm", nearest.get("szm"));
                res.add("zdm", nearest.get("zdm"));
                res.add("cid", nearest.get("cid"));
                return B2GServer.wrap("res", res);
            }
        });
    }

    static JsonObject common() {
        return B2GServer.data("common.json").getAsJsonObject();
    }

    /** The name (nameKey) of the row of common.json's kind and group whose key is the value, else the value itself. */
    static String name(String kind, String group, String key, String value, String nameKey) {
        JsonElement rows = common().getAsJsonObject(kind).get(group);
        for (JsonElement r : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            if (B2GServer.field(r.getAsJsonObject(), key).equals(value)) {
                return B2GServer.field(r.getAsJsonObject(), nameKey);
            }
        }
        return value;
    }

    /**
     * The employee's rows of one kind ("contacts", "addresses"), as earlier calls left them: the data's at first.
     * Changes to the array stay in the server's state.
     */
    static JsonArray list(B2GServer server, String kind, String eid) {
        String key = kind + ":" + eid;
        JsonArray rows = (JsonArray) server.state.get(key);
        if (rows == null) {
            JsonElement data = common().getAsJsonObject(kind).get(eid);
            rows = data == null ? new JsonArray() : data.getAsJsonArray().deepCopy();
            server.state.put(key, rows);
        }
        return rows;
    }

    /** The rows of one kind of the employee the request names (empId) that its search key matches; null: no employee. */
    private static JsonArray employeeRows(JsonObject request, B2GServer server, String kind, String... keys) {
        JsonObject employee = employee(B2GServer.field(request, "empId"));
        if (employee == null) {
            return null;
        }
        JsonArray found = new JsonArray();
        for (JsonElement row : list(server, kind, eid(employee))) {
            if (matches(row.getAsJsonObject(), B2GServer.field(request, "searchKey"), keys)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The employee whose login id (clkid) is given, or null. */
    static JsonObject employee(String clkid) {
        JsonObject member = memberOf(clkid);
        return member == null ? null : AccountService.employee(member, "clkid", clkid);
    }

    private static JsonObject memberOf(String clkid) {
        for (JsonElement m : AccountService.members()) {
            if (AccountService.employee(m.getAsJsonObject(), "clkid", clkid) != null) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static String eid(JsonObject employee) {
        return employee.getAsJsonObject("emp").get("eid").getAsString();
    }

    /** The caller's member's rows of one kind matching the search text; null: no such member. */
    private static JsonArray memberRows(JsonObject request, String kind, String search, String... keys) {
        if (AccountService.memberById(B2GServer.field(request, "memberId")) == null) {
            return null;
        }
        JsonElement rows = common().getAsJsonObject(kind).get(B2GServer.field(request, "memberId"));
        JsonArray found = new JsonArray();
        for (JsonElement r : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            if (matches(r.getAsJsonObject(), search, keys)) {
                found.add(r.deepCopy());
            }
        }
        return found;
    }

    /** Blank search text, or one of the keys' values holding it (letters in any case). */
    private static boolean matches(JsonObject row, String search, String... keys) {
        if (search.trim().length() == 0) {
            return true;
        }
        for (String key : keys) {
            if (B2GServer.field(row, key).toUpperCase(Locale.ROOT).contains(search.trim().toUpperCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static int start(JsonObject request) {
        String start = B2GServer.field(request, "start");
        return start.length() == 0 ? 0 : Integer.parseInt(start);
    }

    /** Status 0, tol (the rows' count) and the page of rows from the request's start as res[outer][inner] (res[inner]). */
    private static JsonObject listAnswer(JsonArray rows, JsonObject request, String outer, String inner) {
        JsonObject res = B2GServer.status(0, null);
        res.addProperty("tol", rows.size());
        JsonObject list = res;
        if (outer != null) {
            list = new JsonObject();
            res.add(outer, list);
        }
        list.add(inner, page(rows, request));
        return B2GServer.wrap("res", res);
    }

    /** The rows from the request's start, at most its "count" (else PAGE) of them. */
    private static JsonArray page(JsonArray rows, JsonObject request) {
        String count = B2GServer.field(request, "count");
        int size = count.length() == 0 ? PAGE : Integer.parseInt(count);
        JsonArray out = new JsonArray();
        for (int i = start(request); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The contact fields a modifyCommonContact request sets (those it carries). */
    private static void copy(JsonObject request, JsonObject contact) {
        String[][] names = {{"conName", "cnm"}, {"englishName", "enm"}, {"idNo", "idn"}, {"passport", "pp"},
                {"mobilephone", "mb"}, {"relation", "rl"}};
        for (String[] name : names) {
            if (request.has(name[0])) {
                String value = B2GServer.field(request, name[0]);
                // the app sends "." for an empty ID number
                contact.addProperty(name[1], ".".equals(value) ? "" : value);
            } else if (!contact.has(name[1])) {
                contact.addProperty(name[1], "");
            }
        }
    }

    /** Another contact with the same ID or passport number, or null. */
    private static JsonObject sameCertificate(JsonArray contacts, JsonObject contact) {
        for (JsonElement c : contacts) {
            JsonObject other = c.getAsJsonObject();
            for (String key : new String[] {"idn", "pp"}) {
                String number = B2GServer.field(contact, key);
                if (other != contact && number.length() > 0 && number.equalsIgnoreCase(B2GServer.field(other, key))) {
                    return other;
                }
            }
        }
        return null;
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
    }
}
