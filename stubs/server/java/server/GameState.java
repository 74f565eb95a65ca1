// Stand-in for the app's servers: the game side it keeps (matches, quiz questions, answers, duels,
// live text, posts), in memory, seeded from /server/game.json; reset() puts it back to the seed.
// Callers hold the lock of StandInServer.get().state (every handler runs under it; Pushes takes it).
package server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GameState {
    static final ObjectMapper SEED = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static final List<Match> matches = new ArrayList<>();
    public static final Map<String, Question> questions = new LinkedHashMap<>();
    /** Oldest first. */
    public static final List<Answer> answers = new ArrayList<>();
    /** Oldest first. */
    public static final List<Duel> duels = new ArrayList<>();
    /** Newest first. */
    public static final List<Map<String, Object>> posts = new ArrayList<>();
    /** "user_id/question_id" of the users who opened a question's statistics (prop 10). */
    public static final Set<String> detailSeen = new HashSet<>();
    public static Map<String, Object> matchShare, duicaiShare;
    static int nextQuestion, nextOrder, nextDuel;

    private GameState() {
    }

    public static final class Match {
        public String gb_match_id, room_id, gsm_league_id, league_name, match_time, score = "", score_2 = "", score_3 = "",
                score_4 = "", home_team_id, home_name, away_team_id, away_name, minute = "", match_period = "",
                home_logo, away_logo, anchor_id, anchor_name, anchor_avatar, is_dream = "0";
        public int status, anchor_status, audience_base, home_base, away_base, reward_pool, kickoff_min;
        public List<Map<String, Object>> tech = new ArrayList<>();
        /** Live text {msg, minute}; msg_id = index. */
        public List<Map<String, Object>> live = new ArrayList<>();
        /** user_id -> side (1 home, 2 away) chosen at enterRoom. */
        public final Map<String, Integer> sides = new LinkedHashMap<>();

        public int sideCount(int side) {
            return (side == 1 ? home_base : away_base) + (int) sides.values().stream().filter(s -> s == side).count();
        }

        /** The MatchBean the app reads. */
        public Map<String, Object> bean() {
            return map("gb_match_id", gb_match_id, "room_id", room_id, "gsm_league_id", gsm_league_id,
                    "league_name", league_name, "match_time", match_time, "status", status, "minute", minute(),
                    "match_period", match_period, "score", score, "score_2", score_2, "score_3", score_3, "score_4", score_4,
                    "home_team_id", home_team_id, "home_name", home_name, "away_team_id", away_team_id, "away_name", away_name,
                    "home_logo", home_logo, "away_logo", away_logo, "audience_num", Integer.toString(audience_base + sides.size()),
                    "reward_pool", Integer.toString(reward_pool), "side_home_num", Integer.toString(sideCount(1)),
                    "side_away_num", Integer.toString(sideCount(2)), "anchor_id", anchor_id, "anchor_name", anchor_name,
                    "anchor_avatar", anchor_avatar, "anchor_status", anchor_status, "is_dream", is_dream);
        }

        /** The minutes played; within 30 minutes before kick-off, the whole minutes left to it (the schedule's countdown). */
        String minute() {
            try {
                long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(match_time).getTime() - System.currentTimeMillis();
                return left > 0 && left <= 1800_000L ? Long.toString(left / 60_000L) : minute;
            } catch (java.text.ParseException e) {
                return minute;
            }
        }

        /** The MatchBaseBean of the user's records (rank = the user's place in this match). */
        public Map<String, Object> baseBean(String rank) {
            return map("gb_match_id", gb_match_id, "league_name", league_name, "match_time", match_time,
                    "home_name", home_name, "away_name", away_name, "score", score, "status", status, "rank", rank);
        }
    }

    public static final class Question {
        public String question_id, match_id, question, option_yes, option_no, question_type_desc, question_tip, status = "0";
        /** gold = reward of a right answer; base_gold = a duel seat's stake; result 0 open, 1 yes, 2 no. */
        public int question_type, gold, base_gold, result, yes, no;
    }

    public static final class Answer {
        public String user_id, question_id, order_id;
        public int option, use_double_item, use_repeat_item, gold;
        public boolean settled;
        public long ts;
    }

    public static final class Duel {
        public int duicai_id, option, set_user_cnt, set_gold;
        /** 0 open, 1 maker won, 2 maker lost. */
        public int result;
        public String maker_id, question_id;
        public long ts;
        /** {user_id, ts} in the order they came. */
        public final List<Map<String, Object>> challengers = new ArrayList<>();
    }

    // ---- seed -------------------------------------------------------------------------------

    public static void reset() {
        reset(state());
    }

    /** Back to the seed; the seed's players are (re)made users of st. */
    @SuppressWarnings("unchecked")
    static void reset(State st) {
        Map<String, Object> seed;
        try (InputStream in = GameState.class.getResourceAsStream("/server/game.json")) {
            seed = SEED.readValue(in, new TypeReference<Map<String, Object>>() { });
        } catch (Exception e) {
            throw new IllegalStateException("server/game.json unreadable", e);
        }
        matches.clear(); questions.clear(); answers.clear(); duels.clear(); posts.clear(); detailSeen.clear();
        nextQuestion = 6001;
        nextOrder = 700001;
        nextDuel = 1;
        long now = State.epochSeconds();
        Map<String, String> ids = new HashMap<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) seed.get("players")) {
            String uid = (String) p.get("user_id");
            ids.put((String) p.get("key"), uid);
            if (st != null) addPlayer(st, p);
        }
        Map<String, Object> share = (Map<String, Object>) seed.get("share");
        matchShare = (Map<String, Object>) share.get("match");
        duicaiShare = (Map<String, Object>) share.get("duicai");
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("matches")) {
            Match x = SEED.convertValue(m, Match.class);
            x.match_time = time(now + x.kickoff_min * 60L);
            matches.add(x);
        }
        for (Map<String, Object> q : (List<Map<String, Object>>) seed.get("questions")) {
            Question x = SEED.convertValue(q, Question.class);
            if (x.result > 0) x.status = "4";
            questions.put(x.question_id, x);
        }
        for (Map<String, Object> a : (List<Map<String, Object>>) seed.get("answers")) {
            Answer x = newAnswer(ids.getOrDefault((String) a.get("user"), (String) a.get("user")),
                    (String) a.get("question_id"), (Integer) a.get("option"), now + 60L * (Integer) a.get("min"));
            x.use_double_item = (Integer) a.getOrDefault("double", 0);
            Question q = questions.get(x.question_id);
            if (q.result > 0) {
                x.settled = true;
                x.gold = x.option == q.result ? q.gold * (x.use_double_item == 1 ? 2 : 1) : 0;
            }
        }
        for (Map<String, Object> d : (List<Map<String, Object>>) seed.get("duels")) {
            Question q = questions.get((String) d.get("question_id"));
            Duel x = newDuel(ids.getOrDefault((String) d.get("maker"), (String) d.get("maker")), q,
                    (Integer) d.get("option"), (Integer) d.get("set_user_cnt"), now + 60L * (Integer) d.get("min"));
            for (Map<String, Object> c : (List<Map<String, Object>>) d.get("challengers"))
                x.challengers.add(map("user_id", ids.getOrDefault((String) c.get("user"), (String) c.get("user")),
                        "ts", now + 60L * (Integer) c.get("min")));
            if (q.result > 0) x.result = x.option == q.result ? 1 : 2;
        }
        for (Map<String, Object> p : (List<Map<String, Object>>) seed.get("posts")) {
            List<String> img = (List<String>) p.remove("img");
            p.put("img", img.isEmpty() ? "" : img.size() == 1 ? img.get(0) : json(img));
            p.put("create_time", time(now + 60L * (Integer) p.remove("min")));
            p.put("user_img", "http://api.example/img/poster.png");
            p.putIfAbsent("comment_number", "0");
            posts.add(p);
        }
        posts.sort((a, b) -> ((String) b.get("create_time")).compareTo((String) a.get("create_time")));
    }

    /** The seed's other players, as users of State (fixed ids, so they do not use up State's next ids). */
    private static void addPlayer(State st, Map<String, Object> p) {
        State.User u = new State.User(st);
        u.user_id = (String) p.get("user_id");
        u.mobile = (String) p.get("mobile");
        u.password = State.pwdSign((String) p.get("password"));
        u.nickname = (String) p.get("nickname");
        u.account_type = "0";
        u.token = "demo-token-" + u.user_id;
        u.avatar_url = "http://api.example/img/avatar_" + u.user_id + ".png";
        u.level = (String) p.get("level");
        u.gold = (Integer) p.get("gold");
        u.diamond = (Integer) p.get("diamond");
        u.vigour = st.maxVigour();
        u.vigour_at = State.epochSeconds();
        for (String step : new String[] {"1", "2", "4", "8"}) u.new_guide_step.put(step, 1);
        for (String k : new String[] {"is_question_notify", "is_rank_notify", "is_duicai_notify", "is_match_notify"})
            u.setting.put(k, 1);
        st.usersById.put(u.user_id, u);
        st.usersByMobile.put(u.mobile, u);
    }

    static State state() {
        StandInServer s = StandInServer.get();
        return s == null ? null : s.state;
    }

    static ChatSocket socket() {
        StandInServer s = StandInServer.get();
        return s == null ? null : s.socket;
    }

    // ---- changes ----------------------------------------------------------------------------

    static Answer newAnswer(String userId, String questionId, int option, long ts) {
        Answer a = new Answer();
        a.user_id = userId;
        a.question_id = questionId;
        a.option = option;
        a.ts = ts;
        a.order_id = Integer.toString(nextOrder++);
        answers.add(a);
        return a;
    }

    static Duel newDuel(String makerId, Question q, int option, int seats, long ts) {
        Duel d = new Duel();
        d.duicai_id = nextDuel++;
        d.maker_id = makerId;
        d.question_id = q.question_id;
        d.option = option;
        d.set_user_cnt = seats;
        d.set_gold = q.base_gold;
        d.ts = ts;
        duels.add(d);
        return d;
    }

    /** A new quiz question of the match (as a 4002 push brings it). */
    public static Question newQuestion(String matchId, int type, String typeDesc, String question, String yes, String no,
                                       String tip, int gold) {
        Question q = new Question();
        q.question_id = Integer.toString(nextQuestion++);
        q.match_id = matchId;
        q.question_type = type;
        q.question_type_desc = typeDesc;
        q.question = question;
        q.option_yes = yes;
        q.option_no = no;
        q.question_tip = tip;
        q.gold = gold;
        q.base_gold = gold;
        questions.put(q.question_id, q);
        return q;
    }

    /**
     * Settles a question with its result (1 yes, 2 no): right answers win the question's gold (twice with
     * the double prop), duels pay the winner of each seat both stakes and give the maker back the empty
     * seats. Returns user_id -> gold won (credited to State's users).
     */
    public static Map<String, Integer> settle(String questionId, int result) {
        Question q = questions.get(questionId);
        Map<String, Integer> won = new LinkedHashMap<>();
        if (q == null || q.result > 0) return won;
        q.result = result;
        q.status = "4";
        for (Answer a : answers) {
            if (!a.question_id.equals(questionId) || a.settled) continue;
            a.settled = true;
            a.gold = a.option == result ? q.gold * (a.use_double_item == 1 ? 2 : 1) : 0;
            if (a.gold > 0) won.merge(a.user_id, a.gold, Integer::sum);
        }
        for (Duel d : duels) {
            if (!d.question_id.equals(questionId) || d.result > 0) continue;
            d.result = d.option == result ? 1 : 2;
            int empty = d.set_user_cnt - d.challengers.size();
            if (empty > 0) won.merge(d.maker_id, empty * d.set_gold, Integer::sum);
            for (Map<String, Object> c : d.challengers)
                won.merge(d.result == 1 ? d.maker_id : (String) c.get("user_id"), 2 * d.set_gold, Integer::sum);
        }
        State st = state();
        won.forEach((uid, g) -> {
            State.User u = st == null ? null : st.usersById.get(uid);
            if (u != null) u.addGold(g, 2, "竞猜奖励");
        });
        return won;
    }

    /**
     * A question prop on a question (/app/useritem/useQuestionItem): 10 shows the statistics, 7 doubles
     * the user's answer with that question_order_id (the latest when none is given), 5 answers once more
     * with option and marks the answer it was used on (the same way). Returns the question_order_id to
     * keep ("-1" = keep the card's own).
     */
    public static String useQuestionItem(String userId, String questionId, int itemId, int option, String orderId) {
        Question q = questions.get(questionId);
        if (q == null) return "-1";
        if (itemId == 10) {
            detailSeen.add(userId + "/" + questionId);
        } else if (itemId == 7) {
            Answer a = usedOn(userId, questionId, orderId);
            if (a != null) a.use_double_item = 1;
        } else if (itemId == 5 && (option == 1 || option == 2)) {
            Answer used = usedOn(userId, questionId, orderId);
            if (used != null) used.use_repeat_item = 1;
            Answer a = newAnswer(userId, questionId, option, State.epochSeconds());
            if (option == 1) q.yes++;
            else q.no++;
            return a.order_id;
        }
        return "-1";
    }

    /** The user's answer with that question_order_id (the latest when none has it). */
    static Answer usedOn(String userId, String questionId, String orderId) {
        Answer a = latest(userId, questionId);
        for (Answer x : answers)
            if (x.user_id.equals(userId) && x.question_id.equals(questionId) && x.order_id.equals(orderId)) a = x;
        return a;
    }

    static Answer latest(String userId, String questionId) {
        Answer found = null;
        for (Answer a : answers) if (a.user_id.equals(userId) && a.question_id.equals(questionId)) found = a;
        return found;
    }

    // ---- lookups ----------------------------------------------------------------------------

    public static Match match(String gbMatchId) {
        for (Match m : matches) if (m.gb_match_id.equals(gbMatchId)) return m;
        return null;
    }

    public static Match matchOfRoom(String roomId) {
        for (Match m : matches) if (m.room_id.equals(roomId)) return m;
        return null;
    }

    public static Duel duel(int id) {
        for (Duel d : duels) if (d.duicai_id == id) return d;
        return null;
    }

    /** Gold the user won in the match (settled answers). */
    static int matchGold(String userId, String matchId) {
        int g = 0;
        for (Answer a : answers)
            if (a.user_id.equals(userId) && questions.get(a.question_id).match_id.equals(matchId)) g += a.gold;
        return g;
    }

    /** user_id of everyone who answered in the match, best first (gold won, then who answered first). */
    static List<String> matchRanking(String matchId) {
        List<String> users = new ArrayList<>();
        for (Answer a : answers)
            if (questions.get(a.question_id).match_id.equals(matchId) && !users.contains(a.user_id)) users.add(a.user_id);
        List<String> sorted = new ArrayList<>(users);
        sorted.sort((x, y) -> matchGold(y, matchId) - matchGold(x, matchId));
        return sorted;
    }

    public static State.User user(String userId) {
        State st = state();
        return st == null || userId == null ? null : st.usersById.get(userId);
    }

    /** {user_id, nickname, avatar_url, level} of a user (placeholders for an unknown id). */
    static Map<String, Object> who(String userId) {
        State.User u = user(userId);
        return map("user_id", userId, "nickname", u == null ? "用户" + userId : u.nickname,
                "avatar_url", u == null ? "" : u.avatar_url, "level", u == null ? "1" : u.level);
    }

    // ---- helpers ----------------------------------------------------------------------------

    static String time(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    static String json(Object o) {
        try {
            return State.JSON.writeValueAsString(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Page (1-based) of size rows. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Items begin..end inclusive; a negative index counts from the end (-1 = last). */
    static <T> List<T> range(List<T> all, int begin, int end) {
        int n = all.size();
        int b = Math.max(0, begin < 0 ? n + begin : begin), e = Math.min(n - 1, end < 0 ? n + end : end);
        return b > e ? new ArrayList<>() : new ArrayList<>(all.subList(b, e + 1));
    }

    static Map<String, Object> list(List<?> rows) {
        return map("list", rows);
    }
}
