package gov.va.med.ars.util;

import gov.va.med.ars.exceptions.ArsDataAccessException;
import gov.va.med.ars.spring.model.ClaimAttachments;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;

public class FileUtils {

	/**
	 * @return the settings of ars.properties on the class path
	 */
	public static Properties readPropertiesFile() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = FileUtils.class.getClassLoader().getResourceAsStream("ars.properties")) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * @return the copy of the attachment in the folder, named as a download saves it
	 */
	public static File savedFile(String folderName, String attachmentName) {
		return new File(folderName + FilenameUtils.getBaseName(attachmentName) + "."
				+ FilenameUtils.getExtension(attachmentName));
	}

	/**
	 * @return the bytes of the copy that a download saved, null when there is none yet
	 */
	public static byte[] readAttachment(String attachmentName) {
		try {
			File file = savedFile(readPropertiesFile().getProperty("ars.server.save.location"), attachmentName);
			return file.exists() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			throw new ArsDataAccessException("Unable to read attachment : " + e.getMessage(), e);
		}
	}

	/**
	 * Streams the saved copy of the attachment to the response, inline; throws when it is missing.
	 */
	public void openAttachment(HttpServletRequest request, HttpServletResponse response,
			ClaimAttachments claimAttachment, String folderName) throws IOException {
		File file = savedFile(folderName, claimAttachment.getAttachmentName());
		byte[] fileBytes = Files.readAllBytes(file.toPath());
		String contentType = request.getServletContext().getMimeType(file.getName());
		response.setContentType(contentType == null ? "application/octet-stream" : contentType);
		response.setHeader("Content-Disposition", "inline; filename=\"" + file.getName() + "\"");
		response.getOutputStream().write(fileBytes);
	}
}
