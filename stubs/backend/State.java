// Stands in for the app's server (its data): users, verification codes, bikes, locks, rides, payments and the
// content lists, loaded from seed.json and kept in memory while the run lasts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

final class State {

    /** 用户: 字段名即 UserBean 的 JSON 键 */
    static final class User {
        String id, mobile, nickName, photo = "", token, effective = "0";
        int credits, authStatus;
        double deposit, availableAmount;
        long registerTime;
        transient String realname;
        transient final List<Ride> rides = new ArrayList<>();
        transient final List<Payment> payments = new ArrayList<>();
        transient final List<Map<String, Object>> creditRecords = new ArrayList<>();
        transient final List<Map<String, Object>> bags = new ArrayList<>();
        transient final List<Map<String, Object>> coupons = new ArrayList<>();
    }

    /** 骑行订单: 字段名即 ExpensesRecordBean / OpenOrderBean 的 JSON 键 */
    static final class Ride {
        String orderId, lockNumber;
        long orderTime, beginTime, endTime;
        double expensesAmount;
        transient User user;
        transient boolean open = true;
    }

    /** 支付订单, 创建后一直未支付, 只有测试调用 Backend.markPaid 才算支付 */
    static final class Payment {
        String orderNo, channel, consumptionType, activityCode;
        double amount;
        long time;
        boolean paid;
        transient User user;
    }

    /** 车: 位置、锁, 骑行中时 ride 不为空 */
    static final class Bike {
        String locknum;
        double latitude, longitude;
        transient JsonObject lock;
        transient Ride ride;
    }

    final String base;
    final JsonObject seed;
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Bike> bikes = new HashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    int sequence = 1000;

    State(String base) {
        this.base = base;
        seed = absolute(JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8))).getAsJsonObject();
        Map<String, JsonObject> locks = new HashMap<>();
        for (JsonElement lock : seed.getAsJsonArray("locks")) {
            locks.put(lock.getAsJsonObject().get("locknum").getAsString(), lock.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            Bike bike = new Bike();
            bike.locknum = e.getAsJsonObject().get("locknum").getAsString();
            bike.latitude = e.getAsJsonObject().get("latitude").getAsDouble();
            bike.longitude = e.getAsJsonObject().get("longitude").getAsDouble();
            bike.lock = locks.get(bike.locknum);
            bikes.put(bike.locknum, bike);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = register(u.get("mobile").getAsString());
            user.nickName = u.get("nickName").getAsString();
            user.deposit = u.get("deposit").getAsDouble();
            user.availableAmount = u.get("availableAmount").getAsDouble();
            user.authStatus = u.get("authStatus").getAsInt();
        }
    }

    /** 种子数据里以 "@/" 开头的地址指向本服务 */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/")) {
            return new JsonPrimitive(base + e.getAsString().substring(2));
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        return e;
    }

    String next() {
        return String.valueOf(++sequence);
    }

    User register(String mobile) {
        User user = new User();
        user.id = next();
        user.mobile = mobile;
        user.nickName = "用户" + mobile.substring(mobile.length() - 4);
        user.registerTime = System.currentTimeMillis();
        user.credits = seed.get("registerCredits").getAsInt();
        credit(user, "注册赠送", user.credits);
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            Map<String, Object> coupon = new HashMap<>();
            coupon.put("name", e.getAsJsonObject().get("name").getAsString());
            coupon.put("amount", e.getAsJsonObject().get("amount").getAsDouble());
            coupon.put("deadline", user.registerTime + e.getAsJsonObject().get("days").getAsLong() * 86400000L);
            user.coupons.add(coupon);
        }
        usersByMobile.put(mobile, user);
        return user;
    }

    void credit(User user, String description, int credit) {
        Map<String, Object> record = new HashMap<>();
        record.put("description", description);
        record.put("credit", credit);
        record.put("orderTime", System.currentTimeMillis());
        user.creditRecords.add(0, record);
    }

    Ride openRide(User user) {
        for (Ride ride : user.rides) {
            if (ride.open) return ride;
        }
        return null;
    }

    boolean hasValidBag(User user) {
        for (Map<String, Object> bag : user.bags) {
            if ((Long) bag.get("useDeadline") > System.currentTimeMillis()) return true;
        }
        return false;
    }

    /** 两点间的大圆距离(米) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
