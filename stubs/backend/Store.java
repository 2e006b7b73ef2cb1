/*
 * Generic core of the backend stand-in (see BackendStandIn): the in-memory state, per shop an
 * entity store per area with upsert and versioned listing, and the area table that maps the app's
 * get/update endpoints onto it (field names from the app's request/response models).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendStandIn.jo;

final class Store {

    /**
     * name | data version type (DataVersionType, 0 = none) | get paths | update paths | request
     * since-version keys | reply version keys | collections: reply key[=request key][*] where * is
     * a single object and "." the whole request body.
     */
    private static final String[] AREAS = {
        "setting|1|/api/setting/get/|/api/setting/update/|-|setting_version|compact_setting*",
        "category|2|/api/category/get/|/api/category/update/|version|version|categories",
        "item|3|/api/item/get/|/api/item/update/|-|version|items",
        "modifier|4|/api/item/modifier/get/|/api/item/modifier/update/|version|version|updates=item_modifiers",
        "discount|5|/api/discount/get/|/api/discount/update/|version|version|discounts,category_links",
        "extra_fee|6|/api/extra_fee/get/|/api/extra_fee/update/|last_sync_time|sync_time|extra_fees",
        "tax|7|/api/tax/get/|/api/tax/update/|tax_version|tax_version|taxes",
        "printer|8|/api/printer/get/|/api/printer/update/|printer_version|printer_version"
            + "|printers,item_printers,device_printers,printer_setting_v2",
        "staff|9|/api/staff/get/|/api/staff/update/|staff_version|staff_version|staff_list=staff",
        "table|10|/api/table/get/|/api/table/update/|version|table_version|table_packs",
        "grid|11|/api/grid/page/get/|/api/grid/page/update/|grid_version|grid_version|pages",
        "order|12|-|/api/order/update/|-|-|order_packs",
        "cart|13|/api/cart/id/get/,/api/cart/id/get/version/,/api/cart/detail/get/|/api/cart/update/|version|version|carts",
        "ingredient|14|/api/ingredient/get/|/api/ingredient/update/|version|version|ingredients",
        "stock|15|/api/ingredient/stock/get/,/api/ingredient/stock/log/id/get/,/api/ingredient/stock/log/get/|-"
            + "|version|version|stocks,logs",
        "stock_unit|16|/api/stock/unit/get/|/api/stock/unit/update/|stock_unit_version|stock_unit_version|stock_units",
        "member_rule|17|/api/member/rule/get/|/api/member/rule/update/|member_data_version|member_data_version"
            + "|pay_reward*,redeem_for_money*,signup_reward*,object_rules",
        "member|18|/api/member/list/,/api/member/point/get/version/,/api/member/point/get/id/"
            + "|/api/member/info/update/,/api/member/point/update/|version,member_point_version"
            + "|version,member_point_version|members=member",
        "point_history|0|/api/member/point/history/id/sync/,/api/member/point/history/sync/|/api/member/point/add/"
            + "|-|-|point_histories",
        "print_log|19|/api/print_log/get/|/api/print_log/add/|-|version|print_logs",
        "cash_drawer|0|/api/cash_drawer/session/get/|/api/cash_drawer/session/update/|version|version|sessions",
        "unpaid_order|0|/api/unpaid_order/details/|/api/unpaid_order/update/|version|version|orders=order_updates",
        "host|0|/api/shop/host/info/get/|/api/shop/host/info/update/|-|-|host_info*",
        "notification|0|/api/notification/list/|-|-|-|notifications",
        "pop_notification|0|/api/pop_notification/check/|-|-|-|notifications",
        "pop_ack|0|-|/api/pop_notification/ack/|-|-|acks=.",
        "banner|0|/api/banner/get/|-|-|-|banners",
        "push_token|0|-|/api/push/token/update/|-|-|push_tokens=.",
        "invoice|0|-|/api/order/invoice/update/|-|order_version|invoices=invoice",
        "branch|0|/api/chain/branch/list/|-|-|version|shops", // the whole list: the app replaces its copy by a newer one
        "delivery|0|-|/api/delivery/update/|-|-|cart_packs=cart_pack,order_packs",
        "paper_order|0|/api/printerpaper/posorder/get/|-|-|-|orders",
        "dual_screen_ad|0|-|/api/dual_screen/ad/upload/|-|-|images=.",
    };

    static final class Coll {
        String reply, request;
        boolean single;
    }

    static final class Area {
        String name;
        int verType;
        List<String> gets = new ArrayList<>(), updates = new ArrayList<>();
        List<String> reqVer = new ArrayList<>(), repVer = new ArrayList<>();
        List<Coll> colls = new ArrayList<>();
    }

    static final List<Area> TABLE = new ArrayList<>();

    static {
        for (String line : AREAS) {
            String[] f = line.split("\\|");
            Area a = new Area();
            a.name = f[0];
            a.verType = Integer.parseInt(f[1]);
            list(f[2], a.gets);
            list(f[3], a.updates);
            list(f[4], a.reqVer);
            list(f[5], a.repVer);
            for (String s : f[6].split(",")) {
                Coll c = new Coll();
                c.single = s.endsWith("*");
                s = s.replace("*", "");
                String[] kv = s.split("=");
                c.reply = kv[0];
                c.request = kv.length > 1 ? kv[1] : kv[0];
                a.colls.add(c);
            }
            TABLE.add(a);
        }
    }

    private static void list(String s, List<String> out) {
        if (!s.equals("-")) for (String x : s.split(",")) out.add(x);
    }

    static Area area(String name) {
        for (Area a : TABLE) if (a.name.equals(name)) return a;
        throw new IllegalArgumentException(name);
    }

    final JsonObject state;

    Store(JsonObject state) {
        this.state = state;
    }

    // ------------------------------------------------------------------ seed

    /** Builds a fresh state from seed.json: one shop, its owner, and the seeded rows per area. */
    static JsonObject fromSeed(JsonObject seed) {
        JsonObject st = new JsonObject();
        st.addProperty("seq", 10000);
        Store s = new Store(st);
        for (String k : new String[] {"config", "permissions", "report_menu", "mall"}) {
            if (seed.has(k)) st.add(k, seed.get(k).deepCopy());
        }
        // billing answers start unpaid: no active subscription, no rental, no trial, no paid bill
        JsonObject billing = s.obj(st, "billing");
        billing.add("subscription", jo("subscription_required", true, "expiry", 0, "expiry_warning_start", 0,
                "grace_period_end", 0, "enabled", false));
        billing.add("rental_hardware", jo("is_success", false, "status", 0, "expiry", 0));
        billing.add("free_trial", jo("expiry", 0));
        billing.add("premium", jo("info", jo("status", 0, "branch_count", 0, "active_branch_count", 0), "usages", new JsonArray()));
        billing.add("rental_status", jo("hardware", jo("name", "", "devices", new JsonArray()), "software", jo("status", 0, "expiry", 0,
                "grace_period_end", 0, "name", "", "last_payment_time", 0), "free_trial", jo("expiry", 0)));
        billing.add("free_trial_config", jo("enabled", false, "duration", 0));
        billing.add("dual_screen", jo("result", false));
        billing.add("airpay", new JsonObject());
        billing.add("purchase", jo("paid", false));
        JsonObject shop = seed.getAsJsonObject("shop"), owner = shop.getAsJsonObject("owner");
        st.addProperty("main_shop_id", num(shop, "shop_id"));
        s.arr(st, "users").add(jo("uid", num(owner, "uid"), "shop_id", num(shop, "shop_id"), "mobile", str(owner, "mobile"),
                "user_name", str(owner, "user_name"), "full_name", str(owner, "full_name"), "user_role", 1));
        if (seed.has("chain_owner")) s.arr(st, "users").add(seed.get("chain_owner").deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("data").entrySet()) {
            s.update(num(shop, "shop_id"), area(e.getKey()), e.getValue().getAsJsonObject(), BackendStandIn.ok());
        }
        return st;
    }

    /** A new shop with its owner (sign up, new branch); returns the owner user. */
    JsonObject createShop(String mobile, String name) {
        long shopId = nextSeq(), uid = nextSeq();
        JsonObject user = jo("uid", uid, "shop_id", shopId, "mobile", mobile, "user_name", mobile, "full_name", name, "user_role", 1);
        arr(state, "users").add(user);
        JsonObject profile = jo("shop_name", name, "shop_phone", mobile, "shop_category_id", 0, "product_category_id", 0,
                "owner", jo("owner_uid", uid, "owner_mobile_number", mobile));
        update(shopId, area("setting"), jo("compact_setting", jo("shop_profile", profile, "email", jo("emails", new JsonArray(), "upd_time", 0))),
                BackendStandIn.ok());
        return user;
    }

    // ------------------------------------------------------------------ users, devices, sessions

    long mainShopId() {
        return num(state, "main_shop_id");
    }

    JsonObject sessions() {
        return obj(state, "sessions");
    }

    JsonObject userByMobile(String mobile) {
        for (JsonElement e : arr(state, "users")) {
            if (mobile != null && local(mobile).equals(local(str(e.getAsJsonObject(), "mobile")))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The app sends numbers in international form (PhoneNumberUtils.normalize): 66812345678 = 0812345678. */
    static String local(String mobile) {
        return mobile != null && mobile.matches("66\\d{8,9}") ? "0" + mobile.substring(2) : mobile;
    }

    JsonObject userByUid(long uid) {
        for (JsonElement e : arr(state, "users")) if (num(e.getAsJsonObject(), "uid") == uid) return e.getAsJsonObject();
        return null;
    }

    /** A staff row of the shop owned by mobile, by user name. */
    JsonObject staffLogin(String mobile, String userName) {
        JsonObject owner = userByMobile(mobile);
        if (owner == null || userName == null) return null;
        for (JsonObject row : rows(num(owner, "shop_id"), "staff", "staff_list").values()) {
            if (userName.equals(str(row, "user_name")) && !"false".equals(str(row, "enabled"))) return row;
        }
        return null;
    }

    /** The ids given to a device key, made on first sight. */
    JsonObject device(JsonObject deviceInfo) {
        String key = String.valueOf(deviceInfo == null ? null : str(deviceInfo, "device_key"));
        JsonObject devices = obj(state, "devices");
        if (!devices.has(key)) {
            devices.add(key, jo("device_id", nextSeq(), "shop_device_id", nextSeq(), "info", deviceInfo == null ? null : deviceInfo.deepCopy()));
        }
        return devices.getAsJsonObject(key);
    }

    // ------------------------------------------------------------------ versions and rows

    long seq() {
        return num(state, "seq");
    }

    long nextSeq() {
        long v = seq() + 1;
        state.addProperty("seq", v);
        return v;
    }

    private JsonObject shopData(long shopId) {
        return obj(obj(state, "data"), String.valueOf(shopId));
    }

    long version(long shopId, Area a) {
        return num(obj(shopData(shopId), "versions"), a.name);
    }

    /** Rows of one collection, by id (client_id, or "#" + server id). */
    Map<String, JsonObject> rows(long shopId, String area, String coll) {
        Map<String, JsonObject> out = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : rowsObj(shopId, area, coll).entrySet()) out.put(e.getKey(), e.getValue().getAsJsonObject());
        return out;
    }

    private JsonObject rowsObj(long shopId, String area, String coll) {
        return obj(obj(obj(shopData(shopId), "areas"), area), coll);
    }

    /** Areas whose update replies are list replies (BaseListResponse), which carry "data". */
    private static final List<String> LIST_REPLIES = java.util.Arrays.asList(
            "category", "item", "tax", "extra_fee", "order", "stock_unit", "grid", "discount");

    /** The lists of a list reply's "data": list name, area, collection. */
    private static final String[][] DATA_LISTS = {
        {"categories", "category", "categories"}, {"taxes", "tax", "taxes"}, {"printers", "printer", "printers"},
    };

    /** Dispatches a generic get or update by path; null when no area serves the path. */
    JsonObject generic(BackendStandIn.Ctx c) {
        // a session's first generic call marks its start: its list replies carry the rows changed since
        if (c.session != null && !c.session.has("data_since")) c.session.addProperty("data_since", seq());
        for (Area a : TABLE) {
            if (a.updates.contains(c.path)) {
                c.changed = true;
                JsonObject r = update(c.shopId(), a, c.body, BackendStandIn.ok());
                if (LIST_REPLIES.contains(a.name) && c.session != null) r.add("data", data(c.shopId(), num(c.session, "data_since")));
                return r;
            }
            if (a.gets.contains(c.path)) return get(c.shopId(), a, c.body);
        }
        return null;
    }

    /** Upserts every collection the request carries and replies with the stored copies. */
    JsonObject update(long shopId, Area a, JsonObject body, JsonObject out) {
        long v = seq() + 1;
        boolean any = false;
        for (Coll k : a.colls) {
            JsonElement in = k.request.equals(".") ? body : body.get(k.request);
            if (in == null || in.isJsonNull()) in = body.get(k.reply);
            if (in == null || in.isJsonNull()) continue;
            if (in.isJsonArray()) {
                JsonArray stored = new JsonArray();
                for (JsonElement e : in.getAsJsonArray()) {
                    if (e.isJsonObject()) stored.add(strip(upsert(shopId, a.name, k, e.getAsJsonObject(), v)));
                }
                out.add(k.reply, stored);
                any = true;
            } else if (in.isJsonObject()) {
                out.add(k.request.equals(".") ? k.reply : k.request, strip(upsert(shopId, a.name, k, in.getAsJsonObject(), v)));
                any = true;
            }
        }
        if (any) {
            state.addProperty("seq", Math.max(v, seq()));
            obj(shopData(shopId), "versions").addProperty(a.name, v);
        }
        for (String key : a.repVer) out.addProperty(key, version(shopId, a));
        return out;
    }

    /** The rows of the DATA_LISTS kinds changed after version since, by list name. */
    private JsonObject data(long shopId, long since) {
        JsonObject out = new JsonObject();
        for (String[] l : DATA_LISTS) {
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(shopId, l[1], l[2]).values()) if (num(row, "__v") > since) list.add(strip(row));
            out.add(l[0], list);
        }
        return out;
    }

    /** Inserts or replaces one row by its ids; nested entities keep or get server ids. */
    JsonObject upsert(long shopId, String area, Coll k, JsonObject in, long v) {
        JsonObject rows = rowsObj(shopId, area, k.reply);
        String id = k.single ? "_" : idOf(in);
        if (id == null) {
            long sid = nextSeq();
            in = in.deepCopy();
            in.addProperty("server_id", sid);
            id = "#" + sid;
        }
        JsonObject old = rows.getAsJsonObject(id);
        JsonObject row;
        if (k.single && old != null) {
            row = old.deepCopy();
            for (Map.Entry<String, JsonElement> e : in.entrySet()) row.add(e.getKey(), e.getValue().deepCopy());
        } else {
            row = in.deepCopy();
        }
        if (k.reply.equals("item_printers") && in.has("active")) row.add("enabled", in.get("active")); // a link's state is its active
        Map<String, Long> known = new HashMap<>();
        if (old != null) collectIds(old, known);
        assignIds(row, known);
        row.addProperty("__v", v);
        rows.add(id, row);
        return row;
    }

    /** Rows changed after the request's since-version, filtered by its ids, scalar ids and limit. */
    JsonObject get(long shopId, Area a, JsonObject req) {
        long since = 0;
        for (String key : a.reqVer) if (req.has(key)) { since = num(req, key); break; }
        int limit = 0;
        for (String key : new String[] {"limit", "count", "max_count", "page_size"}) {
            if (num(req, key) > 0) { limit = (int) num(req, key); break; }
        }
        JsonObject out = BackendStandIn.ok();
        boolean more = false;
        for (Coll k : a.colls) {
            Map<String, JsonObject> rows = rows(shopId, a.name, k.reply);
            if (k.single) {
                JsonObject row = rows.get("_");
                if (row != null && num(row, "__v") > since) out.add(k.reply, strip(row));
                continue;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> e : rows.entrySet()) {
                JsonObject row = e.getValue();
                if (num(row, "__v") <= since || !matches(req, e.getKey(), row)) continue;
                if (limit > 0 && list.size() >= limit) { more = true; break; }
                list.add(strip(row));
            }
            out.add(k.reply, list);
        }
        out.addProperty("has_more", more);
        for (String key : a.repVer) out.addProperty(key, version(shopId, a));
        return out;
    }

    private static boolean matches(JsonObject req, String id, JsonObject row) {
        JsonObject holder = holder(row);
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if ((key.endsWith("ids") || key.endsWith("cids")) && v.isJsonArray() && v.getAsJsonArray().size() > 0) {
                Set<String> want = new HashSet<>();
                for (JsonElement x : v.getAsJsonArray()) want.add(x.getAsString());
                if (!want.contains(id) && !want.contains(String.valueOf(num(holder, "server_id")))
                        && (num(holder, "id") == 0 || !want.contains(String.valueOf(num(holder, "id"))))) return false;
            } else if (key.endsWith("_id") && !key.equals("shop_id") && v.isJsonPrimitive() && num(req, key) != 0
                    && row.has(key) && num(row, key) != num(req, key)) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ ids

    /** The object carrying the row's identity: itself, or its first child object with a client_id. */
    static JsonObject holder(JsonObject o) {
        if (hasCid(o)) return o;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject() && hasCid(e.getValue().getAsJsonObject())) return e.getValue().getAsJsonObject();
        }
        return o;
    }

    private static boolean hasCid(JsonObject o) {
        return str(o, "client_id") != null && !str(o, "client_id").isEmpty();
    }

    static String idOf(JsonObject o) {
        JsonObject h = holder(o);
        if (hasCid(h)) return str(h, "client_id");
        long sid = num(h, "server_id") != 0 ? num(h, "server_id") : num(h, "id");
        return sid != 0 ? "#" + sid : null;
    }

    private static void collectIds(JsonElement e, Map<String, Long> out) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectIds(x, out);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        String cid = str(o, "client_id");
        if (cid != null && num(o, "server_id") != 0) out.put(cid, num(o, "server_id"));
        for (Map.Entry<String, JsonElement> x : o.entrySet()) collectIds(x.getValue(), out);
    }

    /** Gives every entity (object with a client_id) a server id and add/upd times where missing. */
    private void assignIds(JsonElement e, Map<String, Long> known) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) assignIds(x, known);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        String cid = str(o, "client_id");
        if (hasCid(o)) {
            if (num(o, "server_id") == 0) o.addProperty("server_id", known.containsKey(cid) ? known.get(cid) : nextSeq());
            if (num(o, "add_time") == 0) o.addProperty("add_time", BackendStandIn.now());
            if (num(o, "upd_time") == 0) o.addProperty("upd_time", BackendStandIn.now());
        }
        for (Map.Entry<String, JsonElement> x : o.entrySet()) assignIds(x.getValue(), known);
    }

    /** Copy without the store's own bookkeeping keys (those starting with "__"). */
    static JsonObject strip(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("__")) out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    // ------------------------------------------------------------------ json helpers

    JsonObject obj(JsonObject parent, String key) {
        if (!(parent.get(key) instanceof JsonObject)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    JsonArray arr(JsonObject parent, String key) {
        if (!(parent.get(key) instanceof JsonArray)) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        return BackendStandIn.dec(o, key).longValue();
    }
}
