// Stand-in for the app's servers: the pushes the game side sends over the chat socket (what the live
// data feed and the operators would trigger), for tests. Each one changes GameState/State as well.
package server;

import java.util.Map;

import static server.GameState.map;

public final class Pushes {
    private Pushes() {
    }

    private static StandInServer server() {
        StandInServer s = StandInServer.get();
        if (s == null) throw new IllegalStateException("stand-in server not started");
        return s;
    }

    private static GameState.Match match(String matchId) {
        GameState.Match m = GameState.match(matchId);
        if (m == null) throw new IllegalArgumentException("no match " + matchId);
        return m;
    }

    /** A new question in the match: 4002 (QuestionItemBean, option "0") to the match's room. Returns its question_id. */
    public static String newQuestion(String matchId, int type, String typeDesc, String question, String yes, String no,
                                     String tip, int gold) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            GameState.Question q = GameState.newQuestion(matchId, type, typeDesc, question, yes, no, tip, gold);
            s.socket.pushToRoom(m.room_id, 4002, QuestionApi.card(q, "", null));
            return q.question_id;
        }
    }

    /** newQuestion of type 1 (进球) worth 100 gold. */
    public static String newQuestion(String matchId, String question, String yes, String no) {
        return newQuestion(matchId, 1, "进球", question, yes, no, "", 100);
    }

    /** 4001 {match_id, question_id, status} to the room ("1" paused, "0" open again, "3"/"4" closed). */
    public static void questionStatus(String matchId, String questionId, String status) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            GameState.Question q = GameState.questions.get(questionId);
            if (q != null) q.status = status;
            s.socket.pushToRoom(m.room_id, 4001, map("match_id", matchId, "question_id", questionId, "status", status));
        }
    }

    /**
     * Settles the question with its result (1 yes, 2 no): answers and duels are paid (GameState.settle),
     * 4001 status "4" goes to the room and 4005 {gold} to each user who won gold. Returns user_id -> gold.
     */
    public static Map<String, Integer> settleQuestion(String questionId, int result) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Question q = GameState.questions.get(questionId);
            if (q == null) throw new IllegalArgumentException("no question " + questionId);
            Map<String, Integer> won = GameState.settle(questionId, result);
            s.socket.pushToRoom(match(q.match_id).room_id, 4001,
                    map("match_id", q.match_id, "question_id", questionId, "status", "4"));
            won.forEach((uid, g) -> s.socket.pushToUser(uid, 4005, map("gold", g)));
            return won;
        }
    }

    /** 4003 {match_id, guess_status} to the room; every open question of the match takes that status. */
    public static void allStatus(String matchId, String guessStatus) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            for (GameState.Question q : GameState.questions.values())
                if (q.match_id.equals(matchId) && !QuestionApi.closed(q)) q.status = guessStatus;
            s.socket.pushToRoom(m.room_id, 4003, map("match_id", matchId, "guess_status", guessStatus));
        }
    }

    /** The match's new status (1 not started, 3 live, 2 ended…), score "h:a", minute and period: 4004 to everyone online. */
    public static void matchStatus(String matchId, int status, String score, String minute, String period) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            m.status = status;
            m.score = score;
            m.minute = minute;
            m.match_period = period;
            s.socket.pushToAll(4004, map("match_id", matchId, "status", status, "score", score, "score2", m.score_2,
                    "score3", m.score_3, "score4", m.score_4, "match_period", period, "minute", minute));
        }
    }

    /** A live text line: appended to getLiveMsg and pushed as 4000 (LiveMsgBean) to the room. Returns its msg_id. */
    public static String liveText(String matchId, String minute, String msg) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            m.live.add(map("minute", minute, "msg", msg));
            Map<String, Object> bean = MatchApi.liveBean(m, m.live.size() - 1);
            s.socket.pushToRoom(m.room_id, 4000, bean);
            return (String) bean.get("msg_id");
        }
    }

    /** 1002 to everyone online: the marquee text (data is the text itself). */
    public static void marquee(String text) {
        server().socket.pushToAll(1002, text);
    }

    /** Gold given to the user (credited in State, logged) and 4005 {gold} to the user. */
    public static void goldPush(String userId, int gold) {
        StandInServer s = server();
        synchronized (s.state) {
            State.User u = s.state.usersById.get(userId);
            if (u == null) throw new IllegalArgumentException("no user " + userId);
            u.addGold(gold, 4, "系统奖励");
            s.socket.pushToUser(userId, 4005, map("gold", gold));
        }
    }

    /** The match's anchor says msg: 2005 (WsDataBean from anchor_id, status 4) to the match's room. */
    public static void anchorMessage(String matchId, String msg) {
        StandInServer s = server();
        synchronized (s.state) {
            GameState.Match m = match(matchId);
            s.socket.pushToRoom(m.room_id, 2005, map("user_id", m.anchor_id, "user_name", m.anchor_name,
                    "avatar", m.anchor_avatar, "msg", msg, "status", 4, "danmu", 0, "match_side", 1, "item_id", 0, "msg_id", 0));
        }
    }
}
