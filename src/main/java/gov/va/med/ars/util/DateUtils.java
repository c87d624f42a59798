package gov.va.med.ars.util;

import java.sql.Date;

public class DateUtils {

	/**
	 * @return the date as yyyy-MM-dd text, the form that the forms send back; null stays null
	 */
	public static String toEnglishDate(Date date) {
		return date == null ? null : date.toString();
	}
}
