/*
 * Checked exception that signals a requested record does not exist; it carries the KnownThrowable
 * marker. It is declared as a web fault named NoSuchRecord with field-based XML binding. Each
 * constructor only forwards its arguments to the matching Exception constructor.
 */
package gov.va.med.ars.exceptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.ws.WebFault;

@WebFault(name = "NoSuchRecord")
@XmlAccessorType(XmlAccessType.FIELD)
public class NoSuchRecordException extends Exception implements KnownThrowable {

	public NoSuchRecordException() {
		super();
	}

	public NoSuchRecordException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public NoSuchRecordException (String string, Throwable t) {
		super(string, t);
	}

	public NoSuchRecordException(String string) {
		super(string);
	}

	public NoSuchRecordException (Throwable t) {
		super(t);
	}


}
