/*
 * Stand-in for the ChinaUMS "全民付" payment gateway that the umspay plug-in posts to (the UMSPAY_URL setting,
 * served here at /umspay by B2GServer's HTTP server). The body is the Base64 of an XML <umspay applicationId="...">
 * message; the answer is a plain <umspay> message with respCode/respDesc and the fields the plug-in's
 * ResponseParser reads. It keeps its own small state (users, their bound cards and transactions, SMS codes sent,
 * the merchant orders the backend placed) under B2GServer.state "umspay", seeded from data/umspay.json.
 * It is a billing service: every payment is answered unpaid (99052); only a test's own call (setPaid) sets a
 * transaction paid.
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UmsPayGateway implements HttpHandler {

    /** Most cards a user may bind. */
    static final int MAX_CARDS = 10;
    private static final Random RANDOM = new Random();

    private final B2GServer server;

    UmsPayGateway(B2GServer server) {
        this.server = server;
    }

    // ---- what the backend and a test call -------------------------------------------------------------------

    /**
     * Places a merchant order for a travel order (what the backend does when the pay screen's 全民付 channel is
     * chosen) and gives back the form message the app receives: "cerSign|chrCode|transId|merchantId".
     */
    public static String order(B2GServer server, String orderNo, String amountYuan, String description) {
        JsonObject merchant = data().getAsJsonObject("merchant");
        String transId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + RANDOM.nextInt(9000));
        JsonObject tx = new JsonObject();
        tx.addProperty("transId", transId);
        tx.addProperty("chrCode", "UTF-8");
        tx.addProperty("cerSign", UUID.randomUUID().toString().replace("-", ""));
        tx.addProperty("merchantId", merchant.get("merchantId").getAsString());
        tx.addProperty("merchantName", merchant.get("merchantName").getAsString());
        tx.addProperty("orderNo", orderNo);
        tx.addProperty("amount", new java.math.BigDecimal(amountYuan).movePointRight(2).setScale(0).toPlainString());
        tx.addProperty("desc", description);
        tx.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        tx.addProperty("paid", false);
        tx.add("attempts", new JsonArray());
        state(server).getAsJsonObject("transactions").add(transId, tx);
        return field(tx, "cerSign") + "|" + field(tx, "chrCode") + "|" + transId + "|" + field(tx, "merchantId");
    }

    /** A test's own call: the transaction counts as paid from now on. */
    public static void setPaid(B2GServer server, String transId) {
        transaction(server, transId).addProperty("paid", true);
    }

    /** A transaction as the gateway holds it (with its "attempts"), or null. */
    public static JsonObject transaction(B2GServer server, String transId) {
        JsonElement tx = state(server).getAsJsonObject("transactions").get(transId);
        return tx == null ? null : tx.getAsJsonObject();
    }

    /** The last SMS code sent to a mobile (what its owner reads), or null. */
    public static String smsCode(B2GServer server, String mobile) {
        JsonElement code = state(server).getAsJsonObject("sms").get(mobile);
        return code == null ? null : code.getAsString();
    }

    /** A user by login name, or null. */
    public static JsonObject user(B2GServer server, String loginName) {
        for (JsonElement user : state(server).getAsJsonArray("users")) {
            if (loginName.equals(field(user.getAsJsonObject(), "loginName"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the HTTP side ---------------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String xml = new String(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes()),
                    StandardCharsets.UTF_8);
            Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            synchronized (server) {
                answer = answer(request.getAttribute("applicationId"), request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = message("", "9999", "报文格式错误", "");
        }
        if (exchange.getRequestHeaders().getFirst("cookie") == null
                || !exchange.getRequestHeaders().getFirst("cookie").startsWith("JSESSIONID=")) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/umspay");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String appId, Element rq) throws GeneralSecurityException {
        server.calls.add("umspay:" + appId);
        JsonObject state = state(server);
        if ("001010".equals(appId)) {
            return ok(appId, "<sessionId>" + UUID.randomUUID().toString().replace("-", "") + "</sessionId>"
                    + tag("configFile", supportedBanks()));
        }
        if ("002010".equals(appId)) {
            JsonObject tx = checkedTransaction(rq);
            if (tx == null) {
                return message(appId, "2001", "订单不存在或已失效", "");
            }
            if (tx.get("paid").getAsBoolean()) {
                return message(appId, "2002", "该订单已支付", "");
            }
            return ok(appId, orderFields(tx));
        }
        if ("001040".equals(appId)) {
            String mobile = text(rq, "mobileNumber");
            if (!mobile.matches("1\\d{10}")) {
                return message(appId, "3004", "手机号码有误", "");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            state.getAsJsonObject("sms").addProperty(mobile, code);
            return ok(appId, "<mobileMac>" + md5(code) + "</mobileMac>");
        }
        if ("001020".equals(appId)) {
            String loginName = text(rq, "loginName");
            if (user(server, loginName) != null) {
                return message(appId, "3001", "该手机号已注册", "");
            }
            if (!smsMatches(loginName, text(rq, "mobileMac"))) {
                return message(appId, "3002", "短信验证码错误", "");
            }
            JsonObject user = new JsonObject();
            user.addProperty("loginName", loginName);
            user.addProperty("loginNum", String.valueOf(100000001 + state.getAsJsonArray("users").size()));
            user.addProperty("password", decryptPassword(text(rq, "passWord")));
            user.addProperty("mobile", loginName);
            user.addProperty("realName", "");
            user.addProperty("idNo", "");
            user.add("cards", new JsonArray());
            user.add("history", new JsonArray());
            state.getAsJsonArray("users").add(user);
            return message(appId, "0000", "注册成功", "");
        }
        if ("001030".equals(appId)) {
            JsonObject user = user(server, text(rq, "loginName"));
            if (user == null || !field(user, "password").equals(decryptPassword(text(rq, "passWord")))) {
                return message(appId, "3003", "用户名或密码错误", "");
            }
            StringBuilder body = new StringBuilder();
            body.append(tag("loginName", field(user, "loginName"))).append(tag("loginNum", field(user, "loginNum")))
                    .append(tag("userName", field(user, "realName")))
                    .append(tag("random", UUID.randomUUID().toString().replace("-", "")))
                    .append(tag("idType", "01")).append(tag("idNo", field(user, "idNo")))
                    .append(tag("boxSid", ""));
            body.append(cardDetails(user));
            return ok(appId, body.toString());
        }
        if ("001060".equals(appId)) {
            JsonObject bin = bin(text(rq, "pan"));
            if (bin == null) {
                return message(appId, "4001", "暂不支持该银行卡", "");
            }
            return ok(appId, tag("cardType", field(bin, "cardType")) + tag("bankName", field(bin, "bankName")));
        }
        if ("002020".equals(appId)) {
            return consume(appId, rq);
        }
        JsonObject user = userByNum(text(rq, "loginNum"));
        if (user == null) {
            return message(appId, "3005", "用户不存在，请重新登录", "");
        }
        if ("004030".equals(appId)) {
            return ok(appId, cardDetails(user));
        }
        if ("004020".equals(appId)) {
            String pan = cardNumber(rq);
            JsonObject bin = bin(pan);
            if (bin == null) {
                return message(appId, "4001", "暂不支持该银行卡", "");
            }
            if (card(user, pan) != null) {
                return message(appId, "99071", "该银行卡已绑定", "");
            }
            if (user.getAsJsonArray("cards").size() >= MAX_CARDS) {
                return message(appId, "4003", "绑卡数量已达上限", "");
            }
            if (!"".equals(text(rq, "userName"))) {
                user.addProperty("realName", text(rq, "userName"));
                user.addProperty("idNo", text(rq, "idNo"));
            }
            JsonObject card = new JsonObject();
            card.addProperty("pan", pan);
            card.addProperty("alias", "");
            card.addProperty("time", now());
            user.getAsJsonArray("cards").add(card);
            return message(appId, "0000", "绑卡成功", "");
        }
        if ("004040".equals(appId)) {
            JsonObject card = card(user, text(rq, "pan"));
            if (card == null) {
                return message(appId, "4004", "该银行卡未绑定", "");
            }
            user.getAsJsonArray("cards").remove(card);
            return message(appId, "0000", "解绑成功", "");
        }
        if ("003030".equals(appId)) {
            return orderList(appId, user, text(rq, "pageSize"), text(rq, "pageNum"));
        }
        if ("003010".equals(appId)) {
            if (!field(user, "password").equals(decryptPassword(text(rq, "oldPassWord")))) {
                return message(appId, "3006", "原密码错误", "");
            }
            if (!smsMatches(field(user, "mobile"), text(rq, "mobileMac"))) {
                return message(appId, "3002", "短信验证码错误", "");
            }
            user.addProperty("password", decryptPassword(text(rq, "newPassWord")));
            return message(appId, "0000", "密码修改成功", "");
        }
        if ("003020".equals(appId)) {
            String mobile = text(rq, "newMobileNumber");
            if (!smsMatches(mobile, text(rq, "mobileMac"))) {
                return message(appId, "3002", "短信验证码错误", "");
            }
            user.addProperty("mobile", mobile);
            return message(appId, "0000", "手机号码修改成功", "");
        }
        return message(appId, "9998", "不支持的交易", "");
    }

    /** 002020: checks the order and what the payer gave, records the attempt, and answers unpaid unless paid. */
    private String consume(String appId, Element rq) throws GeneralSecurityException {
        JsonObject tx = checkedTransaction(rq);
        if (tx == null) {
            return message(appId, "2001", "订单不存在或已失效", "");
        }
        String payType = text(rq, "payType");
        String pan = cardNumber(rq);
        JsonObject user = userByNum(text(rq, "loginNum"));
        if ("0".equals(payType)) {
            if ("".equals(text(rq, "pin"))) {
                return message(appId, "99155", "密码错误", "");
            }
        } else {
            JsonObject bin = bin(pan);
            if (bin == null) {
                return message(appId, "4001", "暂不支持该银行卡", "");
            }
            if (!smsMatches(text(rq, "mobileNumber"), text(rq, "mobileMac"))) {
                return message(appId, "4002", "短信验证码错误", "");
            }
            if ("02".equals(field(bin, "cardType"))
                    && (!text(rq, "panDate").matches("\\d{4}") || !text(rq, "cvn2").matches("\\d{3}"))) {
                return message(appId, "4005", "信用卡有效期或CVN2有误", "");
            }
        }
        boolean paid = tx.get("paid").getAsBoolean();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("payType", payType);
        attempt.addProperty("pan", pan);
        attempt.addProperty("loginNum", text(rq, "loginNum"));
        attempt.addProperty("paid", paid);
        tx.getAsJsonArray("attempts").add(attempt);
        if (user != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", now());
            entry.addProperty("orderId", field(tx, "orderNo"));
            entry.addProperty("merchantName", field(tx, "merchantName"));
            entry.addProperty("amount", field(tx, "amount"));
            entry.addProperty("desc", field(tx, "desc"));
            entry.addProperty("payStatus", paid ? "1" : "0");
            user.getAsJsonArray("history").add(entry);
        }
        return paid ? message(appId, "0000", "支付成功", orderFields(tx))
                : message(appId, "99052", "交易未成功，订单未支付", orderFields(tx));
    }

    /** 003030: the user's transactions, newest first, one page. */
    private String orderList(String appId, JsonObject user, String pageSize, String pageNum) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : user.getAsJsonArray("history")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> field(b, "time").compareTo(field(a, "time")));
        int size = pageSize.matches("\\d+") ? Math.max(1, Integer.parseInt(pageSize)) : 10;
        int page = pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1;
        StringBuilder body = new StringBuilder(tag("orderCount", String.valueOf(all.size())));
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject o = all.get(i);
            body.append("<orderInfo>").append(tag("merchantName", field(o, "merchantName")))
                    .append(tag("merchantOrderId", field(o, "orderId")))
                    .append(tag("merchantOrderTime", field(o, "time")))
                    .append(tag("merchantOrderAmt", field(o, "amount")))
                    .append(tag("payStatus", field(o, "payStatus")))
                    .append(tag("merchantOrderDesc", field(o, "desc"))).append("</orderInfo>");
        }
        return ok(appId, body.toString());
    }

    // ---- state -------------------------------------------------------------------------------------------------

    private static JsonObject data() {
        return B2GServer.data("umspay.json").getAsJsonObject();
    }

    /** The gateway's state, seeded from the data on first use after the server's state was cleared. */
    static JsonObject state(B2GServer server) {
        synchronized (server) {
            JsonObject state = (JsonObject) server.state.get("umspay");
            if (state == null) {
                JsonObject data = data();
                state = new JsonObject();
                state.add("transactions", new JsonObject());
                state.add("sms", new JsonObject());
                JsonArray users = new JsonArray();
                int n = 0;
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject().deepCopy();
                    user.addProperty("loginNum", String.valueOf(100000001 + n++));
                    for (JsonElement card : user.getAsJsonArray("cards")) {
                        card.getAsJsonObject().addProperty("time", daysAgo(30));
                    }
                    JsonArray history = new JsonArray();
                    int i = 0;
                    for (JsonElement h : user.getAsJsonArray("history")) {
                        JsonObject entry = h.getAsJsonObject().deepCopy();
                        entry.addProperty("time", daysAgo(entry.get("daysAgo").getAsInt()));
                        entry.addProperty("orderId", "UP" + daysAgo(entry.get("daysAgo").getAsInt()).substring(0, 8) + (++i));
                        entry.addProperty("merchantName", data.getAsJsonObject("merchant").get("merchantName").getAsString());
                        history.add(entry);
                    }
                    user.add("history", history);
                    users.add(user);
                }
                state.add("users", users);
                server.state.put("umspay", state);
            }
            return state;
        }
    }

    private JsonObject checkedTransaction(Element rq) {
        JsonObject tx = transaction(server, text(rq, "transId"));
        if (tx == null || !field(tx, "cerSign").equals(text(rq, "cerSign"))) {
            return null;
        }
        return tx;
    }

    private JsonObject userByNum(String loginNum) {
        for (JsonElement user : state(server).getAsJsonArray("users")) {
            if (loginNum.equals(field(user.getAsJsonObject(), "loginNum"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A bound card by its number, whole or masked (first six and last four digits). */
    private static JsonObject card(JsonObject user, String pan) {
        for (JsonElement e : user.getAsJsonArray("cards")) {
            String bound = field(e.getAsJsonObject(), "pan");
            if (bound.equals(pan) || (pan.length() >= 10 && bound.startsWith(pan.substring(0, 6))
                    && bound.endsWith(pan.substring(pan.length() - 4)))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card number: "pan" when whole, else from the swiped track 2 (hex of "pan=YYMM" as the reader stand-in encrypts it). */
    private static String cardNumber(Element rq) {
        String track2 = text(rq, "Track2");
        if (text(rq, "pan").length() < 15 && track2.matches("([0-9A-Fa-f]{2})+")) {
            byte[] bytes = new byte[track2.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(track2.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(bytes, StandardCharsets.US_ASCII).replaceAll("=.*", "");
        }
        return text(rq, "pan");
    }

    private static JsonObject bin(String pan) {
        for (JsonElement e : data().getAsJsonArray("bins")) {
            if (pan.startsWith(field(e.getAsJsonObject(), "bin"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean smsMatches(String mobile, String code) {
        String sent = smsCode(server, mobile);
        return sent != null && sent.equals(code);
    }

    /** The supported banks as init's configFile: content XML, 3DES under the content key, Base64 twice (InitTask's decoding). */
    private static String supportedBanks() throws GeneralSecurityException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><supportbank>");
        for (JsonElement e : data().getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            xml.append("<bank>").append(tag("bankName", field(bank, "bankName")))
                    .append(tag("creditCard", field(bank, "creditCard")))
                    .append(tag("debitCard", field(bank, "debitCard"))).append("</bank>");
        }
        byte[] inner = cipher("contentKey", Cipher.ENCRYPT_MODE).doFinal(xml.append("</supportbank>").toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(Base64.getEncoder().encode(inner));
    }

    /** 3DES (ECB, PKCS5) under the data's key of that name, as the plug-in's Utils uses it. */
    private static Cipher cipher(String keyName, int mode) throws GeneralSecurityException {
        byte[] key = Arrays.copyOf(data().get(keyName).getAsString().getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher;
    }

    private static String decryptPassword(String base64) throws GeneralSecurityException {
        if ("".equals(base64)) {
            return "";
        }
        Cipher cipher = cipher("passwordKey", Cipher.DECRYPT_MODE);
        try {
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "\u0000bad";
        }
    }

    // ---- messages ----------------------------------------------------------------------------------------------

    private static String cardDetails(JsonObject user) {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : user.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            String pan = field(card, "pan");
            JsonObject bin = bin(pan);
            body.append("<cardDetail>").append(tag("pan", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4)))
                    .append(tag("time", field(card, "time"))).append(tag("transCount", "0"))
                    .append(tag("cardAlias", field(card, "alias")))
                    .append(tag("cardType", bin == null ? "" : field(bin, "cardType")))
                    .append(tag("bankName", bin == null ? "" : field(bin, "bankName"))).append("</cardDetail>");
        }
        return body.toString();
    }

    private static String orderFields(JsonObject tx) {
        return tag("merchantName", field(tx, "merchantName")) + tag("merchantOrderId", field(tx, "orderNo"))
                + tag("merchantOrderTime", field(tx, "time")) + tag("merchantOrderAmt", field(tx, "amount"))
                + tag("merchantOrderDesc", field(tx, "desc"));
    }

    private static String ok(String appId, String body) {
        return message(appId, "0000", "成功", body);
    }

    private static String message(String appId, String code, String desc, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><umspay applicationId=\"" + appId + "\">" + tag("respCode", code)
                + tag("respDesc", desc) + body + "</umspay>";
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + B2GServer.escape(value) + "</" + name + ">";
    }

    private static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String field(JsonObject object, String name) {
        return B2GServer.field(object, name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
