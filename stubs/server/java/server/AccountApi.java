// Stand-in for the app's servers: config, run log, feedback, accounts (login, tourist, register, SMS codes,
// passwords, nickname, settings, avatar), gold/diamond logs, new-user guide rewards and daily sign-in.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static server.ChatSocket.map;

public final class AccountApi {
    private AccountApi() {
    }

    public static void register(StandInServer s) {
        State st = s.state;
        s.handle("/app/common/config", req -> st.config);
        s.handle("/app/setting/run_log", req -> {
            st.runLogs.add(req.data);
            return null;
        });
        s.handle("/app/setting/feedback", req -> {
            State.User u = req.user();
            if (req.str("msg").trim().isEmpty()) throw new ApiError(10005, "请输入反馈内容");
            st.feedback.add(map("user_id", u.user_id, "msg", req.str("msg"), "time", State.now("yyyy-MM-dd HH:mm:ss")));
            req.msg = "感谢您的反馈";
            return null;
        });
        s.handle("/app/user/tokenVerify", req -> req.user().bean());
        s.handle("/app/user/getMyInfo", req -> req.user().bean());
        s.handle("/app/user/login", req -> {
            State.User u = st.usersByMobile.get(req.str("mobile"));
            if (u == null) throw new ApiError(10008, "该手机号尚未注册");
            if (!req.str("password").equals(u.password)) throw new ApiError(10009, "密码错误");
            req.msg = "登录成功";
            return u.bean();
        });
        s.handle("/app/user/autoRegister", req -> { // one tourist account per device
            State.User u = st.usersById.get(st.touristsByDevice.getOrDefault(req.str("device_id"), ""));
            if (u == null || !"1".equals(u.account_type)) {
                u = st.newUser(null, null, null, "1");
                u.nickname = "游客" + u.user_id;
                st.touristsByDevice.put(req.str("device_id"), u.user_id);
            }
            return map("user_id", u.user_id, "token", u.token);
        });
        s.handle("/app/user/getMobileCode", req -> {
            String mobile = req.str("mobile");
            int action = req.integer("action", 0);
            if (!mobile.matches("1\\d{10}")) throw new ApiError(10011, "请输入正确的手机号");
            boolean known = st.usersByMobile.containsKey(mobile);
            if ((action == 1 || action == 4) && known) throw new ApiError(10012, "该手机号已注册");
            if (action == 2 && !known) throw new ApiError(10008, "该手机号尚未注册");
            if (action != 1 && action != 2 && action != 4) throw new ApiError(10010, "参数错误");
            st.newCode(mobile, action);
            req.msg = "验证码已发送，请注意查收";
            return null;
        });
        s.handle("/app/user/register", req -> {
            String mobile = req.str("mobile");
            checkCode(st, mobile, 1, req.str("code"));
            if (st.usersByMobile.containsKey(mobile)) throw new ApiError(10012, "该手机号已注册");
            if (req.str("password").isEmpty()) throw new ApiError(10010, "请输入密码");
            String name = req.str("nickname").trim();
            State.User u = st.newUser(mobile, req.str("password"), name.isEmpty() ? "球迷" + mobile.substring(7) : name, "0");
            st.codes.remove(mobile + "/1");
            req.msg = "注册成功";
            return map("user_id", u.user_id, "token", u.token);
        });
        s.handle("/app/user/findPassword", req -> {
            String mobile = req.str("mobile");
            checkCode(st, mobile, 2, req.str("code"));
            State.User u = st.usersByMobile.get(mobile);
            if (u == null) throw new ApiError(10008, "该手机号尚未注册");
            if (req.str("new_pass").isEmpty()) throw new ApiError(10010, "请输入新密码");
            u.password = req.str("new_pass");
            st.codes.remove(mobile + "/2");
            req.msg = "密码已重置，请重新登录";
            return null;
        });
        s.handle("/app/user/bind", req -> {
            State.User u = req.user();
            String mobile = req.str("mobile");
            if (!"1".equals(u.account_type)) throw new ApiError(10014, "该账号已绑定手机号");
            checkCode(st, mobile, 4, req.str("code"));
            if (st.usersByMobile.containsKey(mobile)) throw new ApiError(10012, "该手机号已注册");
            u.mobile = mobile;
            u.password = req.str("password");
            u.account_type = "2";
            st.usersByMobile.put(mobile, u);
            st.codes.remove(mobile + "/4");
            req.msg = "绑定成功";
            return map("token", u.token);
        });
        s.handle("/app/user/changePassword", req -> {
            State.User u = req.user();
            if (!req.str("old_pass").equals(u.password)) throw new ApiError(10009, "原密码错误");
            u.password = req.str("new_pass");
            u.token = State.md5(u.user_id + u.password + System.nanoTime());
            req.msg = "密码修改成功";
            return map("user_id", u.user_id, "token", u.token);
        });
        s.handle("/app/user/changeNickname", req -> {
            State.User u = req.user();
            String name = req.str("nickname").trim();
            if (name.isEmpty()) throw new ApiError(10010, "请输入昵称");
            u.nickname = name;
            req.msg = "昵称修改成功";
            return null;
        });
        s.handle("/app/user/changeSetting", req -> {
            State.User u = req.user();
            try {
                State.JSON.readTree(req.str("changejson")).properties().forEach(e -> {
                    if (u.setting.containsKey(e.getKey())) u.setting.put(e.getKey(), e.getValue().asInt());
                });
            } catch (Exception e) {
                throw new ApiError(10010, "参数错误");
            }
            req.msg = "设置成功";
            return u.setting;
        });
        s.handle("/app/user/uploadAvatar", req -> {
            State.User u = req.user();
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(req.str("image").replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            boolean png = img.length > 8 && img[0] == (byte) 0x89 && img[1] == 'P';
            boolean jpg = img.length > 3 && img[0] == (byte) 0xff && img[1] == (byte) 0xd8;
            if (!png && !jpg) throw new ApiError(10015, "图片格式错误");
            String name = "avatar_" + u.user_id + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
            st.uploads.put(name, img);
            u.avatar_url = "http://" + req.host + "/upload/" + name;
            req.msg = "头像上传成功";
            return map("avatar_url", u.avatar_url);
        });
        s.handle("/app/user/getGoldLog", req -> map("list", page(req.user().goldLog, req.integer("page", 1))));
        s.handle("/app/user/getDiamondLog", req -> map("list", page(req.user().diamondLog, req.integer("page", 1))));
        s.handle("/app/NewGuide/getNewGuideReward", req -> map("list", st.guideRewards));
        s.handle("/app/NewGuide/receiveNewGuideReward", req -> {
            State.User u = req.user();
            String step = req.str("step");
            @SuppressWarnings("unchecked")
            Map<String, Object> reward = (Map<String, Object>) st.guideRewards.get(step);
            if (reward == null) throw new ApiError(10010, "参数错误");
            if (u.new_guide_step.getOrDefault(step, 0) == 1) throw new ApiError(10016, "该奖励已领取");
            u.new_guide_step.put(step, 1);
            @SuppressWarnings("unchecked")
            List<List<Integer>> items = (List<List<Integer>>) reward.get("item");
            for (List<Integer> it : items) u.addProp(it.get(0), it.get(1));
            int gold = (Integer) reward.get("gold"), diamond = (Integer) reward.get("diamond");
            if (gold != 0) u.addGold(gold, 4, "新手奖励");
            if (diamond != 0) u.addDiamond(diamond, 3, "新手奖励");
            req.msg = "领取成功";
            return map("gold", u.gold, "diamond", u.diamond, "item", items);
        });
        s.handle("/app/signin/rewardList", req -> map("list", st.signinRewards));
        s.handle("/app/signin/signin", req -> {
            State.User u = req.user();
            u.refreshSignin();
            if ("1".equals(u.signed)) throw new ApiError(10017, "您今天已经签到过了");
            int day = Integer.parseInt(u.sign_days);
            Map<String, Object> r = st.signinRewards.get(day - 1);
            String type = (String) r.get("type");
            int num = (Integer) r.get("item_num");
            if ("gold".equals(type)) u.addGold(num, 1, "签到奖励");
            else if ("diamond".equals(type)) u.addDiamond(num, 3, "签到奖励");
            else u.addProp(Integer.parseInt(type), num);
            u.last_sign_day = State.now("yyyy-MM-dd");
            u.sign_streak = day;
            u.refreshSignin();
            req.msg = "签到成功，获得" + r.get("item_name") + "x" + num;
            return map("days", day, "type", type, "item_num", num);
        });
    }

    private static void checkCode(State st, String mobile, int action, String code) throws ApiError {
        String sent = st.code(mobile, action);
        if (sent == null || !sent.equals(code)) throw new ApiError(10013, "验证码错误");
    }

    /** Page n (from 1) of 10 rows; [] past the end. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page - 1) * 10;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}
