// Stand-in for the app's servers: the user's props (list, use, barrage, question cards) and vigour.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ChatSocket.map;

public final class PropApi {
    private PropApi() {
    }

    public static void register(StandInServer s) {
        State st = s.state;
        s.handle("/app/useritem/getUserItem", req -> {
            State.User u = req.user();
            String type = req.str("item_type");
            List<Map<String, Object>> list = new ArrayList<>();
            u.props.forEach((id, n) -> {
                Map<String, Object> item = st.item(id);
                if (n > 0 && item != null && (type.isEmpty() || type.equals(item.get("item_type"))))
                    list.add(map("unique_id", id, "item_id", id, "item_num", n, "expire_ts", 0,
                            "today_cnt", u.usedToday(id), "max_day_cnt", st.maxDayCnt(id)));
            });
            return list;
        });
        s.handle("/app/useritem/useItem", req -> {
            State.User u = req.user();
            int id = req.integer("item_id", 0), n = Math.max(1, req.integer("item_num", 1));
            Map<String, Object> item = st.item(id);
            if (item == null) throw new ApiError(60001, "道具不存在");
            boolean vigourProp = "3".equals(item.get("item_type"));
            if (vigourProp) {
                u.refreshVigour();
                if (u.vigour >= st.maxVigour()) throw new ApiError(60002, "您当前的体力是满的！");
            }
            int max = st.maxDayCnt(id);
            if (max > 0 && u.usedToday(id) + n > max) throw new ApiError(60005, "今日使用次数已达上限");
            if (!u.takeProp(id, n)) throw new ApiError(60001, "您的" + item.get("item_name") + "不足");
            u.countUse(id, n);
            if (vigourProp) u.addVigour(((Number) item.get("attribute")).intValue() * n);
            if ("4".equals(item.get("item_type"))) // anchor gift: a prop line in the room
                s.socket.say(u.user_id, 2004, "送出了" + item.get("item_name"), 0, 3, id);
            req.msg = "使用成功";
            return null;
        });
        s.handle("/app/useritem/useBarrage", req -> {
            State.User u = req.user();
            String msg = req.str("msg");
            if (msg.trim().isEmpty()) throw new ApiError(10010, "请输入弹幕内容");
            if (!u.takeProp(4, 1)) throw new ApiError(60003, "您的弹幕卡不足，请到商城兑换");
            s.socket.say(u.user_id, 2003, msg, 1, 0, 4);
            req.msg = "发送成功";
            return null;
        });
        s.handle("/app/useritem/useQuestionItem", req -> {
            State.User u = req.user();
            int id = req.integer("item_id", 0), option = req.integer("option", 0);
            if (id != 5 && id != 7 && id != 10) throw new ApiError(60001, "道具不存在");
            if (GameState.questions.get(req.str("question_id")) == null) throw new ApiError(20001, "题目不存在");
            if (id == 5) { // answering again costs one vigour, as the app shows
                if (option != 1 && option != 2) throw new ApiError(10010, "请选择答案");
                u.refreshVigour();
                if (u.vigour < 1) throw new ApiError(60004, "您的体力不足");
            }
            if (!u.takeProp(id, 1)) throw new ApiError(60001, "您的" + st.item(id).get("item_name") + "不足");
            u.countUse(id, 1);
            if (id == 5) u.addVigour(-1);
            req.msg = "使用成功";
            return map("question_order_id", GameState.useQuestionItem(u.user_id, req.str("question_id"), id, option,
                    req.str("question_order_id")));
        });
        s.handle("/app/user/getVigour", req -> {
            State.User u = req.user();
            u.refreshVigour();
            return map("vigour", u.vigour, "vigour_remain_ts", u.vigour_remain_ts);
        });
    }
}
