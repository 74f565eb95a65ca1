// Stand-in for the app's servers: the chat WebSocket (ws://…:8787/chat). Frames are {"prot":N,"data":…}:
// 1000 online, 1001 heartbeat, 1003 downline, 2001 chat (8001 ack + 2002 to the room's others),
// 2006 enter room (2000 to the others), 2007 leave room; a closed connection leaves its room.
// Other groups push through pushTo*.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class ChatSocket extends WebSocketServer {
    private final State state;
    private final Map<String, WebSocket> conns = new HashMap<>();   // user_id -> its connection
    private final Map<String, String> rooms = new HashMap<>();      // user_id -> room_id
    private final Map<String, Integer> sides = new HashMap<>();     // user_id@room_id -> 1 home / 2 away
    private final Map<String, List<Map<String, Object>>> histories = new HashMap<>();
    private final Set<String> acked = new HashSet<>();              // user_id/unique_id already passed on
    /** Tests turn this off to see the app re-send a chat that got no 8001. */
    public volatile boolean ackChats = true;
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;

    ChatSocket(State state) {
        super(new InetSocketAddress("127.0.0.1", 8787));
        this.state = state;
        setReuseAddr(true);
    }

    void reset() {
        synchronized (state) {
            rooms.clear();
            sides.clear();
            histories.clear();
            acked.clear();
            ackChats = true;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket c, ClientHandshake h) {
        if (!h.getResourceDescriptor().startsWith("/chat")) c.close(1008, "unknown path");
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
        synchronized (state) {
            String uid = c.getAttachment();
            if (uid != null && conns.remove(uid, c)) rooms.remove(uid);
        }
    }

    @Override
    public void onError(WebSocket c, Exception e) {
        if (c == null) {
            startError = e;
            started.countDown();
        }
        e.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket c, String text) {
        JsonNode m;
        try {
            m = State.JSON.readTree(text);
        } catch (Exception e) {
            return; // not a JSON frame
        }
        JsonNode d = m.path("data");
        synchronized (state) {
            String uid = c.getAttachment();
            switch (m.path("prot").asInt()) {
                case 1000:
                    online(c, d.path("user_id").asText(), d.path("token").asText());
                    break;
                case 1003:
                    if (uid != null) {
                        conns.remove(uid, c);
                        rooms.remove(uid);
                        c.setAttachment(null);
                    }
                    break;
                case 2001:
                    if (uid == null) {
                        send(c, 8000, result(10000, "玩家状态获取失败"));
                        break;
                    }
                    String uniqueId = d.path("unique_id").asText();
                    if (ackChats) send(c, 8001, map("prot", 2001, "unique_id", uniqueId));
                    if (acked.add(uid + "/" + uniqueId)) say(uid, 2002, d.path("msg").asText(), 0, 0, 0);
                    break;
                case 2006:
                    String roomId = d.path("room_id").asText();
                    if (uid == null) send(c, 8000, result(10000, "玩家状态获取失败"));
                    else if (roomId.isEmpty()) send(c, 8000, result(10002, "您进入的房间有误，请重新进入"));
                    else enter(uid, roomId);
                    break;
                case 2007:
                    if (uid != null) rooms.remove(uid);
                    break;
                default: // 1001 heartbeat: nothing to answer
            }
        }
    }

    private void online(WebSocket c, String uid, String token) {
        State.User u = state.usersById.get(uid);
        if (u == null || !token.equals(u.token)) {
            send(c, 8000, result(10000, "玩家状态获取失败"));
            return;
        }
        String before = c.getAttachment();
        if (before != null && !before.equals(uid)) conns.remove(before, c);
        c.setAttachment(uid);
        WebSocket old = conns.put(uid, c);
        if (old != null && old != c) {
            old.setAttachment(null);
            send(old, 8000, result(10001, "您的账号在其他地方登录"));
        }
    }

    /** Puts the user in a room with a side (1 home, 2 away), as /app/match/enterRoom does. */
    public void joinRoom(String userId, String roomId, int side) {
        synchronized (state) {
            sides.put(userId + "@" + roomId, side);
            enter(userId, roomId);
        }
    }

    private void enter(String uid, String roomId) {
        if (roomId.equals(rooms.put(uid, roomId))) return;
        State.User u = state.usersById.get(uid);
        pushToRoom(roomId, uid, 2000, map("user_id", uid, "user_name", u == null ? uid : u.nickname));
    }

    public String roomOf(String userId) {
        synchronized (state) {
            return rooms.get(userId);
        }
    }

    public int sideOf(String userId) {
        synchronized (state) {
            return sides.getOrDefault(userId + "@" + rooms.get(userId), 1);
        }
    }

    /**
     * A chat line from the user to its room: kept in the room's history (msg_id = its index) and pushed
     * with prot to the room's other members. Returns the WsDataBean map, or null when the user is in no room.
     */
    public Map<String, Object> say(String userId, int prot, String msg, int danmu, int status, int itemId) {
        synchronized (state) {
            String room = rooms.get(userId);
            if (room == null) return null;
            State.User u = state.usersById.get(userId);
            List<Map<String, Object>> h = histories.computeIfAbsent(room, k -> new ArrayList<>());
            Map<String, Object> b = map("user_id", userId, "user_name", u == null ? userId : u.nickname,
                    "avatar", u == null ? "" : u.avatar_url, "msg", msg, "match_side", sideOf(userId),
                    "danmu", danmu, "status", status, "item_id", itemId, "msg_id", h.size());
            h.add(b);
            pushToRoom(room, userId, prot, b);
            return b;
        }
    }

    /** The room's chat lines, oldest first (msg_id = index). */
    public List<Map<String, Object>> history(String roomId) {
        synchronized (state) {
            return new ArrayList<>(histories.getOrDefault(roomId, List.of()));
        }
    }

    public void pushToRoom(String roomId, int prot, Object data) {
        pushToRoom(roomId, null, prot, data);
    }

    /** To every online member of the room but exceptUserId. */
    public void pushToRoom(String roomId, String exceptUserId, int prot, Object data) {
        synchronized (state) {
            rooms.forEach((uid, room) -> {
                if (room.equals(roomId) && !uid.equals(exceptUserId)) pushToUser(uid, prot, data);
            });
        }
    }

    /** Whether the user is online (sent 1000 and not yet 1003 or closed); tests read it. */
    public boolean isOnline(String userId) {
        synchronized (state) {
            return conns.containsKey(userId);
        }
    }

    public void pushToUser(String userId, int prot, Object data) {
        synchronized (state) {
            WebSocket c = conns.get(userId);
            if (c != null) send(c, prot, data);
        }
    }

    public void pushToAll(int prot, Object data) {
        synchronized (state) {
            conns.values().forEach(c -> send(c, prot, data));
        }
    }

    private static void send(WebSocket c, int prot, Object data) {
        if (!c.isOpen()) return;
        try {
            c.send(State.JSON.writeValueAsString(map("prot", prot, "data", data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> result(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
