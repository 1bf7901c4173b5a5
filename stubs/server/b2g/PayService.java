/*
 * Stand-in for the payment side of the B2G backend's VipB2GAccountWebService (queryCanPayPaySubject, pay) and for
 * the Bestpay (翼支付) gateway page at the YZF_PAY_URL setting. Payment is a billing service: nothing here ever takes
 * money. An order counts as paid only after a test's own call to setPaid; until then the account channels answer
 * that the deduction did not go through and the gateway page shows the order unpaid. A 全民付 payment places its
 * merchant order with the umspay gateway stand-in (UmsPayGateway). The channels each company offers, the banks and
 * the Bestpay merchant settings come from data/pay.json; balances and limits from members.json "coa".
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PayService {

    static void register(B2GServer server) {
        server.register("queryCanPayPaySubject", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String orderNo = B2GServer.field(request, "ddbh");
                String refused = refusal(server, request, orderNo);
                if (refused != null) {
                    return B2GServer.wrap("res", result("0", refused));
                }
                if (paid(server, orderNo)) {
                    return B2GServer.wrap("res", result("0", "订单已支付"));
                }
                JsonObject res = result("1", null);
                JsonArray yck = new JsonArray();
                JsonArray third = new JsonArray();
                for (JsonObject channel : offered(B2GServer.field(request, "memberId"))) {
                    JsonObject bean = channel.deepCopy();
                    bean.remove("account");
                    (channel.get("account").getAsBoolean() ? yck : third).add(bean);
                }
                res.add("yckpaytype", yck);
                res.add("paytype", third);
                JsonObject banks = data().getAsJsonObject("banks");
                res.add("wkjjklist", banks.get("wkjjklist"));
                res.add("wkxyklist", banks.get("wkxyklist"));
                return B2GServer.wrap("res", res);
            }
        });
        server.register("pay", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String orderNo = B2GServer.field(request, "cldh");
                String refused = refusal(server, request, orderNo);
                if (refused != null) {
                    return B2GServer.wrap("Res", result("0", refused));
                }
                JsonObject channel = null;
                for (JsonObject c : offered(B2GServer.field(request, "memberId"))) {
                    if (c.get("paySubjectCode").getAsString().equals(B2GServer.field(request, "zfdjm"))
                            && c.get("payMode").getAsString().equals(B2GServer.field(request, "zffs"))) {
                        channel = c;
                    }
                }
                if (channel == null) {
                    return B2GServer.wrap("Res", result("0", "不支持该支付方式"));
                }
                double amount;
                try {
                    amount = Double.parseDouble(B2GServer.field(request, "transAmt"));
                } catch (NumberFormatException e) {
                    return B2GServer.wrap("Res", result("0", "支付金额有误"));
                }
                String payMode = channel.get("payMode").getAsString();
                String total = String.format(Locale.US, "%.2f", amount);
                String notifyNum = "P" + orderNo + String.format("%03d", server.calls.size());
                JsonObject res;
                if (channel.get("account").getAsBoolean()) {
                    JsonObject coa = AccountService.memberById(B2GServer.field(request, "memberId")).getAsJsonObject("coa");
                    double available = "1006305".equals(payMode) ? number(coa, "pde")
                            : Math.abs(number(coa, "mde")) - Math.abs(number(coa, "deb"));
                    if (available < amount) {
                        return B2GServer.wrap("Res", result("0", "可用额度不足"));
                    }
                    res = paid(server, orderNo) ? result("1", "支付成功") : result("0", "扣款未成功，订单未支付");
                } else if ("1006320".equals(channel.get("paySubjectCode").getAsString())) {
                    res = result("1", null);
                    res.addProperty("formmsg", UmsPayGateway.order(server, orderNo, total, subject(server, orderNo)));
                } else if ("1006309".equals(payMode)) {
                    JsonObject form = data().getAsJsonObject("bestpay").deepCopy();
                    form.addProperty("ORDERSEQ", orderNo);
                    form.addProperty("ORDERREQTRANSEQ", notifyNum);
                    form.addProperty("ORDERDATE", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
                    form.addProperty("ORDERAMOUNT", total);
                    form.addProperty("PRODUCTAMOUNT", total);
                    form.addProperty("ATTACHAMOUNT", "0.00");
                    form.addProperty("CUSTOMERID", B2GServer.field(request, "memberId"));
                    form.addProperty("PRODUCTDESC", subject(server, orderNo));
                    res = result("1", null);
                    res.addProperty("formmsg", form.toString());
                } else {
                    res = result("1", null);
                    res.addProperty("formmsg", "");
                }
                res.addProperty("notify_num", notifyNum);
                return B2GServer.wrap("Res", res);
            }
        });
    }

    /** The Bestpay gateway page (GET at YZF_PAY_URL): checks the order's MAC and shows the order as the gateway holds it. */
    static HttpHandler bestpayPage() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject bestpay = data().getAsJsonObject("bestpay");
                String mac = md5("MERCHANTID=" + query.get("MERCHANTID") + "&ORDERSEQ=" + query.get("ORDERSEQ") + "&ORDERDATE="
                        + query.get("ORDERDATE") + "&ORDERAMOUNT=" + query.get("ORDERAMOUNT") + "&KEY=" + bestpay.get("SJKEY").getAsString());
                B2GServer server = B2GServer.current();
                String body;
                if (!mac.equals(query.get("MAC")) || !bestpay.get("MERCHANTID").getAsString().equals(query.get("MERCHANTID"))) {
                    body = "<p>签名校验失败</p>";
                } else if (Orders.get(server, String.valueOf(query.get("ORDERSEQ"))) == null) {
                    body = "<p>订单不存在</p>";
                } else {
                    body = "<p>订单号：" + B2GServer.escape(query.get("ORDERSEQ")) + "</p><p>金额：" + B2GServer.escape(query.get("ORDERAMOUNT"))
                            + "元</p><p>" + B2GServer.escape(query.get("PRODUCTDESC")) + "</p><p>支付状态："
                            + (paid(server, query.get("ORDERSEQ")) ? "已支付" : "未支付") + "</p>";
                }
                byte[] page = ("<html><head><meta charset=\"utf-8\"><title>翼支付</title></head><body><h3>翼支付收银台</h3>" + body
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                OutputStream out = exchange.getResponseBody();
                out.write(page);
                out.close();
            }
        };
    }

    /** A test's own call: the backend now holds the order as paid. */
    public static void setPaid(String orderNo) {
        paidOrders(B2GServer.current()).add(orderNo);
    }

    /** A test's own call: an order of the area, kept as the area's booking would keep it. */
    public static void addOrder(String area, String orderNo, String memberId) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("memberId", memberId);
        order.addProperty("employeeId", "");
        order.addProperty("approval", "");
        Orders.add(B2GServer.current(), area, order);
    }

    /** Whether the order has been paid (for the areas' order answers). */
    static boolean paid(B2GServer server, String orderNo) {
        return paidOrders(server).contains(orderNo);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> paidOrders(B2GServer server) {
        Set<String> paid = (Set<String>) server.state.get("paid");
        if (paid == null) {
            paid = new HashSet<String>();
            server.state.put("paid", paid);
        }
        return paid;
    }

    /** Why the backend would refuse to pay this order for the caller, or null. */
    private static String refusal(B2GServer server, JsonObject request, String orderNo) {
        JsonObject order = Orders.get(server, orderNo);
        if (order == null || !B2GServer.field(order, "memberId").equals(B2GServer.field(request, "memberId"))) {
            return "订单不存在";
        }
        return null;
    }

    /** The channels the member's company offers: its list in pay.json, only the account ones unless coa "pay" is "1". */
    private static List<JsonObject> offered(String memberId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject member = AccountService.memberById(memberId);
        JsonElement codes = data().getAsJsonObject("offers").get(memberId);
        if (member == null || codes == null) {
            return out;
        }
        boolean many = "1".equals(B2GServer.field(member.getAsJsonObject("coa"), "pay"));
        for (JsonElement c : data().getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject();
            if (codes.getAsJsonArray().contains(channel.get("paySubjectCode")) && (many || channel.get("account").getAsBoolean())) {
                out.add(channel);
            }
        }
        return out;
    }

    /** What the order is for, as the gateways show it: "机票订单支付 F..." and the like. */
    private static String subject(B2GServer server, String orderNo) {
        return data().getAsJsonObject("subjects").get(B2GServer.field(Orders.get(server, orderNo), "orderType")).getAsString() + " " + orderNo;
    }

    private static JsonObject data() {
        return B2GServer.data("pay.json").getAsJsonObject();
    }

    private static JsonObject result(String resultCode, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("resultCode", resultCode);
        if (message != null) {
            res.addProperty("message", message);
        }
        return res;
    }

    private static double number(JsonObject object, String name) {
        String value = B2GServer.field(object, name);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
