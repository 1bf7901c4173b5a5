package cn.fenritor.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSoapRequestImpTest {

    private HttpServer server;
    private String path;
    private String soapAction;
    private String body;
    private int status;
    private String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the namespace
        // preference is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the path, the SOAPAction header and the body of each request, and replies with
        // whatever answer and status hold at that moment.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    path = exchange.getRequestURI().getPath();
                    soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
                    body = read(exchange.getRequestBody());
                    // Each test sets answer before its call; a null answer throws here, so the
                    // exchange fails.
                    byte[] out = answer.getBytes("UTF-8");
                    exchange.sendResponseHeaders(status, out.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
        // The namespace preference is the base URL the client posts to, so this routes every call
        // to the local server.
        SharedPreferencesUtils.put(PropertiesUtil.NAMESPACE, "http://127.0.0.1:" + server.getAddress().getPort());
        SharedPreferencesUtils.put(PropertiesUtil.ACCOUNT, "acc01");
        // The key contains '&' so the request body shows whether credentials are XML-escaped.
        SharedPreferencesUtils.put(PropertiesUtil.KEY, "k&y");
        // Reset for every test, because one test switches the server to 500.
        status = 200;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Reads to end of stream and decodes as UTF-8, so the Chinese text in request bodies compares
     * equal.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private static String envelope(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + inner + "</soap:Body></soap:Envelope>";
    }

    @Test
    public void postsTheOperationToItsServiceWithCredentialsAndEscapedRequest() {
        answer = envelope("<ns2:checkLoginResponse xmlns:ns2=\"http://webservice.vip.fenritor.cn/\"><return>{}</return></ns2:checkLoginResponse>");
        // The request XML travels as text inside the xml element, so its angle brackets and '&'
        // must arrive escaped.
        new RequestForJson().checkLogin("<request><userName>张&三</userName></request>");
        // The service path comes from the operation, not from the client class.
        assertEquals("/VipB2GAccountWebService", path);
        // SOAPAction carries the operation name in double quotes.
        assertEquals("\"checkLogin\"", soapAction);
        assertTrue(body, body.contains("<ns:checkLogin xmlns:ns=\"http://webservice.vip.fenritor.cn/\">"));
        assertTrue(body, body.contains("<account>acc01</account><key>k&amp;y</key>"));
        assertTrue(body, body.contains("<xml>&lt;request&gt;&lt;userName&gt;张&amp;三&lt;/userName&gt;&lt;/request&gt;</xml>"));
    }

    @Test
    public void usesTheOperationNameRatherThanTheMethodName() {
        answer = envelope("<ns2:trainQueryResponse xmlns:ns2=\"x\"><return>{}</return></ns2:trainQueryResponse>");
        // getTrainTicketList maps to the trainQuery operation on the train service.
        new RequestForJson().getTrainTicketList("<request/>");
        assertEquals("/B2GTrainWebService", path);
        assertEquals("\"trainQuery\"", soapAction);
    }

    @Test
    public void returnsTheUnescapedTextOfTheReturnElement() {
        // The return text is escaped once on the wire; the client must turn &lt; and &amp; back
        // into '<' and '&'.
        answer = envelope("<ns2:getCodeResponse xmlns:ns2=\"x\"><return>{\"res\":{\"sts\":1,\"erm\":\"a&lt;b &amp; 中\"}}</return></ns2:getCodeResponse>");
        assertEquals("{\"res\":{\"sts\":1,\"erm\":\"a<b & 中\"}}", new RequestForJson().getCode("<request/>"));
    }

    @Test
    public void returnsNullWithoutReturnElementOrOnServerError() {
        // A response with no return element gives null.
        answer = envelope("<ns2:getCodeResponse xmlns:ns2=\"x\"/>");
        assertNull(new RequestForJson().getCode("<request/>"));
        answer = envelope("<return>{}</return>");
        // A well-formed body with a return element still gives null when the status is 500.
        status = 500;
        assertNull(new RequestForJson().getCode("<request/>"));
    }

    @Test
    public void returnsNullWhenTheServerRefuses() throws Exception {
        // Binding port 0 and closing at once leaves a port nobody listens on, so the connection is
        // refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        SharedPreferencesUtils.put(PropertiesUtil.NAMESPACE, "http://127.0.0.1:" + port);
        assertNull(new RequestForJson().getCode("<request/>"));
    }
}
