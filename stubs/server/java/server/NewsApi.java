// Stand-in for the app's servers: /app/Station/* (posts) and /app/Alerts/* (posts about two teams),
// from GameState.posts; img is "" (none), one URL (one big picture) or a JSON array text of 2-3 URLs.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.GameState.map;

public final class NewsApi {
    private NewsApi() {
    }

    public static void register(StandInServer s) {
        s.handle("/app/Station/dynamic", req -> map("dynamic_info",
                GameState.page(GameState.posts, req.integer("page", 1), MatchApi.PAGE)));
        // A JSON array (not an object) of the posts tagged with team_id or team_id2.
        s.handle("/app/Alerts/getMyGZAlertsList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : GameState.posts) {
                List<?> teams = (List<?>) p.get("teams");
                if (teams.contains(req.str("team_id")) || teams.contains(req.str("team_id2"))) rows.add(p);
            }
            return GameState.page(rows, req.integer("page", 1), MatchApi.PAGE);
        });
        s.handle("/app/Station/dynamicDetail", req -> {
            for (Map<String, Object> p : GameState.posts) if (p.get("id").equals(req.str("id"))) return p;
            throw new ApiError(20001, "内容不存在");
        });
    }
}
