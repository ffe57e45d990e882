/*
 * Runs the SDK's init the way SdkActivity starts it, against a loopback HttpServer that records
 * each init request and answers with the reply and HTTP status the test sets. The tests check the
 * signing and the encrypted Sdk-Param header of that request, and the config filled from a full
 * reply. They also check the second init request one second later at the reply's api domain, the
 * status listener when the zone id is missing, and that each kind of failure opens the error
 * screen with the config left uninitialized.
 */
package com.melretec.ossdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.ui.OSInitErrorActivity;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.sun.net.httpserver.HttpServer;
import com.zaltanix.comsdk.SdkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import harness.Harness;

/** FoyoOSSDK.init as SdkActivity starts it, against a small init server of this test. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /** An init request: its path, sorted params and Sdk-Param header. */
    static final class Call {
        String path;
        String sdkParam;
        TreeMap<String, String> params = new TreeMap<>();
    }

    /** The init requests, in order. */
    private final List<Call> initCalls = Collections.synchronizedList(new ArrayList<Call>());
    /**
     * The server's handler threads add to initCalls and read status and initReply while the test
     * thread changes them, hence the synchronized list and the volatile fields.
     */
    private HttpServer http;
    private volatile int status = 200;
    private volatile String initReply;

    private String startServer() throws Exception {
        // Port 0 takes any free port, so the base URLs are built from the bound address below.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            Call call = new Call();
            // The path has its leading slash removed, e.g. "client/sdk/v1/init", or
            // "api/client/sdk/v1/init" once the reply's api domain is in use; endsWith matches
            // both.
            call.path = exchange.getRequestURI().getPath().substring(1);
            call.sdkParam = exchange.getRequestHeaders().getFirst("Sdk-Param");
            boolean init = call.path.endsWith("client/sdk/v1/init");
            if (init) {
                // Reads the whole form body at once with the \A delimiter. Values are URL-decoded
                // so the sign can be recomputed from plain text.
                String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    call.params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
                initCalls.add(call);
            }
            // Any request other than init gets a plain {"code":1} with 200, whatever status is
            // set.
            byte[] answer = (init ? initReply : "{\"code\":1}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(init ? status : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        UserUrls.setBaseUrl(url);
        StatUrls.setBaseUrl(url);
        return url;
    }

    @After
    public void stopServer() {
        if (http != null) {
            http.stop(0);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, giving the same 32 lower-case hex digits as SignUtil.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signedInitRequestFillsConfigAndIsSentAgainOneSecondLater() throws Exception {
        String url = startServer();
        // The phonecode list holds a bare 7 between its two entries. The expected size of 2 below
        // shows that a non-object entry is skipped.
        initReply = "{\"code\":1,\"data\":{\"api_domain\":\"" + url + "api\",\"tj_domain\":\"" + url + "tj/\","
                + "\"http_dns\":\"1\",\"floating\":\"1\",\"mobile\":\"1\","
                + "\"agreement\":{\"state\":\"1\",\"url\":\"" + url + "agreement.html\"},"
                + "\"phonecode\":[{\"code\":\"+81\",\"name\":\"Japan\"},7,{\"code\":\"+1\",\"name\":\"US\"}]}}";
        Robolectric.buildActivity(SdkActivity.class).setup();
        Harness.waitUntil(() -> Harness.logged("FySdk", "init complete"));

        Call init = initCalls.get(0);
        assertEquals("client/sdk/v1/init", init.path);
        assertEquals("1001", init.params.get("gid"));
        assertEquals("1", init.params.get("zoneid"));
        // The sign is removed before the input is rebuilt as sorted "k=v&" pairs ending in "&",
        // then the key. This equals SignUtil's query + "&" + key.
        String sign = init.params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (String key : init.params.keySet()) {
            signed.append(key).append('=').append(init.params.get(key)).append('&');
        }
        assertEquals(md5(signed + "YOUR_INIT_SIGN_KEY"), sign);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest("YOUR_SDK_PARAM_KEY".getBytes(StandardCharsets.UTF_8)), "AES"));
        // Undoes Sdk-Param the way CryptoUtil builds it: Base64 decoding, then AES/ECB with the
        // MD5 of the key string as the AES key.
        String sdkParam = new String(cipher.doFinal(Base64.decode(init.sdkParam, Base64.DEFAULT)), StandardCharsets.UTF_8);
        assertTrue(sdkParam, sdkParam.contains("gid=1001&") && sdkParam.contains("sdk_ver=1.0"));

        ConfigManager config = ConfigManager.getInstance();
        assertTrue(config.isInitialized());
        assertEquals(2, config.getPhoneCodes().size());
        assertEquals("+81", config.getDefaultAreaCode(null));
        assertEquals(url + "agreement.html", config.getAgreementText());
        assertTrue(config.isFloatingEnabled() && config.isMobileEnabled() && config.isHttpDnsEnabled());
        // Statistics URLs follow tj_domain: url + "tj/" plus "tj/sdk/v1/client".
        assertEquals(url + "tj/tj/sdk/v1/client", StatUrls.getClientUrl());

        // The second request follows the api domain of the reply, one second after init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // The sleep gives an early request time to reach the server, so at 900 ms none may have
        // arrived. The last 100 ms then reach the one-second mark.
        Thread.sleep(300);
        assertEquals(1, initCalls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Harness.waitUntil(() -> initCalls.size() == 2);
        // The reply's api_domain, url + "api", becomes the base of the second request.
        assertEquals("api/client/sdk/v1/init", initCalls.get(1).path);
    }

    @Test
    public void initReplyWithoutDataStillCompletesInit() throws Exception {
        startServer();
        initReply = "{\"code\":1}";
        Robolectric.buildActivity(SdkActivity.class).setup();
        Harness.waitUntil(() -> Harness.logged("FySdk", "init complete"));
        assertTrue(ConfigManager.getInstance().isInitialized());
    }

    @Test
    public void missingZoneIdGivesStatus3AndInitGoesOn() throws Exception {
        startServer();
        initReply = "{\"code\":1,\"data\":{}}";
        Harness.metaData().remove("fyos_zone_id");
        List<Integer> statuses = new ArrayList<>();
        FoyoOSSDK.getInstance().setInitStatusListener((code, msg) -> statuses.add(code));

        Robolectric.buildActivity(SdkActivity.class).setup();
        // 4 (no Play public key in the manifest) may follow when the pay handler is first made.
        assertEquals(Integer.valueOf(3), statuses.get(0));
        Harness.waitUntil(() -> Harness.logged("FySdk", "init complete"));
        // A missing zone id goes out as "0".
        assertEquals("0", initCalls.get(0).params.get("zoneid"));
    }

    @Test
    public void failedInitOpensTheErrorScreen() throws Exception {
        String url = startServer();
        // Three failures: a reply with code -1, an HTTP 500, and a base URL on port 1 of the
        // loopback instead of the test server.
        String[][] cases = {{"200", "{\"code\":-1,\"message\":\"zone closed\"}", url}, {"500", "{\"code\":1}", url},
                {"200", "{\"code\":1}", "http://127.0.0.1:1/"}};
        for (String[] failure : cases) {
            status = Integer.parseInt(failure[0]);
            initReply = failure[1];
            UserUrls.baseUrl = failure[2];
            Activity game = Robolectric.buildActivity(SdkActivity.class).setup().get();
            // A one-element array lets the lambda hand back the started intent.
            Intent[] started = new Intent[1];
            Harness.waitUntil(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
            // failure[1] serves as the message, so a failed assertion names the case.
            assertEquals(failure[1], OSInitErrorActivity.class.getName(), started[0].getComponent().getClassName());
            assertFalse(ConfigManager.getInstance().isInitialized());
        }
        // Starts the error screen directly to check the text it shows.
        Activity screen = Robolectric.buildActivity(OSInitErrorActivity.class).setup().get();
        TextView text = screen.findViewById(ResourceLib.getViewID("tv_init_error"));
        assertTrue(text.getText().toString().startsWith("Initialization failed"));
    }
}
