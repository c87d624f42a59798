/*
 * Drives the claim attachment pages as clerk, whose authorization row allows download, edit and
 * delete but not admin. It checks the model each page returns and the rows and audit entries left
 * in the database. Before each test four rows are inserted, one of them marked deleted, and search
 * returns the ids that the posted search form finds.
 */
package gov.va.med.ars;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ars.spring.model.ClaimAttachments;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;

public class ClaimAttachmentJobsTest extends ArsWebTest {

	private int smith, smithers, jones, deleted;

	@Before
	public void insertRows() {
		// Both tables are emptied first because the in-memory database outlives each test, so rows
		// and audit entries from earlier tests would otherwise be counted.
		jdbc.update("DELETE FROM dbo.ClaimAttachments");
		jdbc.update("DELETE FROM dbo.AuditLog");
		// MERGE on UserId restores the two users even when another test class changed or
		// soft-deleted them. The values follow the column order UserId, DOMAIN, STATUS, DOWNLOAD,
		// EDIT, DEL, ADMIN, so gone is marked D in STATUS.
		jdbc.update("MERGE INTO dbo.UserAuthorization KEY (UserId) VALUES ('clerk', 'VHA', 'A', 'Y', 'Y', 'Y', 'N'), ('gone', 'VHA', 'D', 'Y', 'Y', 'Y', 'Y')");
		smith = insert("Smith", "09", "2024-03-01", "A");
		smithers = insert("Smithers", "LA", "2024-06-01", "A");
		jones = insert("Jones", "09", "2024-09-01", "A");
		// deleted repeats the smith data with status D, so only a search with status ALL returns
		// it.
		deleted = insert("Smith", "09", "2024-03-01", "D");
	}

	private int insert(String lastName, String reportCode, String serviceDate, String status) {
		// The file name carries the status, so smith and deleted get different files. Any copy
		// that an earlier download saved to target is removed, so view starts with none.
		String name = "ars-test-" + lastName + status + ".txt";
		new File("target", name).delete();
		jdbc.update("INSERT INTO dbo.ClaimAttachments (PATIENT_FIRST_NAME, PATIENT_LAST_NAME, PATIENT_IDENTIFIER_NUMBER, REPORT_CODE, CLAIM_SERVICE_DATE, ATTACHMENT_NAME, ATTACHMENT_TYPE, ATTACHMENT, STATUS) VALUES ('Ann', ?, '666001', ?, ?, ?, 'txt', ?, ?)",
				lastName, reportCode, serviceDate, name, ("text of " + name).getBytes(), status);
		return jdbc.queryForObject("SELECT MAX(id) FROM dbo.ClaimAttachments", Integer.class);
	}

