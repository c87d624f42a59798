/*
 * Records an audit entry for each intercepted Spring MVC request before its handler runs.
 * preHandle takes the last URI path segment as the operation name. createAuditLog builds an
 * AuditLog from that name, the "id" request parameter and the authenticated user. doAuditing then
 * saves the record through DbLogManagerDao, and if saving throws it writes a comma-separated line
 * to the "auditLogger" log instead. preHandle returns true unless a KnownThrowable is rethrown.
 */
package gov.va.med.ars.spring.interceptor;

import gov.va.med.ars.audit.AuditLogger;
import gov.va.med.ars.beans.AuditLog;
import gov.va.med.ars.exceptions.KnownThrowable;
import gov.va.med.ars.spring.dao.DbLogManagerDao;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class ArsInterceptor extends HandlerInterceptorAdapter  {
    
    @Autowired
    private DbLogManagerDao dbLogManagerDao;
    
    static final Logger errorLogger = Logger.getLogger("errorLogger");
    /**
     * Receives the comma-separated fallback lines written by logAuditToFile.
     */
    static final Logger auditLogger = Logger.getLogger("auditLogger");
         
    @Override
    // Builds the audit record; if that throws, it is built again, the audit, once built, is always written out,
    // and KnownThrowable exceptions are rethrown
    public boolean preHandle(

        HttpServletRequest request, HttpServletResponse response, Object handler)
       throws Exception  {

        System.out.println("ArsInterceptor: REQUEST Intercepted for URI: " + request.getRequestURI());

        // methodName is the text after the last '/', e.g. "/ars/attachments/downloadFile" gives
        // "downloadFile"; with no '/' the index is -1 and the whole URI is kept.
        int index = request.getRequestURI().lastIndexOf('/');
        String methodName = request.getRequestURI().substring(index+1);
        long accessTime = -1;
        AuditLog auditLog = null;
        
        new AuditLogger();

        try {
        	// The time is taken before the first attempt, so a retry stamps the same access time.
        	accessTime = System.currentTimeMillis();
        	auditLog = this.createAuditLog(request, methodName, accessTime);        	
        }
        catch(Exception e){
        	e.printStackTrace();
        	try {
        		auditLog = createAuditLog(request, methodName, accessTime);
        	}
        	catch(Exception retryException){
        		retryException.printStackTrace();
        	}
        	// Other exceptions are swallowed, so the request proceeds even when no audit record
        	// could be built.
        	if (e instanceof KnownThrowable) {
        		throw e;
        	}
        }
        finally{
        	doAuditing(auditLog);
        }
                
     return true;
   }
    
    private void doAuditing(AuditLog auditLog) {
    	try{
            // If the DAO is null while a record exists, the call below throws and the record goes
            // to the file log through the catch.
            if(dbLogManagerDao == null)
    			System.out.println("dbLogManagerDao is null");
    		else if(auditLog == null)
    			System.out.println("auditLog is null");
            if(auditLog != null)
            	dbLogManagerDao.logOperation(auditLog);
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		logAuditToFile(auditLog);
    	}    	
    }
    
	private void setRequestArgs(HttpServletRequest request, AuditLog auditLog) {
		StringBuilder requestArgs = new StringBuilder();
		
		// parseInt throws NumberFormatException when "id" is missing or not numeric, which aborts
		// createAuditLog and leaves the caller's record null; an id of 0 leaves requestArgs empty.
		int claimAttachmentId = Integer.parseInt(request.getParameter("id"));
		if (claimAttachmentId != 0) {
			requestArgs.append("ClaimAttachmentId=" + claimAttachmentId);
		}
		auditLog.setRequestArgs(requestArgs.toString());
	}

	private AuditLog createAuditLog(HttpServletRequest request, String methodName, long accessTime) {
		AuditLog auditLog = new AuditLog();
		String action = "";
		auditLog.setAccessDate(new Timestamp(accessTime));
		setRequestArgs(request, auditLog);
		// The first match wins in this order, so "viewAndSave" becomes VIEW; a name matching none
		// of these keeps an empty action.
		if (methodName.contains("download")) {
		    action = "DOWNLOAD";
		} else if (methodName.contains("view")) {
			action = "VIEW";
		} else if (methodName.contains("save")) {
			action = "EDIT";
		} else if (methodName.contains("delete")) {
			action = "DELETE";
		}
		auditLog.setAction(action);
		
		int claimAttachmentId = Integer.parseInt(request.getParameter("id"));		
		auditLog.setClaimAttachmentId(claimAttachmentId);
		auditLog.setMethodName(methodName);
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();		
		// Keeps only the text before the first "::", e.g. "jdoe::station" gives "jdoe"; a name
		// without "::" is kept whole.
		String userId = auth.getName().split("::")[0];
		auditLog.setUserId(userId);
		
		return auditLog;
	}
    
 	private void logAuditToFile(AuditLog auditLog) {
		char separator = ',';
		StringBuilder s = new StringBuilder();
		// Each field, including the last, is followed by a comma, and null fields print as "null".
		s.append("" + auditLog.getMethodName() + separator);
		s.append("" + auditLog.getUserId() + separator);
		s.append("" + auditLog.getClaimAttachmentId() + separator);
		s.append("" + auditLog.getAction() + separator);
		s.append("" + auditLog.getSuccess() + separator);
		s.append("" + auditLog.getAccessDate() + separator);
		s.append("" + auditLog.getVer() + separator);
		s.append("" + auditLog.getRequestArgs() + separator);

		String auditLine = s.toString();
		auditLogger.info(auditLine);
	}
  
}
