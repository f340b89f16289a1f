package com.bravara.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the venue-booking server (booking.example and its other names, /api/v3/venue/),
 * which can't be had: accounts with their balance, place types with their places and hourly
 * slots, orders, payments, refunds and recharges, kept in memory from stubs/data/venue.json.
 * Answers wrap their data as {errorCode (0 = ok), message, status ("success" when ok), data}.
 */
public class VenueServer implements StubServer.Module {
    static final String PREFIX = "/api/v3/venue/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** Dates that bookDate offers, from today on; an unpaid order is dropped after this many minutes. */
    static final int SHOW_DAYS = 7, PAY_MINUTES = 15;

    static class Place { String id, name; boolean closed; }

    static class Type {
        String id, text, pic, manager, tel, address, content, bookNotice, cancelNotice;
        double price;
        int[] hours;
        int days, cancelHours;
        List<Place> places;
    }

    static class Coupon { String name; int days, overage; }

    static class Account {
        String id, account, password, name, mobile, typeName, memberTypeId, campus;
        double balance;
        List<Coupon> coupons;
    }

    static class Line { String place, time, date; double price; }

    static class Order {
        String id, user, type, refundRe, refundName, refundTime;
        int day;
        List<Line> lines;
        transient LocalDateTime created;
        boolean paid, cancelled;
        double amount, refund;
    }

    static class Recharge { String id, user; int day; double amount; boolean paid; transient LocalDateTime created; }

    /** A payment or a refund, one row of purchaseHist. */
    static class Spend { transient String user; String spendAmount, placeName, spendTime; int spendType; }

    static class Seed {
        List<Map<String, String>> notices;
        List<Type> types;
        List<Map<String, Object>> charges;
        List<Account> accounts;
        List<Recharge> recharges;
        List<Order> orders;
    }

    private Seed s;
    private final List<Spend> spends = new ArrayList<>();
    private int serial = 1;