	@SuppressWarnings("unchecked")
	private List<Integer> search(String... nameValues) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("status", "A");
		form.put("reportCode", "ALL");
		// Arguments come as name, value pairs that override the defaults: search("status", "ALL")
		// replaces status A, and an odd count throws.
		for (int i = 0; i < nameValues.length; i += 2) {
			form.put(nameValues[i], nameValues[i + 1]);
		}
		MockHttpServletRequestBuilder request = post("/searchClaimAttachments");
		form.forEach((name, value) -> request.param(name, value));
		List<ClaimAttachments> found = (List<ClaimAttachments>) performAs("clerk", request).andExpect(view().name("home"))
				.andExpect(model().attribute("editStatus", true)).andExpect(model().attribute("adminStatus", false))
				.andReturn().getModelAndView().getModel().get("listClaimAttachments");
		return found.stream().map(ClaimAttachments::getId).collect(Collectors.toList());
	}

	private List<String> audit() {
		return jdbc.queryForList("SELECT CONCAT(ACTION, ':', CLAIM_ATTACHMENT_ID, ':', USER_ID) FROM dbo.AuditLog", String.class);
	}

	@Test
	public void secureSearchOpensTheSearchForAnAuthorizedUserOnly() throws Exception {
		mvc.perform(get("/secureSearch").with(user("clerk"))).andExpect(view().name("SearchClaimAttachments"))
				.andExpect(model().attribute("codeList", Arrays.asList("ALL", "03-Report Justifying Treatment Beyond Utilization Guidelines",
						"04-Drugs Administered", "09-Progress Report", "LA-Laboratory Results", "RR-Radiology Reports")))
				.andExpect(model().attribute("downloadStatus", true)).andExpect(model().attribute("adminStatus", false));
		mvc.perform(get("/secureSearch").with(user("gone"))).andExpect(view().name("homepage"));
	}

	@Test
	public void searchByReportCodeLastNameDatesAndStatus() throws Exception {
		// The form sends the full label 09-Progress Report while the row stores 09. deleted has
		// that code too, but its status is D.
		assertEquals(Arrays.asList(smith, jones), search("reportCode", "09-Progress Report"));
		// Smith also returns smithers, so the last name matches as a prefix.
		assertEquals(Arrays.asList(smith, smithers), search("patientLastName", "Smith"));
		// Of the service dates 2024-03-01, 2024-06-01 and 2024-09-01, only the last two fall in
		// the range.
		assertEquals(Arrays.asList(smithers, jones), search("claimServiceStartDate", "2024-05-01", "claimServiceEndDate", "2024-12-31"));
		// First name A matches Ann as a prefix and an empty id adds no condition, so with status
		// ALL the three rows whose last name starts with Smith come back in id order.
		assertEquals(Arrays.asList(smith, smithers, deleted), search("status", "ALL", "patientLastName", "Smith", "patientFirstName", "A", "id", ""));
	}

	@Test
	public void editFormShowsTheRecordWithItsReportType() throws Exception {
		ClaimAttachments shown = (ClaimAttachments) performAs("clerk", get("/editClaimAttachment").param("id", "" + smith))
				.andExpect(view().name("EditClaimAttachmentForm")).andExpect(model().attribute("codeList", hasItem("LA-Laboratory Results")))
				.andReturn().getModelAndView().getModel().get("ClaimAttachment");
		assertEquals("09-Progress Report:Smith:2024-03-01", shown.getReportCode() + ":" + shown.getPatientLastName() + ":" + shown.getClaimServiceDate());
	}

	@Test
	public void saveChangesTheRow() throws Exception {
		search();
		performAs("clerk", post("/saveClaimAttachment").param("id", "" + smith).param("reportCode", "LA-Laboratory Results")
				.param("patientLastName", "Smyth").param("claimServiceDate", "2024-03-02").param("attachmentName", "scan.txt"))
				.andExpect(view().name("home"));
		// The posted label LA-Laboratory Results is stored as the code LA, and exactly one EDIT
		// entry names clerk.
		assertEquals("LA:Smyth:2024-03-02:scan.txt", jdbc.queryForObject("SELECT CONCAT(REPORT_CODE, ':', PATIENT_LAST_NAME, ':', CLAIM_SERVICE_DATE, ':', ATTACHMENT_NAME) FROM dbo.ClaimAttachments WHERE id = ?", String.class, smith));
		assertEquals(Arrays.asList("EDIT:" + smith + ":clerk"), audit());
	}

	@Test
	public void deleteMarksTheRowDeleted() throws Exception {
		search();
		performAs("clerk", get("/deleteClaimAttachment").param("id", "" + jones)).andExpect(view().name("home"));
		assertEquals("D", jdbc.queryForObject("SELECT STATUS FROM dbo.ClaimAttachments WHERE id = ?", String.class, jones));
		assertEquals(Arrays.asList(smith, smithers), search());
		assertEquals(Arrays.asList("DELETE:" + jones + ":clerk"), audit());
		// A non-numeric id fails inside the controller with NumberFormatException, which MockMvc
		// wraps. The audit still has one row, so the failed delete writes none.
		NestedServletException failure = assertThrows(NestedServletException.class, () -> performAs("clerk", get("/deleteClaimAttachment").param("id", "smith")));
		assertTrue(failure.getCause() instanceof NumberFormatException);
		assertEquals(1, audit().size());
	}

	@Test
	public void onlyTheSessionOfAnAuthorizedUserMayDelete() throws Exception {
		search();
		// Without the session that performAs primes, even clerk gets the anonymous view. gone has
		// a session but status D. Neither request removes a row.
		mvc.perform(get("/deleteClaimAttachment").param("id", "" + smith).with(user("clerk"))).andExpect(view().name("anonymous"));
		performAs("gone", get("/deleteClaimAttachment").param("id", "" + jones)).andExpect(view().name("anonymous"));
		assertEquals(Arrays.asList(smith, smithers, jones), search());
	}

	@Test
	public void downloadWritesTheFileAndHandsItToVistaImaging() throws Exception {
		String openSessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
		// The count of open H2 sessions must be the same before and after the download, so the
		// download has to close every connection it opens.
		int open = jdbc.queryForObject(openSessions, Integer.class);
		performAs("clerk", get("/downloadClaimAttachment").param("id", "" + smithers)).andExpect(view().name("home"))
				.andExpect(model().attribute("downloadedFileName", "ars-test-SmithersA.txt"))
				.andExpect(model().attribute("rpcResponse", startsWith("Message: ")));
		assertArrayEquals("text of ars-test-SmithersA.txt".getBytes(), Files.readAllBytes(new File("target/ars-test-SmithersA.txt").toPath()));
		assertEquals(Arrays.asList("DOWNLOAD:" + smithers + ":clerk"), audit());
		assertEquals(open, (int) jdbc.queryForObject(openSessions, Integer.class));
	}

	@Test
	public void viewShowsTheDownloadedFileOnly() throws Exception {
		// Before a download there is no saved copy, so view answers 404. The audit order below
		// shows that this attempt is still logged as VIEW.
		performAs("clerk", get("/viewClaimAttachment").param("id", "" + jones)).andExpect(status().isNotFound());
		performAs("clerk", get("/downloadClaimAttachment").param("id", "" + jones));
		performAs("clerk", get("/viewClaimAttachment").param("id", "" + jones)).andExpect(status().isOk())
				.andExpect(content().contentType("text/plain")).andExpect(content().string("text of ars-test-JonesA.txt"));
		assertEquals(Arrays.asList("VIEW", "DOWNLOAD", "VIEW"), jdbc.queryForList("SELECT ACTION FROM dbo.AuditLog ORDER BY ACCESS_DATE", String.class));
	}
}
