// Stand-in for the app's servers: /app/question/* (a match's quiz cards, answering, my answers),
// answered from GameState; an answer costs one vigour point and counts on its question.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.GameState.map;

public final class QuestionApi {
    private QuestionApi() {
    }

    public static void register(StandInServer s) {
        // Open questions of the match (settled/closed ones left out), grouped by type: {"<type>": [cards]},
        // newest first in a group; question_type 0 = all types. One card per answer of the user (a repeat
        // answer adds a card), or one unanswered card.
        s.handle("/app/question/getOneMatchQuest", req -> {
            String uid = req.str("user_id");
            int type = req.integer("question_type", 0);
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            List<GameState.Question> all = new ArrayList<>(GameState.questions.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                GameState.Question q = all.get(i);
                if (!q.match_id.equals(req.str("gb_match_id")) || closed(q) || type != 0 && q.question_type != type) continue;
                List<Map<String, Object>> cards = groups.computeIfAbsent(Integer.toString(q.question_type), k -> new ArrayList<>());
                boolean answered = false;
                for (GameState.Answer a : GameState.answers)
                    if (a.user_id.equals(uid) && a.question_id.equals(q.question_id)) {
                        cards.add(card(q, uid, a));
                        answered = true;
                    }
                if (!answered) cards.add(card(q, uid, null));
            }
            return map("list", groups);
        });
        s.handle("/app/question/answerQuestion", req -> {
            State.User u = req.user();
            GameState.Question q = GameState.questions.get(req.str("question_id"));
            if (q == null) throw new ApiError(20001, "题目不存在");
            if (closed(q)) throw new ApiError(20004, "该题已结束");
            if ("1".equals(q.status)) throw new ApiError(20004, "该题已暂停答题");
            int option = req.integer("option", 0);
            if (option != 1 && option != 2) throw new ApiError(10010, "请选择答案");
            if (GameState.latest(u.user_id, q.question_id) != null) throw new ApiError(20004, "您已经回答过该题了");
            u.refreshVigour();
            if (u.vigour <= 0) throw new ApiError(60004, "您的体力不足");
            u.addVigour(-1);
            if (option == 1) q.yes++;
            else q.no++;
            GameState.Answer a = GameState.newAnswer(u.user_id, q.question_id, option, State.epochSeconds());
            req.msg = "答题成功";
            return map("vigour", u.vigour, "remain_ts", u.vigour_remain_ts, "question_order_id", a.order_id);
        });
        // The user's answers in the match, newest first.
        s.handle("/app/question/getOneMatchHistory", req -> {
            String uid = req.str("user_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = GameState.answers.size() - 1; i >= 0; i--) {
                GameState.Answer a = GameState.answers.get(i);
                GameState.Question q = GameState.questions.get(a.question_id);
                if (!a.user_id.equals(uid) || !q.match_id.equals(req.str("gb_match_id"))) continue;
                rows.add(map("id", Integer.parseInt(a.order_id), "question_id", q.question_id, "match_id", q.match_id,
                        "question", q.question, "question_type_desc", q.question_type_desc, "option_yes", q.option_yes,
                        "option_no", q.option_no, "option", a.option, "use_double_item", a.use_double_item,
                        "use_repeat_item", a.use_repeat_item, "update_ts", GameState.time(a.ts),
                        "status", a.settled ? 2 : 1, "gold", Integer.toString(a.gold), "result", q.result));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), MatchApi.PAGE));
        });
        // Every question of the match with the user's part in it; mylist = pool, the user's gold and place.
        s.handle("/app/question/matchQuestList", req -> {
            String uid = req.str("user_id"), mid = req.str("gb_match_id");
            GameState.Match m = MatchApi.match(mid);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Question q : GameState.questions.values()) {
                if (!q.match_id.equals(mid)) continue;
                GameState.Answer first = null;
                int gold = 0;
                for (GameState.Answer a : GameState.answers)
                    if (a.user_id.equals(uid) && a.question_id.equals(q.question_id)) {
                        if (first == null) first = a;
                        gold += a.gold;
                    }
                rows.add(map("question_id", q.question_id, "match_id", mid, "question", q.question,
                        "question_type", Integer.toString(q.question_type), "question_type_desc", q.question_type_desc,
                        "option_yes", q.option_yes, "option_no", q.option_no, "question_tip", q.question_tip,
                        "status", q.status, "question_result", Integer.toString(q.result), "isJoin", first != null,
                        "win_result", gold > 0, "gold", gold, "result", first == null ? "" : Integer.toString(first.option)));
            }
            int place = GameState.matchRanking(mid).indexOf(uid);
            return map("list", GameState.page(rows, req.integer("page", 1), MatchApi.PAGE),
                    "mylist", map("reward_pool", Integer.toString(m.reward_pool),
                            "mygold", Integer.toString(GameState.matchGold(uid, mid)), "rank", Integer.toString(place + 1)));
        });
    }

    static boolean closed(GameState.Question q) {
        return q.result > 0 || "3".equals(q.status) || "4".equals(q.status);
    }

    /** The QuestionItemBean of q as the user sees it (a = one of the user's answers, or null). */
    static Map<String, Object> card(GameState.Question q, String uid, GameState.Answer a) {
        return map("question_id", q.question_id, "match_id", q.match_id, "question", q.question,
                "option_yes", q.option_yes, "option_no", q.option_no, "question_type", q.question_type,
                "question_type_desc", q.question_type_desc, "question_tip", q.question_tip,
                "caiqiu_yes_support_cnt", Integer.toString(q.yes), "caiqiu_no_support_cnt", Integer.toString(q.no),
                "is_show_detail", GameState.detailSeen.contains(uid + "/" + q.question_id) ? 1 : 0,
                "option", a == null ? "0" : Integer.toString(a.option), "status", q.status, "result", q.result,
                "use_double_item", a == null ? 0 : a.use_double_item, "use_repeat_item", a == null ? 0 : a.use_repeat_item,
                "question_order_id", a == null ? "" : a.order_id);
    }
}
