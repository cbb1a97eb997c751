// Stands in for the app's server (API.URL.BASE_URL and the other base URLs of the code): the endpoints of
// UserCreateService, answered in the HttpResult form from State, on a free loopback port in this process.
// start() sets the system property lszyapp.server, which RxService uses in place of every base URL.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Backend {

    /** 请求: 接口名、参数(查询串和表单)、请求体和当前用户的 token */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        String route, token, contentType, msg = "成功";
        byte[] body;

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        double number(String name) throws Refusal {
            try {
                return Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                throw new Refusal(201, "参数错误");
            }
        }
    }

    /** 服务器拒绝请求: 以 code 和 msg 应答 */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 不是 HttpResult 结构的应答(文件、网页、识花接口) */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    interface Route {
        Object answer(Req r) throws Refusal;
    }

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Route> routes = new HashMap<>();
    /** 后台开锁所需时间 */
    private static final long OPEN_MILLIS = 1000;
    private static HttpServer server;
    private static State state;

    /** 启动服务(只启动一次), 设置 lszyapp.server 并返回服务地址 */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            state = new State("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            JsonObject update = state.seed.getAsJsonObject("update");
            state.files.put(update.get("file").getAsString(), apk(update));
            server.createContext("/", Backend::exchange);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            // 在守护线程里启动, 服务的分发线程也就是守护线程, 不会让进程停不下来
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.setProperty("lszyapp.server", state.base);
        return state.base;
    }

    /** 发给该手机号的验证码 (短信网关不存在, 验证码只写进日志), 没有时为 null */
    public static String issuedCode(String mobile) {
        synchronized (state) {
            String[] code = state.codes.get(mobile);
            return code == null ? null : code[0];
        }
    }

    /** 只供测试调用: 换掉种子中的一项内容 (如开屏页 startPages), 返回原来的 */
    public static JsonElement putSeed(String name, JsonElement value) {
        synchronized (state) {
            JsonElement old = state.seed.get(name);
            state.seed.add(name, value);
            return old;
        }
    }

    /** 只供测试调用: 该手机号用户最新的支付订单号, 没有时为 null */
    public static String lastOrder(String mobile) {
        synchronized (state) {
            State.User user = state.usersByMobile.get(mobile);
            return user == null || user.payments.isEmpty() ? null : user.payments.get(0).orderNo;
        }
    }

    /** 只供测试调用: 把支付订单设为已支付, 押金、余额或骑行卡随之到账 */
    public static void markPaid(String orderNo) {
        synchronized (state) {
            State.Payment payment = state.payments.get(orderNo);
            if (payment == null || payment.paid) return;
            payment.paid = true;
            if ("0".equals(payment.consumptionType)) {
                payment.user.deposit += payment.amount;
            } else if (payment.activityCode == null || payment.activityCode.isEmpty()) {
                payment.user.availableAmount += payment.amount;
            } else {
                for (JsonElement e : state.seed.getAsJsonObject("promotion").getAsJsonArray("arr")) {
                    JsonObject promotion = e.getAsJsonObject();
                    if (!promotion.get("activityCode").getAsString().equals(payment.activityCode)) continue;
                    int days = promotion.get("days").getAsInt();
                    Map<String, Object> bag = new LinkedHashMap<>();
                    bag.put("description", promotion.get("description").getAsString());
                    bag.put("detailImg", promotion.get("detailImg").getAsString());
                    bag.put("useDeadline", System.currentTimeMillis() + days * 86400000L);
                    bag.put("days", days);
                    payment.user.bags.add(bag);
                    payment.user.effective = "1";
                }
            }
        }
    }

    /** 收到的故障申报和违停举报 (副本) */
    public static List<Map<String, String>> reports() {
        synchronized (state) {
            return new ArrayList<>(state.reports);
        }
    }

    /** 只供测试调用: 设置用户的押金和余额 */
    public static void setWallet(String mobile, double deposit, double availableAmount) {
        synchronized (state) {
            State.User user = state.usersByMobile.get(mobile);
            user.deposit = deposit;
            user.availableAmount = availableAmount;
        }
    }

    /** 只供测试调用: 骑行者用手关上后台开锁的车锁, 锁经 2G 网络报告服务器 */
    public static void closeServerLock(String locknum) {
        synchronized (state) {
            State.Bike bike = state.bikes.get(locknum);
            if (bike != null && bike.ride != null) end(bike);
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getRawPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        r.route = path;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.contains("=")) {
                    put(r.params, pair);
                } else if (!pair.isEmpty()) {
                    r.route = path + "?" + pair;
                }
            }
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.body = read(ex.getRequestBody());
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) put(r.params, pair);
        }
        Route route = routes.get(r.route.startsWith("files/") || r.route.startsWith("audio/") || r.route.startsWith("h5/")
                ? r.route.substring(0, r.route.indexOf('/')) : r.route);
        Object answer;
        try {
            if (route == null) throw new Refusal(404, "接口不存在");
            synchronized (state) {
                answer = route.answer(r);
            }
            if (!(answer instanceof Raw)) answer = result(200, r.msg, answer);
        } catch (Refusal refusal) {
            answer = result(refusal.code, refusal.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = result(500, "服务器错误", null);
        }
        Raw raw = (Raw) answer;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.bytes == null ? 404 : 200, raw.bytes == null ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (raw.bytes != null) out.write(raw.bytes);
        }
    }

    /** HttpResult 结构的应答 */
    private static Raw result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return json(result);
    }

    private static Raw json(Object value) {
        return new Raw(gson.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void put(Map<String, String> params, String pair) {
        int eq = pair.indexOf('=');
        if (eq < 0) return;
        try {
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** 当前用户; 没有或已失效的 token 以 200310 拒绝, 应用随之回到登录页 */
    private static State.User user(Req r) throws Refusal {
        State.User user = r.token == null ? null : state.usersByToken.get(r.token);
        if (user == null) throw new Refusal(200310, "登录已失效，请重新登录");
        return user;
    }

    /** 种子数据中的一项(服务器据此应答); 测试只读, 改动经 putSeed */
    public static JsonElement seed(String name) {
        return state.seed.get(name);
    }

    private static String log(String line) {
        System.out.println("[backend] " + line);
        return line;
    }

    // ---------------------------------------------------------------- 用户

    private static Object verifyCode(Req r) throws Refusal {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Refusal(201, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60000)});
        log("验证码 " + mobile + ": " + code);
        return "验证码已发送";
    }

    private static Object signupOrLogin(Req r) throws Refusal {
        String mobile = r.p("mobile");
        String[] code = state.codes.get(mobile);
        if (code == null || !code[0].equals(r.p("verifyCode")) || Long.parseLong(code[1]) < System.currentTimeMillis()) {
            throw new Refusal(201, "验证码错误或已过期");
        }
        state.codes.remove(mobile);
        State.User user = state.usersByMobile.get(mobile);
        if (user == null) user = state.register(mobile);
        if (user.token != null) state.usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        state.usersByToken.put(user.token, user);
        return user;
    }

    private static Object upload(Req r, boolean photo) throws Refusal {
        State.User user = user(r);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int boundary = r.contentType.indexOf("boundary=");
        int start = body.indexOf("\r\n\r\n");
        if (boundary < 0 || start < 0) throw new Refusal(201, "没有上传文件");
        int end = body.indexOf("\r\n--" + r.contentType.substring(boundary + 9), start);
        String name = (photo ? "photo-" : "image-") + state.next() + ".jpg";
        state.files.put(name, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        if (photo) user.photo = state.base + "files/" + name;
        return state.base + "files/" + name;
    }

    /** 18 位身份证号: 前 17 位数字, 出生日期有效, 末位校验码正确 */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        try {
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---------------------------------------------------------------- 支付 (订单都保持未支付)

    private static State.Payment pay(Req r, String channel) throws Refusal {
        State.User user = user(r);
        double amount = r.number("cashnum");
        if (amount <= 0) throw new Refusal(201, "支付金额不正确");
        State.Payment payment = new State.Payment();
        payment.orderNo = System.currentTimeMillis() + state.next();
        payment.channel = channel;
        payment.consumptionType = r.p("consumptionType");
        payment.activityCode = r.p("activityCode");
        payment.amount = amount;
        payment.time = System.currentTimeMillis();
        payment.user = user;
        state.payments.put(payment.orderNo, payment);
        user.payments.add(0, payment);
        log(channel + " 订单 " + payment.orderNo + " " + amount + " 元, 未支付");
        return payment;
    }

    /**
     * Gives the text's hash code in hex followed by a random long, so the same order text gets a
     * different value on each call. WeChat Pay and Alipay instead sign the order parameters with
     * the merchant's key, so their payment apps would not accept these signatures.
     */
    private static String sign(String text) {
        return Integer.toHexString(text.hashCode()) + Long.toHexString(random.nextLong());
    }

    // ---------------------------------------------------------------- 车、锁和骑行

    private static State.Bike bike(String locknum, State.User user) throws Refusal {
        State.Bike bike = state.bikes.get(locknum);
        if (bike == null || bike.lock == null) throw new Refusal(201, "车辆不存在，请核对车辆编号");
        if (!(user.deposit > 0)) throw new Refusal(201, "请先交纳押金");
        if (state.openRide(user) != null && (bike.ride == null || bike.ride.user != user)) {
            throw new Refusal(201, "您有未结束的行程");
        }
        if (bike.ride != null && bike.ride.user != user) throw new Refusal(201, "该车辆正在使用中");
        return bike;
    }

    private static State.Ride begin(State.Bike bike, State.User user) {
        if (bike.ride != null) return bike.ride;
        State.Ride ride = new State.Ride();
        ride.orderId = "R" + state.next();
        ride.lockNumber = bike.locknum;
        ride.orderTime = ride.beginTime = System.currentTimeMillis();
        ride.user = user;
        bike.ride = ride;
        bike.lock.addProperty("open", true);
        user.rides.add(0, ride);
        log("开锁 " + bike.locknum + " 订单 " + ride.orderId);
        return ride;
    }

    /** 锁已关上: 结束订单, 按骑行时长计费并扣余额, 推送关锁通知(订单号) */
    private static void end(State.Bike bike) {
        State.Ride ride = bike.ride;
        State.User user = ride.user;
        ride.endTime = System.currentTimeMillis();
        JsonObject fare = state.seed.getAsJsonObject("fare");
        long unit = fare.get("unitMinutes").getAsLong() * 60000;
        long units = Math.max(1, (ride.endTime - ride.beginTime + unit - 1) / unit);
        ride.expensesAmount = state.hasValidBag(user) ? 0 : units * fare.get("unitPrice").getAsDouble();
        ride.open = false;
        user.availableAmount -= ride.expensesAmount;
        user.credits += 1;
        state.credit(user, "完成骑行", 1);
        bike.ride = null;
        bike.lock.addProperty("open", false);
        log("关锁 " + ride.lockNumber + " 订单 " + ride.orderId + " 费用 " + ride.expensesAmount + " 元");
        push(user.id, "close_lock_success", ride.orderId, bike);
    }

    /** 极光推送的自定义消息 {"type":..., "data":..., "locktype":...} */
    private static void push(String userId, String type, String data, State.Bike bike) {
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("type", type);
        notice.put("data", data);
        notice.put("locktype", "1".equals(bike.lock.get("usestatus").getAsString()) ? "blue_lock" : "2g_lock");
        JPushInterface.deliver(userId, gson.toJson(notice));
    }

    /** 还车: 已结束的订单, 车辆停在还车的位置 */
    private static Object closeLock(Req r) throws Refusal {
        for (State.Ride ride : user(r).rides) {
            if (ride.open || !ride.orderId.equals(r.p("orderId"))) continue;
            State.Bike bike = state.bikes.get(ride.lockNumber);
            try {
                bike.longitude = Double.parseDouble(r.p("endLongitude"));
                bike.latitude = Double.parseDouble(r.p("endLatitude"));
            } catch (NumberFormatException e) {
                // 没有定位时车辆留在原处
            }
            return ride;
        }
        throw new Refusal(201, "订单不存在或未结束");
    }

    private static List<Object> near(JsonArray items, double lat, double lng) {
        List<Object[]> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            double d = State.distance(lat, lng, item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble());
            if (d <= state.seed.get("nearMetres").getAsDouble()) found.add(new Object[]{d, item});
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Object> result = new ArrayList<>();
        for (Object[] f : found) result.add(f[1]);
        return result;
    }

    // ---------------------------------------------------------------- 文件

    /** 一段 WAV 语音 (8 kHz, 8 位, 单声道), 时长取自种子数据 */
    private static byte[] wav(int seconds) {
        int n = seconds * 8000;
        byte[] wav = new byte[44 + n];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return wav;
    }

    /** 更新包: 一个写有版本信息的压缩包 */
    private static byte[] apk(JsonObject update) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(update.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 植物详情; 没有这个编号时以 404 应答 */
    private static Object plantInfo(Req r) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (JsonElement e : seed("plants").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equals(r.p("code"))) {
                result.put("status", 0);
                result.put("result", e);
                return json(result);
            }
        }
        return new Raw(null, "application/json");
    }

    /** 识花: 图片的平均颜色离哪种植物的参考颜色越近, 那种植物得分越高; 不是图片时 status 为 1 */
    private static Object recognize(Req r) {
        Map<String, Object> result = new LinkedHashMap<>();
        java.awt.image.BufferedImage image = null;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                    java.util.Base64.getMimeDecoder().decode(r.p("img_base64"))));
        } catch (IOException | IllegalArgumentException e) {
            // 不是图片
        }
        result.put("status", image == null ? 1 : 0);
        if (image == null) return json(result);
        double[] mean = new double[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                for (int i = 0; i < 3; i++) mean[i] += (rgb >> (16 - 8 * i) & 255) / (double) (image.getWidth() * image.getHeight());
            }
        }
        List<Map<String, Object>> candidates = new ArrayList<>();
        for (JsonElement e : seed("plants").getAsJsonArray()) {
            int colour = Integer.parseInt(e.getAsJsonObject().get("colour").getAsString().substring(1), 16);
            double d = 0;
            for (int i = 0; i < 3; i++) d += Math.pow(mean[i] - (colour >> (16 - 8 * i) & 255), 2);
            Map<String, Object> candidate = new LinkedHashMap<>();
            candidate.put("name", e.getAsJsonObject().get("nameStd").getAsString());
            candidate.put("code", e.getAsJsonObject().get("code").getAsString());
            candidate.put("score", 1 - Math.sqrt(d / 3) / 255);
            candidates.add(candidate);
        }
        candidates.sort((a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
        result.put("result", candidates);
        return json(result);
    }

    /** 说明网页: h5/列表名/序号, 由种子数据中条目的标题和正文生成 */
    private static Object page(Req r) {
        String[] parts = r.route.split("[/?]");
        JsonElement list = parts.length > 2 ? seed(parts[1]) : null;
        int index = parts.length > 2 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : -1;
        if (list == null || !list.isJsonArray() || index < 0 || index >= list.getAsJsonArray().size()) {
            return new Raw(null, "text/html");
        }
        JsonObject item = list.getAsJsonArray().get(index).getAsJsonObject();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString() + "</title></head><body><h3>"
                + item.get("title").getAsString() + "</h3><p>" + item.get("content").getAsString() + "</p></body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    static {
        routes.put("khBike.do?getVerifyCode", Backend::verifyCode);
        routes.put("khBike.do?getKrVerifyCode", Backend::verifyCode);
        routes.put("khBike.do?signupOrLogin", Backend::signupOrLogin);
        routes.put("khBike.do?loginByToken", Backend::user);
        routes.put("khBike.do?editNickname", r -> {
            if (r.p("nickName").trim().isEmpty()) throw new Refusal(201, "昵称不能为空");
            user(r).nickName = r.p("nickName").trim();
            return "修改成功";
        });
        routes.put("khBike.do?uploadImage", r -> upload(r, false));
        routes.put("khBike.do?uploadUserPhoto", r -> upload(r, true));
        routes.put("khBike.do?getAuthStatusS", r -> user(r).authStatus == 1 ? "1" : "0");
        routes.put("khBike.do?cardCheckIDCard", r -> {
            State.User user = user(r);
            if (r.p("realname").trim().isEmpty()) throw new Refusal(201, "请输入真实姓名");
            if (!validIdCard(r.p("idcard"))) throw new Refusal(201, "身份证号码不正确");
            user.realname = r.p("realname").trim();
            user.authStatus = 1;
            return "实名认证成功";
        });
        routes.put("khBike.do?getDeposit", r -> seed("service"));

        routes.put("wxPayOrder/wxPay.do", r -> {
            State.Payment payment = pay(r, "微信支付");
            Map<String, String> req = new LinkedHashMap<>();
            req.put("partnerid", "1900000000");
            req.put("prepayid", "wx" + payment.orderNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", Long.toHexString(random.nextLong()));
            req.put("timestamp", String.valueOf(payment.time / 1000));
            req.put("sign", sign(req.toString()));
            return gson.toJson(req);
        });
        routes.put("aliPayOrder/aliPay.do", r -> {
            State.Payment payment = pay(r, "支付宝");
            String order = "biz_content={\"out_trade_no\":\"" + payment.orderNo + "\",\"total_amount\":\""
                    + payment.amount + "\",\"subject\":\"景区单车\"}&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                    + payment.time;
            Map<String, String> bean = new HashMap<>();
            bean.put("orderStr", order + "&sign=" + sign(order));
            return bean;
        });
        routes.put("ysfController/ysfPay.do", r -> {
            State.Payment payment = pay(r, "云闪付");
            Map<String, String> bean = new HashMap<>();
            bean.put("tn", String.format("%021d", Math.abs(payment.orderNo.hashCode()) * 1000L + payment.time % 1000));
            bean.put("merOrderId", payment.orderNo);
            return bean;
        });
        routes.put("ysfController/pay/query.do", r -> {
            State.Payment payment = state.payments.get(r.p("merOrderId"));
            if (payment == null || payment.user != user(r)) throw new Refusal(201, "订单不存在");
            r.msg = payment.paid ? "支付成功" : "订单未支付";
            return payment.paid ? "1" : "0";
        });
        routes.put("aliPayOrder/appPay/refund.do", r -> {
            State.User user = user(r);
            if (!(user.deposit > 0)) throw new Refusal(201, "您没有可退还的押金");
            if (state.openRide(user) != null) throw new Refusal(201, "骑行中不能退还押金");
            double deposit = user.deposit;
            user.deposit = 0;
            log("退还押金 " + user.mobile + " " + deposit + " 元");
            return "押金" + deposit + "元将原路退回";
        });
        routes.put("khBike.do?getPrepaidRecord", r -> {
            List<Object> records = new ArrayList<>();
            for (State.Payment payment : user(r).payments) {
                Map<String, Object> record = new HashMap<>();
                record.put("payStatus", payment.paid ? "0" : "1");
                record.put("orderTime", payment.time);
                record.put("rechargeAmount", payment.amount);
                records.add(record);
            }
            return records;
        });
        routes.put("khBike.do?getExpensesRecord", r -> {
            List<State.Ride> rides = new ArrayList<>();
            for (State.Ride ride : user(r).rides) if (!ride.open) rides.add(ride);
            return rides;
        });
        routes.put("khBike.do?getCreditRecord", r -> user(r).creditRecords);
        routes.put("khBike.do?getCoupon", r -> user(r).coupons);
        routes.put("khBike.do?getBags", r -> Collections.singletonMap("arr", user(r).bags));

        routes.put("khBike.do?findBikeByCoordinate", r -> {
            JsonArray free = new JsonArray();
            for (State.Bike bike : state.bikes.values()) if (bike.ride == null) free.add(gson.toJsonTree(bike));
            return near(free, r.number("latitude"), r.number("longitude"));
        });
        routes.put("khBike.do?findPark", r -> near(seed("parks").getAsJsonArray(), r.number("lat"), r.number("lon")));
        routes.put("OpenLockController.do?getLockByLocknum", r -> bike(r.p("locknum"), user(r)).lock);
        routes.put("OpenLockController.do?saomakaisuo", r -> {
            State.User user = user(r);
            State.Bike bike = bike(r.p("locknum"), user);
            if ("1".equals(bike.lock.get("usestatus").getAsString())) throw new Refusal(201, "请使用蓝牙开锁");
            State.Ride ride = begin(bike, user);
            // 后台经 2G 网络开锁, 锁打开后(片刻之后)推送开锁通知
            Thread opening = new Thread(() -> {
                try {
                    Thread.sleep(OPEN_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                push(user.id, "open_lock_success", ride.orderId, bike);
            });
            opening.setDaemon(true);
            opening.start();
            Map<String, String> bean = new HashMap<>();
            bean.put("orderId", ride.orderId);
            bean.put("speech", state.seed.get("speech").getAsString());
            return bean;
        });
        routes.put("OpenLockController.do?blueOpenNotice", r -> {
            State.User user = user(r);
            begin(bike(r.p("locknum"), user), user);
            return Collections.singletonList(state.seed.get("speech").getAsString());
        });
        routes.put("OpenLockController.do?notice", r -> {
            for (State.Bike bike : state.bikes.values()) {
                if (bike.lock != null && bike.lock.get("imei").getAsString().equals(r.p("imei"))) {
                    if (bike.ride != null) end(bike);
                    return "ok";
                }
            }
            throw new Refusal(201, "锁不存在");
        });
        routes.put("khBike.do?selectOpenOrder", r -> r.token == null ? null : state.openRide(user(r)));
        routes.put("khBike.do?closeLock", Backend::closeLock);

        routes.put("khBike.do?goFaultReport", r -> seed("faultTypes"));
        routes.put("khBike.do?goIllegalParking", r -> seed("parkingTypes"));
        Route report = r -> {
            Map<String, String> kept = new HashMap<>(r.params);
            kept.put("userId", user(r).id);
            kept.put("type", r.route);
            kept.put("time", String.valueOf(System.currentTimeMillis()));
            state.reports.add(kept);
            log("上报 " + kept);
            return "提交成功，感谢您的反馈";
        };
        routes.put("khBike.do?faultReport", report);
        routes.put("khBike.do?illegalParking", report);

        routes.put("khBike.do?getStartPageS", r -> seed("startPages"));
        routes.put("khBike.do?getStartPage", r -> {
            List<String> images = new ArrayList<>();
            for (JsonElement e : seed("startPages").getAsJsonArray()) images.add(e.getAsJsonObject().get("pageImage").getAsString());
            return images;
        });
        routes.put("khBike.do?getGuideMap", r -> seed("guideMaps"));
        routes.put("khBike.do?getRadio", r -> seed("radios"));
        routes.put("khBike.do?getYouji", r -> seed("travelNotes"));
        routes.put("khBike.do?commonProblem", r -> seed("problems"));
        routes.put("khBike.do?getDcSalesPromotion", r -> seed("promotion"));
        routes.put("khBike.do?getAnnouncement", r -> seed("announcements"));
        routes.put("khBike.do?getShareAttribute", r -> seed("share"));
        routes.put("khBike.do?appSettings", r -> seed("settings"));
        routes.put("khBike.do?getAdvertisement", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : seed("advertisements").getAsJsonArray()) {
                String line = e.getAsJsonObject().get("line").getAsString();
                if (line.isEmpty() || line.equals(r.p("city"))) ads.add(e);
            }
            return ads;
        });
        routes.put("khBike.do?checkUpdate", r -> {
            JsonObject update = seed("update").getAsJsonObject().deepCopy();
            update.addProperty("downloadPath", state.base + "files/" + update.get("file").getAsString());
            return update;
        });
        routes.put("plant/info", Backend::plantInfo);
        routes.put("plant/recognize2", Backend::recognize);
        routes.put("files", r -> new Raw(state.files.get(r.route.substring(6)), "application/octet-stream"));
        routes.put("audio", r -> {
            JsonElement seconds = seed("audios").getAsJsonObject().get(r.route.substring(6));
            return new Raw(seconds == null ? null : wav(seconds.getAsInt()), "audio/wav");
        });
        routes.put("h5", Backend::page);
    }
}
