// Stand-in for the app's servers: /app/Ranklist/* (boards computed from the answers in GameState and
// the users in State): {list: [RankBean], mylist: {mygold, mydiamond, myrank ("0" = not ranked)} or null};
// /app/user/getMyGuessRecord (the profile's record) from the same answers.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.GameState.map;

public final class RankApi {
    static final int PAGE = 20;
    static final long WEEK = 7 * 86400L;

    private RankApi() {
    }

    public static void register(StandInServer s) {
        // One match: gold won in its questions.
        s.handle("/app/Ranklist/oneMatch", req -> {
            String mid = req.str("gb_match_id");
            Map<String, Integer> gold = new LinkedHashMap<>();
            for (String uid : GameState.matchRanking(mid)) gold.put(uid, GameState.matchGold(uid, mid));
            return board(req, gold);
        });
        // Best rate of right answers over the last 7 days / the 7 days before (gold won shown).
        s.handle("/app/Ranklist/bestBattle", req -> board(req, battle(State.epochSeconds() - WEEK, State.epochSeconds() + 1)));
        s.handle("/app/Ranklist/bestBattleLastWeek", req -> board(req, battle(State.epochSeconds() - 2 * WEEK, State.epochSeconds() - WEEK)));
        // Best gold won in a single match.
        s.handle("/app/Ranklist/singleMatch", req -> {
            Map<String, Integer> best = new LinkedHashMap<>();
            for (GameState.Answer a : GameState.answers) {
                int g = GameState.matchGold(a.user_id, GameState.questions.get(a.question_id).match_id);
                best.merge(a.user_id, g, Math::max);
            }
            return board(req, sorted(best));
        });
        // Diamonds held.
        s.handle("/app/Ranklist/richMan", req -> {
            List<State.User> users = new ArrayList<>(s.state.usersById.values());
            users.sort((a, b) -> b.diamond - a.diamond);
            Map<String, Integer> gold = new LinkedHashMap<>();
            for (State.User u : users) gold.put(u.user_id, u.gold);
            return board(req, gold);
        });
        // The profile's record: gold won this week, place on this week's board, answers given, share right.
        s.handle("/app/user/getMyGuessRecord", req -> {
            String uid = req.str("user_id");
            long weekStart = State.epochSeconds() - WEEK;
            int gold = 0, count = 0, settled = 0, right = 0;
            for (GameState.Answer a : GameState.answers) {
                if (!a.user_id.equals(uid)) continue;
                count++;
                if (!a.settled) continue;
                settled++;
                if (a.option == GameState.questions.get(a.question_id).result) right++;
                if (a.ts >= weekStart) gold += a.gold;
            }
            int place = new ArrayList<>(battle(weekStart, State.epochSeconds() + 1).keySet()).indexOf(uid);
            return map("win_gold", Integer.toString(gold), "rank", place < 0 ? "未上榜" : Integer.toString(place + 1),
                    "questions", Integer.toString(count), "win", (settled == 0 ? 0 : right * 100 / settled) + "%");
        });
    }

    /** Users with settled answers between from and to: best share right first, then most gold; value = gold won. */
    static Map<String, Integer> battle(long from, long to) {
        Map<String, int[]> stats = new LinkedHashMap<>(); // right, settled, gold
        for (GameState.Answer a : GameState.answers) {
            if (!a.settled || a.ts < from || a.ts >= to) continue;
            int[] st = stats.computeIfAbsent(a.user_id, k -> new int[3]);
            if (a.option == GameState.questions.get(a.question_id).result) st[0]++;
            st[1]++;
            st[2] += a.gold;
        }
        List<String> users = new ArrayList<>(stats.keySet());
        users.sort((x, y) -> {
            int[] a = stats.get(x), b = stats.get(y);
            int byRate = Long.compare((long) b[0] * a[1], (long) a[0] * b[1]);
            return byRate != 0 ? byRate : b[2] - a[2];
        });
        Map<String, Integer> gold = new LinkedHashMap<>();
        for (String u : users) gold.put(u, stats.get(u)[2]);
        return gold;
    }

    static Map<String, Integer> sorted(Map<String, Integer> values) {
        List<Map.Entry<String, Integer>> e = new ArrayList<>(values.entrySet());
        e.sort((a, b) -> b.getValue() - a.getValue());
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> x : e) m.put(x.getKey(), x.getValue());
        return m;
    }

    /** The page of the board (user_id -> gold, in rank order) and the asking user's own row. */
    static Map<String, Object> board(Request req, Map<String, Integer> ranked) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked.entrySet()) {
            Map<String, Object> row = GameState.who(e.getKey());
            State.User u = GameState.user(e.getKey());
            row.put("gold", e.getValue());
            row.put("diamond", Integer.toString(u == null ? 0 : u.diamond));
            rows.add(row);
        }
        String uid = req.str("user_id");
        State.User me = GameState.user(uid);
        Map<String, Object> mine = null;
        if (me != null) {
            int place = new ArrayList<>(ranked.keySet()).indexOf(uid);
            mine = map("mygold", Integer.toString(place < 0 ? 0 : ranked.get(uid)), "mydiamond", Integer.toString(me.diamond),
                    "myrank", Integer.toString(place + 1));
        }
        return map("list", GameState.page(rows, req.integer("page", 1), PAGE), "mylist", mine);
    }
}
