// Stand-in for the app's servers: one POSTed request (the parsed `data` form field).
package server;

import java.util.Map;

public final class Request {
    public final String path, host;
    public final Map<String, Object> data;
    /** Success message sent back in the envelope. */
    public String msg = "成功";
    private final State state;

    Request(String path, String host, Map<String, Object> data, State state) {
        this.path = path;
        this.host = host;
        this.data = data;
        this.state = state;
    }

    /** The field as text, "" if absent. */
    public String str(String key) {
        Object v = data.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public int integer(String key, int def) {
        Object v = data.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user named by the common fields login_id + token, or null. */
    public State.User userOrNull() {
        State.User u = state.usersById.get(str("login_id"));
        return u != null && u.token != null && u.token.equals(str("token")) ? u : null;
    }

    public State.User user() throws ApiError {
        State.User u = userOrNull();
        if (u == null) throw new ApiError(10007, "登录已过期，请重新登录");
        return u;
    }
}
