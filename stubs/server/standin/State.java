// Stand-in for the passenger API: its state (users, orders, drivers, ...) and rules, seeded from stubs/data/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Server state and rules. Money in fen, times in ms. Trip status (orderTripStatus): 0 waiting for a driver,
 * 1 accepted, 4 passenger on board (express), 2 ended, 3 cancelled. Order status (orderStatus): 0 waiting,
 * 1 accepted or under way, 4 ended, 2 cancelled by the passenger, 3 by the driver, 7 closed with no driver.
 */
public class State {
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    static final String SEED = "stubs/data/seed.json";

    /** Answered in the envelope: 2 a business error, 3 a void login. */
    public static class Fail extends RuntimeException {
        public final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public int clientId, integral, singularNum, authStatus = -1;
        public String phone, password, nickName, headPicture = "";
        public String homeAddress = "", homePartic = "", companyAddress = "", companyPartic = "";
        public double homeLongitude, homeLatitude, companyLongitude, companyLatitude;
        public Auth authInfo;
    }

    public static class Auth {
        public int clientId;
        public String name, idcardNo, idcardFrontPic, idcardBackPic;
    }

    public static class Province {
        public int provinceId;
        public String provinceName;
    }

    public static class City {
        public int cityId, provinceId;
        public String cityName;
    }

    public static class Site {
        public int id, cityId;
        public String siteName, siteAddress;
        public double latitude, longitude;
    }

    public static class Route {
        public int id, startSiteId, endSiteId, carpoolPrice, fivePrice, sevenPrice, seats;
        public double mileage;
        public String createTime;
    }

    public static class Driver {
        public int driverId, driverOrderCount;
        public String driverName, phone, headPortaitPic, plateNo, brand, model, colour;
        public double latitude, longitude;
        public boolean online, intercity;
        public String orderNo;
    }

    /** Express fare: startingPrice + mileagePrice per km + minutePrice per minute, plus mileagePriceLong per km
     *  beyond longMileage and minutePriceLong per minute beyond longMinutes; ratio (percent) is the discount. */
    public static class Rule {
        public int countysId;
        public String cityName, regionName;
        public double startingPrice, mileagePrice, minutePrice, mileagePriceLong, minutePriceLong, longMileage, longMinutes, ratio;
    }

    public static class Fees {
        public int freeCancelMinutes, expressCancelFine, intercityCancelFine, paperInvoiceFreeFrom, paperInvoicePostage;
        public String alipayAppId, wxAppId, wxPartnerId;
    }

    public static class Billing {
        public double startingPrice, mileagePrice, minutePrice, mileagePriceLong, minutePriceLong, preferentialAmount,
                amount, orderMileage, travelTime, allMinutePrice, allMileagePrice;
    }

    public static class Evaluation {
        public int evaluationId, serviceScore;
        public String serviceAttitude, remark;
    }

    public static class Order {
        public String orderNo, clientPhone, startAddress, endAddress, leaveTime, cancelCause, policyNo, abnormalStatus = "0";
        public int orderId, clientId, orderType, orderStatus, orderTripStatus, payStatus, driverId;
        public int rideNum, valuationRule, vehicleType, startStation, endStation, startCityId, endCityId, countysId;
        public long amount, estimatedAmount, createTime, acceptTime, pickupTime, arriveTime;
        public double startLatitude, startLongitude, endLatitude, endLongitude, orderMileage, travelTime;
        public boolean invoiced;
        public Evaluation evaluation;
        public Billing billing;
        public List<double[]> track;

        public boolean express() {
            return orderType >= 3;
        }
    }

    public static class Fine {
        public String fineNo, orderNo;
        public int clientId, payStatus;
        public long amount, createTime;
    }

    public static class Contact {
        public int emergencyId, relationId, type, relationship;
        public String name, phone;
    }

    public static class Invoice {
        public int invoiceId, clientId, orderType, type, riseType, status, payStatus;
        public List<Integer> orderIds = new ArrayList<>();
        public String invoiceNo, rise, taxNo, content, email, name, phone, address, addressDetail;
        public long amount, postage, createTime;
    }

    public static class Message {
        public int id, object, objectId;
        public String title, abstractinfo, content;
        public long createTime;
    }

    public static class ServicePhone {
        public int id, status;
        public String name, phone;
    }

    public static class Note {
        public String orderNo, kind, reason, content, imgPic;
        public int clientId, type;
        public long createTime;
    }

    public List<User> users = new ArrayList<>();
    public Map<String, Integer> tokens = new HashMap<>();
    public Map<String, String> smsCodes = new HashMap<>();
    public List<Province> provinces = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Site> sites = new ArrayList<>();
    public List<Route> routes = new ArrayList<>();
    public List<Driver> drivers = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public Fees fees = new Fees();
    public List<Order> orders = new ArrayList<>();
    public List<Fine> fines = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    public List<Message> activities = new ArrayList<>();
    public List<Message> notices = new ArrayList<>();
    public List<ServicePhone> servicePhones = new ArrayList<>();
    public List<Note> notes = new ArrayList<>();
    public List<String> seedPictures = new ArrayList<>();
    public int nextId = 5000;
    transient Map<String, byte[]> pictures = new HashMap<>();

    static State load() {
        try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            State s = GSON.fromJson(r, State.class);
            for (String name : s.seedPictures) {
                s.pictures.put(name, png(name));
            }
            for (Order o : s.orders) {
                if (o.express() && o.amount == 0) {
                    Billing b = bill(s.rule(o.countysId), o.orderMileage, o.travelTime);
                    o.amount = o.estimatedAmount = (long) b.amount;
                    o.billing = o.orderTripStatus == 2 ? b : null;
                }
            }
            for (Invoice inv : s.invoices) {
                if (inv.amount == 0) {
                    inv.amount = s.orders.stream().filter(o -> inv.orderIds.contains(o.orderId)).mapToLong(o -> o.amount).sum();
                }
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED + " (run from the project root)", e);
        }
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    static Fail fail(String msg) {
        return new Fail(2, msg);
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static int i(Map<String, String> p, String k) {
        try {
            return (int) Math.round(Double.parseDouble(s(p, k)));
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + k);
        }
    }

