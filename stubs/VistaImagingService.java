/*
 * STAND-IN for VistA Imaging, which imports the attachments that ARS downloads. Not VistA Imaging: it checks
 * the saved file that an import names and answers what it would import, or that the file is not there.
 * POST /import takes the form that gov.va.med.ars.imaging.VistaImaging sends. Run from the project folder:
 * java stubs/VistaImagingService.java (listens on 127.0.0.1:8092, where vista.imaging.url points).
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VistaImagingService {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8092), 0);
		server.createContext("/import", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int equals = field.indexOf('=');
				form.put(field.substring(0, Math.max(equals, 0)), URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
			}
			File file = new File(String.valueOf(form.get("path")));
			String reply = !file.isFile() ? "Not imported: no file at " + file
					: "Imported " + file.getName() + " (" + file.length() + " bytes, type " + form.get("attachmentType")
							+ ", report " + form.get("reportCode") + ") for patient " + form.get("patientLastName") + ", "
							+ form.get("patientFirstName") + " (" + form.get("patientIdentifier") + "), sent by " + form.get("user");
			System.out.println(reply);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("VistA Imaging stand-in at http://localhost:8092/import");
	}
}
