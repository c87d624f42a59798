/*
 * Runs the saveToDB and saveToFile command-line mains against H2 databases, passing them the
 * driver, user, password and URL as jdbc.* system properties, and checks what each writes.
 */
package gov.va.med.ars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import gov.va.med.ars.client.saveToDB;
import gov.va.med.ars.client.saveToFile;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class CommandLineToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void pointTheToolsAtH2() {
		System.setProperty("jdbc.driver", "org.h2.Driver");
		System.setProperty("jdbc.user", "sa");
		System.setProperty("jdbc.password", "");
	}

	private JdbcTemplate database(String url) {
		// The URL is set per test because the two tests use different databases. The returned
		// template uses the same URL to seed and check.
		System.setProperty("jdbc.url", url);
		return new JdbcTemplate(new DriverManagerDataSource(url, "sa", ""));
	}

	@Test
	public void saveToDBInsertsTheFile() throws Exception {
		JdbcTemplate jdbc = database(ArsWebTest.DB_URL);
		// This class loads no Spring context, so schema.sql is run to create the tables in the
		// shared Claim_Attachments database.
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(jdbc.getDataSource());
		File file = folder.newFile("tool-scan.pdf");
		byte[] bytes = { 37, 80, 68, 70, 0, -1, 10 };
		Files.write(file.toPath(), bytes);
		saveToDB.main(new String[] { file.getPath() });
		// The row must carry the file name, its extension as type and status A, with the bytes
		// unchanged.
		String sql = "SELECT ATTACHMENT FROM dbo.ClaimAttachments WHERE ATTACHMENT_NAME = 'tool-scan.pdf' AND ATTACHMENT_TYPE = 'pdf' AND STATUS = 'A'";
		assertArrayEquals(bytes, jdbc.queryForObject(sql, byte[].class));
	}

	@Test
	public void saveToFileWritesTheZipOfThatCompanyAndWeek() throws Exception {
		JdbcTemplate jdbc = database("jdbc:h2:mem:Northwind;DB_CLOSE_DELAY=-1;MODE=MSSQLServer");
		jdbc.execute("CREATE TABLE ReportArchive (CompanyID INT, Week INT, ZipFile VARBINARY(MAX))");
		// Only the row for company 5 and week 3 matches both arguments; 5/4 and 6/3 each share
		// just one value with it.
		for (int[] companyWeek : new int[][] { { 5, 4 }, { 5, 3 }, { 6, 3 } }) {
			jdbc.update("INSERT INTO ReportArchive VALUES (?, ?, ?)", companyWeek[0], companyWeek[1], ("PK zip " + companyWeek[0] + "/" + companyWeek[1]).getBytes());
		}
		File out = new File(folder.getRoot(), "out.zip");
		saveToFile.main(new String[] { "5", "3", out.getPath() });
		assertEquals("PK zip 5/3", new String(Files.readAllBytes(out.toPath())));
	}
}
