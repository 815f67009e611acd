// Stands in for the hotel server's REST API methods (/api/<method>): its data, kept in memory from seed.json,
// and one small handler per method the app calls, answering in the JSON shapes the app's parsers read.
package com.fenlevex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

class RestApi {

    /** A request as the handlers see it: merged query/form/multipart text parameters, uploaded files, the caller. */
    static final class Req {
        final String method;
        final Map<String, String> params;
        final Map<String, byte[]> files;
        final Map<String, String> fileNames;
        JsonObject user;

        Req(String method, Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames) {
            this.method = method;
            this.params = params;
            this.files = files;
            this.fileNames = fileNames;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = get(key);
            if (v.isEmpty()) {
                String code = method + "-not_data";   // registr reports its codes as a list
                throw new Failure(o("ERROR", true, "ERROR_CODE", method.equals("registr") ? list(code) : code, "ERROR_FIELD", key));
            }
            return v;
        }

        int needInt(String key) {
            try {
                return (int) Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw new Failure(o("ERROR", true, "ERROR_CODE", method + "-wrong_data", "ERROR_FIELD", key));
            }
        }
    }

    /** An error answer, thrown from anywhere in a handler. */
    static final class Failure extends RuntimeException {
        final JsonObject answer;

        Failure(JsonObject answer) {
            super(answer.toString());
            this.answer = answer;
        }
    }

    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> objects = new LinkedHashMap<>();   // hotels and places
    private final Map<Integer, JsonObject> blocks = new HashMap<>();          // every menu block by ID
    private final Map<Integer, Integer> blockHotel = new HashMap<>();
    private final Map<Integer, String> blockLevel = new HashMap<>();          // LVL of the array holding the block
    private final Map<Integer, JsonObject> items = new HashMap<>();           // catalogue items by ID
    private final Map<Integer, JsonObject> itemSection = new HashMap<>();
    private final Map<Integer, JsonObject> plans = new HashMap<>();
    private final Map<Integer, JsonObject> reviews = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Integer>> carts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> changes = new ArrayList<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final List<JsonObject> followers = new ArrayList<>();
    final Map<Integer, JsonObject> tasks = new HashMap<>();
    private final Map<String, Integer> socialLinks = new HashMap<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, String> mails = new java.util.concurrent.ConcurrentHashMap<>();   // the mails sent, by address
    private final Map<String, Function<Req, JsonObject>> methods = new HashMap<>();
    private final Set<String> open = new TreeSet<>();   // methods that do not need an AUTH_HASH
    private int nextId = 10000;
    private long lastTimeHandedOut;
    private final long started = now();   // when the hotels sent the seed's messages
    String baseUrl = "";
    int port;

