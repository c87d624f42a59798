/*
 * Base for the web tests. It loads the root and security contexts as a parent with the servlet
 * context as its child, over an H2 in-memory database, and sends requests through MockMvc with the
 * Spring Security filter chain applied. The database URL is put into the system property
 * ars.db.url before any context starts. Subclasses seed and check rows with jdbc, and act as a
 * signed-in user with performAs, which keeps one mock session per user id for the length of a
 * test.
 */
package gov.va.med.ars;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's own contexts, as web.xml joins them, over the in-memory Claim_Attachments database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration({ "file:src/main/webapp/WEB-INF/spring/root-context.xml",
				"file:src/main/webapp/WEB-INF/spring/security-context.xml" }),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/servlet-context.xml") })
public abstract class ArsWebTest {

	// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, so rows
	// written through jdbc stay visible to the application's own connections and to later tests.
	// MODE=MSSQLServer lets the dbo-qualified SQL run.
	public static final String DB_URL = "jdbc:h2:mem:Claim_Attachments;DB_CLOSE_DELAY=-1;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

	static {
		// The static block runs when the class loads, before the runner builds the contexts, so
		// the property is set before any context starts.
		System.setProperty("ars.db.url", DB_URL);
	}

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private DataSource dataSource;

	protected MockMvc mvc;
	protected JdbcTemplate jdbc;
	private Map<String, MockHttpSession> sessions = new HashMap<String, MockHttpSession>();

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).build();
		jdbc = new JdbcTemplate(dataSource);
	}

	/**
	 * Performs the request as the signed-in user in the user's session, after the search page that loads the user's authorization.
	 */
	protected ResultActions performAs(String userId, MockHttpServletRequestBuilder request) throws Exception {
		MockHttpSession session = sessions.computeIfAbsent(userId, id -> new MockHttpSession());
		mvc.perform(get("/secureSearch").with(user(userId)).session(session));
		return mvc.perform(request.with(user(userId)).session(session));
	}
}
