/*
 * Part of the stand-in backend (see StubServer): the files it serves beside its interfaces, under
 * /files/: the QR code (a PNG made with ZXing) of a text, "qr?text=...", which getInvite names
 * for the app's invite link; and the app's new version (wallet_upgrade) as a package, "app.apk",
 * a zip that names the version, which the app's style names as its apk_url.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

class FileApi {

	static void register(final StubServer s, HttpServer server) {
		server.createContext("/files/", exchange -> answer(s, exchange));
	}

	/** The URL of the file under this server. */
	static String url(StubServer s, String file) {
		return s.url().replace("/api/", "/files/") + file;
	}

	/** The URL of the QR code image of the text. */
	static String qr(StubServer s, String text) {
		return url(s, "qr?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
	}

	private static void answer(StubServer s, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = 200;
		try {
			if (path.endsWith("/qr") && query != null && query.startsWith("text=")) {
				BitMatrix matrix = new QRCodeWriter().encode(
						URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8), BarcodeFormat.QR_CODE, 200, 200);
				BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < matrix.getWidth(); x++) {
					for (int y = 0; y < matrix.getHeight(); y++) {
						image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
					}
				}
				ImageIO.write(image, "png", body);
			} else if (path.endsWith("/app.apk")) {
				try (ZipOutputStream zip = new ZipOutputStream(body)) {
					zip.putNextEntry(new ZipEntry("version.txt"));
					zip.write(s.store().getJSONObject("wallet_upgrade").getString("versionName")
							.getBytes(StandardCharsets.UTF_8));
					zip.closeEntry();
				}
			} else {
				status = 404;
			}
		} catch (WriterException | JSONException e) {
			status = 500;
		}
		exchange.sendResponseHeaders(status, status == 200 ? body.size() : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			body.writeTo(out);
		}
	}
}
