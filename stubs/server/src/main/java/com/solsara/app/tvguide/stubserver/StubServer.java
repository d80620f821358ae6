/*
 * Stand-in for the app's backend: the TV guide API (the endpoints in ApiUrls), its web pages (help,
 * agreement, news, ad, play sources) and its images (plain one-colour PNG placeholders), for tests
 * and the start command. It serves the data in stubserver/data.json on 127.0.0.1 only and computes
 * each answer from the request; tokens, collections and feedback are kept in memory.
 * Usage: java ... StubServer <port>
 */
package com.solsara.app.tvguide.stubserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final int    PAGE_SIZE = 10;
    static final Gson   GSON      = new Gson();
    static final List<String> GATED = Arrays.asList("/api/tv/detail", "/api/tv/collect",
            "/api/tv/collect/list", "/api/news/hot", "/api/feedback");

    /** One feedback as received: the token, the form fields (content, contact, version, client) and the pictures. */
    public static class Feedback {
        public final String              token;
        public final Map<String, String> fields;
        public final List<byte[]>        pictures;

        Feedback(String token, Map<String, String> fields, List<byte[]> pictures) {
            this.token = token;
            this.fields = fields;
            this.pictures = pictures;
        }
    }

    static class Data {
        List<String> country, genre_list, time_list;
        List<Integer> slider, hot_search;
        Map<String, String> people;
        List<Show> shows;
        List<News> news;
        List<List<String>> cctv, satellite, template;
        Version version;
        Map<String, List<String>> pages;
    }

    static class Show {
        int id, eps, min;
        String title, country, date, lang, summary;
        double rate;
        @SerializedName("new")
        boolean isNew;
        List<String> genre, oTitle, ep;
        List<List<String>> cast;
        Map<String, Integer> stills;
    }

    static class News {
        String title, author;
        int h;
    }

    static class Version {
        String name, intro;
        int code, force_update;
    }

    private final Data data;
    private final List<String> personNames;
    private final List<List<String>> channels = new ArrayList<>();
    /** token -> ids of the collected shows, newest first */
    private final Map<String, List<Integer>> collections = new ConcurrentHashMap<>();
    private final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        personNames = new ArrayList<>(data.people.keySet());
        channels.addAll(data.cctv);
        channels.addAll(data.satellite);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback received so far, oldest first. */
    public List<Feedback> feedbacks() {
        return feedbacks;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]));
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/page/")) {
                String[] page = webPage(path.substring(6));
                send(ex, page != null ? 200 : 404, "text/html; charset=utf-8", html(page != null ? page : new String[]{"404", path}).getBytes(UTF_8));
            } else {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                String token = p.get("token");
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                List<byte[]> pictures = new ArrayList<>();
                if (type != null && type.startsWith("multipart/")) {
                    multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, pictures);
                } else {
                    p.putAll(form(new String(body, UTF_8)));
                }
                Map<String, Object> reply;
                if (GATED.contains(path) && (token == null || !collections.containsKey(token))) {
                    reply = m("code", 401, "msg", "token invalid");
                } else {
                    reply = m("code", 200, "msg", "ok", "data", api(path, p, token, pictures, base));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Map<String, String> p, String token, List<byte[]> pictures, String base) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        switch (path) {
            case "/api/tv/common":
                return m("slider", sliders(data.slider, "b", base), "hot_search", sliders(data.hot_search, "c", base),
                        "country", data.country, "genre_list", data.genre_list, "time_list", data.time_list);
            case "/api/tv/hot":
                return m("tv", tvs(page(data.shows, page), base));
            case "/api/tv/filter": {
                String region = pick(data.country, p.get("region"));
                String genre = pick(data.genre_list, p.get("type"));
                String year = pick(data.time_list, p.get("year"));
                List<Show> found = new ArrayList<>();
                for (Show s : data.shows) {
                    if ((region == null || region.equals(s.country)) && (genre == null || s.genre.contains(genre))
                            && (year == null || s.date.startsWith(year))) {
                        found.add(s);
                    }
                }
                return m("tv", tvs(page(found, page), base));
            }
            case "/api/tv/search": {
                String keyword = p.getOrDefault("keyword", "").toLowerCase();
                List<Show> found = new ArrayList<>();
                for (Show s : data.shows) {
                    if (s.title.toLowerCase().contains(keyword) || actors(s).stream().anyMatch(a -> a.toLowerCase().contains(keyword))) {
                        found.add(s);
                    }
                }
                return tvs(page(found, page), base);
            }
            case "/api/tv/detail":
                return detail(show(Integer.parseInt(p.get("id"))), token, base);
            case "/api/tv/collect": {
                List<Integer> collected = collections.get(token);
                String[] ids = p.get("id").split(",");
                int state = 0;
                for (String id : ids) {
                    if (id.trim().isEmpty()) continue;
                    Integer tvId = Integer.valueOf(id.trim());
                    if (collected.remove(tvId)) {
                        state = 0;
                    } else if (show(tvId) != null) {
                        collected.add(0, tvId);
                        state = 1;
                    }
                }
                return m("collection", ids.length == 1 ? state : 0);
            }
            case "/api/tv/collect/list": {
                List<Show> shows = new ArrayList<>();
                for (Integer id : collections.get(token)) {
                    shows.add(show(id));
                }
                return m("tv", tvs(page(shows, page), base));
            }
            case "/api/tv/actors": {
                Show s = show(Integer.parseInt(p.get("id")));
                List<Object> people = new ArrayList<>();
                for (int i = 0; s != null && i < s.cast.size(); i++) {
                    people.add(person(s.cast.get(i), i, base));
                }
                return people;
            }
            case "/api/tv/images": {
                Show s = show(Integer.parseInt(p.get("id")));
                return s == null ? new ArrayList<>() : stills(s, base);
            }
            case "/api/program/channels": {
                ZoneId zone = ZoneId.systemDefault();
                LocalDate today = LocalDate.now(zone);
                List<Long> days = new ArrayList<>();
                for (int i = -3; i <= 3; i++) {
                    days.add(today.plusDays(i).atStartOfDay(zone).toEpochSecond());
                }
                return m("tv", m("time", m("day_list", days, "today", 3),
                        "cctv", channelList(data.cctv), "satellite", channelList(data.satellite)));
            }
            case "/api/program/list":
                return programmes(p.get("code"), Long.parseLong(p.getOrDefault("time", "0")));
            case "/api/news/hot": {
                long now = System.currentTimeMillis() / 1000L;
                List<Object> news = new ArrayList<>();
                for (int i = 0; i < data.news.size(); i++) {
                    News n = data.news.get(i);
                    news.add(m("nid", "n" + (i + 1), "title", n.title, "author_name", n.author,
                            "pt", now - n.h * 3600L, "imgs", Arrays.asList("n" + (i + 1))));
                }
                return m("iUrl", base + "img/", "nUrl", base + "page/news/", "imgStyle", m("o", "", "s", "", "t", ".png"),
                        "news", page(news, page));
            }
            case "/api/feedback":
                feedbacks.add(new Feedback(token, p, pictures));
                return null;
            case "/api/user/login": {
                String newToken = UUID.randomUUID().toString().replace("-", "");
                collections.put(newToken, new CopyOnWriteArrayList<>());
                int user = collections.size();
                return m("uToken", newToken, "user", m("uid", "u" + user, "avatar", base + "img/avatar.png", "nickname", "用户" + user));
            }
            case "/api/app/launch":
                return m("img", base + "img/launch.png", "url", base + "page/ad",
                        "version", m("name", data.version.name, "code", data.version.code, "down_url", base + "page/download",
                                "intro", data.version.intro, "force_update", data.version.force_update));
            default:
                throw new IllegalArgumentException("unknown endpoint " + path);
        }
    }

    private Object detail(Show s, String token, String base) {
        if (s == null) {
            return null;
        }
        List<Object> directors = new ArrayList<>();
        List<Object> actors = new ArrayList<>();
        for (int i = 0; i < s.cast.size(); i++) {
            String job = s.cast.get(i).get(0);
            if (job.equals("导演")) {
                directors.add(person(s.cast.get(i), i, base));
            } else if (job.equals("演员")) {
                actors.add(person(s.cast.get(i), i, base));
            }
        }
        List<Object> eps = new ArrayList<>();
        for (int i = 0; i < s.ep.size(); i++) {
            eps.add(m("url", base + "page/play/" + s.id + "/" + i, "platform", s.ep.get(i)));
        }
        List<Map<String, Object>> stills = stills(s, base);
        return m("title", s.title, "cover", base + "img/c" + s.id + ".png", "episodes", s.eps,
                "collection", collections.get(token).contains(s.id) ? 1 : 0, "p_time", pTime(s), "rate", s.rate,
                "is_new", s.isNew, "playable", !s.ep.isEmpty(), "country", s.country, "language", s.lang,
                "duration", s.min, "summary", s.summary, "actorC", s.cast.size(), "imageC", stills.size(),
                "ep", eps, "images", stills.subList(0, Math.min(6, stills.size())), "director", directors,
                "actor", actors, "genre", s.genre, "oTitle", s.oTitle);
    }

    /** The programmes of a channel for the local day holding time (epoch s; 0 = today), from the daily template. */
    private List<Object> programmes(String code, long time) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = time == 0 ? LocalDate.now(zone) : Instant.ofEpochSecond(time).atZone(zone).toLocalDate();
        int channel = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).get(1).equals(code)) {
                channel = i;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; channel >= 0 && i < data.template.size(); i++) {
            LocalTime at = LocalTime.parse(data.template.get(i).get(0));
            Show show = data.shows.get((int) ((channel * 5 + day.toEpochDay() + i) % data.shows.size()));
            String name = data.template.get(i).get(1).replace("%s", show.title);
            list.add(m("title", name, "code", code + "_" + day + "_" + i, "mark", name, "pcode", code,
                    "ptime", day.atTime(at).atZone(zone).toEpochSecond(),
                    "timeType", at.getHour() < 12 ? "" : at.getHour() < 18 ? "午间节目" : "晚间节目"));
        }
        return list;
    }

    private String[] webPage(String name) {
        List<String> page = data.pages.get(name);
        if (page != null) {
            return page.toArray(new String[0]);
        }
        if (name.matches("news/n\\d+") && Integer.parseInt(name.substring(6)) <= data.news.size()) {
            News n = data.news.get(Integer.parseInt(name.substring(6)) - 1);
            return new String[]{n.title, "来源：" + n.author};
        }
        Show s = name.matches("play/\\d+/\\d+") ? show(Integer.parseInt(name.split("/")[1])) : null;
        return s == null ? null : new String[]{s.title, s.summary};
    }

    private Show show(int id) {
        for (Show s : data.shows) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    private List<Object> tvs(List<Show> shows, String base) {
        List<Object> list = new ArrayList<>();
        for (Show s : shows) {
            list.add(m("id", s.id, "title", s.title, "cover", base + "img/c" + s.id + ".png", "p_time", pTime(s),
                    "country", s.country, "genre", s.genre, "actor", actors(s)));
        }
        return list;
    }

    private List<Object> sliders(List<Integer> ids, String img, String base) {
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(m("title", show(id).title, "img", base + "img/" + img + id + ".png", "id", id));
        }
        return list;
    }

    /** A cast entry [job, name, role?] as a row of the cast list (also fits the detail's director and actor). */
    private Map<String, Object> person(List<String> cast, int index, String base) {
        int personId = personNames.indexOf(cast.get(1)) + 1;
        return m("id", index + 1, "name", cast.get(1), "person_id", personId, "cover", base + "img/p" + personId + ".png",
                "player", cast.size() > 2 ? cast.get(2) : null, "job", cast.get(0), "gname", data.people.get(cast.get(1)));
    }

    /** The stills of a show: for each group ("剧照", "海报", ...) its count of pictures. */
    private static List<Map<String, Object>> stills(Show s, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        int group = 0;
        for (Map.Entry<String, Integer> e : s.stills.entrySet()) {
            group++;
            for (int n = 1; n <= e.getValue(); n++) {
                list.add(m("name", e.getKey(), "type", e.getKey(), "url", base + "img/s" + s.id + "_" + group + "_" + n + ".png"));
            }
        }
        return list;
    }

    private static List<String> actors(Show s) {
        List<String> list = new ArrayList<>();
        for (List<String> c : s.cast) {
            if (c.get(0).equals("演员")) {
                list.add(c.get(1));
            }
        }
        return list;
    }

    private static List<Object> channelList(List<List<String>> group) {
        List<Object> list = new ArrayList<>();
        for (List<String> c : group) {
            list.add(m("title", c.get(0), "code", c.get(1)));
        }
        return list;
    }

    private static long pTime(Show s) {
        return LocalDate.parse(s.date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The entry of list at the index string, or null for "all" (or no value). */
    private static String pick(List<String> list, String index) {
        return index == null || index.equals("all") ? null : list.get(Integer.parseInt(index));
    }

    /** Page (1-based) of PAGE_SIZE items; empty past the end. */
    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** An x-www-form-urlencoded string (body or query) as a map; a field with an empty name is dropped. */
    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            if (!key.isEmpty()) {
                map.put(key, URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body: parts with a file name go to pictures, the others to fields. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, List<byte[]> pictures) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher matcher = name.matcher(headers);
            if (headers.contains("filename=")) {
                pictures.add(content);
            } else if (matcher.find()) {
                fields.put(matcher.group(1), new String(content, UTF_8));
            }
        }
    }

    private static String html(String[] page) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h2>"
                + page[0] + "</h2><p>" + page[1] + "</p></body></html>";
    }

    /** A PNG of one colour, picked from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
