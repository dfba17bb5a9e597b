// Stand-in for the app's backend, which cannot be reached from here: a small HTTP server on
// 127.0.0.1 that answers the six calls of ApiCall (login, register, alert, chain, history,
// request). Request fields arrive encrypted with FKeys key1/key2 and response fields leave
// encrypted with key3/key4 (AES/CBC/PKCS5Padding, Base64). Users, referral codes, income,
// history, the minimum redeem amount and notifications are seeded from stand_in_data.json in
// stubs/ (the file the Firebase stand-in reads) and change as requests arrive.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendStandIn {

    private final HttpServer server;
    private final JsonObject keys;
    private final JsonObject data;

    private BackendStandIn() throws IOException {
        JsonObject file;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/stand_in_data.json")) {
            file = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        keys = file.getAsJsonObject("FKeys");
        data = file.getAsJsonObject("backend");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/yogadailyfitness/", this::handle);
    }

    /** Starts a server with fresh state from the data file on a free port. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    /** The base URL the app's clients are to be built on. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/yogadailyfitness/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), fields);
        } catch (Exception e) {
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("message", "Bad request: " + e.getMessage());
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String call, Map<String, String> fields) throws Exception {
        JsonObject answer = new JsonObject();
        switch (call) {
            case "login": {
                JsonObject user = find("email", field(fields, "email"));
                if (user == null) {
                    answer.addProperty("success", 301);
                    answer.addProperty("message", "This account is not registered");
                } else if (!user.get("device").getAsString().equals(field(fields, "imei"))) {
                    answer.addProperty("success", 201);
                    answer.addProperty("message", "This account is registered on another device");
                } else {
                    answer.addProperty("success", 101);
                    answer.addProperty("message", "Welcome back " + user.get("name").getAsString());
                    addUser(answer, user);
                }
                return answer;
            }
            case "register": {
                String referral = field(fields, "referral");
                if (find("email", field(fields, "email")) != null) {
                    return refuse(answer, "This account is already registered");
                }
                if (find("referral", referral) == null) {
                    return refuse(answer, "Invalid referral code");
                }
                JsonArray users = data.getAsJsonArray("users");
                String name = field(fields, "name");
                JsonObject user = new JsonObject();
                user.addProperty("email", field(fields, "email"));
                user.addProperty("name", name);
                user.addProperty("device", field(fields, "imei"));
                user.addProperty("referral", (name.replaceAll("[^A-Za-z]", "") + "USER").substring(0, 4).toUpperCase(Locale.ENGLISH) + (1000 + users.size()));
                user.addProperty("referred_by", referral);
                user.addProperty("token", "tk-" + UUID.randomUUID());
                user.addProperty("date", now());
                JsonObject income = new JsonObject();
                for (String key : new String[]{"available_balance", "pending_amount", "click_amount", "impression_amount",
                        "install_amount", "referral_amount", "recharge"}) {
                    income.addProperty(key, "0");
                }
                user.add("income", income);
                user.add("history", new JsonArray());
                users.add(user);
                answer.addProperty("success", true);
                answer.addProperty("message", "Registered");
                addUser(answer, user);
                return answer;
            }
            case "alert": {
                if (find("token", field(fields, "token")) == null) {
                    return refuse(answer, "Unknown user");
                }
                answer.addProperty("success", true);
                answer.add("notifications", encrypted(data.getAsJsonArray("notifications")));
                return answer;
            }
            case "chain": {
                String referral = field(fields, "referral");
                if (find("referral", referral) == null) {
                    return refuse(answer, "Unknown referral code");
                }
                JsonArray joined = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.get("referred_by").getAsString().equals(referral)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", user.get("name").getAsString());
                        row.addProperty("date", user.get("date").getAsString());
                        joined.add(row);
                    }
                }
                answer.addProperty("success", true);
                answer.add("users", encrypted(joined));
                return answer;
            }
            case "history": {
                JsonObject user = find("token", field(fields, "token"));
                if (user == null) {
                    return refuse(answer, "Unknown user");
                }
                answer.addProperty("success", true);
                answer.addProperty("min_amount", encrypt(data.get("min_amount").getAsString()));
                answer.add("income", encrypted(user.getAsJsonObject("income")));
                answer.add("history", encrypted(user.getAsJsonArray("history")));
                return answer;
            }
            case "request": {
                JsonObject user = find("token", field(fields, "token"));
                if (user == null) {
                    return refuse(answer, "Unknown user");
                }
                BigDecimal amount = new BigDecimal(field(fields, "amount"));
                JsonObject income = user.getAsJsonObject("income");
                BigDecimal available = new BigDecimal(income.get("available_balance").getAsString());
                if (amount.signum() <= 0 || amount.compareTo(available) > 0) {
                    return refuse(answer, "Not enough balance");
                }
                income.addProperty("available_balance", available.subtract(amount).toPlainString());
                income.addProperty("pending_amount", new BigDecimal(income.get("pending_amount").getAsString()).add(amount).toPlainString());
                JsonObject row = new JsonObject();
                row.addProperty("date", now());
                row.addProperty("mobile", field(fields, "mobile"));
                row.addProperty("amount", amount.toPlainString());
                row.addProperty("transaction_status", "N");
                user.getAsJsonArray("history").add(row);
                answer.addProperty("success", true);
                answer.addProperty("message", "Redeem request sent");
                return answer;
            }
            default:
                return null;
        }
    }

    private static JsonObject refuse(JsonObject answer, String message) {
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void addUser(JsonObject answer, JsonObject user) throws Exception {
        answer.addProperty("g_tk", encrypt(user.get("token").getAsString()));
        answer.addProperty("g_na", encrypt(user.get("name").getAsString()));
        answer.addProperty("g_rf", encrypt(user.get("referral").getAsString()));
        answer.addProperty("g_ma", encrypt(user.get("email").getAsString()));
        answer.addProperty("date", encrypt(user.get("date").getAsString()));
    }

    /** A copy of a row, or of each row of a list, with every string value encrypted. */
    private JsonElement encrypted(JsonElement plain) throws Exception {
        if (plain.isJsonArray()) {
            JsonArray rows = new JsonArray();
            for (JsonElement row : plain.getAsJsonArray()) {
                rows.add(encrypted(row));
            }
            return rows;
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : plain.getAsJsonObject().entrySet()) {
            row.addProperty(entry.getKey(), encrypt(entry.getValue().getAsString()));
        }
        return row;
    }

    private String field(Map<String, String> fields, String name) throws Exception {
        String value = fields.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, "key1", "key2").doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private String encrypt(String value) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, "key3", "key4").doFinal(value.getBytes(StandardCharsets.UTF_8)));
    }

    private Cipher cipher(int mode, String ivKey, String secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keys.get(secretKey).getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(keys.get(ivKey).getAsString().getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
