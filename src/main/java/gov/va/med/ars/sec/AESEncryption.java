package gov.va.med.ars.sec;

import gov.va.med.ars.util.FileUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with the key (login.aesKey) that ARS shares with the ASP check page
 */
public class AESEncryption {

	/**
	 * @return the AES encrypted text as Base64 text
	 */
	public static String encrypt(String text) throws Exception {
		String key = FileUtils.readPropertiesFile().getProperty("login.aesKey");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
