// Stand-in for the app's servers: /app/duicai/* (duels: a maker stakes base_gold per seat on one option
// of a question, challengers take the other option for base_gold each), answered from GameState.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.GameState.map;

public final class DuicaiApi {
    private DuicaiApi() {
    }

    public static void register(StandInServer s) {
        s.handle("/app/duicai/userBasic", req -> {
            String uid = req.str("user_id");
            int made = 0, madeWon = 0, madeLost = 0, took = 0, tookWon = 0, tookLost = 0;
            Set<String> people = new LinkedHashSet<>();
            for (GameState.Duel d : GameState.duels) {
                people.add(d.maker_id);
                if (d.maker_id.equals(uid)) {
                    made++;
                    if (d.result == 1) madeWon++;
                    if (d.result == 2) madeLost++;
                }
                for (Map<String, Object> c : d.challengers) {
                    people.add((String) c.get("user_id"));
                    if (!uid.equals(c.get("user_id"))) continue;
                    took++;
                    if (d.result == 2) tookWon++;
                    if (d.result == 1) tookLost++;
                }
            }
            int settled = madeWon + madeLost + tookWon + tookLost;
            return map("maker_cnt", str(made), "maker_win_cnt", str(madeWon), "maker_lose_cnt", str(madeLost),
                    "challenge_cnt", str(took), "challenge_win_cnt", str(tookWon), "challenge_lose_cnt", str(tookLost),
                    "max_win_streak", str(streak(uid)), "duicai_cnt", str(GameState.duels.size()),
                    "user_cnt", str(people.size()),
                    "win_person_percent", str(settled == 0 ? 0 : Math.round(100f * (madeWon + tookWon) / settled)));
        });
        // Makers other than the user, most open duels first; mylist = the user's own row (null if none made).
        s.handle("/app/duicai/makerList", req -> {
            String uid = req.str("user_id");
            List<String> makers = new ArrayList<>();
            for (int i = GameState.duels.size() - 1; i >= 0; i--) {
                String m = GameState.duels.get(i).maker_id;
                if (!makers.contains(m) && !m.equals(uid)) makers.add(m);
            }
            makers.sort((a, b) -> open(b) - open(a));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String m : makers) rows.add(makerRow(m));
            boolean mine = GameState.duels.stream().anyMatch(d -> d.maker_id.equals(uid));
            return map("list", GameState.page(rows, req.integer("page", 1), MatchApi.PAGE), "mylist", mine ? makerRow(uid) : null);
        });
        // Matches to duel on (not ended), or, with maker_id, the matches that maker has duels in.
        s.handle("/app/duicai/matchList", req -> {
            String maker = req.str("maker_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int status : new int[] {3, 1, 2})
                for (GameState.Match m : GameState.matches) {
                    if (m.status != status) continue;
                    boolean show = maker.isEmpty() ? status != 2 : GameState.duels.stream().anyMatch(d ->
                            d.maker_id.equals(maker) && GameState.questions.get(d.question_id).match_id.equals(m.gb_match_id));
                    if (show) rows.add(m.bean());
                }
            return map("list", GameState.page(rows, req.integer("page", 1), MatchApi.PAGE), "sharelist", GameState.matchShare);
        });
        s.handle("/app/duicai/questionList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Question q : GameState.questions.values())
                if (q.match_id.equals(req.str("match_id")) && !QuestionApi.closed(q)) rows.add(questionRow(q));
            return GameState.list(rows);
        });
        s.handle("/app/duicai/makeDuicai", req -> {
            State.User u = req.user();
            GameState.Question q = openQuestion(req.str("question_id"));
            int seats = req.integer("set_user_cnt", 0), option = req.integer("option", 0);
            if (seats < 1) throw new ApiError(10010, "请选择对猜人数");
            if (option != 1 && option != 2) throw new ApiError(10010, "请选择选项");
            int cost = q.base_gold * seats;
            if (u.gold < cost) throw new ApiError(20002, "金币不足");
            u.addGold(-cost, 3, "发起对猜");
            GameState.Duel d = GameState.newDuel(u.user_id, q, option, seats, State.epochSeconds());
            req.msg = "发起对猜成功";
            return map("duicai_id", d.duicai_id, "gold", u.gold);
        });
        // The maker's duels in the match, newest first, with the share texts.
        s.handle("/app/duicai/duicaiList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Duel d : newestFirst()) {
                GameState.Question q = GameState.questions.get(d.question_id);
                if (!d.maker_id.equals(req.str("maker_id")) || !q.match_id.equals(req.str("match_id"))) continue;
                Map<String, Object> row = questionRow(q);
                row.putAll(map("duicai_id", d.duicai_id, "maker_id", d.maker_id, "option", d.option, "set_gold", d.set_gold,
                        "set_user_cnt", d.set_user_cnt, "user_cnt", d.challengers.size(), "result", d.result));
                rows.add(row);
            }
            return map("list", rows, "sharelist", GameState.duicaiShare);
        });
        s.handle("/app/duicai/challenge", req -> {
            State.User u = req.user();
            GameState.Duel d = GameState.duel(req.integer("duicai_id", 0));
            if (d == null) throw new ApiError(20001, "对猜不存在");
            if (d.maker_id.equals(u.user_id)) throw new ApiError(20004, "不能挑战自己发起的对猜");
            if (d.result > 0 || QuestionApi.closed(GameState.questions.get(d.question_id)))
                throw new ApiError(20004, "该对猜已结束");
            if (d.challengers.size() >= d.set_user_cnt) throw new ApiError(20004, "该对猜人数已满");
            if (u.gold < d.set_gold) throw new ApiError(20002, "金币不足");
            u.addGold(-d.set_gold, 3, "接受挑战");
            d.challengers.add(map("user_id", u.user_id, "ts", State.epochSeconds()));
            req.msg = "挑战成功";
            return map("duicai_id", d.duicai_id, "user_cnt", d.challengers.size(), "gold", u.gold);
        });
        // The user's duels, newest first; option = the text of the maker's option.
        s.handle("/app/duicai/myMakeList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Duel d : newestFirst()) {
                if (!d.maker_id.equals(req.str("user_id"))) continue;
                GameState.Question q = GameState.questions.get(d.question_id);
                rows.add(record(d, q, d.ts, d.result, d.option == 1 ? q.option_yes : q.option_no));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), MatchApi.PAGE));
        });
        // The user's challenges, newest first; option "1"/"2" = the side taken (the maker's other option),
        // result 1 won / 2 lost from the challenger's side.
        s.handle("/app/duicai/myChallengeList", req -> {
            List<Object[]> taken = new ArrayList<>();
            for (GameState.Duel d : GameState.duels)
                for (Map<String, Object> c : d.challengers)
                    if (req.str("user_id").equals(c.get("user_id"))) taken.add(new Object[] {d, c.get("ts")});
            taken.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] t : taken) {
                GameState.Duel d = (GameState.Duel) t[0];
                rows.add(record(d, GameState.questions.get(d.question_id), (Long) t[1], d.result == 0 ? 0 : 3 - d.result,
                        Integer.toString(3 - d.option)));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), MatchApi.PAGE));
        });
        // The challengers of one of the user's duels.
        s.handle("/app/duicai/duicaiDetail", req -> {
            GameState.Duel d = GameState.duel(req.integer("duicai_id", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (d != null) {
                GameState.Question q = GameState.questions.get(d.question_id);
                for (Map<String, Object> c : d.challengers)
                    rows.add(detailRow((String) c.get("user_id"), d, (Long) c.get("ts"), d.option == 1 ? q.option_no : q.option_yes));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), MatchApi.PAGE));
        });
        // The makers of the duels on the question that the user challenged; option = the maker's option text.
        s.handle("/app/duicai/challengeDetail", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Duel d : GameState.duels) {
                if (!d.question_id.equals(req.str("question_id"))) continue;
                GameState.Question q = GameState.questions.get(d.question_id);
                for (Map<String, Object> c : d.challengers)
                    if (req.str("user_id").equals(c.get("user_id")))
                        rows.add(detailRow(d.maker_id, d, (Long) c.get("ts"), d.option == 1 ? q.option_yes : q.option_no));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), MatchApi.PAGE));
        });
    }

    /** The duels by the time they were made, newest first. */
    static List<GameState.Duel> newestFirst() {
        List<GameState.Duel> all = new ArrayList<>(GameState.duels);
        all.sort((a, b) -> Long.compare(b.ts, a.ts));
        return all;
    }

    static String str(long n) {
        return Long.toString(n);
    }

    static GameState.Question openQuestion(String id) throws ApiError {
        GameState.Question q = GameState.questions.get(id);
        if (q == null) throw new ApiError(20001, "题目不存在");
        if (QuestionApi.closed(q) || MatchApi.match(q.match_id).status == 2) throw new ApiError(20004, "该题已结束");
        return q;
    }

    /** Duels of the maker still open to challenge. */
    static int open(String maker) {
        return (int) GameState.duels.stream()
                .filter(d -> d.maker_id.equals(maker) && d.result == 0 && d.challengers.size() < d.set_user_cnt).count();
    }

    /** Longest run of won duels of the maker, in the order settled duels were made. */
    static int streak(String maker) {
        int best = 0, run = 0;
        for (GameState.Duel d : GameState.duels) {
            if (!d.maker_id.equals(maker) || d.result == 0) continue;
            run = d.result == 1 ? run + 1 : 0;
            best = Math.max(best, run);
        }
        return best;
    }

    static Map<String, Object> makerRow(String maker) {
        Map<String, Object> who = GameState.who(maker);
        return map("maker_id", maker, "nickname", who.get("nickname"), "avatar_url", who.get("avatar_url"),
                "max_win_streak", str(streak(maker)), "question_cnt", str(open(maker)));
    }

    static Map<String, Object> questionRow(GameState.Question q) {
        int yes = 0, no = 0;
        for (GameState.Duel d : GameState.duels)
            if (d.question_id.equals(q.question_id)) {
                if (d.option == 1) yes++;
                else no++;
            }
        return map("question_id", q.question_id, "question", q.question, "option_yes", q.option_yes, "option_no", q.option_no,
                "question_type", q.question_type, "question_type_desc", q.question_type_desc,
                "duicai_yes_cnt", yes, "duicai_no_cnt", no, "base_gold", q.base_gold);
    }

    /** A GuessMyRecordItemBean row (myMakeList / myChallengeList). */
    static Map<String, Object> record(GameState.Duel d, GameState.Question q, long ts, int result, String option) {
        GameState.Match m = GameState.match(q.match_id);
        return map("duicai_id", d.duicai_id, "question_id", Integer.parseInt(q.question_id), "gb_match_id", m.gb_match_id,
                "home_name", m.home_name, "away_name", m.away_name, "match_time", m.match_time, "question", q.question,
                "question_type", q.question_type, "question_type_desc", q.question_type_desc, "option_yes", q.option_yes,
                "option_no", q.option_no, "option", option, "result", result, "user_cnt", d.challengers.size(),
                "set_user_cnt", d.set_user_cnt, "set_gold", Integer.toString(d.set_gold), "gold", d.set_gold,
                "update_ts", GameState.time(ts));
    }

    /** A DuicaiDetailBean row: the other party of one seat (gold = the stake to win). */
    static Map<String, Object> detailRow(String other, GameState.Duel d, long ts, String option) {
        Map<String, Object> row = GameState.who(other);
        row.put("gold", Integer.toString(d.set_gold));
        row.put("option", option);
        row.put("update_ts", GameState.time(ts));
        return row;
    }
}
