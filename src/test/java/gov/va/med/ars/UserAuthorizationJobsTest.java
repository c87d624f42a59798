/*
 * Runs the user authorization pages as boss, whose row grants every flag, and checks the rows they
 * leave; clerk lacks edit and admin. rows() renders all seven columns in UserId order, so a flag
 * left unset shows as nothing between two colons.
 */
package gov.va.med.ars;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ars.spring.model.UserAuthorization;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class UserAuthorizationJobsTest extends ArsWebTest {

	@Before
	public void insertRows() {
		jdbc.update("DELETE FROM dbo.UserAuthorization");
		// The insert has no column list, so its values follow the table's order: UserId, DOMAIN,
		// STATUS, DOWNLOAD, EDIT, DEL, ADMIN.
		jdbc.update("INSERT INTO dbo.UserAuthorization VALUES ('boss', 'VHA', 'A', 'Y', 'Y', 'Y', 'Y'), ('clerk', 'VHA', 'A', 'Y', 'N', 'Y', 'N')");
	}

	private List<String> rows() {
		return jdbc.queryForList("SELECT CONCAT(UserId, ':', DOMAIN, ':', STATUS, ':', DOWNLOAD, ':', EDIT, ':', DEL, ':', ADMIN) FROM dbo.UserAuthorization ORDER BY UserId", String.class);
	}

	@Test
	public void listShowsEveryUser() throws Exception {
		@SuppressWarnings("unchecked")
		List<UserAuthorization> listed = (List<UserAuthorization>) performAs("boss", get("/listUserAuthorization"))
				.andExpect(view().name("ListUserAuthorization")).andExpect(model().attribute("adminStatus", true))
				.andReturn().getModelAndView().getModel().get("listUserAuthorization");
		// getDelete returns the DEL column, which is Y for clerk.
		assertEquals("boss:clerk:Y", listed.get(0).getUserId() + ":" + listed.get(1).getUserId() + ":" + listed.get(1).getDelete());
	}

	@Test
	public void newFormIsEmpty() throws Exception {
		performAs("boss", get("/newUserAuthorization")).andExpect(view().name("UserAuthorizationForm"))
				.andExpect(model().attribute("UserAuthorization", org.hamcrest.CoreMatchers.any(UserAuthorization.class)));
	}

	@Test
	public void addInsertsAnActiveUserWhoCanThenSearch() throws Exception {
		// Only userId, domain and download are sent. The new row gets status A and empty edit,
		// delete and admin flags, and newbie can then open the search page.
		performAs("boss", get("/addUserAuthorization").param("userId", "newbie").param("domain", "VHA").param("download", "Y"))
				.andExpect(view().name("ListUserAuthorization"));
		assertEquals(Arrays.asList("boss:VHA:A:Y:Y:Y:Y", "clerk:VHA:A:Y:N:Y:N", "newbie:VHA:A:Y:::"), rows());
		performAs("newbie", get("/secureSearch")).andExpect(view().name("SearchClaimAttachments"));
	}

	@Test
	public void editFormShowsTheUser() throws Exception {
		UserAuthorization shown = (UserAuthorization) performAs("boss", get("/editUserAuthorization").param("id", "clerk"))
				.andExpect(view().name("EditUserAuthorizationForm")).andReturn().getModelAndView().getModel().get("UserAuthorization");
		assertEquals("clerk:N:Y", shown.getUserId() + ":" + shown.getEdit() + ":" + shown.getDelete());
	}

	@Test
	public void saveUpdatesTheUserInPlace() throws Exception {
		performAs("boss", post("/saveUserAuthorization").param("userId", "clerk").param("domain", "VISN").param("status", "A")
				.param("edit", "Y")).andExpect(view().name("ListUserAuthorization"));
		// Save overwrites every flag, so download, delete and admin, which are not posted, come
		// back empty while edit becomes Y.
		assertEquals(Arrays.asList("boss:VHA:A:Y:Y:Y:Y", "clerk:VISN:A::Y::"), rows());
	}

	@Test
	public void deleteMarksTheUserDeletedWhoThenReachesTheHomepage() throws Exception {
		performAs("boss", get("/deleteUserAuthorization").param("id", "clerk")).andExpect(view().name("ListUserAuthorization"));
		// Delete only sets STATUS to D and keeps the flags; clerk is then sent to the homepage.
		assertEquals(Arrays.asList("boss:VHA:A:Y:Y:Y:Y", "clerk:VHA:D:Y:N:Y:N"), rows());
		performAs("clerk", get("/secureSearch")).andExpect(view().name("homepage"));
	}
}
