// SoundCloud stand-in: an HTTPS server on 127.0.0.1:443 for soundcloud.com, www.soundcloud.com and
// api.soundcloud.com, serving the track pages and the streams API of the tracks in a catalogue file.
// Usage: java Server.java KEYSTORE PASSWORD CATALOGUE
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(args[0]), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		// Each line: page path|track id|title|artwork URL|yes or no for an MP3 stream
		List<String> catalogue = Files.readAllLines(Path.of(args[2]));
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath(), body = null;
			for (String line : catalogue) {
				String[] track = line.split("\\|");
				if (path.equals(track[0])) {
					body = "<html><head>\n<meta property=\"og:title\" content=\"" + track[2] + "\">\n"
							+ "<meta property=\"og:image\" content=\"" + track[3] + "\">\n</head><body>\n"
							+ "<a href=\"soundcloud://sounds:" + track[1] + "\">Open in app</a>\n</body></html>\n";
				} else if (path.equals("/i1/tracks/" + track[1] + "/streams")) {
					body = track[4].equals("yes") ? "{\"http_mp3_128_url\":\"https://api.soundcloud.com/tracks/"
							+ track[1] + "/stream.mp3\"}" : "{}";
				}
			}
			byte[] bytes = body == null ? "Not found".getBytes() : body.getBytes("UTF-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("SoundCloud stand-in listening on 127.0.0.1:443");
	}
}
