/*
 * STAND-IN for the ASP check page (IIS with Windows sign-in) that the ARS warning page links to.
 * Not the real page: where IIS would take the signed-in Windows account, this page asks for a user name.
 * GET /aspCheck?capturedUrl=..&forwardUrl=..&session=.. decrypts capturedUrl with login.aesKey and answers
 * a form that posts username and session to it. Run from the project folder: java stubs/AspCheck.java
 * (listens on 127.0.0.1:8091, where login.aspCheck points).
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AspCheck {

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/resources/ars.properties")) {
			settings.load(in);
		}
		SecretKeySpec key = new SecretKeySpec(settings.getProperty("login.aesKey").getBytes(StandardCharsets.UTF_8), "AES");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8091), 0);
		server.createContext("/aspCheck", exchange -> {
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
			int status = 200;
			String page;
			try {
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				String capturedUrl = new String(cipher.doFinal(Base64.getDecoder().decode(query.get("capturedUrl"))),
						StandardCharsets.UTF_8);
				page = "<form method=\"post\" action=\"" + capturedUrl + "\">Windows user name: <input name=\"username\">"
						+ " <input type=\"hidden\" name=\"session\" value=\""
						+ String.valueOf(query.get("session")).replace("\"", "&quot;")
						+ "\"> <button>Continue</button></form>";
			} catch (Exception e) {
				status = 400;
				page = "<p>Cannot read capturedUrl: " + e + "</p>";
			}
			byte[] body = ("<!DOCTYPE html><html><body><h1>ASP check (stand-in)</h1>" + page + "</body></html>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("ASP check stand-in at http://localhost:8091/aspCheck");
	}
}
