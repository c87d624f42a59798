/*
 * Reads JDBC settings from system properties, falling back to built-in defaults, opens a
 * connection through FileDBTransfer, hands it the path given as the first command-line argument to
 * store, and then closes the connection.
 */
package gov.va.med.ars.client;

import java.sql.Connection;

/**
Command-line tool that inserts the given file into the database.
 */
public class saveToDB
{
  
  public static void main(String[] args)
             throws Exception 
  {
    String driver =  System.getProperty("jdbc.driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");

    String url = System.getProperty("jdbc.url", "jdbc:sqlserver://db-host.example;databaseName=Claim_Attachments;user=ArsUser;password=PASSWORD_PLACEHOLDER");

    String login = System.getProperty("jdbc.user", "ArsUser"), pwd = System.getProperty("jdbc.password", "PASSWORD_PLACEHOLDER") ;

    try {

      FileDBTransfer fdb = new FileDBTransfer() ;

      Connection cn = fdb.getConnection(driver,
          url, login, pwd) ;

      // The first argument must be present; with no arguments the array index exception is caught
      // below and only its stack trace is printed.
      fdb.insertFile(fdb, cn, args[0]) ;

      cn.close() ;

    } catch (Exception e) {
          e.printStackTrace() ;
    }
  }
}
