package gov.va.med.ars.exceptions;

/**
 * Marker interface indicating that an exception is a known throwable and ARS has proprietary messages that should be displayed to the user.
 * Implement this interface in exception classes.
 * 
 */
public interface KnownThrowable {
}