    @Override
    public void register(StubServer server) {
        try {
            s = new Gson().fromJson(StubServer.readData("venue.json"), Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        LocalDate today = LocalDate.now();
        for (Recharge r : s.recharges) {
            r.id = "R" + serial++;
            r.paid = true;
            r.created = today.plusDays(r.day).atTime(12, 0);
        }
        for (Order o : s.orders) {
            o.id = "B" + serial++;
            o.created = today.plusDays(o.day - 1).atTime(12, 0);
            if (o.created.isAfter(LocalDateTime.now())) {
                o.created = LocalDateTime.now();
            }
            for (Line l : o.lines) {
                l.date = today.plusDays(o.day).format(DAY);
                l.price = type(o.type).price;
                o.amount += l.price;
            }
            o.paid = true;
            spend(o, 1, o.amount, o.created);
        }
        server.route(PREFIX, this::handle);
        server.tlsOnly(PREFIX + "user/login");
        server.tlsOnly(PREFIX + "user/saveMobile");
    }

    synchronized StubServer.Reply handle(StubServer.Request q) throws Exception {
        String call = q.tail(PREFIX);
        if (call.startsWith("img/")) {
            return StubServer.Reply.file(new File(StubServer.dataDir(), "img/venue/" + call.substring(4)));
        }
        LocalDateTime now = LocalDateTime.now();
        for (Order o : s.orders) {
            if (!o.paid && !o.cancelled && o.created.plusMinutes(PAY_MINUTES).isBefore(now)) {
                cancel(o, 0, "超时未支付，订单已取消", now);
            }
        }
        Account a = account(q.param("userId"));
        Type t;
        Order o;
        switch (call) {
            case "user/login":
                for (Account x : s.accounts) {
                    if (x.account.equals(q.param("account")) && x.password.equals(q.param("password"))) {
                        return reply(0, "登录成功", map("id", x.id, "name", x.name));
                    }
                }
                return reply(1, "账号或密码错误", null);
            case "user/checkUser":
                String member = "";
                for (Account x : s.accounts) {
                    if (!x.campus.isEmpty() && x.campus.equals(q.param("account"))) {
                        member = x.id;
                    }
                }
                return reply(0, "", map("memberId", member));
            case "info/serviceInfo":
                List<Object> places = new ArrayList<>();
                for (Type x : s.types) {
                    places.add(map("id", x.id, "text", x.text));
                }
                return reply(0, "", map("notice", s.notices, "place", places));
            case "info/placeInfo":
                t = type(q.param("placeId"));
                return t == null ? reply(1, "场地不存在", null) : reply(0, "",
                        map("pic", t.pic, "manager", t.manager, "tel", t.tel, "address", t.address, "content", t.content));
            case "info/bookDate":
                if (type(q.param("typeId")) == null) {
                    return reply(1, "场地不存在", null);
                }
                List<Object> dates = new ArrayList<>();
                for (int i = 0; i < SHOW_DAYS; i++) {
                    LocalDate d = now.toLocalDate().plusDays(i);
                    dates.add(map("date", i == 0 ? "今天" : i == 1 ? "明天" : WEEK[d.getDayOfWeek().ordinal()],
                            "dataDate", d.format(DAY)));
                }
                return reply(0, "", dates);
            case "info/bookPlan":
                t = type(q.param("typeId"));
                LocalDate day = date(q.param("date"));
                if (t == null || day == null) {
                    return reply(1, "场地或日期不存在", null);
                }
                List<Object> cells = new ArrayList<>();
                for (Place p : t.places) {
                    for (int h = t.hours[0]; h < t.hours[1]; h++) {
                        String time = String.format("%02d:00-%02d:00", h, h + 1);
                        String status = p.closed || !day.atTime(h, 0).isAfter(now) ? "close"
                                : taken(p.id, day.format(DAY), time) ? "use" : "open";
                        cells.add(map("placeId", p.id, "placeName", p.name, "time", time, "status", status));
                    }
                }
                return reply(0, "", map("bookList", cells, "price", t.price, "isOpen", bookable(t, day, now),
                        "notice", t.bookNotice));
            case "book/cancelNotice":
                t = type(q.param("placeTypeId"));
                return t == null ? reply(1, "场地不存在", null) : reply(0, t.cancelNotice, null);
            case "user/chargeList":
                return a == null ? reply(1, "用户不存在", null) : reply(0, "", s.charges);
            case "user/queryPayStatus":
                for (Recharge r : s.recharges) {
                    if (r.id.equals(q.param("orderId"))) {
                        return result(r.paid ? 0 : 1, r.paid ? "充值成功" : "订单未支付", r.id);
                    }
                }
                return reply(1, "订单不存在", null);
        }
        if (a == null) {
            return reply(1, "用户不存在", null);
        }
        switch (call) {
            case "user/userInfo":
                return reply(0, "", map("id", a.id, "account", a.account, "name", a.name, "mobile", a.mobile,
                        "typeName", a.typeName, "memberTypeId", a.memberTypeId, "remainAmount", a.balance));
            case "user/saveMobile":
                a.mobile = q.param("mobile");
                return reply(0, "保存成功", map("mobile", a.mobile));
            case "user/chargePay":
                for (Map<String, Object> c : s.charges) {
                    if (!c.get("id").equals(q.param("chargeId"))) {
                        continue;
                    }
                    if (!q.param("type").equals("alipay")) {
                        return result(1, "暂不支持该支付方式", null);
                    }
                    // This recharge is never marked paid anywhere in this stub, so it never adds
                    // to the balance, never appears in user/rechargeRecord, and
                    // user/queryPayStatus keeps reporting it as unpaid. An actual payment flow
                    // credits the account once the payment is confirmed.
                    Recharge r = new Recharge();
                    r.id = "R" + serial++;
                    r.user = a.id;
                    r.amount = (Double) c.get("money");
                    r.created = now;
                    s.recharges.add(r);
                    return result(0, "out_trade_no=" + r.id + "&total_amount=" + money(r.amount)
                            + "&subject=会员卡充值", r.id);
                }
                return reply(1, "充值金额不存在", null);
            case "user/rechargeRecord":
                List<Object> rows = new ArrayList<>();
                for (Recharge r : s.recharges) {
                    if (r.user.equals(a.id) && r.paid) {
                        rows.add(map("payType", "支付宝", "createTime", r.created.format(STAMP), "amount", r.amount));
                    }
                }
                return page(rows, q);
            case "user/purchaseHist":
                rows = new ArrayList<>();
                for (Spend x : spends) {
                    if (x.user.equals(a.id)) {
                        rows.add(x);
                    }
                }
                return page(rows, q);
            case "user/queryCoupon":
                rows = new ArrayList<>();
                for (Coupon c : a.coupons) {
                    rows.add(map("name", c.name, "endTime", now.toLocalDate().plusDays(c.days).format(DAY),
                            "overage", c.overage, "status", c.days < 0 ? 3 : c.overage == 0 ? 2 : 1));
                }
                Collections.reverse(rows);
                return page(rows, q);
            case "book/bookList":
                rows = new ArrayList<>();
                for (Order x : s.orders) {
                    if (x.user.equals(a.id)) {
                        rows.add(map("id", x.id, "payStatus", x.paid ? 1 : 0, "isCancel", x.cancelled ? 0 : 1,
                                "placeType", type(x.type).text, "amount", x.amount, "createTime", x.created.format(STAMP)));
                    }
                }
                return page(rows, q);
            case "book/submitBook":
                return submit(a, type(q.param("placeTypeId")), q.param("placeInfo"), now);
        }
        o = null;
        for (Order x : s.orders) {
            if (x.id.equals(q.param("orderId")) && x.user.equals(a.id)) {
                o = x;
            }
        }
        if (o == null) {
            return reply(1, "订单不存在", null);
        }
        t = type(o.type);
        switch (call) {
            case "book/bookDetail":
                List<Object> records = new ArrayList<>();
                for (Line l : o.lines) {
                    records.add(map("recordAmount", l.price, "reserveDate", l.time, "placeType", t.text,
                            "placeName", place(t, l.place).name, "data", l.date, "placeId", l.place, "placeTypeId", t.id));
                }
                return reply(0, "", map("records", records, "refundMoney", o.refund, "refundRe", o.refundRe,
                        "refundName", o.refundName, "time", o.refundTime));
            case "book/orderPay":
                if (o.cancelled || o.paid) {
                    return result(1, o.cancelled ? "订单已取消" : "订单已支付", o.id);
                }
                if (a.balance < o.amount) {
                    return result(1, "余额不足，请先充值", o.id);
                }
                a.balance -= o.amount;
                o.paid = true;
                spend(o, 1, o.amount, now);
                return result(0, "支付成功", o.id);
            case "book/cancelOrder":
                if (o.cancelled) {
                    return result(1, "订单已取消", o.id);
                }
                if (o.paid) {
                    for (Line l : o.lines) {
                        if (start(l).minusHours(t.cancelHours).isBefore(now)) {
                            return result(1, "开场前" + t.cancelHours + "小时内不能取消", o.id);
                        }
                    }
                    a.balance += o.amount;
                    spend(o, 2, o.amount, now);
                    cancel(o, o.amount, "用户取消预约，费用退回账户余额", now);
                    return result(0, "取消成功，已退款" + money(o.amount) + "元到账户余额", o.id);
                }
                cancel(o, 0, "未支付订单取消", now);
                return result(0, "取消成功", o.id);
        }
        return reply(1, "不支持的请求", null);
    }

    private StubServer.Reply submit(Account a, Type t, String placeInfo, LocalDateTime now) {
        if (t == null) {
            return reply(1, "场地不存在", null);
        }
        List<Map<String, Object>> picked = new Gson().fromJson(placeInfo, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (picked == null || picked.isEmpty()) {
            return result(1, "请选择场次", null);
        }
        Order o = new Order();
        o.user = a.id;
        o.type = t.id;
        o.lines = new ArrayList<>();
        for (Map<String, Object> m : picked) {
            Line l = new Line();
            l.place = String.valueOf(m.get("placeId"));
            l.date = String.valueOf(m.get("bookDate"));
            l.time = m.get("startTime") + "-" + m.get("endTime");
            l.price = t.price;
            Place p = place(t, l.place);
            LocalDate day = date(l.date);
            int h = l.time.matches("\\d\\d:00-\\d\\d:00") ? Integer.parseInt(l.time.substring(0, 2)) : -1;
            if (p == null || p.closed || day == null || h < t.hours[0] || h >= t.hours[1]
                    || !l.time.endsWith(String.format("%02d:00", h + 1))) {
                return result(1, "场次不存在", null);
            }
            if (!bookable(t, day, now) || !start(l).isAfter(now)) {
                return result(1, "当前不在预约时间内，" + t.bookNotice, null);
            }
            if (taken(l.place, l.date, l.time)) {
                return result(1, p.name + " " + l.date + " " + l.time + " 已被预约，请选择其他场次", null);
            }
            for (Line x : o.lines) {
                if (x.place.equals(l.place) && x.time.equals(l.time) && x.date.equals(l.date)) {
                    return result(1, "场次重复", null);
                }
            }
            o.lines.add(l);
            o.amount += l.price;
        }
        o.id = "B" + serial++;
        o.created = now;
        s.orders.add(o);
        return result(0, "预约成功，请在" + PAY_MINUTES + "分钟内完成支付", o.id);
    }

    private boolean bookable(Type t, LocalDate day, LocalDateTime now) {
        long d = ChronoUnit.DAYS.between(now.toLocalDate(), day);
        return d >= 0 && d < t.days;
    }

    private boolean taken(String place, String date, String time) {
        for (Order o : s.orders) {
            for (Line l : o.lines) {
                if (!o.cancelled && l.place.equals(place) && l.date.equals(date) && l.time.equals(time)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void cancel(Order o, double refund, String remark, LocalDateTime now) {
        o.cancelled = true;
        o.refund = refund;
        o.refundRe = remark;
        o.refundName = "系统";
        o.refundTime = now.format(STAMP);
    }

    private void spend(Order o, int kind, double amount, LocalDateTime when) {
        Type t = type(o.type);
        StringBuilder places = new StringBuilder(t.text);
        for (Line l : o.lines) {
            places.append(' ').append(place(t, l.place).name);
        }
        Spend x = new Spend();
        x.user = o.user;
        x.spendType = kind;
        x.spendAmount = money(amount);
        x.placeName = (kind == 2 ? "退款 " : "") + places;
        x.spendTime = when.format(STAMP);
        spends.add(x);
    }

    private static LocalDateTime start(Line l) {
        return LocalDate.parse(l.date, DAY).atTime(LocalTime.parse(l.time.substring(0, 5)));
    }

    private Account account(String id) {
        for (Account x : s.accounts) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private Type type(String id) {
        for (Type x : s.types) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static Place place(Type t, String id) {
        for (Place p : t.places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** Page "page" (from 1, ten rows a page) of rows kept oldest first, newest first. */
    private static StubServer.Reply page(List<Object> rows, StubServer.Request q) {
        Collections.reverse(rows);
        int page = Math.max(1, q.param("page").isEmpty() ? 1 : Integer.parseInt(q.param("page")));
        int from = Math.min(rows.size(), (page - 1) * 10), to = Math.min(rows.size(), page * 10);
        return reply(0, "", map("hasNext", to < rows.size(), "dataList", rows.subList(from, to)));
    }

    private static StubServer.Reply result(int status, String message, String orderId) {
        return reply(0, message, map("status", status, "message", message, "orderId", orderId));
    }

    private static StubServer.Reply reply(int errorCode, String message, Object data) {
        return StubServer.Reply.json(map("errorCode", errorCode, "message", message,
                "status", errorCode == 0 ? "success" : "fail", "data", data));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
