package gov.va.med.ars.exceptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.ws.WebFault;

import org.springframework.dao.DataAccessException;

/**
 * Ars defined exception referencing a DataAccessException.
 * 
 */
@WebFault(name = "ArsDataAccessException")
@XmlAccessorType(XmlAccessType.FIELD)
public class ArsDataAccessException extends DataAccessException 
{
	/**
	 * Sets the exception message.
	 * @param msg
	 */
	public ArsDataAccessException(String msg) 
	{
		//calls super to set the message
		super(msg);
	}

	/**
	 * Sets the exception message and cause.
	 * @param msg
	 * @param cause
	 */
	public ArsDataAccessException(String msg, Throwable cause) 
	{
		//calls super to set the message and cause
		super(msg, cause);
	}
}
