// Replacement for the fund's servlets (GJJ_Interface/servlet/GJJAction, GjjDataAction) and static files
// (apk/NC_gjj.json, apk/MonthRate.json), which cannot be had, for local runs and tests. It answers from
// gjj-data.json and from the state it keeps in memory (users, passwords, profiles, questions, devices).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GjjBackend {
    static final int PAGE_SIZE = 10;
    static final String[] LOAN_KEYS = {"htbh", "zgzh", "xm", "sfzhm", "dkje", "dknx", "fkrq", "yhkr", "hkfs",
            "sfzhdk", "cchkzh", "wttqy", "jqrq", "dkffyx"};
    static final String[] PROFILE_KEYS = {"sex", "birthday", "telphone", "mobile", "email", "qq", "address",
            "safe_question", "safe_answer"};
    static final String[] QUESTION_KEYS = {"title", "content", "add_time", "reply_name", "reply_time", "reply_content"};
    static final String[] DEVICE_KEYS = {"userid", "user_code", "device_id", "hktx_date", "yqtx_date", "bank",
            "bank_card", "dkhtbh"};

    private final HttpServer server;
    private final Row data; // the data file; users and questions change as requests come in
    private final Map<String, Row> devices = new HashMap<>(); // userid -> parameters of its last senduserid
    private volatile int publishedVersionCode;
    private volatile boolean serveMonthRate = true;

    private GjjBackend(int port) throws IOException {
        data = loadData();
        publishedVersionCode = (int) data.rows("releases").get(0).d("versionCode");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GjjBackend start(int port) throws IOException {
        return new GjjBackend(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setPublishedVersionCode(int versionCode) {
        publishedVersionCode = versionCode;
    }

    public void setServeMonthRate(boolean serve) {
        serveMonthRate = serve;
    }

    public static void main(String[] args) throws IOException {
        GjjBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Replacement backend listening on " + backend.url());
    }

    // ---- data: org.json (whose JSONException is checked on Android) is turned into plain maps and lists ----

    /** A JSON object of the data or of an answer. */
    @SuppressWarnings("serial")
    static final class Row extends java.util.LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        double d(String k) {
            return s(k).isEmpty() ? 0 : Double.parseDouble(s(k));
        }

        Row with(String k, Object v) {
            put(k, v);
            return this;
        }

        @SuppressWarnings("unchecked")
        List<Row> rows(String k) {
            return (List<Row>) get(k);
        }

        Row pick(String... keys) {
            Row r = new Row();
            for (String k : keys) r.put(k, s(k));
            return r;
        }
    }

    private static Row loadData() throws IOException {
        try (InputStream in = GjjBackend.class.getResourceAsStream("gjj-data.json")) {
            if (in == null) throw new IOException("gjj-data.json is not on the classpath");
            return (Row) plain(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("gjj-data.json: " + e.getMessage(), e);
        }
    }

    private static Object plain(Object v) {
        if (v instanceof JSONObject o) {
            Row r = new Row();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                r.put(k, plain(o.opt(k)));
            }
            return r;
        }
        if (v instanceof JSONArray a) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.opt(i)));
            return l;
        }
        return v;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            body = switch (ex.getRequestURI().getPath()) {
                case "/GJJ_Interface/servlet/GJJAction" -> gjjAction(q);
                case "/GJJ_Interface/servlet/GjjDataAction" -> dataAction(q);
                case "/apk/NC_gjj.json" -> release();
                case "/apk/MonthRate.json" -> serveMonthRate ? monthRate() : null;
                default -> null;
            };
            if (body == null) {
                code = 404;
                body = new Row().with("error", "not found");
            }
        } catch (RuntimeException e) {
            code = 500;
            body = new Row().with("error", String.valueOf(e));
        }
        byte[] bytes = new JSONObject((Map<?, ?>) body).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a query string leniently: UTF-8 percent-encoding and '+' as space; undecodable text is kept raw. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // Unencoded UTF-8 bytes that arrived as ISO-8859-1 characters are turned back into text.
        if (raw.chars().anyMatch(c -> c > 0x7f) && raw.chars().allMatch(c -> c <= 0xff))
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static Row answer(int status, Object result) {
        return new Row().with("status", status).with("result", result);
    }

    /** A list answers status 1 with its rows, or status 0 with result "400" when nothing matches. */
    static Row list(List<Row> rows) {
        return rows.isEmpty() ? answer(0, "400") : answer(1, rows);
    }

    static Row page(List<Row> rows, String pageNo) {
        int from = (Math.max(1, toInt(pageNo, 1)) - 1) * PAGE_SIZE;
        return list(from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    // ---- static files ----

    private Row release() {
        List<Row> releases = data.rows("releases");
        Row r = releases.get(releases.size() - 1); // a versionCode not in the data reuses the last release's texts
        for (Row o : releases) if ((int) o.d("versionCode") == publishedVersionCode) r = o;
        return r.pick("Version", "versionDesc", "apkName").with("versionCode", publishedVersionCode);
    }

    private Row monthRate() {
        Row rate = (Row) data.get("monthRate"); // yearly percentages; the app wants monthly rates
        double in5 = rate.d("inFiveYearsPercent") / 12, more5 = rate.d("moreFiveYearsPercent") / 12;
        return new Row().with("inFiveYearsMonthRate", String.format(Locale.ROOT, "%.8f", in5 / 100))
                .with("moreFiveYearsMonthRate", String.format(Locale.ROOT, "%.8f", more5 / 100))
                .with("inFiveMR", String.format(Locale.ROOT, "%.4f%%", in5)).with("moreFiveMR", String.format(Locale.ROOT, "%.4f%%", more5));
    }

    // ---- GJJAction: login, ID-card check, account and loan queries ----

    private Row gjjAction(Map<String, String> q) {
        String type = arg(q, "type"), grzh = arg(q, "grzh"); // for 144/145/146/196 grzh carries a contract number
        switch (type) {
            case "login": {
                Row u = find("users", o -> o.s("username").equals(arg(q, "username")) && o.s("password").equals(arg(q, "password")));
                return u == null ? answer(0, "")
                        : answer(1, u.pick("user_code", "card_id", "id").with("user_name", u.s("username")));
            }
            case "checksfzh": {
                Row m = find("members", o -> o.s("zjhm").equals(arg(q, "sfzh").trim()) && o.s("xm").equals(arg(q, "xm").trim()));
                if (m == null) return answer(0, "400");
                if (find("users", o -> o.s("card_id").equals(m.s("zjhm"))) != null) return answer(2, "");
                return answer(1, new Row().with("user_code", m.s("grzh")).with("company_name", m.s("dwmc")));
            }
            case "142":
                return list(statement(grzh));
            case "139": {
                Row m = find("members", o -> o.s("grzh").equals(grzh));
                return m == null ? answer(0, "400") : answer(1, List.of(basicInfo(m)));
            }
            case "148":
            case "166": {
                List<Row> rows = new ArrayList<>();
                for (Row o : select(type.equals("148") ? "entrust" : "agreed", o -> o.s("grzh").equals(grzh))) {
                    Row r = new Row();
                    r.putAll(o);
                    r.remove("grzh"); // the link to the member is not part of the answer
                    rows.add(r);
                }
                return list(rows);
            }
            case "138": {
                List<Row> rows = new ArrayList<>();
                for (Row loan : select("loans", o -> o.s("sfzhm").equals(arg(q, "sfzh")))) rows.add(loanInfo(loan));
                return list(rows);
            }
            case "144":
            case "145":
            case "146": {
                Row loan = find("loans", o -> o.s("htbh").equals(grzh));
                LocalDate from = date(arg(q, "qsrq")), to = date(arg(q, "jzrq"));
                List<Row> rows = new ArrayList<>();
                if (loan != null) for (Instalment i : instalments(loan))
                    if (i.kind.equals(type) && (from == null || !i.due.isBefore(from)) && (to == null || !i.due.isAfter(to)))
                        rows.add(i.row);
                if (type.equals("144")) Collections.reverse(rows); // latest repayment first
                return list(rows);
            }
            case "196": {
                Row loan = find("loans", o -> o.s("htbh").equals(grzh));
                return loan == null ? answer(0, "400") : answer(1, loan.s("progress"));
            }
            default:
                return answer(0, "999");
        }
    }

    /** Statement: carry-over (上年结转) on the latest 1 July, a 汇缴 every month on day jcr, the extra rows; newest first. */
    private List<Row> statement(String grzh) {
        Row m = find("members", o -> o.s("grzh").equals(grzh));
        List<Row> rows = new ArrayList<>();
        if (m == null) return rows;
        LocalDate today = LocalDate.now(), carry = LocalDate.of(today.getYear(), 7, 1);
        if (carry.isAfter(today)) carry = carry.minusYears(1);
        rows.add(stmtRow(carry, "上年结转", 0, 0));
        for (YearMonth ym = YearMonth.from(carry); !ym.isAfter(YearMonth.from(today)); ym = ym.plusMonths(1)) {
            LocalDate d = ym.atDay(Math.min((int) m.d("jcr"), ym.lengthOfMonth()));
            if (d.isAfter(carry) && !d.isAfter(today)) rows.add(stmtRow(d, "汇缴", monthlyDeposit(m), 0));
        }
        for (Row e : m.rows("extra")) {
            LocalDate d = date(e.s("ywDate"));
            if (d.isAfter(carry) && !d.isAfter(today)) rows.add(stmtRow(d, e.s("abstract"), e.d("srMoney"), e.d("zcMoney")));
        }
        rows.sort(Comparator.comparing(r -> r.s("ywDate"))); // stable: the carry-over stays first
        double balance = m.d("snjzje");
        for (Row r : rows) {
            balance += r.d("srMoney") - r.d("zcMoney");
            r.with("srMoney", money(r.d("srMoney"))).with("zcMoney", money(r.d("zcMoney"))).with("money", money(balance));
        }
        Collections.reverse(rows);
        return rows;
    }

    private static Row stmtRow(LocalDate d, String abstr, double sr, double zc) {
        return new Row().with("ywDate", d.toString()).with("abstract", abstr).with("srMoney", sr).with("zcMoney", zc);
    }

    private static double monthlyDeposit(Row m) {
        return m.d("yjgz") * (m.d("grjcbl") + m.d("dwjcbl")) / 100;
    }

    private Row basicInfo(Row m) {
        List<Row> stmt = statement(m.s("grzh"));
        Row paid = stmt.stream().filter(r -> r.s("abstract").equals("汇缴")).findFirst().orElse(null);
        return m.pick("xm", "zjhm", "khrq", "dwzh", "dwmc", "grjcbl", "dwjcbl", "zhzt", "djf")
                .with("zgzh", m.s("grzh")).with("yjgz", money(m.d("yjgz")))
                .with("gryjce", money(m.d("yjgz") * m.d("grjcbl") / 100)).with("dwyjce", money(m.d("yjgz") * m.d("dwjcbl") / 100))
                .with("yjcje", money(monthlyDeposit(m))).with("jzny", paid == null ? "" : paid.s("ywDate").substring(0, 7))
                .with("snjzje", money(m.d("snjzje"))).with("zhye", stmt.get(0).s("money"));
    }

    private static Row loanInfo(Row loan) {
        long paid = instalments(loan).stream().filter(i -> i.kind.equals("144")).count();
        double dkye = loan.s("fkrq").isEmpty() ? 0 : loan.d("dkje") - paid * loan.d("chbj");
        return loan.pick(LOAN_KEYS).with("dkye", money(dkye))
                .with("yhbj", money(paid * loan.d("chbj"))).with("yhlx", money(paid * loan.d("chlx")));
    }

    record Instalment(LocalDate due, String kind, Row row) {}

    /** Every instalment of a loan: repaid (144) or overdue (145) before today, planned (146) from today on. */
    static List<Instalment> instalments(Row loan) {
        List<Instalment> list = new ArrayList<>();
        if (loan.s("fkrq").isEmpty()) return list;
        YearMonth start = YearMonth.from(LocalDate.parse(loan.s("fkrq"))), now = YearMonth.now();
        LocalDate today = LocalDate.now();
        double bj = loan.d("chbj"), lx = loan.d("chlx"), left = loan.d("dkje");
        List<?> overdue = (List<?>) loan.get("overdueMonths");
        for (int p = 1; p <= 12 * (int) loan.d("dknx"); p++) {
            YearMonth ym = start.plusMonths(p);
            LocalDate due = ym.atDay(Math.min((int) loan.d("yhkr"), ym.lengthOfMonth()));
            Row row;
            if (!due.isBefore(today)) {
                row = new Row().with("yhny", ym.toString()).with("yhrq", due.toString()).with("yhbj", money(bj))
                        .with("yhlx", money(lx)).with("bxhj", money(bj + lx));
                list.add(new Instalment(due, "146", row));
            } else if (overdue.contains((int) ChronoUnit.MONTHS.between(now, ym))) {
                row = new Row().with("yqqc", String.valueOf(p)).with("yhkr", due.toString()).with("yqkssj", due.plusDays(1).toString())
                        .with("yqbj", money(bj)).with("yqlx", money(lx)).with("bxhj", money(bj + lx));
                list.add(new Instalment(due, "145", row));
            } else {
                left -= bj;
                row = new Row().with("hkrq", due.toString()).with("hkqc", String.valueOf(p)).with("chbj", money(bj))
                        .with("chlx", money(lx)).with("chfx", "0.00").with("bxhj", money(bj + lx)).with("bjye", money(Math.max(0, left)));
                list.add(new Instalment(due, "144", row));
            }
        }
        return list;
    }

    // ---- GjjDataAction: articles, profile, questions, registration, password recovery, outlets, devices ----

    private Row dataAction(Map<String, String> q) {
        Row user = find("users", o -> o.s("id").equals(arg(q, "id")));
        switch (arg(q, "type")) {
            case "newslist": {
                List<Row> rows = new ArrayList<>();
                for (Row a : newestFirst(select("articles", a -> a.s("cat").equals(arg(q, "categoryid")))))
                    rows.add(new Row().with("id", a.get("id")).with("title", a.s("title")).with("add_time", a.s("add_time")));
                return page(rows, arg(q, "pageNo"));
            }
            case "news": {
                Row a = find("articles", o -> o.s("id").equals(arg(q, "id").trim()));
                if (a == null) return answer(0, "400");
                a.with("click", (int) a.d("click") + 1);
                return answer(1, a.pick("title", "click", "add_time").with("id", a.get("id"))
                        .with("content", a.containsKey("content") ? a.s("content") : "<p>" + a.s("title") + "</p>")
                        .with("check_man", a.containsKey("check_man") ? a.s("check_man") : "市公积金中心"));
            }
            case "info":
                return user == null ? answer(0, "400") : answer(1, user.pick(PROFILE_KEYS).with("user_name", user.s("username"))
                        .with("nick_name", user.s("nick_name")).with("user_code", user.s("user_code"))
                        .with("card_id", user.s("card_id")).with("company_name", user.s("company_name")));
            case "savainfo": {
                String name = arg(q, "user_name").trim();
                if (user == null || name.isEmpty()) return answer(0, "");
                if (!name.equals(user.s("username")) && userNamed(name) != null) return answer(2, "");
                user.with("username", name);
                for (String k : PROFILE_KEYS) user.with(k, arg(q, k).trim());
                LocalDate birthday = date(arg(q, "birthday")); // stored as yyyy-MM-dd: info's reader cuts 10 characters
                user.with("birthday", birthday == null ? "" : birthday.toString());
                return answer(1, "");
            }
            case "upassword": {
                if (user == null || arg(q, "password").isEmpty()) return answer(0, "");
                if (!user.s("password").equals(arg(q, "oldpassword"))) return answer(2, "");
                user.with("password", arg(q, "password"));
                return answer(1, "");
            }
            case "feekbacks": { // the public list: answered questions of every user
                List<Row> rows = new ArrayList<>();
                for (Row f : newestFirst(select("questions", f -> !f.s("reply_name").isEmpty())))
                    rows.add(f.pick(QUESTION_KEYS).with("user_name", f.s("user_name")));
                return page(rows, arg(q, "pageNo"));
            }
            case "feedback": { // the user's own: isreply 1 = answered, 0 = not yet answered
                String isreply = arg(q, "isreply");
                List<Row> rows = new ArrayList<>();
                for (Row f : newestFirst(select("questions", f -> f.s("userid").equals(arg(q, "userId"))
                        && (isreply.equals("1") ? !f.s("reply_name").isEmpty() : !isreply.equals("0") || f.s("reply_name").isEmpty()))))
                    rows.add(f.pick(QUESTION_KEYS));
                return list(rows);
            }
            case "addfeek": {
                Row u = find("users", o -> o.s("id").equals(arg(q, "userid")));
                if (u == null || arg(q, "title").trim().isEmpty() || arg(q, "content").trim().isEmpty()) return answer(0, 0);
                data.rows("questions").add(new Row().with("userid", u.s("id"))
                        .with("user_name", arg(q, "username").isEmpty() ? u.s("username") : arg(q, "username"))
                        .with("title", arg(q, "title")).with("content", arg(q, "content")).with("add_time", now())
                        .with("reply_name", "").with("reply_time", "").with("reply_content", ""));
                return answer(1, 1);
            }
            case "reginfo":
                return register(q);
            case "checkusername":
                return answer(1, userNamed(arg(q, "username")) == null ? 0 : 1);
            case "backusername": {
                Row u = find("users", o -> o.s("card_id").equals(arg(q, "sfzh").trim()));
                return u == null ? answer(0, "") : answer(1, u.s("username"));
            }
            case "backsafequestion": { // 0: no question set; 2: a question without an answer, which cannot be checked
                Row u = userNamed(arg(q, "username"));
                if (u == null || u.s("safe_question").isEmpty()) return answer(0, "");
                return answer(u.s("safe_answer").isEmpty() ? 2 : 1, u.s("safe_question"));
            }
            case "confirmsafe": {
                Row u = userNamed(arg(q, "username"));
                boolean ok = u != null && !u.s("safe_answer").isEmpty() && u.s("safe_answer").trim().equals(arg(q, "safeanswer").trim());
                return ok ? answer(1, u.s("id")) : answer(0, "");
            }
            case "setpassword": {
                if (user == null || arg(q, "password").isEmpty()) return answer(0, 0);
                user.with("password", arg(q, "password"));
                return answer(1, 1);
            }
            case "outlets": {
                List<Row> rows = new ArrayList<>();
                for (Row o : data.rows("outlets"))
                    if (((List<?>) o.get("cats")).stream().anyMatch(c -> String.valueOf(c).equals(arg(q, "category").trim())))
                        rows.add(o.pick("title", "address", "phone", "email", "handle_date"));
                return list(rows);
            }
            case "senduserid": {
                if (find("users", o -> o.s("id").equals(arg(q, "userid"))) == null) return answer(0, "");
                Row reg = new Row();
                for (String k : DEVICE_KEYS) reg.with(k, arg(q, k));
                devices.put(arg(q, "userid"), reg);
                return answer(1, "1");
            }
            case "Updatestate": {
                if (find("users", o -> o.s("id").equals(arg(q, "userid"))) == null) return answer(0, "");
                devices.remove(arg(q, "userid"));
                return answer(1, "1");
            }
            default:
                return answer(0, "999");
        }
    }

    /** reginfo: a new user for a fund member who has none yet; result 1 on success, 0 otherwise. */
    private Row register(Map<String, String> q) {
        String name = arg(q, "username").trim(), card = arg(q, "cardid").trim();
        Row m = find("members", o -> o.s("zjhm").equals(card) && o.s("xm").equals(arg(q, "nickname").trim()));
        boolean ok = m != null && !name.isEmpty() && !arg(q, "password").isEmpty() && userNamed(name) == null
                && find("users", o -> o.s("card_id").equals(card)) == null
                && (arg(q, "usercode").isEmpty() || arg(q, "usercode").equals(m.s("grzh")));
        if (!ok) return answer(0, 0);
        int id = 1000;
        for (Row u : data.rows("users")) id = Math.max(id, toInt(u.s("id"), 0));
        Row u = new Row().with("id", String.valueOf(id + 1)).with("username", name).with("password", arg(q, "password"))
                .with("card_id", card).with("user_code", m.s("grzh")).with("nick_name", m.s("xm")).with("company_name", m.s("dwmc"));
        for (String k : PROFILE_KEYS) u.with(k, "");
        u.with("email", arg(q, "email")).with("telphone", arg(q, "telphone")).with("mobile", arg(q, "mobile"))
                .with("safe_question", arg(q, "safequestion")).with("safe_answer", arg(q, "safeanswer"));
        data.rows("users").add(u);
        return answer(1, 1);
    }

    // ---- helpers ----

    private static String arg(Map<String, String> q, String k) {
        return q.getOrDefault(k, "");
    }

    private Row userNamed(String name) {
        return find("users", o -> o.s("username").equals(name));
    }

    private Row find(String table, Predicate<Row> p) {
        List<Row> rows = select(table, p);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The matching rows of a data table (the live rows, which handlers may change). */
    private List<Row> select(String table, Predicate<Row> p) {
        List<Row> rows = new ArrayList<>();
        for (Row o : data.rows(table)) if (p.test(o)) rows.add(o);
        return rows;
    }

    private static List<Row> newestFirst(List<Row> rows) {
        rows.sort(Comparator.comparing((Row o) -> o.s("add_time")).reversed());
        return rows;
    }

    /** A date "yyyy-M-d" (zero-padded or not), or "M<k>/<d>": day d (capped) of the month k months from now; else null. */
    static LocalDate date(String s) {
        try {
            s = s.trim();
            if (s.startsWith("M")) {
                String[] p = s.substring(1).split("/");
                YearMonth ym = YearMonth.now().plusMonths(Integer.parseInt(p[0]));
                return ym.atDay(Math.min(Integer.parseInt(p[1]), ym.lengthOfMonth()));
            }
            String[] p = s.split("[- :]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
