/*
 * Stand-in for the B2G backend (the company's SOAP web services, which cannot be had here). It runs in-process on
 * 127.0.0.1, takes the SOAP 1.1 envelope that cn.fenritor.common.network.BaseSoapRequestImp posts to
 * <base>/<service>, and answers the JSON the screens parse, wrapped in the envelope's <return>. Answers are computed
 * from the request, the data under stubs/server/data/ and the state earlier calls left. It also serves the image
 * files the home background names, the update check and the new version's package (a blank placeholder).
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class B2GServer {

    /** The port the app's settings (assets/system.properties NAMESPACE) point at. */
    public static final int PORT = 18089;
    static final File DATA = new File("stubs/server/data");

    /** One SOAP operation: the request's fields in, the JSON answer out. */
    public interface Operation {
        JsonObject answer(JsonObject request, B2GServer server);
    }

    private static B2GServer running;

    private final HttpServer http;
    private final Map<String, Operation> operations = new HashMap<String, Operation>();
    /** What earlier calls left: sent codes, orders and the like, by name. */
    public final Map<String, Object> state = new HashMap<String, Object>();
    /** Every operation called so far, in order. */
    public final java.util.List<String> calls = new java.util.ArrayList<String>();

    private B2GServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        AccountService.register(this);
        PersonalService.register(this);
        ApprovalService.register(this);
        CheckInService.register(this);
        TrainService.register(this);
        CommonService.register(this);
        PayService.register(this);
        http.createContext("/bestpay/payWeb.do", PayService.bestpayPage());
        http.createContext("/umspay", new UmsPayGateway(this));
        HotelService.register(this);
        FlightScheduleService.register(this);
        FlightService.register(this);
        CommonService.register(this);
    }

    /** Starts the server on PORT, or gives back the one already running with its state cleared. */
    public static synchronized B2GServer start() throws IOException {
        if (running == null) {
            running = new B2GServer(PORT);
            running.http.start();
        }
        running.state.clear();
        running.calls.clear();
        return running;
    }

    /** The running server, as earlier calls left it. */
    public static synchronized B2GServer current() {
        return running;
    }

    public void register(String op, Operation operation) {
        operations.put(op, operation);
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(readAll(exchange.getRequestBody())));
            Element body = firstChild((Element) envelope.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0));
            String op = body.getLocalName() != null ? body.getLocalName() : body.getNodeName().replaceAll(".*:", "");
            Operation operation = operations.get(op);
            if (operation == null) {
                send(exchange, 500, "text/plain", ("no operation " + op + " at " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject request = new JsonObject();
            String xml = text(body, "xml");
            if (xml != null && xml.trim().length() > 0) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
                JsonElement fields = toJson(doc.getDocumentElement());
                if (fields.isJsonObject()) {
                    request = fields.getAsJsonObject();
                }
            }
            request.addProperty("_account", text(body, "account"));
            calls.add(op);
            String json = operation.answer(request, this).toString();
            String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><ns:" + op + "Response xmlns:ns=\"http://webservice.vip.fenritor.cn/\"><return>"
                    + escape(json) + "</return></ns:" + op + "Response></soap:Body></soap:Envelope>";
            send(exchange, 200, "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("and_source!getandroid.shtml")) {
            JsonObject update = data("update.json").getAsJsonObject();
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><update>");
            for (Map.Entry<String, JsonElement> e : update.entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue().getAsString()))
                        .append("</").append(e.getKey()).append('>');
            }
            send(exchange, 200, "text/xml; charset=utf-8", xml.append("</update>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("and_source!download.shtml")) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"b2gapp.apk\"");
            send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(DATA, "files/b2gapp.apk").toPath()));
        } else {
            File file = new File(DATA, "files" + path);
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** A data file under stubs/server/data, parsed. */
    public static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer with the given status and error text. */
    public static JsonObject status(int sts, String erm) {
        JsonObject res = new JsonObject();
        res.addProperty("sts", sts);
        if (erm != null) {
            res.addProperty("erm", erm);
        }
        return res;
    }

    /** Wraps an answer under the key the screens read it from. */
    public static JsonObject wrap(String key, JsonObject res) {
        JsonObject json = new JsonObject();
        json.add(key, res);
        return json;
    }

    public static String field(JsonObject request, String name) {
        JsonElement e = request.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** XML element to JSON: leaves become strings, repeated child names become arrays. */
    private static JsonElement toJson(Element element) {
        JsonObject object = new JsonObject();
        boolean hasChildren = false;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            hasChildren = true;
            String name = node.getNodeName();
            JsonElement value = toJson((Element) node);
            JsonElement old = object.get(name);
            if (old == null) {
                object.add(name, value);
            } else {
                JsonArray array;
                if (old.isJsonArray()) {
                    array = old.getAsJsonArray();
                } else {
                    array = new JsonArray();
                    array.add(old);
                    object.add(name, array);
                }
                array.add(value);
            }
        }
        if (!hasChildren) {
            return new com.google.gson.JsonPrimitive(element.getTextContent());
        }
        return object;
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
