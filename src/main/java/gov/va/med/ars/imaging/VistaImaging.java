/*
 * Reads ars.properties, builds the saved file's path and a URL-encoded form of patient, report and
 * attachment fields, and posts it to vista.imaging.url. Any exception on the way, from the
 * settings, the encoding or the connection, is logged by its message alone and its text is
 * returned. Callers therefore get a string in every case and must tell success from failure by its
 * content.
 */
package gov.va.med.ars.imaging;

import gov.va.med.ars.spring.model.ClaimAttachments;
import gov.va.med.ars.util.FileUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Hands a downloaded attachment to VistA Imaging (vista.imaging.url) for import
 */
public class VistaImaging {

	static final Logger errorLogger = Logger.getLogger("errorLogger");

	/**
	 * Posts the import of the saved file as a form.
	 * 
	 * @return the reply of VistA Imaging, or the failure's text
	 */
	public String importVistaImage(HttpServletRequest request, ClaimAttachments claimAttachment) {
		try {
			Properties properties = FileUtils.readPropertiesFile();
			// FileUtils.savedFile joins the folder setting and the file name without adding a
			// separator, so the setting needs a trailing one.
			String path = FileUtils.savedFile(properties.getProperty("ars.server.save.location"),
					claimAttachment.getAttachmentName()).getAbsolutePath();
			String[][] fields = { { "path", path }, { "patientIdentifier", claimAttachment.getPatientIdentifier() },
					{ "patientFirstName", claimAttachment.getPatientFirstName() },
					{ "patientLastName", claimAttachment.getPatientLastName() },
					{ "reportCode", claimAttachment.getReportCode() },
					{ "attachmentType", claimAttachment.getAttachmentType() }, { "user", request.getRemoteUser() } };
			StringBuilder form = new StringBuilder();
			for (String[] field : fields) {
				// Pairs are joined with & and each value is URL-encoded, so a value a b.pdf is
				// sent as a+b.pdf. String.valueOf turns a null field into the text null.
				form.append(form.length() == 0 ? "" : "&").append(field[0]).append('=')
						.append(URLEncoder.encode(String.valueOf(field[1]), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(properties.getProperty("vista.imaging.url")).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
			// HttpURLConnection throws when this stream is opened on an error status such as 500,
			// so such replies end in the catch below.
			try (InputStream in = conn.getInputStream()) {
				return IOUtils.toString(in, StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			errorLogger.error("Exception thrown when importing into VistA Imaging : " + e.getMessage());
			return e.toString();
		}
	}
}
