package gov.va.med.ars.client;

import java.sql.Connection;

/**
Command-line tool that queries the archived zip file for a company and week.
 */
public class saveToFile 
{
  
  public static void main(String[] args)
             throws Exception 
  {
    String driver = "weblogic.jdbc.mssqlserver4.Driver";

    String url = "jdbc:weblogic:mssqlserver4:Northwind@SQLServer1";
    String login = "sa", pwd = "";
    
		int CompanyID = Integer.parseInt(args[0]);
    int WeekNum = Integer.parseInt(args[1]);
    
    String FileName = args[2];
    
    FileDBTransfer fdb = new FileDBTransfer() ;

    Connection cn = fdb.getConnection(driver,
                                   url, login, pwd) ;

    fdb.getRS(cn, "SELECT ZipFile FROM "+
         "ReportArchive WHERE CompanyID =" +
         CompanyID + "AND Week =" + WeekNum) ;
    
    cn.close() ;

  }
}
