/*
 * Takes a company id, a week number and an output path from the command line. It reads the ZipFile
 * column of the first matching ReportArchive row over a JDBC connection set up from system
 * properties, and writes those bytes to the path.
 */
package gov.va.med.ars.client;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;

/**
Command-line tool that queries the archived zip file for a company and week.
 */
public class saveToFile 
{
  
  public static void main(String[] args)
             throws Exception 
  {
    String driver = System.getProperty("jdbc.driver", "weblogic.jdbc.mssqlserver4.Driver");

    String url = System.getProperty("jdbc.url", "jdbc:weblogic:mssqlserver4:Northwind@SQLServer1");
    String login = System.getProperty("jdbc.user", "sa"), pwd = System.getProperty("jdbc.password", "");
    
		// Both numeric arguments go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of main before any connection is opened.
		int CompanyID = Integer.parseInt(args[0]);
    int WeekNum = Integer.parseInt(args[1]);
    
    String FileName = args[2];
    
    FileDBTransfer fdb = new FileDBTransfer() ;

    Connection cn = fdb.getConnection(driver,
                                   url, login, pwd) ;

    ResultSet rs = fdb.getRS(cn, "SELECT ZipFile FROM "+
         "ReportArchive WHERE CompanyID =" +
         CompanyID + "AND Week =" + WeekNum) ;
    // When no row matches, nothing is written and no output file is created.
    if (rs.next())
      Files.write(Paths.get(FileName), rs.getBytes(1)) ;
    
    cn.close() ;

  }
}
