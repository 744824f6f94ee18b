/*
 * A stand-in for the wallet's backend, which can't be had: the six endpoints of ApiService on the
 * JDK's HttpServer, state in memory, seeded from stubs/seed.json. Every reply is computed from the
 * request and that state. Start it on a port (run from the project's folder):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.WalletServer -Dexec.args=8080
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class WalletServer {
    private static final String[] FLAGS = {"spin", "video_show", "quiz", "vocuballary", "click_ad",
            "daily_check_in", "rating_done", "fb_share", "whats_app_share", "parent_code_verify",
            "app_install_verify", "todays_task", "you_tube_subscriber"};
    private static final String[] BALANCE = {"net_balance", "totalbalance", "redeem_balance"};
    private static final String[] FRIEND = {"mailId", "firstName", "lastName"};

    private final JSONArray users;
    private final JSONObject tasks;
    private final JSONArray giftcards;
    private final JSONArray history;
    // "uniqueId/tagId" of each credited task, with "/PackageId" for an app install.
    private final Set<String> done = new HashSet<>();

    private WalletServer(JSONObject seed) throws JSONException {
        users = seed.getJSONArray("users");
        tasks = seed.getJSONObject("tasks");
        giftcards = seed.getJSONArray("giftcards");
        history = seed.getJSONArray("history");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            JSONObject flag = new JSONObject();
            for (String name : FLAGS) {
                flag.put(name, "0");
            }
            double balance = user.getDouble("balance");
            user.put("net_balance", balance).put("totalbalance", balance).put("redeem_balance", 0).put("flag", flag);
        }
        for (int i = 0; i < history.length(); i++) {
            JSONObject row = history.getJSONObject(i);
            String tagId = row.getString("tagId");
            done.add(row.getString("uniqueId") + "/" + tagId);
            find(users, "uniqueId", row.getString("uniqueId")).getJSONObject("flag")
                    .put(tasks.getJSONObject(tagId).getString("flag"), "1");
        }
    }

    /** Starts the server on the port (0: a free one), seeded anew. */
    public static HttpServer start(int port) throws IOException, JSONException {
        WalletServer wallet = new WalletServer(new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", wallet::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Wallet server stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(exchange.getRequestURI().getPath(), request).toString();
        } catch (JSONException e) {
            reply = "{\"response\":false,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        JSONObject user = find(users, "token", request.optString("token"));
        if (user == null || request.has("uniqueId") && !user.getString("uniqueId").equals(request.getString("uniqueId"))) {
            return reply(false, "Invalid token");
        }
        String uniqueId = user.getString("uniqueId");
        switch (path) {
            case "/getGiftCardList":
                return reply(true, "").put("giftcard", giftcards);
            case "/doReddeemVoucher":
                return redeem(user, find(giftcards, "tag_id", request.optString("giftCardId")));
            case "/doAddPoint":
                return credit(user, request.optString("tagId"), "");
            case "/getAppInstall":
                return credit(user, request.optString("tagId"), "/" + request.optString("PackageId"));
            case "/getCreaditeHistory":
                JSONArray rows = new JSONArray();
                for (int i = 0; i < history.length(); i++) {
                    if (history.getJSONObject(i).getString("uniqueId").equals(uniqueId)) {
                        rows.put(history.getJSONObject(i));
                    }
                }
                return reply(true, "").put("data", rows);
            case "/getFriendList":
                JSONArray friends = new JSONArray();
                for (int i = 0; i < users.length(); i++) {
                    if (users.getJSONObject(i).getString("parent").equals(uniqueId)) {
                        friends.put(new JSONObject(users.getJSONObject(i), FRIEND));
                    }
                }
                return reply(true, "").put("data", friends);
            default:
                return reply(false, "Unknown path " + path);
        }
    }

    private JSONObject redeem(JSONObject user, JSONObject card) throws JSONException {
        if (card == null) {
            return reply(false, "Unknown gift card");
        }
        double point = card.getDouble("point");
        if (user.getDouble("net_balance") < point) {
            return reply(false, "not enough points");
        }
        user.put("net_balance", user.getDouble("net_balance") - point)
                .put("redeem_balance", user.getDouble("redeem_balance") + point);
        return reply(true, card.getString("name") + " redeemed").put("data", new JSONObject(user, BALANCE));
    }

    private JSONObject credit(JSONObject user, String tagId, String packageId) throws JSONException {
        JSONObject task = tasks.optJSONObject(tagId);
        if (task == null) {
            return reply(false, "Unknown task");
        }
        if (!done.add(user.getString("uniqueId") + "/" + tagId + packageId)) {
            return reply(false, "already done");
        }
        double credit = task.getDouble("credit");
        user.put("net_balance", user.getDouble("net_balance") + credit)
                .put("totalbalance", user.getDouble("totalbalance") + credit);
        user.getJSONObject("flag").put(task.getString("flag"), "1");
        history.put(new JSONObject().put("id", history.length() + 1).put("uniqueId", user.getString("uniqueId"))
                .put("tagName", task.getString("name")).put("tagId", Integer.parseInt(tagId))
                .put("tagCredit", credit).put("date", LocalDate.now().toString()));
        return reply(true, task.getString("credit") + " points for " + task.getString("name"))
                .put("data", new JSONObject().put("balance", new JSONObject(user, BALANCE)).put("flag", user.get("flag")));
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(boolean response, String message) throws JSONException {
        return new JSONObject().put("response", response).put("message", message);
    }
}
