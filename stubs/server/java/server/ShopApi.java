// Stand-in for the app's servers: the prop shop (paid in diamonds) and diamond recharge orders
// (Alipay / WeChat). No pay channel is reached: an order counts as paid only once State.markPaid(order_id)
// was called (tests do that); WxPaySuccess then credits a WeChat order's diamonds once (markPaid itself
// credits an Alipay order, as Alipay's notice to the order's notify_url would).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ChatSocket.map;

public final class ShopApi {
    private ShopApi() {
    }

    public static void register(StandInServer s) {
        State st = s.state;
        s.handle("/app/shop/goodsList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : AccountApi.page(st.goods, req.integer("page", 1))) {
                Map<String, Object> row = map();
                Map<String, Object> item = st.item((Integer) g.get("item_id"));
                row.put("item_name", item.get("item_name"));
                row.put("item_icon", item.get("item_icon"));
                row.put("item_tip", item.get("item_tip"));
                row.put("item_type", item.get("item_type"));
                row.putAll(g);
                list.add(row);
            }
            return map("goods", list);
        });
        s.handle("/app/shop/buy", req -> {
            State.User u = req.user();
            Map<String, Object> g = find(st.goods, req.str("goods_id"));
            int price = Integer.parseInt((String) g.get("price")), id = (Integer) g.get("item_id"), n = (Integer) g.get("item_num");
            if (price > u.diamond) throw new ApiError(40002, "您的钻石余额不足请充值！");
            String name = (String) st.item(id).get("item_name");
            u.addDiamond(-price, 2, "购买" + name);
            u.addProp(id, n);
            req.msg = "购买成功，获得" + name + "x" + n;
            return map("price", price, "unique_id", id, "item_id", id, "item_num", n, "expire_ts", 0,
                    "today_cnt", u.usedToday(id), "max_day_cnt", st.maxDayCnt(id));
        });
        s.handle("/app/alipay/goodsList", req -> map("goods", AccountApi.page(st.recharge, req.integer("page", 1))));
        s.handle("/app/alipay/createOrder", req -> {
            Map<String, Object> o = order(st, req, "AL");
            String info = "partner=\"2088000000000000\"&out_trade_no=\"" + o.get("order_id") + "\"&subject=\"钻石x"
                    + o.get("diamond") + "\"&total_fee=\"" + o.get("rmb") + "\"&notify_url=\""
                    + (req.str("notify_url").isEmpty() ? st.config.get("alipay_notify_url") : req.str("notify_url")) + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
            return map("order_id", o.get("order_id"), "order_info", info + "&sign=\"" + State.md5(info) + "\"&sign_type=\"RSA\"");
        });
        s.handle("/app/WxPay/createOrder", req -> {
            Map<String, Object> o = order(st, req, "WX");
            Map<String, Object> pay = map("appid", st.config.get("wx_appid"), "partnerid", "1900000109",
                    "prepayid", "wx" + State.md5((String) o.get("order_id")).substring(0, 24),
                    "noncestr", State.md5("n" + System.nanoTime()).substring(0, 16),
                    "timestamp", Long.toString(State.epochSeconds()), "package", "Sign=WXPay");
            pay.put("sign", State.md5(pay.toString()).toUpperCase());
            pay.put("order_id", o.get("order_id"));
            return pay;
        });
        s.handle("/app/WxPay/WxPaySuccess", req -> {
            State.User u = req.user();
            Map<String, Object> o = st.orders.get(req.str("order_id"));
            if (o == null || !u.user_id.equals(o.get("user_id"))) throw new ApiError(50001, "订单不存在");
            boolean paid = Boolean.TRUE.equals(o.get("paid")) && !Boolean.TRUE.equals(o.get("invalid"));
            if (paid && !Boolean.TRUE.equals(o.get("credited"))) {
                o.put("credited", true);
                u.addDiamond((Integer) o.get("diamond"), 1, "充值");
            }
            req.msg = paid ? "支付成功" : "订单未支付";
            return map("msg_code", "10000", "status", paid ? "1" : "0", "diamond", u.diamond);
        });
        s.handle("/app/WxPay/notifyInvalid", req -> {
            State.User u = req.user();
            Map<String, Object> o = st.orders.get(req.str("order_id"));
            if (o == null || !u.user_id.equals(o.get("user_id"))) throw new ApiError(50001, "订单不存在");
            if (!Boolean.TRUE.equals(o.get("paid"))) o.put("invalid", true);
            return null;
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> goods, String id) throws ApiError {
        for (Map<String, Object> g : goods) if (id.equals(g.get("goods_id"))) return g;
        throw new ApiError(40001, "商品不存在");
    }

    /** A new unpaid order for a recharge package: diamond = diamond + extra_diamond. */
    private static Map<String, Object> order(State st, Request req, String prefix) throws ApiError {
        State.User u = req.user();
        Map<String, Object> g = find(st.recharge, req.str("goods_id"));
        String id = st.newOrderId(prefix);
        Map<String, Object> o = map("order_id", id, "user_id", u.user_id, "goods_id", g.get("goods_id"),
                "pay", prefix, "rmb", String.format("%.2f", ((Number) g.get("rmb")).doubleValue()),
                "diamond", (Integer) g.get("diamond") + (Integer) g.get("extra_diamond"),
                "paid", false, "credited", false, "invalid", false);
        st.orders.put(id, o);
        return o;
    }
}
