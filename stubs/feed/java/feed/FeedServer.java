// Stand-in for the app's feed servers (every http://….example/… URL in the code), which can't be
// reached from here. It listens on 127.0.0.1 and is reached through the JVM's own proxy settings
// (http.proxyHost / http.proxyPort), so the URLs in the app stay as they are. For …/NAME.php it
// answers the <song> elements of the data file NAME.xml, only those whose "for" attribute equals
// the request's id when one is given, as UTF-8 with no charset named; …/NAME.txt gets its data
// file; an image path gets a small PNG of one colour made from the name; anything else 404.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class FeedServer {
	private static FeedServer running;

	private final HttpServer server;
	private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

	private FeedServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the one server of this JVM, if it isn't running, and points the proxy at it. */
	public static synchronized FeedServer start() throws IOException {
		if (running == null) {
			running = new FeedServer();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(running.server.getAddress().getPort()));
		return running;
	}

	/** The URLs asked for so far, in order. */
	public List<String> requested() {
		synchronized (requested) {
			return new ArrayList<String>(requested);
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requested.add(uri.toString());
		String path = uri.getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		String type = null;
		try {
			if (name.endsWith(".php")) {
				body = songs(name.substring(0, name.length() - 4) + ".xml", id(uri.getRawQuery()));
				type = "text/xml";
			} else if (name.endsWith(".txt")) {
				body = data(name);
				type = "text/plain";
			} else if (name.matches(".*\\.(png|jpg|jpeg|gif)")) {
				body = image(name);
				type = "image/png";
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String id(String query) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("id=")) {
					return pair.substring(3);
				}
			}
		}
		return null;
	}

	private static byte[] data(String file) throws IOException {
		try (InputStream in = FeedServer.class.getResourceAsStream("/feed/" + file)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static byte[] songs(String file, String id) throws Exception {
		byte[] data = data(file);
		if (data == null) {
			return null;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(data));
		Document answer = factory.newDocumentBuilder().newDocument();
		Element root = answer.createElement("music");
		answer.appendChild(root);
		NodeList songs = doc.getElementsByTagName("song");
		for (int i = 0; i < songs.getLength(); i++) {
			Element song = (Element) songs.item(i);
			if (id == null || id.equals(song.getAttribute("for"))) {
				root.appendChild(answer.importNode(song, true));
			}
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter xml = new StringWriter();
		transformer.transform(new DOMSource(answer), new StreamResult(xml));
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] image(String name) throws IOException {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		int colour = java.awt.Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.7f, 0.9f);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
