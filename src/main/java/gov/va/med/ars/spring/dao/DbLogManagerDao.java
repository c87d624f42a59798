package gov.va.med.ars.spring.dao;

import gov.va.med.ars.beans.AuditLog;

/**
 * Persists audit log entries for operations that are audited.
 */
public interface DbLogManagerDao {
    
    /**
     * Logs an audited operation.
     * 
     * @param auditLog - Object which contains operation data.
     */
    public Integer logOperation(AuditLog auditLog);
}