    RestApi(JsonObject seed) {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(i(u, "ID"), u.getAsJsonObject());
        }
        for (JsonElement ob : seed.getAsJsonArray("objects")) {
            JsonObject hotel = ob.getAsJsonObject();
            objects.put(i(hotel, "ID"), hotel);
            indexBlocks(arr(hotel, "menu"), i(hotel, "ID"), "MAIN_MENU");
            for (JsonElement sec : arr(hotel, "catalog")) {
                for (JsonElement it : arr(sec.getAsJsonObject(), "items")) {
                    items.put(i(it, "ID"), it.getAsJsonObject());
                    itemSection.put(i(it, "ID"), sec.getAsJsonObject());
                }
            }
            for (JsonElement p : arr(hotel, "plans")) {
                p.getAsJsonObject().addProperty("hotel", i(hotel, "ID"));
                plans.put(i(p, "ID"), p.getAsJsonObject());
            }
        }
        for (JsonElement r : seed.getAsJsonArray("reviews")) {
            reviews.put(i(r, "ID"), r.getAsJsonObject());
        }
        for (JsonElement t : arr(seed, "transactions")) {
            transactions.add(t.getAsJsonObject());
        }
        register();
    }

    private void indexBlocks(JsonArray list, int hotelId, String level) {
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            blocks.put(i(b, "ID"), b);
            blockHotel.put(i(b, "ID"), hotelId);
            blockLevel.put(i(b, "ID"), level);
            indexBlocks(arr(b, "children"), hotelId, "L" + i(b, "ID"));
        }
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonObject call(Req r) {
        Function<Req, JsonObject> handler = methods.get(r.method);
        if (handler == null) {
            return o("ERROR", true, "ERROR_CODE", "api-unknown_method", "METHOD", r.method);
        }
        String hash = r.get("AUTH_HASH");
        for (JsonObject u : users.values()) {
            if (!hash.isEmpty() && hash.equals(token(u))) {
                r.user = u;
            }
        }
        try {
            if (r.user == null && !open.contains(r.method)) {
                return o("AUTH_STATUS", false, "ERROR", true, "ERROR_CODE", hash.isEmpty() ? "auth-not_data" : "auth-user_not_found");
            }
            JsonObject answer = handler.apply(r);
            if (r.user != null) {
                answer.add("AUTH_STATUS", answer.has("AUTH_STATUS") ? answer.get("AUTH_STATUS") : j(true));
                answer.add("USER_GROUP", groupMap(r.user));
            }
            return answer;
        } catch (Failure f) {
            return f.answer;
        }
    }

    private void register() {
        // --- public: reference data, hotels, catalogue, reviews, sign-in
        pub("lang_list", r -> o("LANG_LIST", map(seed.getAsJsonArray("languages"), l -> withUrl(copy(l), "FLAG"))));
        pub("messages", r -> {
            JsonObject texts = seed.getAsJsonObject("texts");
            JsonObject lang = texts.has(r.get("SET_LANG")) ? texts.getAsJsonObject(r.get("SET_LANG")) : texts.getAsJsonObject("en");
            JsonArray list = new JsonArray();
            int n = 0;
            for (Map.Entry<String, JsonElement> t : lang.entrySet()) {
                list.add(o("ID", ++n, "CODE", t.getKey(), "NAME", t.getValue()));
            }
            return o("MESSAGES", list);
        });
        pub("currency", r -> o("CURRENCY", map(seed.getAsJsonArray("currencies"), c -> {
            JsonObject out = copy(c);
            out.add("FLAG", o("SRC", url(s(c, "FLAG"))));
            return out;
        })));
        pub("objectlist", r -> {
            int type = r.needInt("OBJECT_TYPE");
            JsonArray list = new JsonArray();
            for (JsonObject h : objects.values()) {
                if (i(h, "TYPE") == type) {
                    list.add(hotelJson(h));
                }
            }
            return o("LIST", list);
        });
        pub("objecttype", r -> o("LIST", o("0", map(seed.getAsJsonArray("categories"), c -> withUrl(copy(c), "ICON")))));
        pub("objectdetali", this::objectDetail);
        pub("catalog", this::catalog);
        pub("initialized", r -> o("INITIALIZED", r.user != null && checkedIn(r.user, intOr(r.get("HOTEL_ID"), 0)), "AUTH_STATUS", r.user != null));
        pub("time", r -> o("UNIXTIME", now()));
        pub("translate", this::translate);
        pub("is_new", this::isNew);
        pub("opinion", r -> {
            JsonObject answer = o("OPINION", o("LIST", reviewList(r, rv -> s(rv, "FOR").equals(r.get("FOR"))),
                    "COMPLAINT_LIST", seed.getAsJsonArray("complaints")), "TYPE_LIST", o("0", seed.getAsJsonArray("opinionTypes")));
            answer.addProperty("AUTH_STATUS", r.user != null);
            return answer;
        });
        pub("opinion_hotel", r -> {
            String key = r.need("FOR");
            return o("OPINION", o("LIST", reviewList(r, rv -> ("hotel:" + hotelOf(s(rv, "FOR"))).equals(key))));
        });
        pub("opinion_like_get", r -> o("LIST", map(arr(review(r), "LIKES"), id -> {
            JsonObject u = userOrFail(id.getAsInt());
            return o("USER_ID", s(u, "ID"), "USER_AVATAR", url(s(u, "AVATAR")), "USER_NAME", s(u, "NAME"), "USER_LASTNAME", s(u, "LASTNAME"));
        })));
        pub("inventory_breakages", this::inventory);
        pub("auth", r -> {
            String login = r.need("AUTH_NAME");
            String password = r.need("PASSWORD");
            JsonObject u = byLogin(login);
            if (u == null) {
                throw new Failure(o("ERROR_CODE", "auth-user_not_found"));
            }
            if (!s(u, "PASSWORD").equals(password)) {
                throw new Failure(o("ERROR_CODE", "auth-pass_fail"));
            }
            if (u.has("CONFIRM_CODE")) {   // registered, the mailed link not opened yet
                throw new Failure(o("ERROR_CODE", "auth-user_not_activated"));
            }
            r.user = u;
            return session(u);
        });
        pub("auth_social", r -> {
            String key = r.need("social_network") + ":" + r.need("social_user_id");
            JsonObject u = socialLinks.containsKey(key) ? users.get(socialLinks.get(key)) : byLogin(r.get("email"));
            if (u == null) {
                String[] name = (r.get("user_name") + " ").split(" ", 2);
                u = newUser(r.get("email").isEmpty() ? key : r.get("email"), "", name[0], name[1].trim());
            }
            socialLinks.put(key, i(u, "ID"));
            r.user = u;
            return session(u);
        });
        pub("registr", r -> {
            String login = r.need("AUTH_NAME");
            String password = r.need("PASSWORD");
            if (!password.equals(r.get("PASSWORD_CONFIRM"))) {
                throw new Failure(o("ERROR_CODE", list("PASSWORD_CONFIRM")));
            }
            JsonObject known = byLogin(login);
            if (known != null) {
                throw new Failure(o("ERROR_CODE", list(known.has("CONFIRM_CODE") ? "auth-user_not_activated" : "EMAIL_EXISTS")));
            }
            JsonObject u = newUser(login, password, "", "");
            u.addProperty("CONFIRM_CODE", Long.toHexString(new java.util.Random().nextLong()));
            mailActivation(u);
            return o("ID", i(u, "ID"), "AUTH_NAME", login);
        });
        pub("active_mess", r -> {
            JsonObject u = byLogin(r.need("AUTH_NAME"));
            if (u == null) {
                return o("GOOD", false, "ERROR", true, "ERROR_CODE", "active_mess-user_not_found");
            }
            mailActivation(u);
            return o("GOOD", true, "ERROR", false);
        });
        pub("activate", r -> {   // the link of the activation mail
            JsonObject u = userOrFail(r.needInt("ID"));
            if (!r.need("CODE").equals(s(u, "CONFIRM_CODE"))) {
                throw new Failure(o("GOOD", false, "ERROR", true, "ERROR_CODE", "activate-wrong_code"));
            }
            u.remove("CONFIRM_CODE");
            return o("GOOD", true);
        });
        pub("resword", r -> {
            JsonObject u = byLogin(r.need("EMAIL"));
            if (u == null) {
                throw new Failure(o("ERROR_CODE", "resword-user_not_found"));
            }
            mails.put(r.get("EMAIL"), "Your password: " + s(u, "PASSWORD"));
            return o("GOOD", true);
        });

        // --- signed in: account and profile
        api("new_pass", r -> {
            String password = r.need("PASSWORD");
            if (!password.equals(r.get("PASSWORD_CONFIRM"))) {
                return o("GOOD", false, "ERROR", true, "ERROR_CODE", "new_pass-not_equal");
            }
            if (!s(r.user, "PASSWORD").equals(r.get("OLD_PASSWORD"))) {
                return o("GOOD", false, "ERROR", true, "ERROR_CODE", "new_pass-old_pass_fail");
            }
            r.user.addProperty("PASSWORD", password);
            return o("GOOD", true);
        });
        api("profile", r -> profile(r.user));
        api("set_profile", this::setProfile);

        // --- cart and orders
        api("cart_get", r -> o("CART", cart(r.user)));
        api("cart_set", r -> {
            String key = r.need("FOR");
            itemOrFail(key);
            int count = r.needInt("COUNT");
            Map<String, Integer> cart = carts.computeIfAbsent(i(r.user, "ID"), k -> new LinkedHashMap<>());
            if (count > 0) {
                cart.put(key, count);
            } else {
                cart.remove(key);
            }
            return o("GOOD", true);
        });
        api("cart_del", r -> {
            Map<String, Integer> cart = carts.computeIfAbsent(i(r.user, "ID"), k -> new LinkedHashMap<>());
            return o("GOOD", cart.remove(r.need("FOR")) != null);
        });
        api("order_dgm", r -> o("ORDER_DGM", list(o("FIELD", rows(map(objs(seed.getAsJsonArray("orderFields")), f -> {
            JsonObject field = copy(f);
            field.addProperty("PRINT_NAME", s(f, "NAME"));
            return field;
        }))))));
        api("order_add", this::orderAdd);
        api("order_my", r -> o("LIST", map(orders, ord -> i(ord, "USER_ID") == i(r.user, "ID") ? ord : null)));
        api("my_reserv", r -> o("MY_RESERV", map(seed.getAsJsonArray("reservations"), res -> {
            if (i(res, "USER") != i(r.user, "ID")) {
                return null;
            }
            JsonObject out = copy(res);
            int obj = Integer.parseInt(s(res, "FOR").replaceAll("\\D", ""));
            out.addProperty("userid", s(r.user, "ID"));
            out.addProperty("objid", obj);
            out.addProperty("objname", nameOf(obj));
            out.addProperty("objicon", url(blocks.containsKey(obj) ? s(blocks.get(obj), "IMG_PREVIEW") : ""));
            out.addProperty("0", s(res, "SUM"));   // Reservation reads its sum from "0"
            return out;
        })));

        // --- rooms, guests and staff
        api("hotel_room", r -> o("ROOM_LIST", map(arr(hotelOrFail(r.needInt("ID")), "rooms"), room ->
                o("id", i(room, "ID"), "ID", s(room, "ID"), "NUMBER", s(room, "NUMBER"), "TYPE_HOTEL_ROOM", s(room, "TYPE")))));
        api("hotel_room_guest", r -> {
            int roomId = r.needInt("ID");
            return o("GUEST_LIST", map(new ArrayList<>(users.values()), u -> i(u, "room") == roomId ? userJson(u) : null));
        });
        api("user_get", r -> {
            int hotel = r.needInt("HOTEL_ID");
            return o("USER_LIST", map(new ArrayList<>(users.values()), u -> checkedIn(u, hotel) ? userJson(u) : null));
        });
        api("employee_get", r -> {
            JsonObject hotel = hotelOrFail(r.needInt("HOTEL_ID"));
            JsonArray staff = new JsonArray();
            for (JsonObject u : users.values()) {
                if (inGroup(u, "17") && i(u, "hotel") == i(hotel, "ID")) {
                    JsonObject json = userJson(u);
                    int dep = i(u, "department");
                    json.add("OBJECT", o("0", o("ID", String.valueOf(dep), "NAME", nameIn(arr(hotel, "departments"), dep), "LVL", "0")));
                    staff.add(json);
                }
            }
            return o("USER_LIST", staff, "OBJECT_LIST", o("0", map(arr(hotel, "departments"), d -> withUrl(copy(d), "ICON"))));
        });
        api("tasks_dgm", r -> {
            staffOnly(r);
            JsonObject form = new JsonObject();
            int id = 0;
            for (JsonObject field : objs(seed.getAsJsonArray("taskForm"))) {
                JsonObject out = o("FIELD", s(field, "FIELD"), "ID", String.valueOf(++id), "NAME", s(field, "NAME"));
                if (field.has("VALUE")) {
                    JsonObject values = new JsonObject();
                    for (JsonElement value : field.getAsJsonArray("VALUE")) {
                        values.add(String.valueOf(values.entrySet().size()), value);
                    }
                    out.add("VALUE", values);
                }
                form.add(String.valueOf(id), out);
            }
            return o("fTBL", form);
        });
        api("tasks_set", r -> {
            staffOnly(r);
            int room = r.needInt("SET[HOTEL_ROOM]");
            JsonObject task = o("ID", ++nextId, "HOTEL_ROOM", room, "LVL_POLLUTION", r.get("SET[LVL_POLLUTION]"),
                    "REVIEW_EMPLOYEE", r.get("SET[REVIEW_EMPLOYEE]"), "EMPLOYEE", i(r.user, "ID"), "DT_START", date(new Date()));
            tasks.put(i(task, "ID"), task);
            return o("TASKS_ID", i(task, "ID"));
        });
        api("tasks_end", r -> {
            staffOnly(r);
            JsonObject task = tasks.get(r.needInt("ID"));
            if (task == null || task.has("DT_END")) {
                throw new Failure(o("ERROR", true, "ERROR_CODE", "tasks_end-not_found"));
            }
            task.addProperty("DT_END", date(new Date()));
            return o("GOOD", true);
        });

        // --- reviews, comments and likes
        api("opinion_user", r -> {
            String key = r.need("FOR");
            return o("OPINION", o("LIST", reviewList(r, rv -> i(rv, "USER") == i(r.user, "ID") && ("hotel:" + hotelOf(s(rv, "FOR"))).equals(key))));
        });
        api("set_opinion", this::setOpinion);
        api("opinion_edit", r -> {
            JsonObject rv = ownReview(r);
            rv.addProperty("MESSAGE", decode(r.get("MESSAGE")));
            rv.addProperty("COMPLAINT", r.get("COMPLAINT"));
            rv.addProperty("VALUATION", doubleOr(r.get("VALUATION"), 0));
            return o("ERROR", false, "ID", i(rv, "ID"));
        });
        api("opinion_del", r -> {
            reviews.remove(i(ownReview(r), "ID"));
            return o("GOOD", true);
        });
        api("opinion_like", r -> like(review(r), r.user, true));
        api("opinion_like_rem", r -> like(review(r), r.user, false));
        api("opinion_comment", r -> {
            JsonObject rv = review(r);
            JsonObject c = o("ID", ++nextId, "USER", i(r.user, "ID"), "MESSAGE", r.need("MESSAGE"), "DATE_ADD", date(new Date()), "LIKES", new JsonArray());
            rv.add("COMMENTS", append(arr(rv, "COMMENTS"), c));
            if (inGroup(r.user, "17") && i(rv, "USER") != i(r.user, "ID")) {   // staff reply = the administration's answer
                rv.addProperty("COMMENT_ADMIN", s(c, "MESSAGE"));
                rv.addProperty("DATE_COMMENT", s(c, "DATE_ADD"));
                rv.addProperty("COMMENT_USER", i(r.user, "ID"));
                change(i(rv, "USER"), blockHotelOf(rv), o("ID", i(rv, "ID"), "TYPE", "opinion", "FIELD", "COMMENT_ADMIN",
                        "REASON", "set", "PRINT_VALUE", s(c, "MESSAGE")));
            }
            return o("GOOD", true, "ID", i(c, "ID"));
        });
        api("opinion_comment_edit", r -> {
            JsonObject c = ownComment(r);
            c.addProperty("MESSAGE", r.need("MESSAGE"));
            return o("GOOD", true);
        });
        api("opinion_comment_del", r -> {
            JsonObject c = ownComment(r);
            for (JsonObject rv : reviews.values()) {
                rv.add("COMMENTS", map(arr(rv, "COMMENTS"), x -> x == c ? null : x));
            }
            return o("GOOD", true);
        });
        api("opinion_comment_like", r -> like(comment(r), r.user, true));
        api("opinion_comment_like_rem", r -> like(comment(r), r.user, false));

        // --- inbox
        api("my_messages", r -> o("MESSAGES", map(objs(arr(hotelOrFail(homeHotel(r.user)), "messages")), m -> message(m, r.user))));
        for (String status : new String[]{"read", "received", "transition"}) {
            api("mess_" + status, r -> {
                int id = r.needInt("ID");
                for (JsonElement m : arr(hotelOrFail(homeHotel(r.user)), "messages")) {
                    if (i(m, "ID") == id) {
                        m.getAsJsonObject().add(status.toUpperCase() + "_BY", append(arr(m.getAsJsonObject(), status.toUpperCase() + "_BY"), new JsonPrimitive(i(r.user, "ID"))));
                        return o("GOOD", true);
                    }
                }
                throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-not_found"));
            });
        }

        // --- loyalty plans, points and referrals
        api("marketing_get_my", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : r.user.getAsJsonObject("plans").entrySet()) {
                list.add(planBlock(plans.get(Integer.parseInt(e.getKey())), r.user));
            }
            return o("LIST", o("0", list), "fTBL", planFields());
        });
        api("marketing_get_code", r -> {
            JsonObject plan = r.get("FOR").isEmpty() ? firstPlan(r.user) : planOrFail(r.needInt("FOR"));
            return o("CODE", code(plan, r.user));
        });
        api("marketing_followers", this::joinPlan);
        api("marketing_my_followers", r -> {
            int planId = r.needInt("MARKETING");
            JsonObject levels = new JsonObject();
            Set<Integer> referrers = Set.of(i(r.user, "ID"));
            for (int lvl = 1; lvl <= 7 && !referrers.isEmpty(); lvl++) {
                JsonArray level = new JsonArray();
                Set<Integer> next = new TreeSet<>();
                for (JsonObject f : followers) {
                    if (i(f, "MARKETING_ID") == planId && referrers.contains(i(f, "USER_ID"))) {
                        JsonObject out = copy(f);
                        out.addProperty("LVL", lvl);
                        out.addProperty("USER_NAME", fullName(users.get(i(f, "FOLLOWER_ID"))));
                        out.add("INCOME", o("AMOUNT", sum(transactions, t -> i(t, "FOR_USER") == i(r.user, "ID") && i(t, "FROM_MARKETING_FOLL") == i(f, "ID"))));
                        out.add("USER_INFO", userJson(users.get(i(f, "FOLLOWER_ID"))));
                        level.add(out);
                        next.add(i(f, "FOLLOWER_ID"));
                    }
                }
                if (level.size() > 0) {
                    levels.add(String.valueOf(lvl), level);
                }
                referrers = next;
            }
            return o("FOLLOWERS", levels);
        });
        api("marketing_my_transaction", r -> {
            int planId = r.needInt("MARKETING");
            return history(t -> i(t, "FOR_USER") == i(r.user, "ID") && i(t, "FROM_MARKETING") == planId);
        });
        api("staff_transaction", r -> history(t -> i(t, "FROM_WHOM") == i(r.user, "ID")));
        api("check_info", r -> {
            staffOnly(r);
            Object[] holder = holderOf(r.need("CODE"));
            JsonObject plan = (JsonObject) holder[0];
            JsonObject guest = (JsonObject) holder[1];
            int amount = r.needInt("AMOUNT");
            return o("MARKETING_INFO", planBlock(plan, guest), "AMOUNT", amount, "AMOUNT_DISCOUNT", amount - discount(plan, amount),
                    "ERROR", false, "USER", userJson(guest), "ACCOUNT", account(plan, guest), "MARKETING_fTBL", planFields());
        });
        api("check_add", this::checkAdd);
    }

    private void pub(String name, Function<Req, JsonObject> handler) {
        open.add(name);
        methods.put(name, handler);
    }

    private void api(String name, Function<Req, JsonObject> handler) {
        methods.put(name, handler);
    }

    // ---------------------------------------------------------------- hotels, blocks, catalogue

    private JsonObject hotelJson(JsonObject h) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject rv : reviews.values()) {
            if (hotelOf(s(rv, "FOR")) == i(h, "ID") && i(rv, "TYPE") == 1) {
                own.add(rv);
            }
        }
        return o("id", i(h, "ID"), "ID", i(h, "ID"), "NAME", s(h, "NAME"), "latitude", h.get("latitude"), "longitude", h.get("longitude"),
                "ICO", url(s(h, "ICO")), "COUNTRY", s(h, "COUNTRY"), "RATING", String.valueOf(rating(own)), "OPINION_CNT", own.size());
    }

    private JsonObject objectDetail(Req r) {
        JsonObject hotel = hotelOrFail(r.needInt("ID"));
        JsonObject tree = new JsonObject();
        tree.add("MAIN_MENU", blockList(arr(hotel, "menu"), r.user, tree));
        JsonObject room = roomOf(r.user, i(hotel, "ID"));
        return o("OBJECT_DGM", tree, "HOTEL_DT", date(new Date()), "TIME", now(),
                "TYPE_HOTEL_ROOM", room == null ? "" : s(room, "TYPE"),
                "TYPE_HOTEL_GUEST", r.user == null ? "" : s(r.user, "guestType"),
                "INITIALIZED", room != null,
                "NUMBER_HOTEL_ROOM", room == null ? "no" : s(room, "NUMBER"),
                "WEB_SITE", hotel.has("WEB_SITE") ? s(hotel, "WEB_SITE") : baseUrl,
                "TYPE_OPINION", o("0", seed.getAsJsonArray("opinionTypes")));
    }

    private JsonArray blockList(JsonArray seedBlocks, JsonObject user, JsonObject tree) {
        return map(objs(seedBlocks), b -> {
            for (JsonElement g : arr(b, "groups")) {
                if (user == null || !inGroup(user, g.getAsString())) {
                    return null;
                }
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!Set.of("children", "rows", "gallery", "events", "groups").contains(e.getKey())) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            withUrl(out, "IMG_PREVIEW");
            withUrl(out, "ICON");
            if (b.has("children")) {
                out.addProperty("LVL", "L" + i(b, "ID"));
                tree.add("L" + i(b, "ID"), blockList(arr(b, "children"), user, tree));
            }
            if (b.has("rows")) {
                out.add("DGM", list(o("FIELD", rows(arr(b, "rows")))));
            }
            JsonObject gallery = new JsonObject();
            JsonArray images = new JsonArray();
            for (JsonElement img : arr(b, "gallery")) {
                gallery.add(String.valueOf(gallery.entrySet().size()), o("PREVIEW", url(img.getAsString()), "BIG", url(img.getAsString())));
                images.add(new JsonPrimitive(url(img.getAsString())));
            }
            if (images.size() > 0) {
                out.add("PHOTOGALLERY", gallery);
                out.add("IMAGE", images);
            }
            if (b.has("events")) {
                out.add("EVENT", map(arr(b, "events"), ev -> o("ID", ev.getAsString(), "LVL", blockLevel.get(ev.getAsInt()))));
            }
            if (!b.has("CATALOG")) {
                out.addProperty("OPINION", "object:" + i(b, "ID"));
            }
            String key = b.has("CATALOG") ? s(b, "CATALOG") : s(out, "OPINION");
            List<JsonObject> about = new ArrayList<>();
            for (JsonObject rv : reviews.values()) {
                if (s(rv, "FOR").equals(key)) {
                    about.add(rv);
                }
            }
            out.addProperty("OPINION_CNT", about.size());
            out.addProperty("RATING", String.valueOf(rating(about)));
            JsonArray marketing = new JsonArray();
            for (JsonObject plan : plans.values()) {
                if (i(plan, "object") == i(b, "ID")) {
                    marketing.add(planBlock(plan, user));
                }
            }
            if (marketing.size() > 0) {
                out.add("MARKETING", marketing);
            }
            return out;
        });
    }

    private static JsonArray rows(JsonArray seedRows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seedRows) {
            JsonObject row = copy(e);
            if (!row.has("TYPE")) {
                row.addProperty("TYPE", "str");
            }
            if (!row.has("MULTIPLE")) {
                row.addProperty("MULTIPLE", "0");
            }
            row.addProperty("ORDER", out.size() + 1);
            if (row.has("VALUE")) {
                row.add("PRINT_VALUE", row.get("VALUE"));   // block rows (DGM) are read by their printable value
            }
            out.add(row);
        }
        return out;
    }

    private JsonObject catalog(Req r) {
        String key = r.need("FOR");
        String[] parts = key.split(":");
        JsonArray layer = new JsonArray();
        for (JsonObject h : objects.values()) {
            for (JsonElement e : arr(h, "catalog")) {
                JsonObject sec = e.getAsJsonObject();
                boolean wanted = parts[0].equals("object") ? key.equals("object:" + s(sec, "object"))
                        : parts[0].equals("subtype") && parts.length > 1 && parts[1].equals(s(sec, "ID"));
                if (wanted) {
                    layer.add(o("ID", i(sec, "ID"), "NAME", s(sec, "NAME"), "TYPE_CATALOG", sec.get("TYPE_CATALOG"),
                            "CATALOG", "subtype:" + s(sec, "ID") + ":" + s(h, "ID"), "LIST", map(objs(arr(sec, "items")), it -> itemBlock(it, r.user))));
                }
            }
        }
        if (layer.size() == 0) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "catalog-not_found"));
        }
        return o("CATALOG", o("0", layer));
    }

    private JsonObject itemBlock(JsonObject it, JsonObject user) {
        Integer inCart = user == null ? null : carts.getOrDefault(i(user, "ID"), Map.of()).get(s(it, "ID"));
        JsonObject currency = seed.getAsJsonArray("currencies").get(0).getAsJsonObject();
        return o("ID", i(it, "ID"), "NAME", s(it, "NAME"), "SECTION", "0", "TYPE", "cat",
                "PRICE", o("SUM", it.get("PRICE"), "MARK", s(currency, "MARK"), "CURRENCY", s(currency, "CODE")),
                "IMG_PREVIEW", url(s(it, "IMG_PREVIEW")), "IMAGE", url(s(it, "IMG_PREVIEW")),
                "PHOTOGALLERY", o("0", o("PREVIEW", url(s(it, "IMG_PREVIEW")), "BIG", url(s(it, "IMG_PREVIEW")))),
                "DGM", list(o("FIELD", rows(list(o("FIELD", "OPISANIE", "NAME", "Description", "TYPE", "text", "VALUE", s(it, "DES")))))),
                "OPINION", "catalog:" + s(it, "ID"), "cartCount", inCart == null ? 0 : inCart);
    }

    private JsonObject inventory(Req r) {
        String hotelKey = r.need("FOR");
        JsonObject hotel = hotelOrFail(intOr(hotelKey.substring(hotelKey.lastIndexOf(':') + 1), homeHotel(r.user)));
        JsonArray list = new JsonArray();
        for (JsonElement room : arr(hotel, "rooms")) {
            if (r.user != null && i(r.user, "room") != 0 && i(r.user, "room") != i(room, "ID")) {
                continue;   // a guest sees the inventory of his own room
            }
            for (JsonElement stock : arr(room.getAsJsonObject(), "inventory")) {
                list.add(o("ID", i(room, "ID") * 1000 + i(stock, "ID"), "ROOM", o("ID", s(room, "ID"), "NAME", s(room, "NUMBER")),
                        "STOCK", o("ID", s(stock, "ID"), "NAME", s(stock, "NAME")), "BREAKAGES", stock.getAsJsonObject().get("BREAKAGES")));
            }
        }
        return o("LIST", list);
    }

    // ---------------------------------------------------------------- users and sessions

    private JsonObject newUser(String login, String password, String name, String lastName) {
        int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        JsonObject u = o("ID", id, "LOGIN", login, "PASSWORD", password, "NAME", name, "LASTNAME", lastName, "MY_STATUS", "",
                "AVATAR", "", "GROUP", list("5"), "guestType", "guest", "profile", new JsonObject(), "plans", new JsonObject());
        users.put(id, u);
        return u;
    }

    /** "Sends" the activation mail: the last mail to each address, kept in memory (address -> its text). */
    private void mailActivation(JsonObject u) {
        if (u.has("CONFIRM_CODE")) {
            mails.put(s(u, "LOGIN"), "Open " + baseUrl + "/api/activate?ID=" + i(u, "ID") + "&CODE=" + s(u, "CONFIRM_CODE") + " to activate your account.");
        }
    }

    private JsonObject session(JsonObject u) {
        JsonObject room = roomOf(u, i(u, "hotel"));
        return o("ID", i(u, "ID"), "NAME", s(u, "NAME"), "LASTNAME", s(u, "LASTNAME"), "roomnum", room == null ? "" : s(room, "NUMBER"),
                "AVATAR", url(s(u, "AVATAR")), "MY_STATUS", s(u, "MY_STATUS"), "AUTH_NAME", s(u, "LOGIN"), "hotelid", i(u, "hotel"),
                "AUTH_HASH", token(u), "USER_GROUP", groupMap(u));
    }

    static String token(JsonObject u) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("fenlevex:" + s(u, "ID") + ":" + s(u, "LOGIN")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int k = 0; k < 16; k++) {
                hex.append(String.format("%02x", digest[k]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject userJson(JsonObject u) {
        return o("ID", s(u, "ID"), "NAME", s(u, "NAME"), "LASTNAME", s(u, "LASTNAME"), "MY_STATUS", s(u, "MY_STATUS"),
                "AUTH_NAME", s(u, "LOGIN"), "EMAIL", s(u, "LOGIN").contains("@") ? s(u, "LOGIN") : "", "AVATAR", s(u, "AVATAR"),
                "LOGIN", s(u, "LOGIN"), "GROUP", groupMap(u));
    }

    private JsonObject profile(JsonObject u) {
        JsonObject out = userJson(u);
        JsonObject values = u.getAsJsonObject("profile");
        out.add("USER_DGM", map(objs(seed.getAsJsonArray("profileForm")), section -> {
            JsonObject sec = copy(section);
            sec.add("FIELD", map(objs(arr(section, "FIELD")), f -> {
                JsonObject field = copy(f);
                String key = s(f, "FIELD");
                field.addProperty("PRINT_NAME", s(f, "NAME"));
                field.addProperty("USER_VALUE", u.has(key) && !key.equals("GROUP") ? s(u, key) : values.has(key) ? s(values, key) : "");
                if (f.has("options")) {
                    field.remove("options");
                    JsonArray options = map(arr(f, "options"), opt -> o("KEY", s(opt, "KEY"), "NAME", s(opt, "NAME"), "VALUE", s(opt, "KEY"), "ORDER", i(opt, "KEY")));
                    field.add("VALUE", options);
                    field.add("LS_VALUE", options);
                }
                return field;
            }));
            return sec;
        }));
        return out;
    }

    private JsonObject setProfile(Req r) {
        JsonObject values = r.user.getAsJsonObject("profile");
        Map<String, List<String>> set = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (p.getKey().startsWith("SET[")) {
                String field = p.getKey().substring(4, p.getKey().indexOf(']'));
                set.computeIfAbsent(field, k -> new ArrayList<>()).add(p.getValue());
            }
        }
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String path = "/upload/profile/" + s(r.user, "ID") + "-" + (++nextId) + ext(r.fileNames.get(f.getKey()));
            uploads.put(path, f.getValue());
            set.put(f.getKey(), List.of(path));
        }
        if (set.isEmpty()) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "set_profile-not_data"));
        }
        for (Map.Entry<String, List<String>> e : set.entrySet()) {
            String value = String.join(",", e.getValue());
            if (Set.of("NAME", "LASTNAME", "MY_STATUS", "AVATAR").contains(e.getKey())) {
                r.user.addProperty(e.getKey(), value);
            } else {
                values.addProperty(e.getKey(), value);
            }
        }
        return session(r.user);
    }

    // ---------------------------------------------------------------- cart and orders

    private JsonObject itemOrFail(String cartKey) {
        JsonObject it = items.get(intOr(cartKey.split(":")[0], -1));
        if (it == null) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "cart-item_not_found", "GOOD", false));
        }
        return it;
    }

    private JsonArray cart(JsonObject user) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : carts.getOrDefault(i(user, "ID"), Map.of()).entrySet()) {
            JsonObject it = itemOrFail(e.getKey());
            String[] key = e.getKey().split(":");
            out.add(o("CATALOG", i(it, "ID"), "COUNT", e.getValue(), "NAME", s(it, "NAME"), "DES", s(it, "DES"), "PRICE", it.get("PRICE"),
                    "IMG_PREVIEW", url(s(it, "IMG_PREVIEW")), "PRICE_ID", key.length > 1 ? intOr(key[1], 0) : 0,
                    "PHOTOGALLERY", o("0", o("PREVIEW", url(s(it, "IMG_PREVIEW")), "BIG", url(s(it, "IMG_PREVIEW"))))));
        }
        return out;
    }

    private JsonObject orderAdd(Req r) {
        JsonArray positions = cart(r.user);
        if (positions.size() == 0) {
            return o("GOOD", false, "ERROR", true, "ERROR_CODE", "order_add-cart_empty");
        }
        String added = date(new Date());
        JsonArray fields = list(o("FIELD", "DATE_ADD", "NAME", "Date", "TYPE", "datetime", "MULTIPLE", "0", "VALUE", added));
        for (JsonElement f : seed.getAsJsonArray("orderFields")) {
            String value = r.get("ORDER[" + s(f, "FIELD") + "]");
            if (!value.isEmpty()) {
                fields.add(o("FIELD", s(f, "FIELD"), "NAME", s(f, "NAME"), "TYPE", "str", "MULTIPLE", "0", "VALUE", value));
            }
        }
        double total = 0;
        int group = ++nextId;
        for (JsonElement p : positions) {
            JsonObject pos = p.getAsJsonObject();
            JsonObject sec = itemSection.get(i(pos, "CATALOG"));
            total += pos.get("PRICE").getAsDouble() * i(pos, "COUNT");
            pos.addProperty("CATALOG_ID", s(pos, "CATALOG"));
            pos.addProperty("DATE_ADD", added);
            pos.addProperty("OBJECT_ID", s(sec, "object"));
            pos.addProperty("OBJECT_NAME", nameOf(i(sec, "object")));
            pos.addProperty("OBJECT_LVL", blockLevel.get(i(sec, "object")));
            pos.addProperty("OBJECT_TYPE", "catalog");
            pos.addProperty("OBJECT_UNDERTYPE", s(sec, "ID"));
            pos.addProperty("USER_ID", s(r.user, "ID"));
        }
        JsonObject order = o("GROUP_ID", group, "TOTAL_SUM", total, "POS_CNT", positions.size(),
                "ORDER_DGM", list(o("FIELD", rows(fields))), "POSITION", positions, "USER_ID", i(r.user, "ID"));
        orders.add(0, order);
        carts.remove(i(r.user, "ID"));
        change(i(r.user, "ID"), homeHotel(r.user), o("ID", group, "TYPE", "order", "FIELD", "STATUS", "REASON", "set",
                "ORDER_GROUP_ID", group, "PRINT_VALUE", o("NAME", "Accepted").toString()));
        return o("GOOD", true, "GROUP_ID", group);
    }

    // ---------------------------------------------------------------- reviews

    private JsonArray reviewList(Req r, Function<JsonObject, Boolean> filter) {
        List<JsonObject> all = new ArrayList<>(reviews.values());
        java.util.Collections.reverse(all);
        return map(all, rv -> filter.apply(rv) ? reviewJson(rv, r.user) : null);
    }

    private JsonObject reviewJson(JsonObject rv, JsonObject me) {
        JsonObject author = userOrFail(i(rv, "USER"));
        int myId = me == null ? -1 : i(me, "ID");
        String[] target = s(rv, "FOR").split(":");
        String targetKey = target[0].equals("catalog") ? "CATALOG_ID" : target[0].equals("event") ? "EVENT_ID" : "OBJECT_ID";
        int targetId = intOr(target.length > 1 ? target[1] : "", 0);
        JsonObject out = o("ID", i(rv, "ID"), "TYPE", i(rv, "TYPE"), "VALUATION", rv.get("VALUATION"), "MESSAGE", encode(s(rv, "MESSAGE")),
                "USER_NAME", s(author, "NAME"), "USER_LASTNAME", s(author, "LASTNAME"), "USER_AVATAR", url(s(author, "AVATAR")),
                "IS_MY", i(rv, "USER") == myId, "DATE_ADD", s(rv, "DATE_ADD"), "STATUS", o("NAME", rv.has("COMMENT_ADMIN") ? "Answered" : "Published"),
                "LIKE_CNT", arr(rv, "LIKES").size(), "LIKE_MY", contains(arr(rv, "LIKES"), myId),
                targetKey, o("ID", targetId, "NAME", nameOf(targetId)));
        JsonObject images = new JsonObject();
        for (JsonElement img : arr(rv, "IMAGES")) {
            images.add(String.valueOf(images.entrySet().size()), o("SMALL", url(img.getAsString()), "BIG", url(img.getAsString())));
        }
        out.add("IMAGES", images);
        if (rv.has("COMMENT_ADMIN")) {
            JsonObject admin = userOrFail(i(rv, "COMMENT_USER"));
            out.addProperty("COMMENT_ADMIN", s(rv, "COMMENT_ADMIN"));
            out.addProperty("DATE_COMMENT", s(rv, "DATE_COMMENT"));
            out.add("COMMENT_USER", o("ID", i(admin, "ID"), "NAME", s(admin, "NAME"), "LASTNAME", s(admin, "LASTNAME"), "AVATAR", url(s(admin, "AVATAR"))));
        }
        out.add("USER_COMMENT", map(objs(arr(rv, "COMMENTS")), c -> {
            JsonObject who = userOrFail(i(c, "USER"));
            return o("ID", i(c, "ID"), "USER_NAME", s(who, "NAME"), "USER_LASTNAME", s(who, "LASTNAME"), "USER_AVATAR", url(s(who, "AVATAR")),
                    "DATE_ADD", s(c, "DATE_ADD"), "MESSAGE", encode(s(c, "MESSAGE")), "IS_MY", i(c, "USER") == myId,
                    "LIKE_CNT", arr(c, "LIKES").size(), "LIKE_MY", contains(arr(c, "LIKES"), myId));
        }));
        JsonArray complaints = new JsonArray();
        for (String key : s(rv, "COMPLAINT").split(",")) {
            for (JsonElement c : seed.getAsJsonArray("complaints")) {
                if (s(c, "KEY").equals(key.trim())) {
                    complaints.add(c);
                }
            }
        }
        out.add("COMPLAINT", complaints);
        if (rv.has("STOCK_ID") || rv.has("BREAKAGES_ID")) {
            JsonObject room = roomOf(author, blockHotelOf(rv));
            for (JsonElement stock : room == null ? new JsonArray() : arr(room, "inventory")) {
                if (String.valueOf(i(room, "ID") * 1000 + i(stock, "ID")).equals(s(rv, "STOCK_ID"))) {   // the inventory entry's ID
                    out.add("STOCK_ID", list(o("KEY", s(stock, "ID"), "NAME", s(stock, "NAME"))));
                    out.add("BREAKAGES_ID", map(arr(stock.getAsJsonObject(), "BREAKAGES"),
                            b -> contains(arr(rv, "BREAKAGES_ID"), i(b, "ID")) ? o("KEY", s(b, "ID"), "NAME", s(b, "NAME")) : null));
                }
            }
        }
        return out;
    }

    private JsonObject setOpinion(Req r) {
        String target = r.need("FOR");
        if (hotelOf(target) == 0) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "set_opinion-object_not_found"));
        }
        int type = r.needInt("TYPE");
        JsonObject author = r.user;
        if (!r.get("GUEST").isEmpty()) {   // staff writing for a guest
            staffOnly(r);
            author = userOrFail(r.needInt("GUEST"));
        } else if (inGroup(r.user, "17") && type != 5) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "set_opinion-staff"));
        }
        if (r.get("MESSAGE").isEmpty() && r.files.isEmpty() && r.get("COMPLAINT").isEmpty() && type != 5) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "set_opinion-not_data", "ERROR_FIELD", "MESSAGE"));
        }
        JsonObject rv = o("ID", ++nextId, "FOR", target, "TYPE", type, "USER", i(author, "ID"), "VALUATION", doubleOr(r.get("VALUATION"), 0),
                "MESSAGE", decode(r.get("MESSAGE")), "COMPLAINT", r.get("COMPLAINT"), "DATE_ADD", date(new Date()));
        JsonArray images = new JsonArray();
        for (int k = 0; r.files.containsKey("IMAGES" + k); k++) {
            String path = "/upload/opinion/" + s(rv, "ID") + "-" + k + ext(r.fileNames.get("IMAGES" + k));
            uploads.put(path, r.files.get("IMAGES" + k));
            images.add(new JsonPrimitive(path));
        }
        rv.add("IMAGES", images);
        if (type == 5) {
            JsonArray broken = new JsonArray();
            for (int k = 0; r.params.containsKey("BREAKAGES_ID[" + k + "]"); k++) {
                broken.add(new JsonPrimitive(intOr(r.get("BREAKAGES_ID[" + k + "]"), 0)));
            }
            rv.add("BREAKAGES_ID", broken);
            rv.addProperty("STOCK_ID", r.get("STOCK_ID"));
            rv.addProperty("DANGEROUS", r.get("DANGEROUS"));
            rv.addProperty("URGENTLY", r.get("URGENTLY"));
        }
        reviews.put(i(rv, "ID"), rv);
        change(0, hotelOf(target), o("ID", i(rv, "ID"), "TYPE", "opinion", "FIELD", "ID", "REASON", "add",
                target.startsWith("catalog:") ? "CATALOG_ID" : "OBJECT_ID", target.replaceAll("^[a-z]+:(\\d+).*", "$1")));
        return o("ERROR", false, "ID", i(rv, "ID"));
    }

    private JsonObject review(Req r) {
        JsonObject rv = reviews.get(r.needInt("FOR"));
        if (rv == null) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-not_found"));
        }
        return rv;
    }

    private JsonObject ownReview(Req r) {
        JsonObject rv = review(r);
        int author = r.get("GUEST").isEmpty() ? i(r.user, "ID") : intOr(r.get("GUEST"), 0);
        if (i(rv, "USER") != author) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-not_my"));
        }
        return rv;
    }

    private JsonObject comment(Req r) {
        int id = r.needInt("FOR");
        for (JsonObject rv : reviews.values()) {
            for (JsonElement c : arr(rv, "COMMENTS")) {
                if (i(c, "ID") == id) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-not_found"));
    }

    private JsonObject ownComment(Req r) {
        JsonObject c = comment(r);
        if (i(c, "USER") != i(r.user, "ID")) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-not_my"));
        }
        return c;
    }

    private static JsonObject like(JsonObject target, JsonObject user, boolean on) {
        int me = i(user, "ID");
        JsonArray likes = map(arr(target, "LIKES"), id -> id.getAsInt() == me ? null : id);
        if (on) {
            likes.add(new JsonPrimitive(me));
        }
        target.add("LIKES", likes);
        return o("GOOD", true, "LIKE_CNT", likes.size());
    }

    // ---------------------------------------------------------------- changes and inbox

    private void change(int userId, int hotelId, JsonObject record) {
        long time = Math.max(now(), lastTimeHandedOut + 1);
        record.addProperty("TIME", time);
        record.addProperty("_user", userId);
        record.addProperty("_hotel", hotelId);
        changes.add(record);
    }

    private JsonObject isNew(Req r) {
        long since = longOr(r.get("TIME"), 0);
        if (since > 100_000_000_000L) {
            since /= 1000;   // the app sometimes stores the time in milliseconds
        }
        int hotel = intOr(r.get("HOTEL_ID"), 0);
        int me = r.user == null ? -1 : i(r.user, "ID");
        long time = Math.max(now(), lastTimeHandedOut);   // never before a time handed out already: the changes made since are stamped after it
        JsonArray list = new JsonArray();
        for (JsonObject c : changes) {
            if (c.get("TIME").getAsLong() > since && !contains(arr(c, "_to"), me) && (i(c, "_user") == 0 || i(c, "_user") == me) && (hotel == 0 || i(c, "_hotel") == hotel)) {
                c.add("_to", append(arr(c, "_to"), new JsonPrimitive(me)));   // a user gets a change once, by the push channel or by the poller
                JsonObject out = copy(c);
                out.remove("_user");
                out.remove("_hotel");
                out.remove("_to");
                list.add(out);
                time = Math.max(time, c.get("TIME").getAsLong());
            }
        }
        for (JsonObject m : objs(arr(objects.get(hotel == 0 ? homeHotel(r.user) : hotel), "messages"))) {
            // a hotel message the user has not received yet comes as a change (ChangeRecord reads it from MESSAGE)
            if (r.user != null && started > since && !contains(arr(m, "RECEIVED_BY"), me)) {
                JsonObject out = message(m, r.user);
                out.add("MESSAGE", out.get("MESS"));
                out.addProperty("TIME", started);
                list.add(out);
            }
        }
        lastTimeHandedOut = Math.max(lastTimeHandedOut, time);
        return o("TIME", time, "CHANGES", list);
    }

    private JsonObject message(JsonObject m, JsonObject user) {
        JsonObject out = copy(m);
        withUrl(out, "IMG_PREVIEW");
        out.addProperty("TYPE", "message");
        out.addProperty("REASON", "add");
        out.addProperty("FIELD", "MESSAGE");
        // the app reads the message's own fields (TITLE, TEXT, dates) from MESS (ScheduledMessage.fromJson)
        JsonObject mess = copy(out);
        mess.addProperty("OBJECT_ID", m.has("OBJECT_ID") ? s(m, "OBJECT_ID") : "0");
        out.add("MESS", mess);
        for (String status : new String[]{"READ", "RECEIVED", "TRANSITION"}) {
            // a status still pending carries a token the app sends back; done ones are empty
            out.addProperty(status, contains(arr(m, status + "_BY"), i(user, "ID")) ? "" : "mess_" + status.toLowerCase() + ":" + s(m, "ID"));
            out.remove(status + "_BY");
        }
        return out;
    }

    // ---------------------------------------------------------------- loyalty

    private JsonObject planBlock(JsonObject plan, JsonObject user) {
        JsonObject out = copy(plan);
        out.remove("object");
        out.remove("hotel");
        out.addProperty("NAME", s(plan, "NAIMENOVANIE"));
        out.addProperty("SOURCE_OBJECT", i(plan, "object"));
        JsonObject hotel = objects.get(i(plan, "hotel"));
        out.add("OBJECT", o("ID", i(hotel, "ID"), "__NAME", s(hotel, "NAME"), "IMG_PREVIEW", url(s(hotel, "ICO"))));
        out.add("USE_POINTS_TO_PAY_BILLS", pointsTable(plan.getAsJsonObject("USE_POINTS_TO_PAY_BILLS")));
        if (user != null && user.getAsJsonObject("plans").has(s(plan, "ID"))) {
            out.addProperty("MY_CODE_FOLLOWERS", code(plan, user));
            out.add("ACCOUNT", account(plan, user));
        }
        return out;
    }

    /** The rows the plan's table values are read by (fTBL). */
    private static JsonObject planFields() {
        return o("USE_POINTS_TO_PAY_BILLS", o("FIELD", "USE_POINTS_TO_PAY_BILLS", "NAME", "Paying bills with points", "TYPE", "on_me", "MULTIPLE", "1"));
    }

    /** When points pay bills, and which share of them: a line per day of the plan, with its hours and the percentage. */
    private static JsonArray pointsTable(JsonObject use) {
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        JsonArray hours = arr(use, "HOURS");
        return map(arr(use, "DAYS"), d -> o(
                "DNI", o("FIELD", "DNI", "NAME", "Day", "TYPE", "ls_vals", "MULTIPLE", "1", "JOIN_CLASS", "defList", "JOIN_FILTER", o("SECTION", list("6")),
                        "PRINT_VALUE", list(o("ORDER", 1, "VALUE", d.getAsString(), "NAME", days[d.getAsInt() - 153]))),
                "VREMYA", o("FIELD", "VREMYA", "NAME", "Hours", "TYPE", "on_me", "MULTIPLE", "0", "RANGE_TIME", "1", "PRINT_VALUE", list(o(
                        "OT", o("FIELD", "OT", "NAME", "From", "TYPE", "hf_timepic", "MULTIPLE", "0", "PRINT_VALUE", hours.get(0).getAsString()),
                        "DO", o("FIELD", "DO", "NAME", "To", "TYPE", "hf_timepic", "MULTIPLE", "0", "SUPPLEMENT_DIVIDE", " - ", "PRINT_VALUE", hours.get(1).getAsString()),
                        "PROCENT", o("FIELD", "PROCENT", "NAME", "Of the bill, %", "TYPE", "hf_discount", "MULTIPLE", "0", "PRINT_VALUE", s(use, "PERCENT")))))));
    }

    private static String code(JsonObject plan, JsonObject user) {
        return s(plan, "CODE_FOLLOWERS") + "-" + s(user, "ID");
    }

    private static JsonObject account(JsonObject plan, JsonObject user) {
        JsonObject own = user.getAsJsonObject("plans");
        return o("ID", i(plan, "ID") * 1000 + i(user, "ID"), "FUNDS", own.has(s(plan, "ID")) ? own.get(s(plan, "ID")).getAsInt() : 0);
    }

    private static int discount(JsonObject plan, int amount) {
        return amount * i(plan, "DISCOUNT_BUYER") / 100;   // the buyer's discount the staff's screen shows
    }

    private JsonObject firstPlan(JsonObject user) {
        for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("plans").entrySet()) {
            return plans.get(Integer.parseInt(e.getKey()));
        }
        throw new Failure(o("ERROR", true, "ERROR_CODE", "marketing-no_plan"));
    }

    private JsonObject planOrFail(int id) {
        JsonObject plan = plans.get(id);
        if (plan == null) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "marketing-not_found"));
        }
        return plan;
    }

    /** A personal code "<plan code>-<user id>" gives the plan and the member it belongs to. */
    private Object[] holderOf(String code) {
        for (JsonObject plan : plans.values()) {
            String prefix = s(plan, "CODE_FOLLOWERS") + "-";
            JsonObject u = code.startsWith(prefix) ? users.get(intOr(code.substring(prefix.length()), -1)) : null;
            if (u != null && u.getAsJsonObject("plans").has(s(plan, "ID"))) {
                return new Object[]{plan, u};
            }
        }
        throw new Failure(o("ERROR", true, "ERROR_CODE", "check-code_not_found"));
    }

    private JsonObject joinPlan(Req r) {
        String code = r.need("CODE");
        JsonObject plan = null;
        JsonObject referrer = null;
        for (JsonObject p : plans.values()) {
            if (s(p, "CODE_FOLLOWERS").equalsIgnoreCase(code)) {
                plan = p;
            }
        }
        if (plan == null) {
            Object[] holder = holderOf(code);
            plan = (JsonObject) holder[0];
            referrer = (JsonObject) holder[1];
        }
        JsonObject own = r.user.getAsJsonObject("plans");
        boolean already = own.has(s(plan, "ID"));
        if (!already) {
            own.addProperty(s(plan, "ID"), 0);
            if (referrer != null && referrer != r.user) {
                JsonObject f = o("ID", ++nextId, "USER_ID", i(referrer, "ID"), "MARKETING_ID", i(plan, "ID"), "FOLLOWER_ID", i(r.user, "ID"),
                        "CODE_FOLLOWERS", code, "DT_RECEIVING", date(new Date()), "DT_CODE_FOLLOWERS", date(new Date()));
                followers.add(f);
                change(i(referrer, "ID"), i(plan, "hotel"), o("ID", i(f, "ID"), "TYPE", "follower", "FIELD", "FOLLOWER_ID", "REASON", "add", "MARKETING_ID", i(plan, "ID")));
            }
        }
        return o("GOOD", true, "ALREADY_HAVE", already, "MARKETING", i(plan, "ID"));
    }

    private JsonObject checkAdd(Req r) {
        staffOnly(r);
        Object[] holder = holderOf(r.need("CODE"));
        JsonObject plan = (JsonObject) holder[0];
        JsonObject guest = (JsonObject) holder[1];
        int amount = r.needInt("AMOUNT");
        String number = r.need("INTERNAL_NUM");
        int funds = account(plan, guest).get("FUNDS").getAsInt();
        int spent = Math.min(Math.max(intOr(r.get("AMOUNT_BALS"), 0), 0), funds);
        int earned = i(plan, "KOLICHESTVO_BALLOV");
        int discount = discount(plan, amount);
        int checkId = ++nextId;
        JsonObject tx = credit(plan, guest, earned - spent, r.user);
        tx.addProperty("FROM_MARKETING_CHECK", checkId);
        tx.addProperty("BALS", spent);
        tx.addProperty("BALS_AMOUNT", earned);
        tx.addProperty("DISCOUNT", i(plan, "DISCOUNT_BUYER"));
        tx.addProperty("DISCOUNT_AMOUNT", discount);
        tx.add("APPOINTMENT", list(o("NAME", "Check", "VALUE", number)));
        // the app shows the discount of a check from a "checks" change without points, the points from a "transaction" change
        JsonObject check = copy(tx);
        check.remove("BALS");
        check.remove("BALS_AMOUNT");
        change(i(guest, "ID"), i(plan, "hotel"), o("ID", checkId, "TYPE", "checks", "FIELD", "CHECK", "REASON", "add", "MARKETING_ID", i(plan, "ID"), "CHECK", check));
        change(i(guest, "ID"), i(plan, "hotel"), o("ID", i(tx, "ID"), "TYPE", "transaction", "FIELD", "AMOUNT", "REASON", "add", "TRANSACTION", tx));
        // referrers up the chain get their level's share of the bill as points
        JsonObject member = guest;
        for (int lvl = 1; lvl <= 7; lvl++) {
            JsonObject link = null;
            for (JsonObject f : followers) {
                if (i(f, "MARKETING_ID") == i(plan, "ID") && i(f, "FOLLOWER_ID") == i(member, "ID")) {
                    link = f;
                }
            }
            int share = amount * i(plan, "REF_DISCOUNT_LVL_" + lvl) / 100;
            if (link == null) {
                break;
            }
            if (share > 0) {
                JsonObject referrer = users.get(i(link, "USER_ID"));
                JsonObject reward = credit(plan, referrer, share, r.user);
                reward.addProperty("FROM_MARKETING_FOLL", i(link, "ID"));
                change(i(referrer, "ID"), i(plan, "hotel"), o("ID", i(reward, "ID"), "TYPE", "transaction", "FIELD", "AMOUNT", "REASON", "add", "TRANSACTION", reward));
            }
            member = users.get(i(link, "USER_ID"));
        }
        return o("MARKETING_INFO", planBlock(plan, guest), "AMOUNT", amount, "DISCOUNT", i(plan, "DISCOUNT_BUYER"),
                "AMOUNT_DISCOUNT", amount - discount - spent, "ACCOUNT", account(plan, guest));
    }

    /** Points added to (or, when negative, taken from) the member's account; the app reads the sign from TYPE (1 income, 2 expense). */
    private JsonObject credit(JsonObject plan, JsonObject member, int points, JsonObject staff) {
        JsonObject own = member.getAsJsonObject("plans");
        int balance = account(plan, member).get("FUNDS").getAsInt() + points;
        own.addProperty(s(plan, "ID"), balance);
        JsonObject hotel = objects.get(i(plan, "hotel"));
        JsonObject tx = o("ID", ++nextId, "OBJECT", o("ID", i(hotel, "ID"), "__NAME", s(hotel, "NAME"), "IMG_PREVIEW", url(s(hotel, "ICO"))),
                "TYPE", points < 0 ? 2 : 1, "FROM_WHOM", i(staff, "ID"), "FROM_MARKETING", i(plan, "ID"), "FOR_WHOM", i(member, "ID"), "FOR_USER", i(member, "ID"),
                "FOR_ACCOUNT", account(plan, member).get("ID").getAsInt(), "AMOUNT", Math.abs(points), "BALANCE", balance, "DT_SETTING", date(new Date()));
        transactions.add(0, tx);
        return tx;
    }

    private JsonObject history(Function<JsonObject, Boolean> filter) {
        JsonArray list = map(transactions, t -> filter.apply(t) ? t : null);
        return o("LIST", list, "TOTAL_INCOM", sum(transactions, t -> filter.apply(t) && i(t, "TYPE") == 1),
                "TOTAL_OUTCOM", sum(transactions, t -> filter.apply(t) && i(t, "TYPE") == 2));
    }

    private static int sum(List<JsonObject> txs, Function<JsonObject, Boolean> filter) {
        int total = 0;
        for (JsonObject t : txs) {
            total += filter.apply(t) ? i(t, "AMOUNT") : 0;
        }
        return total;
    }

    // ---------------------------------------------------------------- translation

    private JsonObject translate(Req r) {
        String text = r.need("TEXT");
        String target = r.need("LANG_TARGET");
        String source = text.matches("(?s).*[\\u0400-\\u04FF].*") ? "ru" : "en";
        JsonObject book = seed.getAsJsonObject("phrasebook").has(target) ? seed.getAsJsonObject("phrasebook").getAsJsonObject(target) : new JsonObject();
        String result = text;
        if (!source.equals(target)) {
            for (Map.Entry<String, JsonElement> e : book.entrySet()) {
                result = result.replaceAll("(?iu)(?<![\\p{L}])" + java.util.regex.Pattern.quote(e.getKey()) + "(?![\\p{L}])", e.getValue().getAsString());
            }
        }
        return o("RES", o("data", o("translations", list(o("translatedText", result, "detectedSourceLanguage", source)))));
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject byLogin(String login) {
        for (JsonObject u : users.values()) {
            if (!login.isEmpty() && s(u, "LOGIN").equalsIgnoreCase(login)) {
                return u;
            }
        }
        return null;
    }

    JsonObject user(int id) {
        return users.get(id);
    }

    List<String> userIds() {
        List<String> ids = new ArrayList<>();
        for (Integer id : users.keySet()) {
            ids.add(String.valueOf(id));
        }
        return ids;
    }

    static String fullName(JsonObject u) {
        return s(u, "NAME") + " " + s(u, "LASTNAME");
    }

    private JsonObject userOrFail(int id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "auth-user_not_found"));
        }
        return u;
    }

    private JsonObject hotelOrFail(int id) {
        JsonObject h = objects.get(id);
        if (h == null) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", "object-not_found"));
        }
        return h;
    }

    private static void staffOnly(Req r) {
        if (!inGroup(r.user, "17")) {
            throw new Failure(o("ERROR", true, "ERROR_CODE", r.method + "-access_denied"));
        }
    }

    private int homeHotel(JsonObject user) {
        return user != null && i(user, "hotel") != 0 ? i(user, "hotel") : objects.keySet().iterator().next();
    }

    private JsonObject roomOf(JsonObject user, int hotelId) {
        if (user == null || i(user, "hotel") != hotelId || !objects.containsKey(hotelId)) {
            return null;
        }
        for (JsonElement room : arr(objects.get(hotelId), "rooms")) {
            if (i(room, "ID") == i(user, "room")) {
                return room.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean checkedIn(JsonObject user, int hotelId) {
        return roomOf(user, hotelId) != null;
    }

    /** The hotel a review key ("object:<id>", "catalog:<id>", "subtype:<id>:<hotel>", "hotel:<id>") belongs to, 0 if none. */
    private int hotelOf(String key) {
        String[] parts = key.split(":");
        int id = intOr(parts.length > 1 ? parts[1] : "", 0);
        if (parts[0].equals("subtype") && parts.length > 2) {
            return intOr(parts[2], 0);
        }
        if (parts[0].equals("catalog") && itemSection.containsKey(id)) {
            return blockHotel.getOrDefault(i(itemSection.get(id), "object"), 0);
        }
        return objects.containsKey(id) ? id : blockHotel.getOrDefault(id, 0);
    }

    private int blockHotelOf(JsonObject rv) {
        return hotelOf(s(rv, "FOR"));
    }

    private String nameOf(int id) {
        if (objects.containsKey(id)) {
            return s(objects.get(id), "NAME");
        }
        if (blocks.containsKey(id)) {
            return s(blocks.get(id), "NAME");
        }
        return items.containsKey(id) ? s(items.get(id), "NAME") : "";
    }

    private static String nameIn(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (i(e, "ID") == id) {
                return s(e, "NAME");
            }
        }
        return "";
    }

    private static JsonObject groupMap(JsonObject u) {
        JsonObject groups = new JsonObject();
        for (JsonElement g : arr(u, "GROUP")) {
            groups.addProperty(String.valueOf(groups.entrySet().size()), g.getAsString());
        }
        return groups;
    }

    private static boolean inGroup(JsonObject u, String group) {
        return u != null && contains(arr(u, "GROUP"), group);
    }

    private static double rating(List<JsonObject> list) {
        double total = 0;
        for (JsonObject rv : list) {
            total += rv.get("VALUATION").getAsDouble();
        }
        return list.isEmpty() ? 0 : Math.round(total / list.size() * 10) / 10.0;
    }

    // ---------------------------------------------------------------- JSON helpers

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : baseUrl + path;
    }

    private JsonObject withUrl(JsonObject o, String key) {
        if (o.has(key)) {
            o.addProperty(key, url(s(o, key)));
        }
        return o;
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            out.add((String) kv[k], j(kv[k + 1]));
        }
        return out;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray list(Object... values) {
        JsonArray out = new JsonArray();
        for (Object v : values) {
            out.add(j(v));
        }
        return out;
    }

    /** Maps each element; null results are left out. */
    static <T extends JsonElement> JsonArray map(Iterable<T> in, Function<T, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (T e : in) {
            JsonElement v = f.apply(e);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray append(JsonArray a, JsonElement e) {
        JsonArray out = new JsonArray();
        out.addAll(a);
        out.add(e);
        return out;
    }

    static JsonObject copy(JsonElement e) {
        return new JsonParser().parse(e.toString()).getAsJsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String s(JsonElement o, String key) {
        JsonElement v = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int i(JsonElement o, String key) {
        return intOr(s(o, key), 0);
    }

    static boolean contains(JsonArray a, Object v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(String.valueOf(v))) {
                return true;
            }
        }
        return false;
    }

    static int intOr(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long longOr(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double doubleOr(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(Date d) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(d);
    }

    static String ext(String fileName) {
        String lower = fileName == null ? "" : fileName.toLowerCase();
        return lower.endsWith(".png") ? ".png" : lower.endsWith(".gif") ? ".gif" : ".jpg";
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A review's text as the app sends it (URL-encoded, as it reads it back). */
    static String decode(String text) {
        return java.net.URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
