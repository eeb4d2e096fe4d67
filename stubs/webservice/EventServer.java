/*
 * Stand-in for the conference's web service (stubs/, not the event's own server). It serves the
 * six endpoints that the app posts to and the files that its links name, from data.tsv and
 * files/ beside it: users sign up and log in by e-mail and password, each user has notifications
 * and tickets, and the speakers have documents. Users who sign up and read marks live as long as
 * the server runs.
 *
 * Start it from the project's folder: java stubs/webservice/EventServer.java [port]
 * (port 8080 by default, where UtilityClass points the app unless bravivan.server says else).
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventServer {
    private final Path folder;
    private String webkey = "";
    /** id, first name, last name, e-mail, phone, password */
    private final List<String[]> users = new ArrayList<>();
    /** user id, date, message, read ("0" or "1") */
    private final List<String[]> notifications = new ArrayList<>();
    /** user id, title, file */
    private final List<String[]> tickets = new ArrayList<>();
    /** name, file ("" when the speaker has no document) */
    private final List<String[]> doctors = new ArrayList<>();

    EventServer(Path folder) throws IOException {
        this.folder = folder;
        for (String line : Files.readAllLines(folder.resolve("data.tsv"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t", -1);
            String[] values = Arrays.copyOfRange(fields, 1, fields.length);
            switch (fields[0]) {
                case "webkey" -> webkey = values[0];
                case "user" -> users.add(values);
                case "notification" -> notifications.add(new String[]{values[0], values[1], values[2], "0"});
                case "ticket" -> tickets.add(values);
                case "doctor" -> doctors.add(values);
                default -> throw new IOException("Unknown line in data.tsv: " + line);
            }
        }
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        EventServer service = new EventServer(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", service::api);
        server.createContext("/files/", service::file);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get("stubs", "webservice"));
        System.out.println("Event web service on http://localhost:" + port + "/");
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String fileUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        String userId = params.getOrDefault("user_id", "");
        String reply;
        if (!webkey.equals(params.get("webkey"))) {
            reply = message("0", "Invalid request");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/api/register" -> reply = register(params);
                case "/api/login" -> reply = login(params.getOrDefault("user_email", ""), params.getOrDefault("user_password", ""));
                case "/api/doctor_data" -> reply = doctorData(fileUrl);
                case "/api/notifications" -> reply = notifications(userId);
                case "/api/read_notifications" -> reply = readNotifications(userId);
                case "/api/tickets" -> reply = tickets(userId, fileUrl);
                default -> {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String register(Map<String, String> params) {
        String[] user = {String.valueOf(users.size() + 1), params.get("user_fname"), params.get("user_lname"),
                params.get("user_email"), params.get("user_phone"), params.get("user_pass")};
        for (String value : user) {
            if (value == null || value.trim().isEmpty()) {
                return message("0", "All fields are required");
            }
        }
        if (!user[5].equals(params.get("user_cpass"))) {
            return message("0", "Password fields does not match");
        }
        if (findUser(user[3]) != null) {
            return message("2", "This e-mail is already registered");
        }
        users.add(user);
        return message("1", "Registration successful. Log in with your e-mail as User ID");
    }

    /** The app sends the password HTML-encoded (TextUtils.htmlEncode); it is compared decoded. */
    private String login(String email, String password) {
        String[] user = findUser(email);
        if (user == null) {
            return message("0", "User ID not registered. Please sign up");
        }
        if (!user[5].equals(password.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&"))) {
            return message("0", "Wrong password");
        }
        return "{\"n\":\"1\",\"login\":[" + json("user_id", user[0], "user_email", user[3], "user_contact", user[4]) + "]}";
    }

    private String doctorData(String fileUrl) {
        List<String> rows = new ArrayList<>();
        for (String[] doctor : doctors) {
            rows.add(json("doctor_name", doctor[0], "doctor_link", doctor[1].isEmpty() ? "" : fileUrl + doctor[1],
                    "doctor_extention", extension(doctor[1]), "file_name", doctor[1]));
        }
        return list("doctor_details", rows);
    }

    private String notifications(String userId) {
        List<String> rows = new ArrayList<>();
        for (String[] notification : notifications) {
            if (notification[0].equals(userId)) {
                rows.add(json("sent_date", notification[1], "noti_message", notification[2], "read_status", notification[3]));
            }
        }
        return list("notifications", rows);
    }

    private String readNotifications(String userId) {
        for (String[] notification : notifications) {
            if (notification[0].equals(userId)) {
                notification[3] = "1";
            }
        }
        return message("1", "Notifications marked read");
    }

    private String tickets(String userId, String fileUrl) {
        List<String> rows = new ArrayList<>();
        for (String[] ticket : tickets) {
            if (ticket[0].equals(userId)) {
                rows.add(json("ticket", ticket[1], "ticket_link", fileUrl + ticket[2],
                        "ticket_extention", extension(ticket[2]), "ticket_name", ticket[2]));
            }
        }
        return list("ticket_details", rows);
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = folder.resolve("files").resolve(name);
        if (name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
        }
    }

    private String[] findUser(String email) {
        for (String[] user : users) {
            if (user[3].equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static String extension(String file) {
        return file.substring(file.lastIndexOf('.') + 1);
    }

    private static String message(String n, String msg) {
        return json("n", n, "msg", msg);
    }

    private static String list(String name, List<String> rows) {
        return "{\"n\":\"1\",\"msg\":\"" + (rows.isEmpty() ? "No data found" : "") + "\",\"" + name + "\":["
                + String.join(",", rows) + "]}";
    }

    /** A JSON object of the given names and string values. */
    private static String json(String... namesAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i++) {
            out.append(i == 0 ? "" : i % 2 == 0 ? "," : ":").append('"');
            for (char c : namesAndValues[i].toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.append('}').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
