/*
 * Stand-in for the game's question server, quiz.example, which can't be had. It serves WebTask's
 * four URLs from a question bank of its own, the two JSON files beside this one, in the format
 * that SplashScreenActivity parses, counting ten rows a version as the app does:
 *   /db_version.php, /finalquestions_db_version.php   the bank's version, its rows / 10
 *   /getquestions.php?last_db_version=N                the questions after the first N * 10
 *   /getfinalquestions.php?last_db_version=N           the final questions after the first N * 10
 * It listens on 127.0.0.1, port 80, as WebTask's URLs name no port; the JVM setting
 * jdk.net.hosts.file=stubs/hosts points quiz.example at it.
 * Start it from the project's folder: java stubs/server/QuizServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class QuizServer {

    public static void main(String[] args) throws IOException {
        Path bank = Path.of(args.length > 0 ? args[0] : "stubs/server");
        List<String> questions = rows(Files.readString(bank.resolve("questions_data.json")));
        List<String> finalQuestions = rows(Files.readString(bank.resolve("final_questions_data.json")));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            switch (exchange.getRequestURI().getPath()) {
                case "/db_version.php":
                    reply(exchange, 200, String.valueOf(questions.size() / 10));
                    break;
                case "/finalquestions_db_version.php":
                    reply(exchange, 200, String.valueOf(finalQuestions.size() / 10));
                    break;
                case "/getquestions.php":
                    newerRows(exchange, questions, query);
                    break;
                case "/getfinalquestions.php":
                    newerRows(exchange, finalQuestions, query);
                    break;
                default:
                    reply(exchange, 404, "");
            }
        });
        server.start();
        System.out.println("Question server on 127.0.0.1:80, version " + questions.size() / 10
                + " of the questions, " + finalQuestions.size() / 10 + " of the final questions");
    }

    /**
     * Answers the rows that come after version N, that is after the first N * 10 rows.
     */
    private static void newerRows(HttpExchange exchange, List<String> bank, String query) throws IOException {
        int version;
        try {
            version = Integer.parseInt(query.substring(query.indexOf("last_db_version=") + "last_db_version=".length()));
        } catch (RuntimeException e) {
            reply(exchange, 400, "");
            return;
        }
        int from = Math.max(0, Math.min(bank.size(), version * 10));
        reply(exchange, 200, "{\"data\": [" + String.join(",", bank.subList(from, bank.size())) + "]}");
    }

    /**
     * Splits a {"data": [...]} file into the text of its entries, one object each.
     */
    private static List<String> rows(String json) {
        List<String> rows = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && ++depth == 2) {
                start = i;
            } else if (c == '}' && depth-- == 2) {
                rows.add(json.substring(start, i + 1));
            }
        }
        return rows;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