    static double d(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(s(p, k));
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + k);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static String time(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    static boolean sameCity(String a, String b) {
        return a != null && b != null && a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    int nextId() {
        return ++nextId;
    }

    String newNo(String prefix) {
        return prefix + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format("%03d", nextId() % 1000);
    }

    public synchronized User user(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    public synchronized User userById(int clientId) {
        return users.stream().filter(u -> u.clientId == clientId).findFirst().orElse(null);
    }

    public synchronized Order order(String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    public synchronized Driver driver(int driverId) {
        return drivers.stream().filter(x -> x.driverId == driverId).findFirst().orElse(null);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String tokenOf(int clientId) {
        return tokens.entrySet().stream().filter(e -> e.getValue() == clientId).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public synchronized byte[] picture(String name) {
        return pictures.get(name);
    }

    public synchronized void putPicture(String name, byte[] data) {
        pictures.put(name, data);
    }

    /** The user of a token, or code 3 (the app logs out: "logged in elsewhere"). */
    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Fail(3, "登录已失效，请重新登录");
        }
        return userById(id);
    }

    User optionalUser(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    Order own(User u, String orderNo) {
        Order o = order(orderNo);
        if (o == null || o.clientId != u.clientId) {
            throw fail("订单不存在");
        }
        return o;
    }

    public synchronized String newToken(User u) {
        logout(u);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.clientId);
        return token;
    }

    void logout(User u) {
        tokens.values().removeIf(id -> id == u.clientId);
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    static void checkPassword(String password) {
        if (password.length() < 8 || password.length() > 21) {
            throw fail("密码长度应为8-21位");
        }
    }

    JsonObject info(User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.remove("authStatus");
        o.remove("authInfo");
        return o;
    }

    Rule rule(int countysId) {
        return rules.stream().filter(r -> r.countysId == countysId).findFirst().orElse(null);
    }

    static Billing bill(Rule r, double km, double min) {
        if (r == null) {
            throw fail("当前城市暂未开通快车服务");
        }
        km = round2(km);
        min = round2(min);
        Billing b = new Billing();
        b.startingPrice = r.startingPrice;
        b.mileagePrice = r.mileagePrice;
        b.minutePrice = r.minutePrice;
        b.mileagePriceLong = r.mileagePriceLong;
        b.minutePriceLong = r.minutePriceLong;
        b.orderMileage = km;
        b.travelTime = min;
        b.allMileagePrice = Math.round(r.mileagePrice * km + r.mileagePriceLong * Math.max(0, km - r.longMileage));
        b.allMinutePrice = Math.round(r.minutePrice * min + r.minutePriceLong * Math.max(0, min - r.longMinutes));
        double before = r.startingPrice + b.allMileagePrice + b.allMinutePrice;
        b.amount = Math.round(before * r.ratio / 100);
        b.preferentialAmount = before - b.amount;
        return b;
    }

    Fine unpaidFine(User u) {
        return fines.stream().filter(f -> f.clientId == u.clientId && f.payStatus != 1).findFirst().orElse(null);
    }

    List<Order> ordersOf(User u) {
        return orders.stream().filter(o -> o.clientId == u.clientId)
                .sorted(Comparator.comparingLong((Order o) -> o.createTime).reversed()).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        int from = Math.max(0, (p.containsKey("page") ? i(p, "page") : 1) - 1) * size;
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    void cancel(Order o, int orderStatus, String cause) {
        o.orderTripStatus = 3;
        o.orderStatus = orderStatus;
        o.cancelCause = cause;
        if (o.express()) {
            o.abnormalStatus = "3";
        }
        Driver dr = driver(o.driverId);
        if (dr != null && o.orderNo.equals(dr.orderNo)) {
            dr.orderNo = null;
        }
    }

    JsonObject cancelAnswer(Order o, long fine) {
        if (fine <= 0) {
            return obj("haveFine", 0);
        }
        Fine f = new Fine();
        f.fineNo = newNo("F");
        f.orderNo = o.orderNo;
        f.clientId = o.clientId;
        f.amount = fine;
        f.createTime = System.currentTimeMillis();
        fines.add(f);
        return obj("haveFine", 1, "orderNo", f.fineNo, "fineAmount", f.amount);
    }

    // ---- account ----

    Object sendVerCode(Map<String, String> p, User u) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return obj();
    }

    Object login(Map<String, String> p, User none) {
        User u = user(s(p, "phone"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if ("2".equals(s(p, "landingType"))) {
            checkCode(u.phone, s(p, "validate"));
        } else if (!u.password.equals(s(p, "validate"))) {
            throw fail("密码错误");
        }
        return obj("token", newToken(u), "clientUserInfo", info(u));
    }

    Object loginByToken(Map<String, String> p, User u) {
        return obj("token", s(p, "token"), "clientUserInfo", info(u));
    }

    Object register(Map<String, String> p, User none) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        if (user(phone) != null) {
            throw fail("该手机号已注册");
        }
        checkPassword(s(p, "password"));
        checkCode(phone, s(p, "verCode"));
        User u = new User();
        u.clientId = nextId();
        u.phone = phone;
        u.password = s(p, "password");
        u.nickName = "乘客" + phone.substring(7);
        users.add(u);
        return obj("token", newToken(u), "clientUserInfo", info(u));
    }

    Object modifyPassword(Map<String, String> p, User none) {
        User u = user(s(p, "phone"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkPassword(s(p, "password"));
        checkCode(u.phone, s(p, "verCode"));
        u.password = s(p, "password");
        logout(u);
        return obj();
    }

    Object modifyPhone(Map<String, String> p, User u) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        if (user(phone) != null) {
            throw fail("该手机号已被注册");
        }
        checkCode(phone, s(p, "verCode"));
        u.phone = phone;
        logout(u);
        return obj();
    }

    Object modifyBaseInfo(Map<String, String> p, User u) {
        if (!s(p, "nickName").isEmpty()) {
            u.nickName = s(p, "nickName");
        }
        if (!s(p, "headPicture").isEmpty()) {
            if (!pictures.containsKey(s(p, "headPicture"))) {
                throw fail("头像图片无效，请重新上传");
            }
            u.headPicture = s(p, "headPicture");
        }
        return obj();
    }

    Object updateAddress(Map<String, String> p, User u) {
        if (s(p, "address").isEmpty()) {
            throw fail("请选择地址");
        }
        if ("0".equals(s(p, "type"))) {
            u.homeAddress = s(p, "address");
            u.homePartic = s(p, "partic");
            u.homeLongitude = d(p, "longitude");
            u.homeLatitude = d(p, "latitude");
        } else {
            u.companyAddress = s(p, "address");
            u.companyPartic = s(p, "partic");
            u.companyLongitude = d(p, "longitude");
            u.companyLatitude = d(p, "latitude");
        }
        return obj();
    }

    Object cancelAccount(Map<String, String> p, User none) {
        User u = user(s(p, "phone"));
        if (u != null) {
            logout(u);
        }
        return obj();
    }

    Object isAuthentication(Map<String, String> p, User u) {
        JsonObject o = obj("status", u.authStatus);
        if (u.authInfo != null) {
            o.add("authInfo", GSON.toJsonTree(u.authInfo));
        }
        return o;
    }

    Object authentication(Map<String, String> p, User u) {
        if (u.authStatus == 0 || u.authStatus == 1) {
            throw fail("认证信息已提交，请勿重复提交");
        }
        if (s(p, "name").isEmpty() || !s(p, "idcardNo").toUpperCase().matches("\\d{15}|\\d{17}[0-9X]")) {
            throw fail("身份证号不符合格式");
        }
        if (!pictures.containsKey(s(p, "idcardFrontPic")) || !pictures.containsKey(s(p, "idcardBackPic"))) {
            throw fail("请上传身份证照片");
        }
        Auth a = new Auth();
        a.clientId = u.clientId;
        a.name = s(p, "name");
        a.idcardNo = s(p, "idcardNo").toUpperCase();
        a.idcardFrontPic = s(p, "idcardFrontPic");
        a.idcardBackPic = s(p, "idcardBackPic");
        u.authInfo = a;
        u.authStatus = 0;
        return obj();
    }

    /** The review of a submitted certification: status 1 passed, 2 rejected. */
    public synchronized void reviewCertification(int clientId, boolean pass) {
        userById(clientId).authStatus = pass ? 1 : 2;
    }

    // ---- emergency contacts ----

    Object contacts(Map<String, String> p, User u) {
        JsonArray a = new JsonArray();
        contacts.stream().filter(c -> c.relationId == u.clientId && c.type == 1)
                .forEach(c -> a.add(obj("emergencyId", c.emergencyId, "name", c.name, "phone", c.phone, "relationship", c.relationship)));
        return obj("emergencyList", a);
    }

    Object insertContact(Map<String, String> p, User u) {
        List<Contact> mine = contacts.stream().filter(c -> c.relationId == u.clientId).collect(Collectors.toList());
        if (mine.size() >= 3) {
            throw fail("紧急联系人最多添加3位");
        }
        if (s(p, "name").isEmpty() || !s(p, "phone").replaceAll("[\\s-]", "").matches("\\+?\\d{5,15}")) {
            throw fail("请填写正确的姓名和电话");
        }
        if (mine.stream().anyMatch(c -> c.phone.equals(s(p, "phone")))) {
            throw fail("该联系人已添加");
        }
        Contact c = new Contact();
        c.emergencyId = nextId();
        c.relationId = u.clientId;
        c.type = 1;
        c.name = s(p, "name");
        c.phone = s(p, "phone");
        c.relationship = Math.min(4, Math.max(1, i(p, "relationship")));
        contacts.add(c);
        return obj();
    }

    Object deleteContact(Map<String, String> p, User u) {
        int id = i(p, "emergencyId");
        if (!contacts.removeIf(c -> c.emergencyId == id && c.relationId == u.clientId)) {
            throw fail("联系人不存在");
        }
        return obj();
    }

    // ---- intercity ----

    Site site(int id) {
        return sites.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    Object endSites(Map<String, String> p, User u) {
        JsonArray all = new JsonArray();
        for (Province pr : provinces) {
            JsonArray cs = new JsonArray();
            for (City c : cities) {
                JsonArray ss = new JsonArray();
                sites.stream().filter(x -> c.provinceId == pr.provinceId && x.cityId == c.cityId && routes.stream().anyMatch(r -> r.endSiteId == x.id))
                        .forEach(x -> ss.add(obj("id", x.id, "siteName", x.siteName, "siteAddress", x.siteAddress)));
                if (ss.size() > 0) {
                    cs.add(obj("cityId", c.cityId, "cityName", c.cityName, "intercityEndSiteVOList", ss));
                }
            }
            if (cs.size() > 0) {
                all.add(obj("provinceId", pr.provinceId, "provinceName", pr.provinceName, "intercityCitysVOList", cs));
            }
        }
        return obj("allIntercityEndSite", all);
    }

    Object intercityPrice(Map<String, String> p, User u) {
        City city = cities.stream().filter(c -> sameCity(c.cityName, s(p, "startCityName"))).findFirst().orElse(null);
        int end = i(p, "endSiteId");
        double lat = d(p, "startLatitude"), lng = d(p, "startLongitude");
        Route r = routes.stream().filter(x -> x.endSiteId == end && city != null && site(x.startSiteId).cityId == city.cityId)
                .min(Comparator.comparingDouble(x -> km(lat, lng, site(x.startSiteId).latitude, site(x.startSiteId).longitude)))
                .orElseThrow(() -> fail("该线路暂未开通"));
        return obj("intercityRoutePriceVO", obj("id", r.id, "createTime", r.createTime, "startSiteId", r.startSiteId,
                "endSiteId", r.endSiteId, "startAddress", site(r.startSiteId).siteAddress, "endAddress", site(r.endSiteId).siteAddress,
                "carpoolPrice", r.carpoolPrice, "fivePrice", r.fivePrice, "sevenPrice", r.sevenPrice, "mileage", r.mileage));
    }

    Object createIntercity(Map<String, String> p, User u) {
        if (unpaidFine(u) != null) {
            throw fail("您有未支付的违约金，请先支付");
        }
        int start = i(p, "startStation"), end = i(p, "endStation");
        Route r = routes.stream().filter(x -> x.startSiteId == start && x.endSiteId == end).findFirst()
                .orElseThrow(() -> fail("该线路暂未开通"));
        if (s(p, "leaveTime").isEmpty() || s(p, "startAddress").isEmpty()) {
            throw fail("请选择出发地和出发时间");
        }
        Order o = new Order();
        o.orderType = i(p, "orderType");
        if (o.orderType == 0) {
            o.rideNum = i(p, "rideNum");
            if (o.rideNum < 1 || o.rideNum > r.seats) {
                throw fail("乘车人数超出可用座位");
            }
            o.valuationRule = r.carpoolPrice;
            o.amount = (long) o.rideNum * r.carpoolPrice;
        } else if (o.orderType == 1) {
            o.vehicleType = i(p, "vehicleType");
            if (o.vehicleType != 5 && o.vehicleType != 7) {
                throw fail("请选择车型");
            }
            o.valuationRule = o.vehicleType == 7 ? r.sevenPrice : r.fivePrice;
            o.amount = o.valuationRule;
        } else {
            throw fail("订单类型错误");
        }
        if (Math.round(d(p, "estimatedAmount")) != o.amount) {
            throw fail("订单金额已变化，请重新下单");
        }
        Site from = site(start), to = site(end);
        o.orderId = nextId();
        o.orderNo = newNo("C");
        o.clientId = u.clientId;
        o.clientPhone = u.phone;
        o.estimatedAmount = o.amount;
        o.createTime = System.currentTimeMillis();
        o.leaveTime = s(p, "leaveTime");
        o.startAddress = s(p, "startAddress");
        o.startLatitude = d(p, "startLatitude");
        o.startLongitude = d(p, "startLongitude");
        o.endAddress = to.siteAddress;
        o.endLatitude = to.latitude;
        o.endLongitude = to.longitude;
        o.startStation = start;
        o.endStation = end;
        o.startCityId = from.cityId;
        o.endCityId = to.cityId;
        o.orderMileage = r.mileage;
        orders.add(o);
        return obj("intercityOrderVO", obj("startAddress", o.startAddress, "createTime", time(o.createTime, "yyyy-MM-dd HH:mm:ss"),
                "startLongitude", o.startLongitude, "endLatitude", o.endLatitude, "endCityId", o.endCityId, "startLatitude", o.startLatitude,
                "orderType", o.orderType, "startCityId", o.startCityId, "clientPhone", o.clientPhone, "endStation", o.endStation,
                "serviceAmount", 0, "orderStatus", o.orderStatus, "vehicleType", o.vehicleType, "endLongitude", o.endLongitude,
                "clientId", o.clientId, "orderMileage", (float) o.orderMileage, "estimatedAmount", o.estimatedAmount, "orderNo", o.orderNo,
                "startStation", o.startStation, "payStatus", o.payStatus, "leaveTime", o.leaveTime, "rideNum", o.rideNum,
                "orderChannel", 1, "valuationRule", o.valuationRule, "endAddress", o.endAddress));
    }

    /** Cancelling an intercity order a driver has taken costs intercityCancelFine; a paid one goes through service. */
    Object cancelIntercity(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (o.orderTripStatus == 3) {
            throw fail("订单已取消");
        }
        if (o.orderTripStatus == 2 || o.payStatus == 1) {
            throw fail("订单已支付或已完成，请联系客服取消");
        }
        long fine = o.driverId != 0 ? fees.intercityCancelFine : 0;
        cancel(o, 2, s(p, "cancelCause"));
        return cancelAnswer(o, fine);
    }

    // ---- express ----

    Object expressPrice(Map<String, String> p, User u) {
        String city = s(p, "cityName"), region = s(p, "regionName");
        Rule r = rules.stream().filter(x -> sameCity(x.cityName, city) && x.regionName.equals(region)).findFirst()
                .orElse(rules.stream().filter(x -> sameCity(x.cityName, city) && x.regionName.isEmpty()).findFirst().orElse(null));
        Billing b = bill(r, d(p, "estimateMileage"), d(p, "estimateTime"));
        return obj("countysId", r.countysId,
                "priceInfo", obj("estimatedBeforeAmount", b.amount + b.preferentialAmount, "estimatedAfterAmount", b.amount,
                        "preferentialAmount", b.preferentialAmount),
                "couponInfo", obj("ratio", r.ratio),
                "priceDetail", obj("startingPrice", r.startingPrice, "mileagePrice", r.mileagePrice, "mileagePriceLong", r.mileagePriceLong,
                        "minutePrice", r.minutePrice, "minutePriceLong", r.minutePriceLong));
    }

    Object createExpress(Map<String, String> p, User u) {
        if (unpaidFine(u) != null) {
            throw fail("您有未支付的违约金，请先支付");
        }
        for (Order x : ordersOf(u)) {
            if (x.express() && (x.orderTripStatus == 0 || x.orderTripStatus == 1 || x.orderTripStatus == 4)) {
                throw fail("您有进行中的订单");
            }
            if (x.orderTripStatus == 2 && x.payStatus != 1) {
                throw fail("您有未支付的订单，请先支付");
            }
        }
        if (s(p, "startAddress").isEmpty() || s(p, "endAddress").isEmpty()) {
            throw fail("请选择出发地和目的地");
        }
        Order o = new Order();
        o.countysId = i(p, "countysId");
        o.orderMileage = round2(d(p, "orderMileage"));
        o.travelTime = round2(d(p, "travelTime"));
        o.amount = o.estimatedAmount = (long) bill(rule(o.countysId), o.orderMileage, o.travelTime).amount;
        o.orderId = nextId();
        o.orderNo = newNo("E");
        o.orderType = 3;
        o.clientId = u.clientId;
        o.clientPhone = u.phone;
        o.createTime = System.currentTimeMillis();
        o.startAddress = s(p, "startAddress");
        o.endAddress = s(p, "endAddress");
        o.startLatitude = d(p, "startLatitude");
        o.startLongitude = d(p, "startLongitude");
        o.endLatitude = d(p, "endLatitude");
        o.endLongitude = d(p, "endLongitude");
        orders.add(o);
        return obj("orderNo", o.orderNo, "amount", (double) o.amount, "startAddress", o.startAddress, "endAddress", o.endAddress);
    }

    /** Free within freeCancelMinutes of a driver taking the order; later it costs expressCancelFine. */
    Object cancelExpress(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (o.orderTripStatus == 3) {
            throw fail("订单已取消");
        }
        if (o.orderTripStatus == 2 || o.orderTripStatus == 4) {
            throw fail("行程已开始，无法取消");
        }
        boolean late = o.orderTripStatus == 1 && System.currentTimeMillis() - o.acceptTime > fees.freeCancelMinutes * 60000L;
        cancel(o, 2, s(p, "cancelCause"));
        return cancelAnswer(o, late ? fees.expressCancelFine : 0);
    }

    Object orderDetail(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        JsonObject detail = GSON.toJsonTree(o).getAsJsonObject();
        for (String k : new String[]{"evaluation", "billing", "track", "invoiced", "cancelCause", "policyNo"}) {
            detail.remove(k);
        }
        Driver dr = driver(o.driverId);
        return obj("orderDetail", detail,
                "orderDriverDetail", dr == null ? obj() : obj("driverName", dr.driverName, "headPortaitPic", dr.headPortaitPic,
                        "driverPhone", dr.phone, "plateNo", dr.plateNo, "brand", dr.brand, "model", dr.model, "colour", dr.colour,
                        "driverOrderCount", dr.driverOrderCount),
                "orderEvaluationDetail", o.evaluation == null ? obj() : GSON.toJsonTree(o.evaluation),
                "orderBillingRulesDetail", o.billing == null ? obj() : GSON.toJsonTree(o.billing));
    }

    Object noComplete(Map<String, String> p, User u) {
        JsonObject r = obj("isHaveFine", 0, "isNoPay", 0, "isNoExpressComplete", 0, "isNoIntercityComplete", 0);
        Fine f = unpaidFine(u);
        if (f != null) {
            Order o = order(f.orderNo);
            r.addProperty("isHaveFine", 1);
            r.add("fineInfo", obj("orderNo", f.fineNo, "startAddress", o.startAddress, "endAddress", o.endAddress,
                    "arrivalTime", f.createTime, "amount", f.amount));
        }
        for (Order o : ordersOf(u)) {
            if (o.orderTripStatus == 2 && o.payStatus != 1 && !r.has("payInfo")) {
                r.addProperty("isNoPay", 1);
                r.add("payInfo", obj("orderNo", o.orderNo, "startAddress", o.startAddress, "endAddress", o.endAddress,
                        "arrivalTime", o.arriveTime, "amount", o.amount));
            } else if (o.express() && (o.orderTripStatus == 0 || o.orderTripStatus == 1 || o.orderTripStatus == 4) && !r.has("expressComplete")) {
                r.addProperty("isNoExpressComplete", 1);
                r.add("expressComplete", obj("orderNo", o.orderNo));
            } else if (!o.express() && (o.orderTripStatus == 0 || o.orderTripStatus == 1) && !r.has("intercityComplete")) {
                r.addProperty("isNoIntercityComplete", 1);
                r.add("intercityComplete", obj("orderNo", o.orderNo));
            }
        }
        return r;
    }

    Object driverLocations(Map<String, String> p, User u) {
        double lat = d(p, "latitude"), lng = d(p, "longitude"), range = d(p, "km");
        JsonArray a = new JsonArray();
        drivers.stream().filter(x -> x.online && !x.intercity && x.orderNo == null && km(lat, lng, x.latitude, x.longitude) <= range)
                .forEach(x -> a.add(obj("driverId", String.valueOf(x.driverId), "latitude", x.latitude, "longitude", x.longitude)));
        return obj("driverLocationList", a);
    }

    Object addressHistory(Map<String, String> p, User u) {
        Map<String, Order> seen = new LinkedHashMap<>();
        ordersOf(u).stream().filter(Order::express).forEach(o -> seen.putIfAbsent(o.endAddress, o));
        JsonArray a = new JsonArray();
        seen.values().stream().limit(10).forEach(o -> a.add(obj("address", o.endAddress, "longitude", o.endLongitude, "latitude", o.endLatitude)));
        return obj("orderAddressHistoryList", a);
    }

    Object orderHistory(Map<String, String> p, User u) {
        JsonArray done = new JsonArray(), open = new JsonArray();
        for (Order o : page(ordersOf(u), p, 20)) {
            JsonObject h = obj("orderNo", o.orderNo, "orderType", o.orderType, "orderStatus", o.orderStatus, "payStatus", o.payStatus,
                    "createTime", o.createTime, "startAddress", o.startAddress, "endAddress", o.endAddress, "amount", o.amount);
            (o.orderTripStatus == 2 || o.orderTripStatus == 3 ? done : open).add(h);
        }
        return obj("completeOrderList", done, "noCompleteOrderList", open);
    }

    Object evaluate(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (o.driverId == 0 || o.orderTripStatus == 3) {
            throw fail("该订单不能评价");
        }
        if (o.evaluation != null) {
            throw fail("该订单已评价");
        }
        int score = i(p, "serviceScore");
        if (score <= 0 || score > 100 || s(p, "serviceAttitude").isEmpty()) {
            throw fail("请选择服务态度并评分");
        }
        Evaluation e = new Evaluation();
        e.evaluationId = nextId();
        e.serviceScore = score;
        e.serviceAttitude = s(p, "serviceAttitude");
        e.remark = s(p, "remark");
        o.evaluation = e;
        return obj();
    }

    Object complain(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (s(p, "content").isEmpty()) {
            throw fail("请输入投诉内容");
        }
        notes.add(note("complaint", o, u, s(p, "content"), s(p, "imgPic"), i(p, "type")));
        o.abnormalStatus = "1";
        return obj();
    }

    Object amountFeedback(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (s(p, "feedbackReason").isEmpty()) {
            throw fail("请选择反馈原因");
        }
        Note n = note("feedback", o, u, s(p, "feedbackDetail"), "", 1);
        n.reason = s(p, "feedbackReason");
        notes.add(n);
        return obj();
    }

    Note note(String kind, Order o, User u, String content, String imgPic, int type) {
        Note n = new Note();
        n.kind = kind;
        n.orderNo = o.orderNo;
        n.clientId = u.clientId;
        n.content = content;
        n.imgPic = imgPic;
        n.type = type;
        n.createTime = System.currentTimeMillis();
        return n;
    }

    Object policyNo(Map<String, String> p, User u) {
        Order o = own(u, s(p, "orderNo"));
        if (o.driverId == 0 || o.orderTripStatus == 3) {
            throw fail("该订单暂无保单");
        }
        if (o.policyNo == null) {
            o.policyNo = "PA" + time(o.createTime, "yyyyMMdd") + String.format("%08d", o.orderId);
        }
        return obj("policyNo", o.policyNo);
    }

    // ---- invoices ----

    Object uninvoiced(Map<String, String> p, User u) {
        boolean express = i(p, "orderType") == 1;
        JsonArray a = new JsonArray();
        page(ordersOf(u).stream().filter(o -> o.express() == express && o.payStatus == 1 && !o.invoiced).collect(Collectors.toList()), p, 20)
                .forEach(o -> a.add(obj("orderId", o.orderId, "startAddress", o.startAddress, "endAddress", o.endAddress,
                        "createTime", o.createTime, "payAmount", o.amount)));
        return obj("noInvoiceOrderList", a);
    }

    /** A paper invoice under paperInvoiceFreeFrom first costs paperInvoicePostage, paid against its invoiceNo. */
    Object submitInvoice(Map<String, String> p, User u) {
        Invoice inv = new Invoice();
        inv.orderType = i(p, "orderType");
        for (String id : s(p, "orderIds").split(",")) {
            Order o = orders.stream().filter(x -> String.valueOf(x.orderId).equals(id.trim())).findFirst().orElse(null);
            if (o == null || o.clientId != u.clientId || o.payStatus != 1 || o.invoiced || o.express() != (inv.orderType == 1)) {
                throw fail("所选订单不可开票");
            }
            inv.orderIds.add(o.orderId);
            inv.amount += o.amount;
        }
        if (Math.round(d(p, "amount")) != inv.amount) {
            throw fail("开票金额与订单不符");
        }
        inv.type = i(p, "type");
        inv.riseType = i(p, "riseType");
        inv.rise = s(p, "rise");
        inv.taxNo = s(p, "taxNo");
        inv.content = s(p, "content");
        inv.email = s(p, "email");
        if (inv.rise.isEmpty() || inv.content.isEmpty() || !inv.email.contains("@")) {
            throw fail("请完整填写发票信息");
        }
        if (inv.type == 2) {
            inv.name = s(p, "name");
            inv.phone = s(p, "phone");
            inv.address = s(p, "address");
            inv.addressDetail = s(p, "addressDetail");
            if (inv.name.isEmpty() || inv.phone.isEmpty() || inv.address.isEmpty() || inv.addressDetail.isEmpty()) {
                throw fail("请完整填写收件信息");
            }
        }
        inv.invoiceId = nextId();
        inv.clientId = u.clientId;
        inv.createTime = System.currentTimeMillis();
        invoices.add(inv);
        if (inv.type == 2 && inv.amount < fees.paperInvoiceFreeFrom) {
            inv.postage = fees.paperInvoicePostage;
            inv.invoiceNo = newNo("INV");
            return obj("invoiceNo", inv.invoiceNo, "estimatedAmount", inv.postage);
        }
        invoiced(inv);
        return obj();
    }

    void invoiced(Invoice inv) {
        inv.payStatus = 1;
        orders.stream().filter(o -> inv.orderIds.contains(o.orderId)).forEach(o -> o.invoiced = true);
    }

    Object invoiceHistory(Map<String, String> p, User u) {
        JsonArray a = new JsonArray();
        page(invoices.stream().filter(x -> x.clientId == u.clientId && x.payStatus == 1)
                .sorted(Comparator.comparingLong((Invoice x) -> x.createTime).reversed()).collect(Collectors.toList()), p, 20)
                .forEach(x -> a.add(obj("invoiceId", x.invoiceId, "orderType", x.orderType, "amount", x.amount, "createTime", x.createTime, "status", x.status)));
        return obj("noInvoiceOrderList", a);
    }

    Object invoiceDetail(Map<String, String> p, User u) {
        int id = i(p, "invoiceId");
        Invoice x = invoices.stream().filter(v -> v.invoiceId == id && v.clientId == u.clientId).findFirst().orElseThrow(() -> fail("发票不存在"));
        JsonArray a = new JsonArray();
        a.add(obj("rise", x.rise, "taxNo", x.taxNo, "content", x.content, "amount", x.amount, "createTime", time(x.createTime, "yyyy.MM.dd HH:mm"),
                "email", x.email, "status", x.status, "type", x.type, "riseType", x.riseType));
        return obj("invoiceOrderDetail", a);
    }

    // ---- messages, service ----

    Object activities(Map<String, String> p, User u) {
        return obj("activityInfoList", messages(activities, p, "activityId"));
    }

    Object notices(Map<String, String> p, User u) {
        return obj("activityInfoList", messages(notices, p, "noticeId"));
    }

    JsonArray messages(List<Message> list, Map<String, String> p, String idKey) {
        int object = i(p, "object"), objectId = i(p, "objectId");
        JsonArray a = new JsonArray();
        page(list.stream().filter(m -> (m.object == 0 || m.object == object) && (m.objectId == 0 || m.objectId == objectId))
                .sorted(Comparator.comparingLong((Message m) -> m.createTime).reversed()).collect(Collectors.toList()), p, 10)
                .forEach(m -> a.add(obj(idKey, m.id, "title", m.title, "abstractinfo", m.abstractinfo, "content", m.content, "createTime", m.createTime)));
        return a;
    }

    Object servicePhones(Map<String, String> p, User u) {
        return obj("allCustomerServicePhone", GSON.toJsonTree(servicePhones));
    }

    // ---- payment ----

    /** [number, amount in fen, subject] of what orderNo names: an order, a fine or an invoice's postage. */
    Object[] payable(String no) {
        Order o = order(no);
        if (o != null) {
            if (o.orderTripStatus == 3) {
                throw fail("订单已取消");
            }
            if (o.payStatus == 1) {
                throw fail("订单已支付");
            }
            if (o.express() ? o.orderTripStatus != 2 : o.orderTripStatus == 0) {
                throw fail("订单暂不能支付");
            }
            return new Object[]{no, o.amount, o.express() ? "快车费用" : "城际出行费用"};
        }
        Fine f = fines.stream().filter(x -> x.fineNo.equals(no)).findFirst().orElse(null);
        if (f != null) {
            if (f.payStatus == 1) {
                throw fail("违约金已支付");
            }
            return new Object[]{no, f.amount, "取消订单违约金"};
        }
        Invoice inv = invoices.stream().filter(x -> no.equals(x.invoiceNo)).findFirst().orElseThrow(() -> fail("订单不存在"));
        if (inv.payStatus == 1) {
            throw fail("邮寄费已支付");
        }
        return new Object[]{no, inv.postage, "发票邮寄费"};
    }

    /**
     * The signature is a Base64 SHA-256 digest of the text with no key, unlike the RSA2 that
     * alipay writes into sign_type: in Alipay's open API, RSA2 means an RSA signature over SHA-256
     * made with the merchant's private key. So the sign placed in orderStr by alipay is not one
     * that Alipay would check as RSA2.
     */
    static String sign(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object alipay(Map<String, String> p, User u) {
        Object[] pay = payable(s(p, "orderNo"));
        String biz = obj("out_trade_no", pay[0], "total_amount", String.format("%.2f", (Long) pay[1] / 100.0),
                "subject", pay[2], "product_code", "QUICK_MSECURITY_PAY").toString();
        String content = "app_id=" + fees.alipayAppId + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=https://api.example/passenger/pay/alipayNotify.do"
                + "&sign_type=RSA2&timestamp=" + time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "&version=1.0";
        StringBuilder str = new StringBuilder();
        for (String kv : content.split("&")) {
            int eq = kv.indexOf('=');
            str.append(str.length() == 0 ? "" : "&").append(kv, 0, eq + 1).append(URLEncoder.encode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return obj("orderStr", str + "&sign=" + URLEncoder.encode(sign(content), StandardCharsets.UTF_8));
    }

    Object wxpay(Map<String, String> p, User u) {
        Object[] pay = payable(s(p, "orderNo"));
        // The prepay id is built here from the time and a digest of the number and amount, unlike
        // WeChat Pay, where the prepay id is returned by WeChat's order-placing API before the app
        // is called.
        String prepay = "wx" + time(System.currentTimeMillis(), "ddHHmmss") + sign(pay[0] + ":" + pay[1]).replaceAll("[^A-Za-z0-9]", "").substring(0, 20);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // paySign is a keyless SHA-256 digest in Base64, unlike WeChat Pay's app payment sign,
        // which is computed with the merchant's key.
        String paySign = sign("appid=" + fees.wxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + fees.wxPartnerId
                + "&prepayid=" + prepay + "&timestamp=" + ts);
        return obj("appid", fees.wxAppId, "partnerid", fees.wxPartnerId, "prepay_id", prepay, "nonstr", nonce, "timestamp", ts,
                "package", "Sign=WXPay", "packageX", "Sign=WXPay", "paysign", paySign);
    }

    /** The payment platform's notice to the notify_url that alipay signed: a trade succeeded. */
    Object alipayNotify(Map<String, String> p, User u) {
        if ("TRADE_SUCCESS".equals(s(p, "trade_status"))) {
            paymentReceived(s(p, "out_trade_no"));
        }
        return obj();
    }

    /** The payment notice (what the payment platform reports to the server): an order, a fine or a postage is paid. */
    public synchronized void paymentReceived(String no) {
        Object[] pay = payable(no);
        Order o = order(no);
        if (o != null) {
            o.payStatus = 1;
            userById(o.clientId).integral += (int) (o.amount / 100);
        }
        fines.stream().filter(x -> x.fineNo.equals(no)).forEach(x -> x.payStatus = 1);
        invoices.stream().filter(x -> no.equals(x.invoiceNo)).forEach(this::invoiced);
        System.out.println("standin: paid " + pay[0] + " " + pay[1]);
    }

    // ---- the drivers' side (tests and the start drive a ride with these) ----

    Order need(String orderNo, boolean express, int... tripStatus) {
        Order o = order(orderNo);
        if (o == null || o.express() != express || java.util.Arrays.stream(tripStatus).noneMatch(t -> t == o.orderTripStatus)) {
            throw new IllegalStateException("order " + orderNo + " is not in a state for this");
        }
        return o;
    }

    void push(Order o, JsonObject msg) {
        StandIn.publish("client/" + o.clientId, msg.toString());
    }

    /** The nearest online idle driver takes the express order. */
    public synchronized Driver driverAcceptsExpress(String orderNo) {
        Order o = need(orderNo, true, 0);
        Driver dr = drivers.stream().filter(x -> x.online && !x.intercity && x.orderNo == null)
                .min(Comparator.comparingDouble(x -> km(o.startLatitude, o.startLongitude, x.latitude, x.longitude)))
                .orElseThrow(() -> new IllegalStateException("no idle driver"));
        driverAcceptsExpress(orderNo, dr.driverId);
        return dr;
    }

    public synchronized void driverAcceptsExpress(String orderNo, int driverId) {
        Order o = need(orderNo, true, 0);
        Driver dr = driver(driverId);
        dr.orderNo = orderNo;
        o.driverId = driverId;
        o.orderTripStatus = 1;
        o.orderStatus = 1;
        o.acceptTime = System.currentTimeMillis();
        push(o, obj("type", "expressAcceptOrder", "orderNo", o.orderNo, "driverLatitude", dr.latitude, "driverLongitude", dr.longitude,
                "driverName", dr.driverName, "headPortaitPic", dr.headPortaitPic, "brand", dr.brand, "model", dr.model, "colour", dr.colour,
                "plateNo", dr.plateNo, "phone", dr.phone, "driverOrderCount", dr.driverOrderCount,
                "startAddress", o.startAddress, "endAddress", o.endAddress));
    }

    public synchronized void driverMoves(String orderNo, double lat, double lng) {
        Order o = need(orderNo, true, 1, 4);
        Driver dr = driver(o.driverId);
        dr.latitude = lat;
        dr.longitude = lng;
        if (o.orderTripStatus == 4) {
            o.track.add(new double[]{lat, lng});
        }
        push(o, obj("type", "driverNowLocation", "driverLatitude", lat, "driverLongitude", lng, "orderNo", o.orderNo,
                "driverId", dr.driverId, "clientId", o.clientId));
    }

    public synchronized void driverPicksUp(String orderNo) {
        Order o = need(orderNo, true, 1);
        Driver dr = driver(o.driverId);
        dr.latitude = o.startLatitude;
        dr.longitude = o.startLongitude;
        o.orderTripStatus = 4;
        o.pickupTime = System.currentTimeMillis();
        o.track = new ArrayList<>();
        o.track.add(new double[]{o.startLatitude, o.startLongitude});
        push(o, obj("type", "expressReceivePassenger", "orderNo", o.orderNo, "endLatitude", o.endLatitude, "endLongitude", o.endLongitude));
    }

    /** The fare comes from the order's rule, the distance driven since pick-up (the moves, then to the end point) and the time. */
    public synchronized Billing driverArrives(String orderNo) {
        Order o = need(orderNo, true, 4);
        Driver dr = driver(o.driverId);
        o.track.add(new double[]{o.endLatitude, o.endLongitude});
        double dist = 0;
        for (int k = 1; k < o.track.size(); k++) {
            dist += km(o.track.get(k - 1)[0], o.track.get(k - 1)[1], o.track.get(k)[0], o.track.get(k)[1]);
        }
        o.arriveTime = System.currentTimeMillis();
        o.billing = bill(rule(o.countysId), dist, (o.arriveTime - o.pickupTime) / 60000.0);
        o.orderMileage = o.billing.orderMileage;
        o.travelTime = o.billing.travelTime;
        o.amount = (long) o.billing.amount;
        o.orderTripStatus = 2;
        o.orderStatus = 4;
        dr.latitude = o.endLatitude;
        dr.longitude = o.endLongitude;
        dr.orderNo = null;
        dr.driverOrderCount++;
        userById(o.clientId).singularNum++;
        push(o, obj("type", "expressArrive", "orderNo", o.orderNo, "startAddress", o.startAddress, "endAddress", o.endAddress,
                "arriveTime", time(o.arriveTime, "yyyy-MM-dd HH:mm:ss"), "orderMileage", o.orderMileage, "travelTime", o.travelTime,
                "orderBillingRulesDetailMap", GSON.toJsonTree(o.billing)));
        return o.billing;
    }

    public synchronized void driverCancels(String orderNo) {
        Order o = need(orderNo, true, 1);
        cancel(o, 3, "司机取消");
        push(o, obj("type", "driverCancalOrder", "orderNo", o.orderNo));
    }

    /** No driver took the order (express or intercity) in time: the server closes it. */
    public synchronized void noDriverAccepts(String orderNo) {
        Order o = order(orderNo);
        need(orderNo, o != null && o.express(), 0);
        cancel(o, 7, "无人接单");
        push(o, obj("type", "clientNoAcceptorder", "orderNo", o.orderNo));
    }

    public synchronized void driverAcceptsIntercity(String orderNo) {
        driverAcceptsIntercity(orderNo, drivers.stream().filter(x -> x.intercity).findFirst().orElseThrow(IllegalStateException::new).driverId);
    }

    public synchronized void driverAcceptsIntercity(String orderNo, int driverId) {
        Order o = need(orderNo, false, 0);
        Driver dr = driver(driverId);
        o.driverId = driverId;
        o.orderTripStatus = 1;
        o.orderStatus = 1;
        o.acceptTime = System.currentTimeMillis();
        push(o, obj("type", "acceptOrder", "orderNo", o.orderNo, "driverName", dr.driverName, "headPortaitPic", dr.headPortaitPic,
                "brand", dr.brand, "model", dr.model, "colour", dr.colour, "plateNo", dr.plateNo, "phone", dr.phone));
    }

    public synchronized void driverCompletesIntercity(String orderNo) {
        Order o = need(orderNo, false, 1);
        o.orderTripStatus = 2;
        o.orderStatus = 4;
        o.arriveTime = System.currentTimeMillis();
        driver(o.driverId).driverOrderCount++;
        userById(o.clientId).singularNum++;
    }
}
