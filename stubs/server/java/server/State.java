// Stand-in for the app's servers: what they keep (config, users, props, goods, orders, SMS codes),
// in memory, seeded from /server/seed.json and put back to the seed by reset().
package server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class State {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final Random RANDOM = new Random();

    public final Map<String, User> usersById = new LinkedHashMap<>(), usersByMobile = new HashMap<>();
    /** The /app/common/config data. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<Map<String, Object>> goods = new ArrayList<>(), recharge = new ArrayList<>(),
            signinRewards = new ArrayList<>(), runLogs = new ArrayList<>(), feedback = new ArrayList<>();
    /** step ("1","2","4","8") -> {item: [[item_id, num]…], gold, diamond}. */
    public final Map<String, Object> guideRewards = new LinkedHashMap<>();
    /** rule page name (lb, jc, dc, xy) -> {title, text}. */
    public final Map<String, Map<String, String>> rules = new LinkedHashMap<>();
    /** order_id -> {order_id, user_id, goods_id, pay, rmb, diamond, paid, credited, invalid}. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Uploaded avatar bytes by file name (served at /upload/<name>). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), touristsByDevice = new HashMap<>();
    private Map<String, Object> newUser = new HashMap<>();
    private int nextId, nextOrder;

    State() {
        reset();
    }

    @SuppressWarnings("unchecked")
    synchronized void reset() {
        Map<String, Object> seed;
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            seed = JSON.readValue(in, new TypeReference<Map<String, Object>>() { });
        } catch (Exception e) {
            throw new IllegalStateException("server/seed.json unreadable", e);
        }
        usersById.clear(); usersByMobile.clear(); config.clear(); goods.clear(); recharge.clear();
        signinRewards.clear(); runLogs.clear(); feedback.clear(); guideRewards.clear(); rules.clear();
        orders.clear(); uploads.clear(); codes.clear(); touristsByDevice.clear();
        config.putAll((Map<String, Object>) seed.get("config"));
        goods.addAll((List<Map<String, Object>>) seed.get("goods"));
        recharge.addAll((List<Map<String, Object>>) seed.get("recharge"));
        signinRewards.addAll((List<Map<String, Object>>) seed.get("signin"));
        guideRewards.putAll((Map<String, Object>) seed.get("guide_reward"));
        rules.putAll((Map<String, Map<String, String>>) seed.get("rules"));
        newUser = (Map<String, Object>) seed.get("new_user");
        int top = 10001;
        nextOrder = 1;
        for (Map<String, Object> s : (List<Map<String, Object>>) seed.get("users")) {
            nextId = Integer.parseInt((String) s.get("user_id"));
            User u = newUser((String) s.get("mobile"), pwdSign((String) s.get("password")),
                    (String) s.get("nickname"), (String) s.get("account_type"));
            top = Math.max(top, nextId);
            u.token = (String) s.get("token");
            u.level = (String) s.get("level");
            u.gold = (Integer) s.get("gold");
            u.diamond = (Integer) s.get("diamond");
            u.vigour = (Integer) s.get("vigour");
            ((Map<String, Integer>) s.get("props")).forEach((k, v) -> u.props.put(Integer.valueOf(k), v));
            u.new_guide_step.putAll((Map<String, Integer>) s.get("new_guide_step"));
            u.goldLog.addAll((List<Map<String, Object>>) s.get("gold_log"));
            u.diamondLog.addAll((List<Map<String, Object>>) s.get("diamond_log"));
        }
        nextId = top;
    }

    /** The transform the app applies to a typed password before sending it: lower-case hex MD5 (util.Tools.putPwdSign). */
    public static String pwdSign(String plain) {
        return md5(plain);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static long epochSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public int maxVigour() {
        return ((Number) config.get("max_vigour")).intValue();
    }

    public int vigourPeriod() {
        return ((Number) config.get("vigour_increase_period")).intValue();
    }

    /** The config entry of a prop, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> item(int itemId) {
        return ((Map<String, Map<String, Object>>) config.get("item")).get(Integer.toString(itemId));
    }

    /** How many of a prop a user may use per day (config item max_day_cnt), 0 = no limit. */
    public int maxDayCnt(int itemId) {
        Map<String, Object> item = item(itemId);
        Object n = item == null ? null : item.get("max_day_cnt");
        return n instanceof Number ? ((Number) n).intValue() : 0;
    }

    public synchronized User newUser(String mobile, String password, String nickname, String accountType) {
        User u = new User(this);
        u.user_id = Integer.toString(nextId++);
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        u.account_type = accountType;
        u.token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
        u.avatar_url = "http://www.sample-site.example/img/avatar_" + u.user_id + ".png";
        u.gold = (Integer) newUser.get("gold");
        u.diamond = (Integer) newUser.get("diamond");
        u.vigour = maxVigour();
        u.vigour_at = epochSeconds();
        for (String step : new String[] {"1", "2", "4", "8"}) u.new_guide_step.put(step, 0);
        for (String k : new String[] {"is_question_notify", "is_rank_notify", "is_duicai_notify", "is_match_notify"})
            u.setting.put(k, 1);
        usersById.put(u.user_id, u);
        if (mobile != null) usersByMobile.put(mobile, u);
        return u;
    }

    /** Hands out a new 6-digit SMS code for mobile + action (1 register, 2 forgot password, 4 bind). */
    synchronized String newCode(String mobile, int action) {
        String c = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile + "/" + action, c);
        return c;
    }

    /** The SMS code last handed out for mobile + action, or null (tests read it here). */
    public synchronized String code(String mobile, int action) {
        return codes.get(mobile + "/" + action);
    }

    synchronized String newOrderId(String prefix) {
        return prefix + now("yyyyMMddHHmmss") + String.format("%04d", nextOrder++);
    }

    /** Marks a pay order paid, as the pay channel's notice would (tests call it). */
    public synchronized void markPaid(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.put("paid", true);
        // Alipay tells the server itself (its notify_url): the diamonds are credited at once
        if ("AL".equals(o.get("pay")) && !Boolean.TRUE.equals(o.get("credited"))) {
            o.put("credited", true);
            usersById.get(o.get("user_id")).addDiamond((Integer) o.get("diamond"), 1, "充值");
        }
    }

    public static final class User {
        public String user_id, mobile, password /* as the app sends it */, nickname, avatar_url, level = "1",
                account_type /* "0" phone, "1" tourist, "2" bound tourist */, token, signed = "0", sign_days = "1",
                qq = "", email = "";
        public int gold, diamond, vigour, vigour_remain_ts;
        /** Epoch seconds the running vigour countdown started at. */
        public long vigour_at;
        /** Last sign-in day (yyyy-MM-dd) and the day number (1-7) signed then. */
        public String last_sign_day = "";
        public int sign_streak;
        /** item_id -> count (the item_id is also the prop's unique_id). */
        public final Map<Integer, Integer> props = new TreeMap<>();
        /** item_id -> uses on usedDay (yyyy-MM-dd). */
        private final Map<Integer, Integer> usedToday = new HashMap<>();
        private String usedDay = "";
        public final Map<String, Integer> new_guide_step = new LinkedHashMap<>();
        public final Map<String, Integer> setting = new LinkedHashMap<>();
        /** Newest first: {gold|diamond, action_type, action_desc, log_ts}. */
        public final List<Map<String, Object>> goldLog = new ArrayList<>(), diamondLog = new ArrayList<>();
        private final State state;

        User(State state) {
            this.state = state;
        }

        public void addGold(int n, String action) {
            addGold(n, 0, action);
        }

        /** type picks the log row's icon (gold 1-6). */
        public void addGold(int n, int type, String action) {
            gold += n;
            goldLog.add(0, log("gold", n, type, action));
        }

        public void addDiamond(int n, String action) {
            addDiamond(n, 0, action);
        }

        /** type picks the log row's icon (diamond 1 recharge, 2 buy, 3 reward). */
        public void addDiamond(int n, int type, String action) {
            diamond += n;
            diamondLog.add(0, log("diamond", n, type, action));
        }

        private static Map<String, Object> log(String key, int n, int type, String action) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(key, n);
            m.put("action_type", type);
            m.put("action_desc", action);
            m.put("log_ts", now("yyyy-MM-dd HH:mm:ss"));
            return m;
        }

        public void addProp(int itemId, int n) {
            props.merge(itemId, n, Integer::sum);
        }

        /** Lowers the count by n; false (nothing changed) when fewer are left. */
        public boolean takeProp(int itemId, int n) {
            int have = props.getOrDefault(itemId, 0);
            if (have < n) return false;
            props.put(itemId, have - n);
            return true;
        }

        /** How many of the prop were used today. */
        public int usedToday(int itemId) {
            if (!now("yyyy-MM-dd").equals(usedDay)) {
                usedToday.clear();
                usedDay = now("yyyy-MM-dd");
            }
            return usedToday.getOrDefault(itemId, 0);
        }

        public void countUse(int itemId, int n) {
            usedToday.put(itemId, usedToday(itemId) + n);
        }

        /** Brings vigour up to now: one point per vigour_increase_period while below max_vigour. */
        public void refreshVigour() {
            int max = state.maxVigour(), period = state.vigourPeriod();
            long now = epochSeconds();
            if (vigour >= max) {
                vigour_at = now;
                vigour_remain_ts = 0;
                return;
            }
            long gained = (now - vigour_at) / period;
            if (gained > 0) {
                vigour = (int) Math.min(max, vigour + gained);
                vigour_at += gained * period;
            }
            vigour_remain_ts = vigour >= max ? 0 : (int) (period - (now - vigour_at));
        }

        /** Adds (n > 0) or spends (n < 0) vigour, kept within 0..max_vigour; use this, not the field. */
        public void addVigour(int n) {
            refreshVigour();
            vigour = Math.max(0, Math.min(state.maxVigour(), vigour + n));
            refreshVigour();
        }

        /** Today's sign-in state: signed "1" once signed today; sign_days = the day number (1-7) shown. */
        void refreshSignin() {
            String today = now("yyyy-MM-dd");
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            if (today.equals(last_sign_day)) {
                signed = "1";
                sign_days = Integer.toString(sign_streak);
            } else {
                signed = "0";
                sign_days = Integer.toString(yesterday.equals(last_sign_day) ? sign_streak % 7 + 1 : 1);
            }
        }

        /** The UserBean the app reads (login, getMyInfo, tokenVerify). */
        public Map<String, Object> bean() {
            refreshVigour();
            refreshSignin();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", user_id);
            m.put("token", token);
            m.put("account_type", account_type);
            m.put("nickname", nickname);
            m.put("avatar_url", avatar_url);
            m.put("level", level);
            m.put("qq", qq);
            m.put("email", email);
            m.put("gold", Integer.toString(gold));
            m.put("diamond", Integer.toString(diamond));
            m.put("signed", signed);
            m.put("sign_days", sign_days);
            m.put("vigour", Integer.toString(vigour));
            m.put("vigour_remain_ts", Integer.toString(vigour_remain_ts));
            m.put("new_guide_step", new_guide_step);
            m.put("setting", setting);
            return m;
        }
    }
}
