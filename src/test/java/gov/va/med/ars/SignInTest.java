package gov.va.med.ars;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ars.sec.AESEncryption;

import java.net.URLEncoder;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

public class SignInTest extends ArsWebTest {

	@Test
	public void warningLinksTheAspCheckWithTheEncryptedUrls() throws Exception {
		MvcResult result = mvc.perform(get("/"))
				.andExpect(view().name("/warning"))
				.andExpect(model().attribute("aspCheck", "http://localhost:8091/aspCheck"))
				.andExpect(model().attribute("capturedUrl",
						URLEncoder.encode(AESEncryption.encrypt("http://localhost:8080/ars/login"), "UTF-8")))
				.andExpect(model().attribute("forwardUrl",
						URLEncoder.encode(AESEncryption.encrypt("http://localhost:8080/ars/secureSearch"), "UTF-8")))
				.andReturn();
		model().attribute("session", result.getRequest().getSession().getId()).match(result);
	}
}
