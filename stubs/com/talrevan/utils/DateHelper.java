/*
 * Stand-in for com.talrevan.utils.DateHelper of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateHelper {

	public static XMLGregorianCalendar convertDateToXMLGregorianCalendar(Date date) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the whole days from earlier to later: 14 days and 23 hours give 14
	 */
	public static int substractDatesReturnDays(Date earlier, Date later) {
		return (int) TimeUnit.MILLISECONDS.toDays(later.getTime() - earlier.getTime());
	}
}
