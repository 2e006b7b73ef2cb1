/*
 * Endpoints of the backend stand-in (see BackendStandIn) whose behaviour differs from the generic
 * versioned store: session calls, orders, refunds, reports, stock changes, subscription and
 * billing, setting updates (shop profile, e-mail list), staff saves and passwords, chain-store
 * branches and their subscription seats, the shop-phone OTP, AirPay payments (never paid here),
 * the mall (TGS token), printer paper, dual screen, advertising, delivery and the cart id
 * listing. Field names are those of the app's request/response models.
 */
package backend;

import static backend.BackendStandIn.dec;
import static backend.BackendStandIn.fail;
import static backend.BackendStandIn.jo;
import static backend.BackendStandIn.money;
import static backend.BackendStandIn.ok;
import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Handlers {

    private Handlers() {
    }

    static JsonObject handle(BackendStandIn b, BackendStandIn.Ctx c) {
        Store s = b.store();
        long shop = c.shopId();
        JsonObject body = c.body, billing = s.state.getAsJsonObject("billing");
        if (c.path.startsWith("/product/") || c.path.startsWith("/ocha-client/") || c.path.contains("/order/in-app-purchase/")) {
            // the mall takes "tgs <token>" from /api/auth/tgs/token/get/; an unknown or expired one is HTTP 401
            JsonObject t = s.obj(s.state, "tgs_tokens").getAsJsonObject(c.auth == null ? "" : c.auth.replaceFirst("^tgs ", ""));
            if (t == null || num(t, "exp") <= BackendStandIn.now()) {
                c.status = 401;
                return fail(BackendStandIn.ERR_AUTH, "tgs token invalid or expired");
            }
        }
        if (c.path.startsWith("/portal/mobile/report")) {
            // the reports portal page the Report tab's web view opens: the shop's sales in the asked range
            return report(s, shop, time(body, "start_time"), time(body, "end_time"));
        }
        if (c.path.equals("/") || c.path.startsWith("/device/") || c.path.equals("/history") || c.path.equals("/portal/mobile/history")) {
            // the rental payment pages PaymentActivity_ opens (bills, a device, the payment records) and
            // the notification centre's payment records, from the billing state
            c.html = rentalPage(s, c, billing, b.url());
            return ok();
        }
        switch (c.path) {
            case "/api/auth/ping/":
                return ok();
            case "/api/auth/logout/":
                b.endSession(c);
                return ok();
            case "/api/auth/tgs/token/get/": {
                // JWT form: the app reads "exp" from the base64 payload (TgsTokenManager)
                long exp = BackendStandIn.now() + 3600;
                String token = "e30." + BackendStandIn.b64(jo("exp", exp, "shop_id", shop).toString().getBytes(StandardCharsets.UTF_8))
                        + "." + b.randomHex(16);
                s.obj(s.state, "tgs_tokens").add(token, jo("shop_id", shop, "exp", exp));
                c.changed = true;
                return jo("error_code", 0, "token", token);
            }
            case "/api/permission/get/": {
                JsonArray p = s.obj(s.state, "permissions").getAsJsonArray(String.valueOf(num(c.session, "user_role")));
                return jo("error_code", 0, "permissions", p == null ? new JsonArray() : p.deepCopy());
            }
            case "/api/version/data/get/": {
                JsonArray list = new JsonArray();
                for (Store.Area a : Store.TABLE) {
                    if (a.verType != 0) list.add(jo("ver_type", a.verType, "ver_num", s.version(shop, a)));
                }
                return jo("error_code", 0, "data_versions", list);
            }
            case "/api/transaction/history/":
                return history(s, shop, body, false);
            case "/api/transaction/history/cancelled/get/":
                return history(s, shop, body, true);
            case "/api/transaction/history/search/":
                return search(s, shop, body);
            case "/api/transaction/last/": {
                long last = 0;
                for (JsonObject o : orders(s, shop)) last = Math.max(last, num(order(o), "upd_time"));
                return jo("error_code", 0, "last_sync_time", last);
            }
            case "/api/order/refund/add/":
                c.changed = true;
                return refund(s, shop, body.getAsJsonObject("refund"));
            case "/api/report/homepage/": {
                // today's summary; the best sellers and top categories of the seven days before
                // today, the home's "Past 7 days" cards (report types: 1 summary, 3 categories, 4 items)
                long today = BackendStandIn.startOfDay(), week = daysAgo(7);
                JsonObject r = report(s, shop, today, today + 86399), past = report(s, shop, week, today - 1);
                r.add("item_report", past.get("item_report"));
                r.add("category_report", past.get("category_report"));
                r.add("time_periods", arr(period(1, today, today + 86399), period(3, week, today - 1), period(4, week, today - 1)));
                return r;
            }
            case "/api/report/v2/":
            case "/api/report/shop/":
            case "/api/salesreport/get/":
            case "/api/report/member/sales/get/":
                return report(s, shop, time(body, "start_time"), time(body, "end_time"));
            case "/api/report/bill/current/":
                return bill(s, shop);
            case "/api/report/menu/get/":
                return merge(ok(), s.obj(s.state, "report_menu"));
            case "/api/email/dailyreport/":
                b.log("daily report e-mail requested for " + java.time.Instant.ofEpochMilli(num(body, "date")).atZone(java.time.ZoneId.systemDefault()).toLocalDate() + ": "
                        + report(s, shop, num(body, "date") / 1000 - 86400, num(body, "date") / 1000).get("summary"));
                return ok();
            case "/api/ingredient/update/": {
                // an ingredient usage carries its ingredient's stock: kept in the stock area too
                JsonObject r = s.update(shop, Store.area("ingredient"), body, ok());
                JsonArray stocks = new JsonArray();
                for (JsonElement e : r.has("ingredients") ? r.getAsJsonArray("ingredients") : new JsonArray()) {
                    if (e.getAsJsonObject().get("stock") instanceof JsonObject) stocks.add(e.getAsJsonObject().get("stock"));
                }
                if (stocks.size() > 0) s.update(shop, Store.area("stock"), jo("stocks", stocks), ok());
                c.changed = true;
                return r;
            }
            case "/api/ingredient/stock/update/":
                c.changed = true;
                return stockChanges(s, shop, body);
            case "/api/notification/list/":
                return notifications(s, shop, body);
            case "/api/member/get/id/":
                for (JsonObject m : s.rows(shop, "member", "members").values()) {
                    if (num(m, "server_id") == num(body, "member_id")) return jo("error_code", 0, "member", Store.strip(m));
                }
                return fail(BackendStandIn.ERR_GENERAL, "no such member");
            case "/api/member/point/history/id/sync/":
                return pointHistoryPage(s, shop, body);
            case "/api/member/point/update/": {
                // the member's new total, kept with a manual-adjustment entry in its point history
                JsonObject m = body.getAsJsonObject("member");
                long before = 0;
                for (JsonObject o : s.rows(shop, "member", "members").values()) {
                    if (num(o, "server_id") == num(m, "server_id")) before = num(o, "total_point");
                }
                JsonObject r = s.update(shop, Store.area("member"), body, ok());
                JsonObject setting = s.rows(shop, "setting", "compact_setting").get("_");
                JsonObject profile = setting == null ? null : setting.getAsJsonObject("shop_profile");
                s.update(shop, Store.area("point_history"), jo("point_histories", arr(jo("member_id", num(m, "server_id"), "shop_id", shop,
                        "shop_name", str(profile, "shop_name"), "before_change", before, "after_change", num(m, "total_point"),
                        "change", num(m, "total_point") - before, "change_type", 1, "note", str(body, "note"),
                        "client_time", BackendStandIn.now()))), ok());
                c.changed = true;
                return r;
            }
            case "/api/staff/password/update/":
                c.changed = true;
                return staffPassword(b, s, shop, body);
            case "/api/staff/update/":
                c.changed = true;
                return s.update(shop, Store.area("staff"), staffSave(s, shop, body), ok());
            // ---------------------------------------------------------- billing: unpaid unless a test set it
            case "/api/validate/shop/info/get/":
                return jo("error_code", 0, "subscription", billing.get("subscription").deepCopy(),
                        "rental_hardware", billing.get("rental_hardware").deepCopy(), "free_trial", billing.get("free_trial").deepCopy());
            case "/api/subscription/v2/get/":
                return jo("error_code", 0, "subscription", billing.get("subscription").deepCopy());
            case "/api/subscription/v2/log/get/":
            case "/ocha-client/rental/payment/history/":
                return jo("error_code", 0, "logs", s.arr(billing, "payments").deepCopy());
            case "/api/hardware/rental/get/":
                return jo("error_code", 0, "rental_hardware", billing.get("rental_hardware").deepCopy());
            case "/ocha-client/rental/status/":
                return billing.getAsJsonObject("rental_status").deepCopy();
            case "/product/printer/paper/":
                return jo("error_code", 0, "products", mall(b, s, "printer_paper"));
            case "/product/subscription/iap/":
                return jo("error_code", 0, "products", mall(b, s, "subscription_iap"));
            case "/api/printerpaper/positem/get/":
                return jo("error_code", 0, "items", mall(b, s, "printer_paper"));
            case "/api/printerpaper/posorder/add/": {
                // recorded as an unpaid order; paying happens on the mall page, not here
                JsonObject order = body.deepCopy();
                order.addProperty("status", 0);
                order.addProperty("paid", false);
                order.addProperty("add_time", BackendStandIn.now());
                JsonObject r = s.update(shop, Store.area("paper_order"), jo("orders", arr(order)), ok());
                c.changed = true;
                b.log("printer paper order recorded, not paid: " + body);
                return jo("error_code", 0, "order", r.getAsJsonArray("orders").get(0));
            }
            // ---------------------------------------------------------- AirPay: not paid unless a test set it
            case "/api/airpay/order_payment/check/":
            case "/api/airpay/csb/pay/":
            case "/api/airpay/bsc/pay/": {
                String cid = str(body, "order_payment_method_cid");
                JsonObject r = jo("error_code", 0, "order_payment_method_cid", cid, "payment_status", 1, "payment_message", "not paid",
                        "payment_message_localize", "not paid");
                if (c.path.contains("/csb/")) r.addProperty("qr_code", "airpay:" + cid + ":" + str(body, "payment_amount") + ":" + b.randomHex(8));
                if (!c.path.contains("/check/")) {
                    s.arr(billing, "airpay_requests").add(body.deepCopy());
                    c.changed = true;
                    b.log("AirPay " + c.path + " recorded, not paid: " + body);
                }
                JsonObject set = s.obj(billing, "airpay").getAsJsonObject(String.valueOf(cid));
                return set == null ? r : merge(r, set);
            }
            // ---------------------------------------------------------- settings, shop phone change, e-mail
            case "/api/setting/update/":
                c.changed = true;
                return s.update(shop, Store.area("setting"), settingUpdate(s, shop, body), ok());
            case "/api/setting/otp/send/":
            case "/api/setting/otp/verify/":
            case "/api/setting/phone/update/":
                c.changed = true;
                return phoneChange(b, s, c);
            case "/api/setting/email/verify/": {
                String email = str(body, "email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(BackendStandIn.ERR_GENERAL, "invalid e-mail");
                long id = s.nextSeq();
                s.obj(s.state, "email_verify").add(String.valueOf(id), jo("shop_id", shop, "email", email, "time", BackendStandIn.now()));
                c.changed = true;
                b.log("verification e-mail to " + email + " (record " + id + ")");
                return jo("error_code", 0, "id", id);
            }
            // ---------------------------------------------------------- dual screen, advertising
            case "/api/dual_screen/shop/check/":
                return jo("error_code", 0, "result", num(s.obj(billing, "dual_screen"), "result") != 0
                        || "true".equals(str(s.obj(billing, "dual_screen"), "result")));
            case "/api/ocha_dual_screen/ad/get/": {
                JsonObject ads = s.obj(billing, "ocha_ads"); // Ochapos's own ads: none unless a test sets them
                return jo("error_code", 0, "standby_ads", ads.has("standby_ads") ? ads.get("standby_ads").deepCopy() : new JsonArray(),
                        "bill_ads", ads.has("bill_ads") ? ads.get("bill_ads").deepCopy() : new JsonArray());
            }
            case "/api/dual_screen/ad/upload/":
                s.update(shop, Store.area("dual_screen_ad"), jo("images", body), ok());
                c.changed = true;
                return ok();
            case "/api/advertising/get/":
                return jo("error_code", 0, "advertisings", new JsonArray());
            case "/api/advertising/sms/send/":
                b.log("SMS advertising type " + num(body, "advertising_type") + " lang " + str(body, "lang") + " to " + str(body, "mobile_number"));
                return ok();
            // ---------------------------------------------------------- delivery: no Foody account is linked here
            case "/api/foody/account/get/":
                return jo("error_code", 0, "account", null);
            case "/api/delivery/confirm/":
            case "/api/delivery/cancel/": {
                JsonObject pack = body.getAsJsonObject("cart_pack");
                JsonObject stored = pack == null ? null : s.rows(shop, "delivery", "cart_packs").get(Store.idOf(pack));
                if (stored == null) return fail(BackendStandIn.ERR_GENERAL, "no such delivery cart");
                JsonObject upd = Store.strip(stored);
                Store.holder(upd).addProperty("status", c.path.contains("cancel") ? 6 : 2);
                c.changed = true;
                return s.update(shop, Store.area("delivery"), jo("cart_pack", upd), ok());
            }
            case "/api/delivery/order/single/refresh/":
            case "/api/delivery/order/get/reference/": {
                String ref = str(body, "provider_reference_2") != null ? str(body, "provider_reference_2") : str(body, "provider_reference");
                for (JsonObject p : s.rows(shop, "delivery", "cart_packs").values()) {
                    if (ref != null && hasValue(p, ref)) return jo("error_code", 0, "cart_pack", Store.strip(p));
                }
                for (JsonObject p : s.rows(shop, "delivery", "order_packs").values()) {
                    if (ref != null && hasValue(p, ref)) return jo("error_code", 0, "order_pack", Store.strip(p));
                }
                return fail(BackendStandIn.ERR_GENERAL, "no delivery order " + ref);
            }
            case "/api/delivery/order/get/important/pagination/": {
                JsonObject r = ok();
                page(s, shop, "cart_packs", body.getAsJsonObject("cart_page"), r, "cart_page_result");
                page(s, shop, "order_packs", body.getAsJsonObject("order_page"), r, "order_page_result");
                return r;
            }
            case "/api/delivery/order/refresh/":
                return ok();
            case "/api/report/cart/editing/load/":
                return s.get(shop, Store.area("cart"), body);
            case "/api/cart/id/get/":
            case "/api/cart/id/get/version/": {
                // the id listing (CartIdResponse): the cart row of each pack changed since the asked version
                JsonObject r = s.get(shop, Store.area("cart"), body);
                JsonArray rows = new JsonArray();
                for (JsonElement p : r.getAsJsonArray("carts")) rows.add(p.getAsJsonObject().get("cart"));
                r.add("carts", rows);
                return r;
            }
            case "/api/premium/subscription/get/":
                return jo("error_code", 0, "version", s.seq(), "subscription", billing.get("premium").deepCopy());
            case "/order/in-app-purchase/google/subscription/client/":
            case "/%20/order/in-app-purchase/google/subscription/client/":
                s.arr(billing, "purchase_requests").add(body.deepCopy());
                c.changed = true;
                b.log("in-app purchase recorded, not paid: " + body);
                return merge(ok(), billing.getAsJsonObject("purchase"));
            // ---------------------------------------------------------- chain-store branches
            case "/api/chain/branch/create/prepare/":
            case "/api/chain/branch/profile/update/prepare/":
                if (str(body, "mobile_number") == null) return fail(BackendStandIn.ERR_GENERAL, "mobile required");
                s.obj(s.state, "branch_otp").addProperty(Store.local(str(body, "mobile_number")), b.newOtp(str(body, "mobile_number"), "branch"));
                c.changed = true;
                return jo("error_code", 0, "prepare_id", s.nextSeq());
            case "/api/chain/branch/create/":
            case "/api/chain/branch/profile/update/":
                c.changed = true;
                return branchSave(s, c, billing.getAsJsonObject("premium"));
            case "/api/chain/branch/login/":
                if (!ownsBranch(s, shop, num(body, "shop_id"))) return fail(BackendStandIn.ERR_GENERAL, "not a branch of this chain");
                c.session.addProperty("shop_id", num(body, "shop_id"));
                c.changed = true;
                return jo("error_code", 0, "token", newToken(b, s, c), "shop_id", num(body, "shop_id"));
            case "/api/chain/branch/logout/":
                c.session.addProperty("shop_id", num(s.userByUid(num(c.session, "uid")), "shop_id"));
                c.changed = true;
                return jo("error_code", 0, "token", newToken(b, s, c));
            case "/api/premium/subscription/usage/update/":
                c.changed = true;
                return seat(s, billing.getAsJsonObject("premium"), body.getAsJsonObject("usage"));
        }
        return null;
    }

    private static JsonArray arr(JsonElement... e) {
        JsonArray a = new JsonArray();
        for (JsonElement x : e) a.add(x);
        return a;
    }

    /** Products of the seeded mall list, links pointing at this stand-in ("{base}"). */
    private static JsonArray mall(BackendStandIn b, Store s, String list) {
        JsonArray a = s.obj(s.state, "mall").getAsJsonArray(list);
        return a == null ? new JsonArray() : JsonParser.parseString(a.toString().replace("{base}", b.url())).getAsJsonArray();
    }

    private static boolean hasValue(JsonElement e, String value) {
        if (e.isJsonPrimitive()) return value.equals(e.getAsString());
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (hasValue(x, value)) return true;
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (x.getKey().startsWith("provider_reference") && hasValue(x.getValue(), value) || x.getValue().isJsonObject() && hasValue(x.getValue(), value)) return true;
        }
        return false;
    }

    /** One page of delivery packs after (delivery_order_version, server_id), as DeliveryPageResult. */
    private static void page(Store s, long shop, String coll, JsonObject pg, JsonObject out, String key) {
        if (pg == null) return;
        long ver = num(pg, "delivery_order_version"), sid = num(pg, "server_id"), size = num(pg, "page_size");
        List<JsonObject> rows = new ArrayList<>(s.rows(shop, "delivery", coll).values());
        rows.sort(Comparator.comparingLong((JsonObject r) -> num(r, "__v")).thenComparingLong(r -> num(Store.holder(r), "server_id")));
        JsonArray list = new JsonArray();
        boolean more = false;
        for (JsonObject r : rows) {
            long v = num(r, "__v"), id = num(Store.holder(r), "server_id");
            if (v < ver || v == ver && id <= sid) continue;
            if (size > 0 && list.size() >= size) { more = true; break; }
            list.add(Store.strip(r));
            ver = v;
            sid = id;
        }
        out.add(coll, list);
        out.add(key, jo("delivery_order_version", ver, "server_id", sid, "has_more", more));
    }

    /** Newest first, before (max_client_time, max_server_id), max_count at a time, with the next cursor. */
    private static JsonObject pointHistoryPage(Store s, long shop, JsonObject body) {
        long member = num(body, "member_id"), maxTime = num(body, "max_client_time"), maxId = num(body, "max_server_id");
        long count = num(body, "max_count");
        JsonObject f = body.getAsJsonObject("filter");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : s.rows(shop, "point_history", "point_histories").values()) {
            long t = num(h, "client_time");
            if (member != 0 && num(h, "member_id") != member) continue;
            if (f != null && (t < num(f, "start_time") || num(f, "end_time") > 0 && t > num(f, "end_time"))) continue;
            if (maxTime > 0 && (t > maxTime || t == maxTime && maxId > 0 && num(h, "server_id") >= maxId)) continue;
            rows.add(h);
        }
        rows.sort(Comparator.comparingLong((JsonObject h) -> num(h, "client_time")).thenComparingLong(h -> num(h, "server_id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject h : rows) if (count <= 0 || list.size() < count) list.add(Store.strip(h));
        JsonObject last = list.size() == 0 ? null : list.get(list.size() - 1).getAsJsonObject();
        return jo("error_code", 0, "point_histories", list, "has_more", list.size() < rows.size(), "total_count", rows.size(),
                "next_max_client_time", last == null ? 0 : num(last, "client_time"), "next_max_server_id", last == null ? 0 : num(last, "server_id"));
    }

    /**
     * Shop phone change: an OTP to the current shop phone (purpose 1), verified; then an OTP to
     * the new phone (purpose 2), whose code saves it as the shop profile's phone.
     */
    private static JsonObject phoneChange(BackendStandIn b, Store s, BackendStandIn.Ctx c) {
        long shop = c.shopId();
        JsonObject body = c.body, otps = s.obj(s.obj(s.state, "setting_otp"), String.valueOf(shop));
        JsonObject setting = s.rows(shop, "setting", "compact_setting").get("_");
        JsonObject profile = setting == null ? null : setting.getAsJsonObject("shop_profile");
        String phone = str(body, "phone"), current = str(profile, "shop_phone");
        if (c.path.endsWith("/otp/send/")) {
            long purpose = num(body, "purpose");
            if (phone == null || phone.isEmpty()) return fail(BackendStandIn.ERR_GENERAL, "phone required");
            if (purpose == 1 && !phone.equals(current)) return fail(BackendStandIn.ERR_GENERAL, "not the shop's phone");
            if (purpose == 2 && phone.equals(current)) return fail(BackendStandIn.ERR_GENERAL, "same as the shop's phone");
            otps.add(String.valueOf(purpose), jo("phone", phone, "code", b.newOtp(phone, "shop phone purpose " + purpose), "verified", false));
            return ok();
        }
        String token = str(body, "otp_token");
        if (c.path.endsWith("/otp/verify/")) {
            JsonObject o = otps.getAsJsonObject(String.valueOf(num(body, "purpose")));
            if (o == null || token == null || !token.equals(str(o, "code"))) return fail(BackendStandIn.ERR_OTP, "invalid OTP");
            o.addProperty("verified", true);
            return ok();
        }
        JsonObject old = otps.getAsJsonObject("1"), neu = otps.getAsJsonObject("2");
        if (old == null || !"true".equals(str(old, "verified"))) return fail(BackendStandIn.ERR_GENERAL, "current phone not verified");
        if (neu == null || phone == null || !phone.equals(str(neu, "phone")) || token == null || !token.equals(str(neu, "code"))) {
            return fail(BackendStandIn.ERR_OTP, "invalid OTP");
        }
        JsonObject p = profile == null ? new JsonObject() : profile.deepCopy();
        p.addProperty("shop_phone", phone);
        p.addProperty("upd_time", BackendStandIn.now());
        s.update(shop, Store.area("setting"), jo("compact_setting", jo("shop_profile", p)), ok());
        s.obj(s.state, "setting_otp").remove(String.valueOf(shop));
        b.log("shop " + shop + " phone changed to " + phone);
        return ok();
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    // ------------------------------------------------------------------ orders

    static List<JsonObject> orders(Store s, long shop) {
        List<JsonObject> list = new ArrayList<>(s.rows(shop, "order", "order_packs").values());
        list.sort(Comparator.comparingLong((JsonObject o) -> num(order(o), "client_time")).reversed());
        return list;
    }

    static JsonObject order(JsonObject bundle) {
        JsonObject o = bundle.getAsJsonObject("order");
        return o == null ? new JsonObject() : o;
    }

    private static boolean voided(JsonObject bundle) {
        return bundle.get("voided") != null && bundle.get("voided").isJsonObject();
    }

    /** start_time/end_time etc. from the body or its "filter" object (seconds). */
    private static long time(JsonObject body, String key) {
        if (body.has(key)) return num(body, key);
        JsonObject f = body.getAsJsonObject("filter");
        return f == null ? 0 : num(f, key);
    }

    private static JsonObject history(Store s, long shop, JsonObject body, boolean cancelled) {
        long start = time(body, "start_time"), end = time(body, "end_time");
        JsonObject columns = body.get("column_filter") instanceof JsonObject ? body.getAsJsonObject("column_filter") : new JsonObject();
        JsonObject pag = body.has("pagination") && body.get("pagination").isJsonObject() ? body.getAsJsonObject("pagination") : body;
        int size = (int) num(pag, "page_size");
        JsonObject begin = pag.getAsJsonObject("page_begin");
        long before = begin == null ? 0 : num(begin, "client_time");
        JsonArray list = new JsonArray();
        long last = 0;
        boolean more = false;
        for (JsonObject o : orders(s, shop)) {
            long t = num(order(o), "client_time");
            if (t < start || (end > 0 && t > end) || (before > 0 && t >= before) || cancelled && !voided(o) || !listed(o, columns)) continue;
            if (size > 0 && list.size() >= size) { more = true; break; }
            list.add(Store.strip(o));
            last = t;
        }
        JsonArray begins = new JsonArray();
        if (more) begins.add(jo("client_time", last));
        return jo("error_code", 0, "order_packs", list, "orders", list.deepCopy(), "pagination", jo("page_begins", begins),
                "receipt_count", list.size());
    }

    /**
     * Whether the order passes the history's column filter (OrderColumnFilter): its server id, its
     * status (OrderStatus flags; 0 is a plain paid order) and one of its payments' types among the
     * listed ones; a list left out or empty takes every order.
     */
    private static boolean listed(JsonObject bundle, JsonObject columns) {
        long status = num(order(bundle), "status");
        if (!anyListed(columns, "order_id_list", v -> v == num(order(bundle), "server_id"))) return false;
        if (!anyListed(columns, "status_list", v -> v == 0 ? status == 0 : (status & v) != 0)) return false;
        return anyListed(columns, "payment_type_list", v -> {
            for (JsonElement p : list(bundle, "payments")) if (num(p.getAsJsonObject(), "type") == v) return true;
            return false;
        });
    }

    private static boolean anyListed(JsonObject columns, String key, java.util.function.LongPredicate match) {
        JsonElement values = columns.get(key);
        if (!(values instanceof JsonArray) || values.getAsJsonArray().size() == 0) return true;
        for (JsonElement v : values.getAsJsonArray()) if (match.test(v.getAsLong())) return true;
        return false;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Orders whose ids, receipt numbers or names contain search_data.value. */
    private static JsonObject search(Store s, long shop, JsonObject body) {
        JsonObject q = body.getAsJsonObject("search_data");
        String value = q == null ? null : str(q, "value");
        JsonArray list = new JsonArray();
        for (JsonObject o : orders(s, shop)) {
            if (value != null && !value.isEmpty() && containsValue(o, value)) list.add(Store.strip(o));
        }
        return jo("error_code", 0, "orders", list);
    }

    private static final List<String> SEARCHED = java.util.Arrays.asList("receipt_number", "receipt_number_v2", "client_id", "name", "queue_number");

    private static boolean containsValue(JsonElement e, String value) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (containsValue(x, value)) return true;
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonElement v = x.getValue();
            if (SEARCHED.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsString().contains(value) || containsValue(v, value)) return true;
        }
        return false;
    }

    /** Adds (or replaces) the refund on its order (refund.order_cid) and returns the order pack. */
    private static JsonObject refund(Store s, long shop, JsonObject refund) {
        if (refund == null) return fail(BackendStandIn.ERR_GENERAL, "refund required");
        JsonObject bundle = s.rows(shop, "order", "order_packs").get(str(refund, "order_cid"));
        if (bundle == null) return fail(BackendStandIn.ERR_GENERAL, "no such order");
        BigDecimal paid = dec(order(bundle), "money_payable"), done = BigDecimal.ZERO;
        JsonArray kept = new JsonArray();
        if (bundle.get("refunds") != null && bundle.get("refunds").isJsonArray()) {
            for (JsonElement e : bundle.getAsJsonArray("refunds")) {
                if (String.valueOf(str(e.getAsJsonObject(), "client_id")).equals(str(refund, "client_id"))) continue;
                kept.add(e);
                done = done.add(dec(e.getAsJsonObject(), "refunded_value"));
            }
        }
        if (done.add(dec(refund, "refunded_value")).compareTo(paid) > 0) {
            return fail(BackendStandIn.ERR_GENERAL, "refund exceeds the amount paid");
        }
        kept.add(refund.deepCopy());
        JsonObject updated = Store.strip(bundle);
        updated.add("refunds", kept);
        JsonArray packs = new JsonArray();
        packs.add(updated);
        JsonObject stored = s.update(shop, Store.area("order"), jo("order_packs", packs), ok());
        return jo("error_code", 0, "order_pack", stored.getAsJsonArray("order_packs").get(0));
    }

    // ------------------------------------------------------------------ reports

    /** Sums the stored (not voided) orders whose client_time lies in [start, end] (end 0 = open). */
    static JsonObject report(Store s, long shop, long start, long end) {
        BigDecimal sales = BigDecimal.ZERO, refunds = BigDecimal.ZERO, discounts = BigDecimal.ZERO, tips = BigDecimal.ZERO,
                fees = BigDecimal.ZERO, rounding = BigDecimal.ZERO, taxes = BigDecimal.ZERO, charges = BigDecimal.ZERO;
        int count = 0, customers = 0;
        Map<String, JsonObject> items = new LinkedHashMap<>(), cats = new LinkedHashMap<>();
        for (JsonObject o : orders(s, shop)) {
            long t = num(order(o), "client_time");
            if (t < start || (end > 0 && t > end) || voided(o)) continue;
            count++;
            sales = sales.add(dec(order(o), "money_payable"));
            rounding = rounding.add(dec(order(o), "money_rounding"));
            customers += num(o.getAsJsonObject("detail"), "customer_count");
            refunds = refunds.add(sum(o, "refunds", "refunded_value"));
            discounts = discounts.add(sum(o, "discounts", "discounted_value"));
            fees = fees.add(sum(o, "extra_fees", "value"));
            tips = tips.add(sum(o, "payments", "money_tips"));
            // the taxes of each payment (OrderCharge): tax type 3 is a service charge
            for (JsonElement p : list(o, "payments")) {
                for (JsonElement x : list(p.getAsJsonObject(), "taxes")) {
                    if (num(x.getAsJsonObject(), "tax_type") == 3) charges = charges.add(dec(x.getAsJsonObject(), "taxed_value"));
                    else taxes = taxes.add(dec(x.getAsJsonObject(), "taxed_value"));
                }
            }
            for (JsonElement e : list(o, "items")) {
                JsonObject it = e.getAsJsonObject();
                add(items, str(it, "item_cid"), it, "item_cid", "item_name");
                add(cats, str(it, "category_cid"), it, "category_cid", "category_name");
            }
        }
        JsonObject sum = jo("transaction_count", count, "customer_count", customers, "sales", money(sales),
                "gross_sales", money(sales.add(discounts)), "refund_amount", money(refunds), "discount_amount", money(discounts),
                "tip_amount", money(tips), "extra_fee_amount", money(fees), "rounding_amount", money(rounding),
                "tax_amount", money(taxes), "service_charge_amount", money(charges),
                "amount_collected", money(sales.subtract(refunds).add(tips)));
        // best sellers first; the category report carries the item records too, with their category
        JsonArray sellers = ranked(items);
        return jo("error_code", 0, "summary", sum, "item_report", jo("items", sellers),
                "category_report", jo("categories", ranked(cats), "items", sellers.deepCopy()), "time_periods", new JsonArray());
    }

    private static BigDecimal sum(JsonObject bundle, String list, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement e : list(bundle, list)) t = t.add(dec(e.getAsJsonObject(), field));
        return t;
    }

    private static void add(Map<String, JsonObject> into, String key, JsonObject item, String idKey, String nameKey) {
        if (key == null) return;
        JsonObject row = into.get(key);
        if (row == null) {
            row = jo(idKey, key, nameKey, str(item, nameKey), "category_cid", str(item, "category_cid"),
                    "category_name", str(item, "category_name"), "quantity", 0, "money_nominal", money(BigDecimal.ZERO));
            into.put(key, row);
        }
        row.addProperty("quantity", num(row, "quantity") + num(item, "quantity"));
        row.add("money_nominal", money(dec(row, "money_nominal").add(dec(item, "money_nominal"))));
    }

    /** Copies of the rows, the largest money_nominal first (then the largest quantity). */
    private static JsonArray ranked(Map<String, JsonObject> m) {
        List<JsonObject> rows = new ArrayList<>(m.values());
        rows.sort(Comparator.comparing((JsonObject r) -> dec(r, "money_nominal")).thenComparingLong(r -> num(r, "quantity")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    /** A home report period (TimePeriod): the report type and its range in seconds, both ends included. */
    private static JsonObject period(int reportType, long start, long end) {
        return jo("report_type", reportType, "filter", jo("start_time", start, "end_time", end));
    }

    /** Start of the day the given number of days before today, in seconds. */
    private static long daysAgo(int days) {
        return java.time.LocalDate.now().minusDays(days).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * The current bills: the open carts (enabled), their total and counts by dine type (1 = dine
     * in, 2 = take away), and the delivery carts not cancelled (status 6), their count and total.
     */
    private static JsonObject bill(Store s, long shop) {
        BigDecimal total = BigDecimal.ZERO, delivery = BigDecimal.ZERO;
        int dineIn = 0, takeAway = 0, deliveries = 0;
        for (JsonObject row : s.rows(shop, "cart", "carts").values()) {
            JsonObject cart = Store.holder(row);
            if ("false".equals(str(cart, "enabled"))) continue;
            total = total.add(dec(cart, "total_price"));
            long dine = num(cart, "dine_type");
            if (dine == 1) dineIn++;
            if (dine == 2) takeAway++;
        }
        for (JsonObject row : s.rows(shop, "delivery", "cart_packs").values()) {
            JsonObject cart = Store.holder(row);
            if ("false".equals(str(cart, "enabled")) || num(cart, "status") == 6) continue;
            deliveries++;
            delivery = delivery.add(dec(cart, "total_price"));
        }
        return jo("error_code", 0, "report", jo("total_amount", money(total), "dine_in_count", dineIn,
                "take_away_count", takeAway, "delivery_count", deliveries, "delivery_amount", money(delivery)));
    }

    /**
     * The notification centre, newest first: the notifications after the cursor (delivery_time, id),
     * count at a time. A notification is delivered when the stand-in stores it; its delivery_time
     * is in milliseconds, as the app's formatter (DateUtils.formatNotificationTime) reads it.
     */
    private static JsonObject notifications(Store s, long shop, JsonObject body) {
        JsonObject cursor = body.get("cursor") instanceof JsonObject ? body.getAsJsonObject("cursor") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.rows(shop, "notification", "notifications").values()) {
            JsonObject out = Store.strip(n);
            long t = num(n, "add_time") * 1000, id = num(n, "id");
            out.addProperty("delivery_time", t);
            if (cursor != null && (t > num(cursor, "delivery_time") || t == num(cursor, "delivery_time") && id >= num(cursor, "id"))) continue;
            rows.add(out);
        }
        rows.sort(Comparator.comparingLong((JsonObject n) -> num(n, "delivery_time")).thenComparingLong(n -> num(n, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject n : rows) if (num(body, "count") <= 0 || list.size() < num(body, "count")) list.add(n);
        return jo("error_code", 0, "notifications", list, "has_more", list.size() < rows.size());
    }

    // ------------------------------------------------------------------ stock

    /** Applies each IngredientStockChange (change_amount to stock ingredient_stock_cid) and logs it. */
    private static JsonObject stockChanges(Store s, long shop, JsonObject body) {
        Map<String, JsonObject> stocks = s.rows(shop, "stock", "stocks");
        JsonArray changed = new JsonArray(), logs = new JsonArray();
        if (body.get("changes") != null && body.get("changes").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("changes")) {
                JsonObject ch = e.getAsJsonObject();
                String cid = str(ch, "ingredient_stock_cid");
                JsonObject stock = cid == null ? null : stocks.get(cid);
                if (stock == null) return fail(BackendStandIn.ERR_GENERAL, "no such stock " + cid);
                BigDecimal before = dec(stock, "stock_remain");
                BigDecimal delta = dec(ch, "change_amount");
                JsonObject upd = Store.strip(stock);
                upd.add("stock_remain", money(before.add(delta)));
                upd.addProperty("upd_time", BackendStandIn.now());
                changed.add(upd);
                String name = null, unit = "NONE"; // the log's unit name; NONE: the ingredient has no unit
                for (JsonObject u : s.rows(shop, "ingredient", "ingredients").values()) {
                    JsonObject ing = u.getAsJsonObject("ingredient");
                    if (ing != null && String.valueOf(str(ing, "client_id")).equals(str(stock, "ingredient_cid"))) {
                        name = str(ing, "name");
                        JsonObject su = str(ing, "stock_unit_cid") == null ? null : s.rows(shop, "stock_unit", "stock_units").get(str(ing, "stock_unit_cid"));
                        if (su != null) unit = str(su, "name");
                        // the ingredient's own copies of its stock follow the change
                        u.add("stock", upd.deepCopy());
                        ing.add("stock", upd.deepCopy());
                    }
                }
                // StockChangeType: 1 a new ingredient, 2 a change of its stock, 3 a deleted one
                JsonObject log = jo("client_id", str(ch, "client_id"), "stock_id", num(stock, "server_id"), "type", 2,
                        "ingredient_name", name, "ingredient_unit_name", unit,
                        "amount_change_in_unit", delta.toPlainString(), "note", str(ch, "note"), "uid", num(ch, "uid"),
                        "client_time", BackendStandIn.now());
                logs.add(log);
            }
        }
        JsonObject r = s.update(shop, Store.area("stock"), jo("stocks", changed, "logs", logs), ok());
        r.remove("logs");
        return r;
    }

    // ------------------------------------------------------------------ settings

    /**
     * A setting update as the server keeps it: the shop profile keeps the fields the request
     * leaves out (as ShopProfile.merge does), and the e-mail list keeps the addresses the request
     * does not name; a new address gets its own add time (the app tells addresses apart by it),
     * while its verification stays the server's.
     */
    private static JsonObject settingUpdate(Store s, long shop, JsonObject body) {
        JsonObject in = body.get("compact_setting") instanceof JsonObject ? body.getAsJsonObject("compact_setting") : null;
        JsonObject held = s.rows(shop, "setting", "compact_setting").get("_");
        if (in == null || held == null) return body;
        JsonObject out = in.deepCopy();
        if (in.get("shop_profile") instanceof JsonObject && held.get("shop_profile") instanceof JsonObject) {
            JsonObject profile = held.getAsJsonObject("shop_profile").deepCopy();
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("shop_profile").entrySet()) {
                if (!e.getValue().isJsonNull()) profile.add(e.getKey(), e.getValue().deepCopy());
            }
            out.add("shop_profile", profile);
        }
        JsonObject email = in.get("email") instanceof JsonObject ? in.getAsJsonObject("email") : null;
        if (email != null && email.get("emails") instanceof JsonArray) {
            JsonObject heldEmail = held.get("email") instanceof JsonObject ? held.getAsJsonObject("email") : new JsonObject();
            JsonArray list = heldEmail.get("emails") instanceof JsonArray ? heldEmail.getAsJsonArray("emails").deepCopy() : new JsonArray();
            long last = 0, now = BackendStandIn.now();
            for (JsonElement e : list) last = Math.max(last, num(e.getAsJsonObject(), "add_time"));
            for (JsonElement e : email.getAsJsonArray("emails")) {
                JsonObject sent = e.getAsJsonObject(), row = null;
                for (JsonElement x : list) if (String.valueOf(str(sent, "email")).equals(str(x.getAsJsonObject(), "email"))) row = x.getAsJsonObject();
                if (row == null) {
                    last = Math.max(now, last + 1);
                    row = jo("add_time", last, "verified", false, "verification_send_time", 0);
                    list.add(row);
                }
                for (String k : new String[] {"email", "enabled", "purposes"}) if (sent.has(k)) row.add(k, sent.get(k).deepCopy());
                row.addProperty("upd_time", now);
            }
            JsonObject kept = email.deepCopy();
            kept.add("emails", list);
            kept.addProperty("upd_time", now);
            out.add("email", kept);
        }
        return jo("compact_setting", out);
    }

    // ------------------------------------------------------------------ staff, branches

    /**
     * A staff save: a staff the server holds keeps its password (changed through
     * /api/staff/password/update/ only), whatever pwd_md5, salt or hash the editor sends back.
     */
    private static JsonObject staffSave(Store s, long shop, JsonObject body) {
        JsonObject st = body.get("staff") instanceof JsonObject ? body.getAsJsonObject("staff") : null;
        String id = st == null ? null : Store.idOf(st);
        JsonObject held = id == null ? null : s.rows(shop, "staff", "staff_list").get(id);
        if (held == null) return body;
        st = st.deepCopy();
        for (String k : new String[] {"pwd_md5", "salt", "final_pwd_hash"}) {
            st.remove(k);
            if (held.has(k)) st.add(k, held.get(k).deepCopy());
        }
        return jo("staff", st);
    }

    private static JsonObject staffPassword(BackendStandIn b, Store s, long shop, JsonObject body) {
        for (JsonObject st : s.rows(shop, "staff", "staff_list").values()) {
            if (num(st, "server_id") != num(body, "staff_id")) continue;
            JsonObject upd = Store.strip(st);
            String salt = b.randomHex(8);
            upd.addProperty("pwd_md5", str(body, "password"));
            upd.addProperty("salt", salt);
            upd.addProperty("final_pwd_hash", BackendStandIn.hex(BackendStandIn.sha256(str(body, "password") + salt)));
            upd.addProperty("upd_time", BackendStandIn.now());
            s.update(shop, Store.area("staff"), jo("staff", upd), ok());
            return jo("error_code", 0, "id", num(st, "server_id"), "upd_time", num(upd, "upd_time"),
                    "final_pwd_hash", str(upd, "final_pwd_hash"));
        }
        return fail(BackendStandIn.ERR_GENERAL, "no such staff");
    }

    private static boolean ownsBranch(Store s, long chainShop, long target) {
        if (target == chainShop) return true;
        for (JsonObject b : s.rows(chainShop, "branch", "shops").values()) if (num(b, "shop_id") == target) return true;
        return false;
    }

    /**
     * Creates a branch (new shop + owner, taking a free seat of the chain's subscription) or
     * updates a branch profile, with the owner's OTP; the profile keeps what the request leaves
     * out, and a branch without a manager keeps its shop's owner.
     */
    private static JsonObject branchSave(Store s, BackendStandIn.Ctx c, JsonObject premium) {
        JsonObject body = c.body;
        JsonObject owner = body.getAsJsonObject("branch_owner");
        String mobile = owner == null ? null : Store.local(str(owner, "owner_mobile_number"));
        JsonObject otps = s.obj(s.state, "branch_otp");
        long chain = c.shopId();
        long shopId = num(body, "shop_id");
        JsonObject row = null;
        for (JsonObject b : s.rows(chain, "branch", "shops").values()) if (num(b, "shop_id") == shopId) row = Store.strip(b);
        JsonObject oldOwner = row == null || row.getAsJsonObject("profile") == null ? null : row.getAsJsonObject("profile").getAsJsonObject("owner");
        // a manager mobile needs its OTP when it is new; a branch without a manager needs none
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(Store.local(str(oldOwner, "owner_mobile_number")))) {
            if (!otps.has(mobile) || !otps.get(mobile).getAsString().equals(str(body, "mobile_otp"))) return fail(BackendStandIn.ERR_OTP, "invalid OTP");
            otps.remove(mobile);
        }
        boolean created = row == null;
        if (created) {
            if (c.path.contains("/profile/")) return fail(BackendStandIn.ERR_GENERAL, "no such branch");
            JsonObject user = s.userByMobile(mobile) != null ? s.userByMobile(mobile) : s.createShop(mobile, str(body, "shop_name"));
            row = jo("shop_id", num(user, "shop_id"), "shop_type", 2, "owner_uid", num(user, "uid"), "server_id", num(user, "shop_id"));
        }
        JsonObject profile = row.get("profile") instanceof JsonObject ? row.getAsJsonObject("profile")
                : jo("address", new JsonObject(), "owner", jo("owner_uid", num(row, "owner_uid")));
        if (str(body, "shop_name") != null) profile.addProperty("shop_name", str(body, "shop_name"));
        if (body.get("address") instanceof JsonObject) profile.add("address", body.get("address").deepCopy());
        if (owner != null) profile.add("owner", owner.deepCopy());
        row.add("profile", profile);
        JsonArray list = new JsonArray();
        list.add(row);
        s.update(chain, Store.area("branch"), jo("shops", list), ok());
        if (created) seat(s, premium, jo("shop_id", num(row, "shop_id"), "status", 1));
        return jo("error_code", 0, "shop_id", num(row, "shop_id"));
    }

    // ------------------------------------------------------------------ rental payment pages

    /**
     * A rental payment page as the app's web views get it. "/": the bills, the software licence and
     * each rented device, a device opening its page through the bridge's showDetail and the bills
     * paid through payByAirPay (the AirPay app's landing page); "/device/<serial>": one device;
     * "history": the payment records.
     */
    private static String rentalPage(Store s, BackendStandIn.Ctx c, JsonObject billing, String base) {
        JsonObject rental = billing.getAsJsonObject("rental_status");
        JsonObject software = s.obj(rental, "software");
        JsonArray devices = s.arr(s.obj(rental, "hardware"), "devices");
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        if (c.path.endsWith("history")) {
            h.append("<h1>Payment records</h1>");
            JsonArray payments = s.arr(billing, "payments");
            if (payments.size() == 0) h.append("<p>No payment records</p>");
            for (JsonElement p : payments) h.append("<p>").append(html(p.toString())).append("</p>");
        } else if (c.path.startsWith("/device/")) {
            String serial = c.path.substring("/device/".length());
            JsonObject device = null;
            for (JsonElement d : devices) if (serial.equals(str(d.getAsJsonObject(), "serial_number"))) device = d.getAsJsonObject();
            if (device == null) {
                c.status = 404;
                h.append("<p>No such device</p>");
            } else {
                h.append("<h1>").append(html(str(device, "name"))).append("</h1><p>Serial number ").append(html(serial))
                        .append("</p><p>").append(paid(device)).append("</p>");
            }
        } else {
            h.append("<h1>Bills</h1><p>").append(html(str(software, "name"))).append(' ').append(paid(software)).append("</p>");
            for (JsonElement d : devices) {
                JsonObject device = d.getAsJsonObject();
                h.append("<p><a href=\"#\" onclick=\"Android.showDetail('").append(base).append("device/").append(html(str(device, "serial_number")))
                        .append("'); return false;\">").append(html(str(device, "name"))).append("</a> ").append(paid(device)).append("</p>");
            }
            h.append("<button onclick=\"Android.payByAirPay('https://pay.airpay.in.th/landing?shop_id=").append(c.shopId())
                    .append("')\">Pay by AirPay</button>");
        }
        return h.append("</body></html>").toString();
    }

    /** Paid up to the bill's expiry (seconds), unpaid once it has passed. */
    private static String paid(JsonObject bill) {
        long expiry = num(bill, "expiry");
        return expiry > BackendStandIn.now() ? "Paid until " + java.time.Instant.ofEpochSecond(expiry) : "Unpaid";
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A branch's seat of the chain's premium subscription (SubscriptionUsage, status 1 active, 2
     * revoked): taken while the subscription is active and has a free one; a new version of the
     * subscription follows.
     */
    private static JsonObject seat(Store s, JsonObject premium, JsonObject usage) {
        JsonObject info = premium.getAsJsonObject("info");
        if (usage == null || info == null) return fail(BackendStandIn.ERR_GENERAL, "no subscription usage");
        JsonObject held = null;
        for (JsonElement e : s.arr(premium, "usages")) if (num(e.getAsJsonObject(), "shop_id") == num(usage, "shop_id")) held = e.getAsJsonObject();
        boolean active = held != null && num(held, "status") == 1, activate = num(usage, "status") == 1;
        if (activate && !active) {
            if (num(info, "status") != 1 || num(info, "active_branch_count") >= num(info, "branch_count")) {
                return fail(BackendStandIn.ERR_GENERAL, "no free seat in the subscription");
            }
            info.addProperty("active_branch_count", num(info, "active_branch_count") + 1);
        } else if (!activate && active) {
            info.addProperty("active_branch_count", num(info, "active_branch_count") - 1);
        }
        if (held == null) {
            held = jo("shop_id", num(usage, "shop_id"));
            s.arr(premium, "usages").add(held);
        }
        held.addProperty("status", num(usage, "status"));
        s.nextSeq();
        return jo("error_code", 0, "usage", held.deepCopy());
    }

    /**
     * A token for the caller's login, kept like the login's own (so a token login takes it): the
     * app keeps the one it gets on entering or leaving a branch.
     */
    private static String newToken(BackendStandIn b, Store s, BackendStandIn.Ctx c) {
        String token = b.randomHex(24);
        long uid = num(c.session, "uid");
        s.obj(s.state, "tokens").add(token, jo("id", s.nextSeq(), "device_id", num(c.session, "device_id"), "token", token,
                "token_type", "device", "uid", uid, "mobile", str(s.userByUid(uid), "mobile"), "session_id", num(c.session, "session_id"),
                "is_chain_owner", num(c.session, "user_role") == 5));
        return token;
    }
}
