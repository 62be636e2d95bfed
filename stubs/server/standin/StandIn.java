// Stand-in for the passenger API and image server (HTTPS on 127.0.0.1:443, any host) and the push broker (MQTT 1883).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandIn {
    interface Api {
        Object call(State s, Map<String, String> p, State.User u);
    }

    /** token: 'y' the form's token must be live (else code 3), 'o' optional, 'n' none. */
    private static final Map<String, Object[]> ROUTES = new HashMap<>();

    private static void on(String path, char token, Api api) {
        ROUTES.put("/passenger" + path, new Object[]{token, api});
    }

    static {
        on("/common/sendVerCode.do", 'n', State::sendVerCode);
        on("/clientUser/clientUserLogin.do", 'n', State::login);
        on("/clientUser/clientUserLoginByToken.do", 'y', State::loginByToken);
        on("/clientUser/registerClienUser.do", 'n', State::register);
        on("/clientUser/modifyClientPassword.do", 'n', State::modifyPassword);
        on("/clientUser/modifyClientPhone.do", 'y', State::modifyPhone);
        on("/clientUser/modifyClientUserBaseInfo.do", 'y', State::modifyBaseInfo);
        on("/clientUser/updateClientCommonAddress.do", 'y', State::updateAddress);
        on("/clientUser/clientUserIsAuthentication.do", 'y', State::isAuthentication);
        on("/clientUser/clientUserAuthentication.do", 'y', State::authentication);
        on("/clientUser/getOrderAddressHistoryList.do", 'y', State::addressHistory);
        on("/clientUser/clientOrderEvaluation.do", 'y', State::evaluate);
        on("/clientUser/clientComplaint.do", 'y', State::complain);
        on("/common/cancel.do", 'n', State::cancelAccount);
        on("/emergencyContact/getEmergencyContactList.do", 'y', State::contacts);
        on("/emergencyContact/insertEmergencyContact.do", 'y', State::insertContact);
        on("/emergencyContact/delEmergencyContact.do", 'y', State::deleteContact);
        on("/common/getAllIntercityEndSite.do", 'n', State::endSites);
        on("/common/getIntercityOrderPrice.do", 'y', State::intercityPrice);
        on("/common/getDriverLocations.do", 'n', State::driverLocations);
        on("/orderInfo/createIntercityOrder.do", 'y', State::createIntercity);
        on("/orderInfo/cancelIntercityOrder.do", 'y', State::cancelIntercity);
        on("/orderInfo/getIntercityOrderDetailForOrderNo.do", 'y', State::orderDetail);
        on("/orderInfo/getIntercityOrderHistoryListForClient.do", 'y', State::orderHistory);
        on("/expressOrderInfo/getExpressOrderPrice.do", 'o', State::expressPrice);
        on("/expressOrderInfo/createExpressOrderInfo.do", 'y', State::createExpress);
        on("/expressOrderInfo/cancelExpressOrder.do", 'y', State::cancelExpress);
        on("/expressOrderInfo/getExpressOrderDetailForOrderNo.do", 'y', State::orderDetail);
        on("/expressOrderInfo/noCompleteExpressOrderByClient.do", 'y', State::noComplete);
        on("/expressOrderInfo/orderAmountFeedback.do", 'y', State::amountFeedback);
        on("/expressOrderInfo/getOrderPolicyNo.do", 'y', State::policyNo);
        on("/orderInvoice/getNoInvoiceOrderList.do", 'y', State::uninvoiced);
        on("/orderInvoice/submitInvoiceOrder.do", 'y', State::submitInvoice);
        on("/orderInvoice/getInvoiceOrderList.do", 'y', State::invoiceHistory);
        on("/orderInvoice/getInvoiceOrderDetail.do", 'y', State::invoiceDetail);
        on("/activity/getActivityInfoList.do", 'n', State::activities);
        on("/activity/getSystemNoticeList.do", 'n', State::notices);
        on("/common/getAllCustomerServicePhone.do", 'n', State::servicePhones);
        on("/pay/alipay.do", 'n', State::alipay);
        on("/pay/wxpay.do", 'n', State::wxpay);
        on("/pay/alipayNotify.do", 'n', State::alipayNotify);
    }

    private static HttpsServer https;
    private static ExecutorService pool;
    private static Server broker;
    private static volatile State state;

    private StandIn() {
    }

    public static State state() {
        return state;
    }

    public static synchronized void start() {
        if (https != null) {
            return;
        }
        try {
            state = State.load();
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/server.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            startBroker();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(pool);
            https.createContext("/", StandIn::handle);
            https.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in did not start", e);
        }
    }

    public static synchronized void reset() {
        state = State.load();
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            pool.shutdownNow();
        }
        https = null;
        stopBroker();
    }

    /** The push broker alone, started again after stopBroker (a push host that was down comes back). */
    public static synchronized void startBroker() throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "1883");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
    }

    public static synchronized void stopBroker() {
        if (broker != null) {
            broker.stopServer();
        }
        broker = null;
    }

    /** Publishes through the broker, as the server's push channel does. */
    public static void publish(String topic, String json) {
        Server b = broker;
        if (b == null) {
            System.out.println("standin: broker not running, dropped " + topic + " " + json);
            return;
        }
        b.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8))).build(), "standin");
        System.out.println("standin: push " + topic + " " + json);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("standin: https://127.0.0.1:443 (every host), mqtt tcp://127.0.0.1:1883");
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath().trim();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.equals("/IMG_SERVER/upload.c") && "uploadPicture".equals(p.get("do"))) {
                upload(ex, type, body);
            } else if (path.equals("/IMG_SERVER/showPicture/service.c") && "showPicture".equals(p.get("do"))) {
                byte[] img = state.picture(String.valueOf(p.get("picName")));
                if (img == null) {
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, img.length > 1 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", img);
                }
            } else if (ROUTES.containsKey(path)) {
                api(ex, path, p);
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void api(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        Object[] route = ROUTES.get(path);
        State s = state;
        JsonObject env = new JsonObject();
        synchronized (s) {
            try {
                char token = (Character) route[0];
                State.User u = token == 'y' ? s.byToken(p.get("token")) : token == 'o' ? s.optionalUser(p.get("token")) : null;
                Object data = ((Api) route[1]).call(s, p, u);
                env.addProperty("RETURN_CODE", 1);
                env.addProperty("RETURN_MSG", "成功");
                env.add("RETURN_DATA", (JsonElement) data);
            } catch (State.Fail f) {
                env.addProperty("RETURN_CODE", f.code);
                env.addProperty("RETURN_MSG", f.getMessage());
                env.addProperty("RETURN_DATA", "");
            }
        }
        System.out.println("standin: " + path + " " + p + " -> " + env.get("RETURN_CODE") + " " + env.get("RETURN_MSG").getAsString());
        send(ex, 200, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart upload, part "file": stored in memory under a new name, answered as ["<picName>"]. */
    private static void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        JsonObject env = new JsonObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String name = null;
        for (String part : b.find() ? text.split(Pattern.quote("--" + b.group(1))) : new String[0]) {
            int head = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("name=\"file\"(?:; *filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (file.find()) {
                String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                name = State.time(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_" + String.format("%06d", State.RANDOM.nextInt(1000000))
                        + (file.group(1) == null ? ".png" : file.group(1).toLowerCase());
                state.putPicture(name, data.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        JsonArray names = new JsonArray();
        if (name != null) {
            names.add(name);
        }
        env.addProperty("RETURN_CODE", name == null ? 2 : 1);
        env.addProperty("RETURN_MSG", name == null ? "未收到文件" : "上传成功");
        env.add("RETURN_DATA", names);
        System.out.println("standin: upload -> " + names);
        send(ex, 200, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
