package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDateTime;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Working replacement for the app's backend (plain JVM program).
 * Args: keystore.p12 storepass outDir [seedDir]. Listens on 127.0.0.1:80 (HTTP) and :443 (HTTPS),
 * writes outDir/server.log, outDir/sms.txt ("phone code" lines) and outDir/ready once listening.
 */
public class StubServer {
    private static Path out;

    public static void main(String[] a) throws Exception {
        out = Paths.get(a[2]);
        Files.createDirectories(out);
        Files.deleteIfExists(out.resolve("ready"));
        Store s = new Store(Paths.get(a.length > 3 ? a[3] : "stubs/server/seed"));
        Router r = new Router(s);
        // Routes: one register line per group of screens.
        AccountApi.register(r, s);   // account: session, login, SMS, register, passwords, exam types, exam number
        TabsApi.register(r, s);      // tabs: practice home, paper list/search, ads, course list, update check
        SettingsApi.register(r, s);  // settings: feedback, site page
        PracticeApi.register(r, s);  // practice: papers, submit and scoring, report, analysis, wrong questions, collections, special practice, records
        CourseApi.register(r, s);    // courses: course detail, lessons, sign-up, orders, coupons, pay info, my courses
        VideoApi.register(r, s);     // video: lesson info, learning time, playlists, keys, segments, handouts
        OldApi.register(r, s);       // old screens: account, my courses, lessons, Q&A, more apps, crash log

        char[] pass = a[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(a[0]))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", r::serve);
        https.createContext("/", r::serve);
        http.start();
        https.start();
        log("listening on 127.0.0.1:80 and :443, seed " + s.seedDir);
        Files.writeString(out.resolve("ready"), "ready\n");
    }

    static synchronized void log(String line) {
        append("server.log", LocalDateTime.now() + " " + line + "\n");
    }

    /** An SMS the server "sends": appended to sms.txt and the log. */
    static synchronized void sms(String phone, String code) {
        append("sms.txt", phone + " " + code + "\n");
        log("SMS to " + phone + ": " + code);
    }

    private static void append(String file, String text) {
        try {
            Files.writeString(out.resolve(file), text, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
