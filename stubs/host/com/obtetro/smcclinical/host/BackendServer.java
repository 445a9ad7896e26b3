// Stand-in for the app's backend (the servers behind HttpConnectionHelper and SMCHttpConnectionHelper),
// which cannot be had here: one HTTP server on 127.0.0.1 with in-memory storage that serves both base
// addresses, base A at / and base B at /smc/ (see shared notes/server-api.md for the endpoints).
package com.obtetro.smcclinical.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    static final String REGISTRATION = "ERROR_TYPE_ACCOUNT_REGISTRATION";
    // The app's own sign-up checks (RegistrationFragment), applied again here.
    static final String EMAIL = "[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+";
    static final String PASSWORD = "^([A-Za-z0-9]).{5,11}$";

    static class Account {
        String pk, email, password, token;
    }

    /** A stored item (MRM, NOT, PIC or DCL) with its owner and the time it was last written. */
    record Rec(String user, JsonObject item, long modified) {
    }

    final HttpServer server;
    final Map<String, Account> accounts = new LinkedHashMap<>();  // by e-mail
    final Map<String, JsonObject> users = new LinkedHashMap<>();  // by userPk
    final Map<String, String> userAccount = new HashMap<>();      // userPk -> accountPk
    final Map<String, Rec> items = new LinkedHashMap<>();         // "TYPE:pk", oldest write first
    int seq, checkListSeq, moisturizerSeq;

    BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address of HttpConnectionHelper (login, join, user, account, ...). */
    public String baseA() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Base address of SMCHttpConnectionHelper (smc/user, smc/upload, smc/download, smc/update). */
    public String baseB() {
        return baseA() + "smc/";
    }

    /**
     * Points the app's two server addresses at this server; call before the app's helper classes
     * load. SMCHttpConnectionHelper appends "smc/..." to its address itself.
     */
    public void pointAppAtMe() {
        System.setProperty("smc.server.address", baseA());
        System.setProperty("smc.sync.address", baseA());
    }

    /** Creates an active account with its first (unnamed) user, as A:join does; returns the account pk. */
    public synchronized String join(String email, String password) {
        return join(email, password, null);
    }

    /** The same, with the first user's profile already named (the app asks for a name first otherwise). */
    public synchronized String join(String email, String password, String userName) {
        Account a = new Account();
        a.pk = key("ACC");
        a.email = email;
        a.password = password;
        accounts.put(email, a);
        JsonObject detail = new JsonObject();
        detail.addProperty("gender", 0);
        detail.add("histories", new JsonArray());
        JsonObject user = new JsonObject();
        user.addProperty("userPk", key("USR"));
        user.addProperty("name", userName);
        user.add("detail", detail);
        users.put(user.get("userPk").getAsString(), user);
        userAccount.put(user.get("userPk").getAsString(), a.pk);
        return a.pk;
    }

    /** The users of an account, in the shape that A:user and B:user read return. */
    public synchronized JsonArray users(String accountPk) {
        JsonArray out = new JsonArray();
        users.forEach((pk, u) -> {
            if (accountPk.equals(userAccount.get(pk)))
                out.add(u.deepCopy());
        });
        return out;
    }

    /** Every item stored for a user (what B:download returns from the epoch). */
    public synchronized JsonArray items(String userPk) {
        return changedSince(userPk, 0, true);
    }

    /** The push token last registered for an account (A:register_token), or null. */
    public synchronized String token(String email) {
        Account a = accounts.get(email);
        return a == null ? null : a.token;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BackendServer running: base A " + s.baseA() + " base B " + s.baseB());
        System.out.println("Point the app at it with -Dsmc.server.address=" + s.baseA() + " -Dsmc.sync.address=" + s.baseA());
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, List<String>> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            boolean smc = path.startsWith("/smc/");
            synchronized (this) {
                body = route(smc ? path.substring(5) : path.substring(1), smc, p);
            }
            if (body == null) {
                code = 404;
                body = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e);
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    String route(String name, boolean smc, Map<String, List<String>> p) {
        String op = one(p, "operation");
        if (smc && !List.of("user", "upload", "update", "download").contains(name))
            return null;
        switch (name) {
            case "login": {
                Account a = accounts.get(one(p, "account_id"));
                if (a == null)
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
                if (!a.password.equals(one(p, "password")))
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_PASSWORD_MISMATCHING");
                return ok(accountJson(a));
            }
            case "join": {
                String id = one(p, "account_id"), pw = one(p, "password");
                if (id == null || !id.matches(EMAIL))
                    return error(REGISTRATION, "ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");
                if (pw == null || !pw.matches(PASSWORD))
                    return error(REGISTRATION, "ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");
                if (accounts.containsKey(id))
                    return error(REGISTRATION, "ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
                join(id, pw);
                return ok(accountJson(accounts.get(id)));
            }
            case "account": { // operation pk_password
                Account a = byPk(one(p, "account_pk"));
                if (a == null)
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
                if (!a.password.equals(one(p, "password")))
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_PASSWORD_MISMATCHING");
                a.password = one(p, "new_password");
                return ok(accountJson(a));
            }
            case "register_token": {
                Account a = byPk(one(p, "account_pk"));
                if (a == null)
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
                a.token = one(p, "token");
                return ok(accountJson(a));
            }
            case "auth":
                return ok("{}");
            case "delete": { // item_type MRM or MRR; unknown keys are already gone
                String pk = one(p, "item_pk");
                if ("MRM".equals(one(p, "item_type")))
                    items.remove("MRM:" + pk);
                else
                    for (Rec r : items.values())
                        if (r.item.has("result"))
                            r.item.getAsJsonArray("result").asList().removeIf(x -> pk != null && pk.equals(str(x.getAsJsonObject(), "measurementResultPk")));
                return ok("[]");
            }
            case "user":
                return user(op, smc, p);
            case "upload":
                if ("requestPk".equals(op)) {
                    JsonArray keys = new JsonArray();
                    for (int i = Integer.parseInt(one(p, "num_photo")); i > 0; i--)
                        keys.add(key("PIC"));
                    return ok(keys.toString());
                }
                return store(one(p, "user_pk"), p, false);
            case "update":
                return store(one(p, "user_pk"), p, true);
            case "download": {
                long now = System.currentTimeMillis();
                JsonObject reply = reply(998, changedSince(one(p, "user_pk"), parseDate(one(p, "date_from")), smc).toString());
                reply.addProperty("lastUpdatedTime", format(now));
                return reply.toString();
            }
        }
        return null;
    }

    String user(String op, boolean smc, Map<String, List<String>> p) {
        switch (String.valueOf(op)) {
            case "create": {
                if (byPk(one(p, "account_pk")) == null)
                    return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
                JsonObject u = userShape(JsonParser.parseString(one(p, "user")).getAsJsonObject(), smc);
                u.addProperty("userPk", key("USR"));
                users.put(str(u, "userPk"), u);
                userAccount.put(str(u, "userPk"), one(p, "account_pk"));
                return ok(u.toString());
            }
            case "read":
                return ok(users(one(p, "account_pk")).toString());
            case "update": {
                for (JsonElement e : JsonParser.parseString(one(p, "user")).getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject(), u = users.get(str(sent, "userPk"));
                    if (u == null)
                        return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
                    sent.entrySet().forEach(f -> u.add(f.getKey(), f.getValue()));
                    userShape(u, smc);
                }
                return ok("[]");
            }
            case "delete":
                for (String pk : list(p, "user_pk")) {
                    users.remove(pk);
                    userAccount.remove(pk);
                }
                return ok("[]");
        }
        return error("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");
    }

    /**
     * Keeps the flat User fields and the SMCUser detail fields the same (gender, birthday,
     * sensitivity): /smc/user writes take them from the detail, /user writes from the top level;
     * a side that is missing is filled from the other.
     */
    static JsonObject userShape(JsonObject u, boolean detailFirst) {
        if (!(u.get("detail") instanceof JsonObject))
            u.add("detail", new JsonObject());
        JsonObject d = u.getAsJsonObject("detail");
        if (!(d.get("histories") instanceof JsonArray))
            d.add("histories", new JsonArray());
        String[][] pairs = {{"gender", "gender"}, {"birthday", "bDay"}, {"sensitivity", "sensitivity"}, {"sensitivityDetail", "sensitivityDetail"}};
        for (String[] f : pairs) {
            JsonElement top = present(u.get(f[0])), inner = present(d.get(f[1]));
            if (inner != null && (detailFirst || top == null))
                u.add(f[0], f[0].equals("gender") ? new JsonPrimitive(inner.getAsString()) : inner);
            else if (top != null)
                d.add(f[1], f[0].equals("gender") ? new JsonPrimitive(top.getAsInt()) : top);
        }
        return u;
    }

    /**
     * B:upload / A:upload (create: new server keys, the local key echoed as localPk) and
     * B:update / A:update (operation modify: replace by server key, keep the stored owner).
     */
    String store(String userPk, Map<String, List<String>> p, boolean modify) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(one(p, "item")).getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            String type = str(it, "itemType"), localPk = str(it, "localPk"), id;
            it.remove("localPk");
            it.remove("location");
            switch (String.valueOf(type)) {
                case "MRM":
                    id = modify && str(it, "measurementPk") != null ? str(it, "measurementPk") : key("MRM");
                    it.addProperty("measurementPk", id);
                    for (JsonElement r : it.getAsJsonArray("result")) {
                        JsonObject res = r.getAsJsonObject();
                        res.remove("deviceInfo");
                        if (!modify || str(res, "measurementResultPk") == null)
                            res.addProperty("measurementResultPk", key("MRR"));
                        JsonObject note = res.get("note") instanceof JsonObject n ? n : null;
                        res.remove("note");
                        if (note != null && !emptyNote(note))
                            res.add("note", note(note, modify && str(note, "notePk") != null ? str(note, "notePk") : key("NOTS")));
                    }
                    break;
                case "NOT":
                    id = modify && str(it, "notePk") != null ? str(it, "notePk") : key("NOTS");
                    note(it, id);
                    break;
                case "PIC":
                    id = str(it, "photoPk");
                    break;
                case "DCL":
                    int pk = modify && it.has("dailyCheckListPk") ? it.get("dailyCheckListPk").getAsInt() : ++checkListSeq;
                    it.addProperty("dailyCheckListPk", pk);
                    if (it.get("moisturizerNames") instanceof JsonArray names)
                        for (JsonElement m : names)
                            if (present(m.getAsJsonObject().get("dailyCheckMoisturizerPk")) == null)
                                m.getAsJsonObject().addProperty("dailyCheckMoisturizerPk", ++moisturizerSeq);
                    id = userPk + "/" + pk;
                    break;
                default:
                    throw new IllegalArgumentException("unknown itemType " + type);
            }
            Rec old = items.remove(type + ":" + id);
            items.put(type + ":" + id, new Rec(old != null && !type.equals("DCL") ? old.user : userPk, it, System.currentTimeMillis()));
            JsonObject echo = it.deepCopy();
            if (localPk != null)
                echo.addProperty("localPk", localPk);
            out.add(echo);
        }
        return ok(out.toString());
    }

    /** A user's items written at or after the given second (date_from has whole seconds). */
    JsonArray changedSince(String userPk, long from, boolean withCheckLists) {
        JsonArray out = new JsonArray();
        for (Rec r : items.values())
            if (userPk != null && userPk.equals(r.user) && r.modified / 1000 >= from / 1000
                    && (withCheckLists || !"DCL".equals(str(r.item, "itemType"))))
                out.add(r.item.deepCopy());
        return out;
    }

    JsonObject note(JsonObject n, String notePk) {
        n.remove("localPk");
        n.remove("location");
        n.addProperty("notePk", notePk);
        n.addProperty("itemType", "NOT");
        if (!(n.get("tags") instanceof JsonArray))
            n.add("tags", new JsonArray());
        if (!(n.get("photos") instanceof JsonArray))
            n.add("photos", new JsonArray());
        return n;
    }

    /** The empty Note() that the app attaches to a result without a note. */
    static boolean emptyNote(JsonObject n) {
        return str(n, "notePk") == null && str(n, "localPk") == null && str(n, "comment") == null
                && (!(n.get("tags") instanceof JsonArray t) || t.isEmpty())
                && (!(n.get("photos") instanceof JsonArray ph) || ph.isEmpty());
    }

    String key(String prefix) {
        return String.format("%s%08d", prefix, ++seq);
    }

    Account byPk(String pk) {
        for (Account a : accounts.values())
            if (a.pk.equals(pk))
                return a;
        return null;
    }

    String accountJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("accountPk", a.pk);
        return o.toString();
    }

    static JsonObject reply(int status, String res) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("res", res);
        return o;
    }

    static String ok(String res) {
        return reply(998, res).toString();
    }

    static String error(String type, String code) {
        JsonObject o = reply(999, ""), err = new JsonObject();
        err.addProperty("errorType", type);
        err.addProperty("errorCode", code);
        o.add("err", err);
        return o.toString();
    }

    static String format(long time) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(time));
    }

    static long parseDate(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat(DATE_FORMAT).parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("date_from " + s, e);
        }
    }

    static JsonElement present(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = present(o.get(k));
        return e == null ? null : e.getAsString();
    }

    static String one(Map<String, List<String>> p, String k) {
        List<String> v = p.get(k);
        return v == null ? null : v.get(0);
    }

    /** A parameter sent as a JSON array string (["U1"]), as repeated k[] fields, or as one value. */
    static List<String> list(Map<String, List<String>> p, String k) {
        List<String> out = new ArrayList<>(p.getOrDefault(k + "[]", List.of()));
        String v = one(p, k);
        if (v != null && v.startsWith("["))
            JsonParser.parseString(v).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        else if (v != null)
            out.add(v);
        return out;
    }

    static Map<String, List<String>> form(String body) {
        Map<String, List<String>> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return p;
    }
}
