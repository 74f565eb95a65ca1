// Stand-in for the app's servers: /app/match/* (schedule, rooms, live text, statistics, my matches)
// and /app/chatroom/getChatInfo (a room's chat history), answered from GameState and ChatSocket.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.GameState.map;

public final class MatchApi {
    static final int PAGE = 10;

    private MatchApi() {
    }

    public static void reset() {
        GameState.reset();
    }

    public static void register(StandInServer s) {
        GameState.reset(s.state);
        // The schedule: live matches first, then those to come, then the ended ones.
        s.handle("/app/match/matchList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int status : new int[] {3, 1, 2})
                for (GameState.Match m : GameState.matches) if (m.status == status) rows.add(m.bean());
            return map("list", GameState.page(rows, req.integer("page", 1), PAGE), "sharelist", GameState.matchShare);
        });
        s.handle("/app/match/matchDreamList", req -> map("list", new ArrayList<>(), "sharelist", GameState.matchShare));
        s.handle("/app/match/enterRoom", req -> {
            State.User u = req.user();
            GameState.Match m = GameState.matchOfRoom(req.str("room_id"));
            if (m == null) throw new ApiError(10002, "您进入的房间有误，请重新进入");
            int side = req.integer("side", 0);
            if (side != 1 && side != 2) throw new ApiError(10010, "请选择支持的球队");
            boolean had = m.sides.containsKey(u.user_id);
            m.sides.put(u.user_id, side);
            s.socket.joinRoom(u.user_id, m.room_id, side);
            return map("is_side", had ? 1 : 0, "user_side", side, "side_home_num", m.sideCount(1),
                    "side_away_num", m.sideCount(2));
        });
        s.handle("/app/match/getLiveMsg", req -> {
            GameState.Match m = match(req.str("match_id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < m.live.size(); i++) rows.add(liveBean(m, i));
            return GameState.list(GameState.range(rows, req.integer("begin", -10), req.integer("end", -1)));
        });
        s.handle("/app/match/getMatchTec", req -> map("tech", match(req.str("match_id")).tech));
        // The matches the user answered in, newest first, with the user's place in each.
        s.handle("/app/match/getUserAttendMatchList", req -> {
            String uid = req.str("user_id");
            List<GameState.Match> sorted = new ArrayList<>(GameState.matches);
            sorted.sort((a, b) -> b.match_time.compareTo(a.match_time));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GameState.Match m : sorted) {
                int place = GameState.matchRanking(m.gb_match_id).indexOf(uid);
                if (place >= 0) rows.add(m.baseBean(Integer.toString(place + 1)));
            }
            return GameState.list(GameState.page(rows, req.integer("page", 1), PAGE));
        });
        // Chat history of a room: msg_id = index in the room's list, begin..end inclusive, negative from the end.
        s.handle("/app/chatroom/getChatInfo", req -> GameState.list(
                GameState.range(s.socket.history(req.str("room_id")), req.integer("begin", -30), req.integer("end", -1))));
    }

    static GameState.Match match(String gbMatchId) throws ApiError {
        GameState.Match m = GameState.match(gbMatchId);
        if (m == null) throw new ApiError(20001, "比赛不存在");
        return m;
    }

    /** The LiveMsgBean of the match's i-th live text line. */
    static Map<String, Object> liveBean(GameState.Match m, int i) {
        Map<String, Object> l = m.live.get(i);
        return map("msg_id", Integer.toString(i), "minute", l.get("minute"), "msg", l.get("msg"), "match_id", m.gb_match_id);
    }
}
