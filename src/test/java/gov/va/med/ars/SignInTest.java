/*
 * Checks the sign-in path. The root page shows the warning view, which links to the ASP check with
 * encrypted URLs; a posted user name is signed in; and pages are open or closed by role.
 */
package gov.va.med.ars;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ars.sec.AESEncryption;

import java.net.URLEncoder;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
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
		// The session id is only known after the request, so this model check runs against the
		// returned result.
		model().attribute("session", result.getRequest().getSession().getId()).match(result);
	}

	@Test
	public void postedUserIsSignedInAndAnUnknownOneReachesTheHomepage() throws Exception {
		// stranger has no authorization row yet is signed in with role USER. The session holding
		// that sign-in is reused below, where the search page sends the unknown user to the
		// homepage.
		MvcResult result = mvc.perform(post("/login").param("username", "stranger").param("session", "s1"))
				.andExpect(authenticated().withUsername("stranger").withRoles("USER"))
				.andExpect(redirectedUrl("/secureSearch"))
				.andReturn();
		mvc.perform(get("/secureSearch").session((MockHttpSession) result.getRequest().getSession(false)))
				.andExpect(view().name("homepage"));
	}

	@Test
	public void pagesOpenToAllAndClosedToOthers() throws Exception {
		mvc.perform(get("/secureSearch")).andExpect(redirectedUrlPattern("**/warning"));
		mvc.perform(get("/login/failed")).andExpect(redirectedUrl("/warning?login=failed"));
		mvc.perform(get("/error/403")).andExpect(view().name("/error/403"));
		// A user with only role GUEST is forwarded to the 403 page.
		mvc.perform(get("/secureSearch").with(user("guest").roles("GUEST"))).andExpect(forwardedUrl("/error/403"));
	}
}
