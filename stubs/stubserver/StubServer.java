/*
 * Stand-in for the app's dictionary server (a replacement, not the real service): answers the
 * paths of JuHeService, JiSuService and AdconfigService's voice-button status on 127.0.0.1,
 * computed from dictionary.json beside this file. Answers read through DataEncryptInterceptor go
 * out DES-encrypted with the app's key (DesUtil2); the ad-config client reads plain JSON.
 * ROUTES maps each path to its handler: other parts of the stand-in add theirs there.
 * Start from code: StubServer.start(0) (0 = a free port) returns the base URL; point the app at it
 * with the system property zidian.server. From a shell (after a build):
 *   java -cp "target/classes:$(sed -n 1p target/compile-classpath.txt)" stubserver.StubServer 8080
 */
package stubserver;

import com.fenritec.common.constants.Constant;
import com.fenritec.common.utils.DesUtil2;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class StubServer {

    /** One path's answer from its query parameters and request body; null answers 404. */
    public interface Handler {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    public static final Map<String, Handler> ROUTES = new HashMap<>();

    static final Gson GSON = new Gson();
    static final Data DATA = GSON.fromJson(new InputStreamReader(
            StubServer.class.getResourceAsStream("dictionary.json"), StandardCharsets.UTF_8), Data.class);
    static final String MARKED = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";

    static class Data {
        boolean voiceButton;
        Map<String, Integer> radicals;
        List<Char> chars;
        /** [word, pinyin (a syllable per character, spaces between), meaning]; four characters: idioms. */
        List<List<String>> words;
        /** A word's page fields beyond its meaning: english, comefrom, jin, fan, example. */
        Map<String, Map<String, String>> pages;
    }

    static class Char {
        String zi, bushou, origin;
        int bihua;
        boolean common;
        List<Reading> readings;
    }

    static class Reading {
        String pinyin, cixing;
        List<String> meanings;
    }

    static {
        String juHe = "/api/read/zidian/", jiSu = "/api/read/jisu/";
        ROUTES.put(juHe + "pinyin", sealed((q, b) -> juHe(pinyinList())));
        ROUTES.put(juHe + "bushou", sealed((q, b) -> juHe(bushouList())));
        ROUTES.put(juHe + "query", sealed((q, b) -> query(find(q.get("word")))));
        ROUTES.put(juHe + "queryid", sealed((q, b) -> query(byId(q.get("id")))));
        ROUTES.put(juHe + "querybs", sealed((q, b) -> paged(byRadical(q.get("word")), q)));
        ROUTES.put(juHe + "querypy", sealed((q, b) -> paged(byPinyin(q.get("word")), q)));
        ROUTES.put(juHe + "querypySort", sealed((q, b) -> juHe(obj("sortlist", pinyinSort(q.get("word"))))));
        for (String standIn : new String[]{"config", "adConfig", "clearCache", "report"}) {
            ROUTES.put(juHe + standIn, sealed((q, b) -> "{}"));
        }
        ROUTES.put(jiSu + "word", sealed((q, b) -> jiSu(word(find(q.get("word"))), "查询不到该字")));
        ROUTES.put(jiSu + "cizu", sealed((q, b) -> jiSu(wordPage(q.get("word")), "查询不到该词")));
        ROUTES.put(jiSu + "idiom", sealed((q, b) -> jiSu(wordPage(q.get("word")), "查询不到该词")));
        ROUTES.put(jiSu + "idiomList", sealed((q, b) -> GSON.toJson(idioms(q.get("word")))));
        ROUTES.put(jiSu + "cihuifenlei", sealed((q, b) -> wordGroups(find(q.get("word")))));
        ROUTES.put(jiSu + "ziyuanjieshuo", sealed((q, b) -> origin(find(q.get("word")))));
        ROUTES.put("/api/read/voiceButton/getStatus", (q, b) ->
                GSON.toJson(obj("code", 0, "msg", "ok", "data", obj("enabled", DATA.voiceButton))));
        AccountStandIn.addRoutes(ROUTES);
    }

    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static void serve(HttpExchange exchange) throws IOException {
        Handler handler = ROUTES.get(exchange.getRequestURI().getPath());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = handler == null ? null : handler.answer(query, body);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The handler's answer in the wire form DataEncryptInterceptor reads. */
    public static Handler sealed(Handler handler) {
        return (q, b) -> {
            String reply = handler.answer(q, b);
            return reply == null ? null
                    : new DesUtil2(Constant.INSTANCE.getENCRYP_KEY(), Constant.INSTANCE.getENCRYP_IV()).encodeByNoWrap(reply);
        };
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String juHe(Object result) {
        return GSON.toJson(obj("error_code", 0, "reason", "success", "result", result));
    }

    /** JiSu's form: status 0 with the result, or a non-zero status with the not-found message. */
    static String jiSu(Object result, String notFound) {
        return GSON.toJson(result == null ? obj("status", 202, "msg", notFound, "result", null)
                : obj("status", 0, "msg", "ok", "result", result));
    }

    static Char find(String zi) {
        for (Char c : DATA.chars) if (c.zi.equals(zi)) return c;
        return null;
    }

    /** Ids are the characters' places in the data, from 1. */
    static Char byId(String id) {
        for (int i = 0; i < DATA.chars.size(); i++) if (String.valueOf(i + 1).equals(id)) return DATA.chars.get(i);
        return null;
    }

    /** Toneless syllable, ü written v: "nǚ" gives "nv". */
    static String plain(String pinyin) {
        StringBuilder b = new StringBuilder();
        for (char c : pinyin.toCharArray()) {
            int i = MARKED.indexOf(c);
            b.append(i < 0 ? c : "aeiouü".charAt(i / 4));
        }
        return b.toString().replace('ü', 'v');
    }

    static int tone(String pinyin) {
        for (char c : pinyin.toCharArray()) if (MARKED.indexOf(c) >= 0) return MARKED.indexOf(c) % 4 + 1;
        return 5;
    }

    static String pinyins(Char c) {
        List<String> all = new ArrayList<>();
        for (Reading r : c.readings) all.add(r.pinyin);
        return String.join(",", all);
    }

    /** The syllable a word gives the character, e.g. "hào" for 好 in 爱好 (ài hào). */
    static String syllable(List<String> word, String zi) {
        return word.get(1).split(" ")[word.get(0).indexOf(zi)];
    }

    /** Words and idioms that read the character as this reading. */
    static List<List<String>> words(Char c, String reading) {
        List<List<String>> found = new ArrayList<>();
        for (List<String> w : DATA.words) if (w.get(0).contains(c.zi) && syllable(w, c.zi).equals(reading)) found.add(w);
        return found;
    }

    static List<Object> pinyinList() {
        TreeSet<String> syllables = new TreeSet<>();
        for (Char c : DATA.chars) for (Reading r : c.readings) syllables.add(plain(r.pinyin));
        List<Object> list = new ArrayList<>();
        for (String s : syllables) list.add(obj("pinyin_key", s.substring(0, 1).toUpperCase(), "pinyin", s));
        return list;
    }

    static List<Object> bushouList() {
        List<Object> list = new ArrayList<>();
        DATA.radicals.forEach((bushou, strokes) -> list.add(obj("bushou", bushou, "bihua", String.valueOf(strokes))));
        return list;
    }

    /** Unknown character: a non-zero error_code with its reason. */
    static String query(Char c) {
        if (c == null) return GSON.toJson(obj("error_code", 1, "reason", "查询不到该字"));
        List<String> xiangjie = new ArrayList<>();
        for (Reading r : c.readings) {
            Collections.addAll(xiangjie, c.zi, r.pinyin, "【" + r.cixing + "】");
            for (int i = 0; i < r.meanings.size(); i++) xiangjie.add("〗" + (i + 1) + "." + r.meanings.get(i));
            for (List<String> w : words(c, r.pinyin)) Collections.addAll(xiangjie, w.get(0), w.get(1), "〗" + w.get(2));
        }
        return juHe(obj("zi", c.zi, "pinyin", pinyins(c), "bushou", c.bushou, "bihua", c.bihua, "xiangjie", xiangjie));
    }

    /** A row of the character lists: the character with one reading and its two- and three-character words. */
    static Map<String, Object> row(Char c, String reading) {
        List<String> zuci = new ArrayList<>();
        for (List<String> w : words(c, reading)) if (w.get(0).length() < 4) zuci.add(w.get(0));
        return obj("zi", c.zi, "pinyin", reading, "bushou", c.bushou, "bihua", c.bihua,
                "zuci", String.join(" ", zuci), "isCommon", c.common);
    }

    static List<Map<String, Object>> byRadical(String bushou) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Char c : DATA.chars) if (c.bushou.equals(bushou)) rows.add(row(c, c.readings.get(0).pinyin));
        rows.sort((x, y) -> (Integer) x.get("bihua") - (Integer) y.get("bihua"));
        return rows;
    }

    static List<Map<String, Object>> byPinyin(String pinyin) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Char c : DATA.chars) for (Reading r : c.readings) if (plain(r.pinyin).equals(plain(pinyin))) rows.add(row(c, r.pinyin));
        return rows;
    }

    /** page from 1; a pagesize of 0 or less means 50. */
    static String paged(List<Map<String, Object>> rows, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pagesize", "0"));
        if (size <= 0) size = 50;
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return juHe(obj("list", rows.subList(from, Math.min(rows.size(), from + size)),
                "page", page, "totalpage", (rows.size() + size - 1) / size));
    }

    /** The syllable's characters grouped by reading, in tone order. */
    static List<Object> pinyinSort(String pinyin) {
        Map<String, List<Object>> groups = new TreeMap<>((x, y) -> tone(x) != tone(y) ? tone(x) - tone(y) : x.compareTo(y));
        for (Map<String, Object> row : byPinyin(pinyin)) {
            groups.computeIfAbsent((String) row.get("pinyin"), k -> new ArrayList<>()).add(row);
        }
        List<Object> sortlist = new ArrayList<>();
        groups.forEach((duyin, list) -> sortlist.add(obj("duyin", duyin, "list", list)));
        return sortlist;
    }

    /** Unknown character: result null (the screens' empty state). */
    static Object word(Char c) {
        if (c == null) return null;
        List<Object> explain = new ArrayList<>();
        for (Reading r : c.readings) {
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < r.meanings.size(); i++) lines.add((i + 1) + "." + r.meanings.get(i));
            explain.add(obj("pinyin", r.pinyin, "content", String.join("\n", lines)));
        }
        return obj("name", c.zi, "pinyin", pinyins(c), "bihua", c.bihua, "bushou", c.bushou,
                "isCommon", c.common, "explain", explain);
    }

    /** A word's or idiom's page: its characters with their syllables, its meaning and the page fields; unknown: null. */
    static Object wordPage(String word) {
        for (List<String> w : DATA.words) {
            if (!w.get(0).equals(word)) continue;
            List<Object> nameList = new ArrayList<>();
            String[] syllables = w.get(1).split(" ");
            for (int i = 0; i < word.length(); i++) nameList.add(obj("zi", word.substring(i, i + 1), "py", syllables[i]));
            Map<String, Object> page = obj("nameList", nameList, "content", w.get(2));
            page.putAll(DATA.pages.getOrDefault(word, Collections.emptyMap()));
            return page;
        }
        return null;
    }

    static List<String> idioms(String zi) {
        List<String> idioms = new ArrayList<>();
        for (List<String> w : DATA.words) if (w.get(0).length() == 4 && w.get(0).contains(zi)) idioms.add(w.get(0));
        return idioms;
    }

    /** 词汇分类: the character's words and idioms under each reading; unknown character: 404. */
    static String wordGroups(Char c) {
        if (c == null) return null;
        StringBuilder html = new StringBuilder("<html><body>");
        for (Reading r : c.readings) {
            List<String> group = new ArrayList<>();
            for (List<String> w : words(c, r.pinyin)) group.add(w.get(0));
            html.append("<h4>").append(r.pinyin).append("</h4><p>").append(String.join("　", group)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** 字源解说; a character without one: 404. */
    static String origin(Char c) {
        return c == null || c.origin == null ? null : "<html><body><p>" + c.origin + "</p></body></html>";
    }
}
