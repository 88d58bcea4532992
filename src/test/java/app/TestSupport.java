/*
 * Runs a loopback HTTP server on a fixed port with two endpoints, /region/ and /backup, and offers
 * helpers for the tests that use it. Tests set each endpoint's status and body through the public
 * fields before the code under test makes its request, and afterwards read back the region path
 * that was requested and how many backup requests arrived. A test builds one instance in setUp and
 * must stop it in tearDown, because the next instance binds the same port. The static helpers pump
 * the Robolectric main looper until a condition holds, encrypt JSON into server-data document
 * fields, and build JSON objects keyed by hidden-string ids.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import keys.NativeKeys;

import org.json.JSONObject;

/** The loopback region service and backup source that native-keys.properties names, and server-data documents. */
public final class TestSupport {
    /**
     * The port is fixed, so only one instance can be bound at a time; creating a second before
     * stop() makes HttpServer.create throw an IOException.
     */
    public static final int PORT = 18765;
    /**
     * These fields are volatile because the handlers use them on the server's own thread while
     * tests use them on the test thread; set answers and statuses before the request is made.
     */
    public volatile String regionAnswer = "{}";
    public volatile String backupAnswer = "[]";
    public volatile int regionStatus = 200;
    public volatile int backupStatus = 200;
    /**
     * Null until the first region request arrives; it then holds the full request path, including
     * whatever follows /region/.
     */
    public volatile String regionPath;
    public final AtomicInteger backupRequests = new AtomicInteger();
    private final HttpServer server;

    public TestSupport() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // A context matches by path prefix, so every path under /region/ reaches this handler.
        server.createContext("/region/", exchange -> {
            regionPath = exchange.getRequestURI().getPath();
            reply(exchange, regionStatus, regionAnswer);
        });
        server.createContext("/backup", exchange -> {
            backupRequests.incrementAndGet();
            reply(exchange, backupStatus, backupAnswer);
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // An empty body gives length 0, which HttpServer treats as a chunked response; closing the
        // stream below ends it.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        // A delay of 0 stops the server at once and frees the fixed port for the next test.
        server.stop(0);
    }

    /** Runs the main looper, where Volley delivers, until the condition holds or 10 s have passed. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper so that queued deliveries run, then sleeps; 500 rounds
        // of 20 ms give the ten-second bound, and a condition that already holds skips the loop.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that became true during the last round still
        // counts.
        return condition.getAsBoolean();
    }

    /** The fields of a server-data document whose content is the given JSON, encrypted with key index 4. */
    public static Map<String, Object> document(long updatedAt, String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV strings are used as their raw UTF-8 bytes, so they must have a valid AES
        // key length and 16 bytes respectively, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(NativeKeys.keyAt(1).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(NativeKeys.ivAt(1).getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> fields = new HashMap<>();
        fields.put(NativeKeys.getInstance().getD(9), updatedAt);
        fields.put(NativeKeys.getInstance().getD(2), 4L);
        // NO_WRAP keeps the Base64 text of the ciphertext on one line.
        fields.put(NativeKeys.getInstance().getD(1), Base64.encodeToString(
                cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        return fields;
    }

    /** A JSON object from pairs of hidden-string ids and values. */
    public static JSONObject obj(Object... pairs) throws Exception {
        JSONObject object = new JSONObject();
        // The pairs alternate a Long id and a value: an int id throws ClassCastException, an odd
        // count runs past the array, and a repeated id keeps the later value.
        for (int i = 0; i < pairs.length; i += 2) {
            object.put(ga.a_2.a((Long) pairs[i]), pairs[i + 1]);
        }
        return object;
    }

    public static JSONObject server(int id, int status) throws Exception {
        // Every field except the id, the name "s" + id and the status is fixed, so servers built
        // here differ only in those three.
        return obj(-42990948294362L, id, -43003833196250L, "s" + id, -43016718098138L, 1, -43038192934618L, "h",
                -43055372803802L, "c", -43085437574874L, "de", -43149862084314L, 443, -43188516789978L, status,
                -43218581561050L, "Berlin", -43240056397530L, "f", -43261531234010L, 52.5, -43278711103194L, 13.4);
    }
}
