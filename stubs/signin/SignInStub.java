// Stand-in for the sign-in service, for local runs and tests only; it is not the real service.
// Serves https on 127.0.0.1 with a self-signed certificate made at start (keytool), checks a small
// user list, and answers in the JSON that AuthRepository.parseResponse reads.
//
//   java stubs/signin/SignInStub.java [port] [dir]
//
// port 0 (the default) picks a free one. The key store and a trust store holding the certificate
// are written to dir (default: a new temporary folder). When ready it prints one line:
//   READY https://127.0.0.1:<port>/api/grc_login.php <trust store path>
// The trust store is PKCS12 with the password "changeit". The stand-in stops when its standard
// input closes, so it does not outlive the process that started it.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignInStub {
    static final Map<String, String> USERS = Map.of(
        "analyst", "vanguard-2024",
        "auditor", "evidence-first");
    static final char[] PASS = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("signin-stub").toFile();
        dir.mkdirs();
        File keys = new File(dir, "stub-keys.p12");
        File trust = new File(dir, "stub-trust.p12");
        keys.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
            "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "changeit")
            .redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + new String(out));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) { ks.load(in, PASS); }
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, PASS);
        ts.setCertificateEntry("stub", ks.getCertificate("stub"));
        try (FileOutputStream o = new FileOutputStream(trust)) { ts.store(o, PASS); }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/grc_login.php", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code;
            String reply;
            if (!"POST".equals(ex.getRequestMethod())) {
                code = 405;
                reply = "{\"ok\":false,\"message\":\"Use POST.\"}";
            } else {
                String user = field(body, "username");
                String password = field(body, "password");
                if (user != null && password != null && password.equals(USERS.get(user))) {
                    code = 200;
                    reply = "{\"ok\":true,\"token\":\"stub-" + Long.toHexString(System.nanoTime())
                        + "\",\"username\":\"" + user + "\",\"message\":\"Signed in\"}";
                } else {
                    code = 401;
                    reply = "{\"ok\":false,\"message\":\"" + (USERS.containsKey(user) ? "Incorrect password." : "Unknown user.") + "\"}";
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        System.out.println("READY https://127.0.0.1:" + server.getAddress().getPort() + "/api/grc_login.php " + trust.getAbsolutePath());
        System.out.flush();
        while (System.in.read() != -1) { /* runs until standard input closes */ }
        server.stop(0);
    }

    /** The string value of a top-level field of a flat JSON object, with \" and \\ unescaped. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }
}
