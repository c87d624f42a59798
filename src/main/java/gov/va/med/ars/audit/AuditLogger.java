package gov.va.med.ars.audit;

/**
 * Audit logger of the interceptor; the audit rows themselves are written by DbLogManagerDao.
 */
public class AuditLogger {
}
