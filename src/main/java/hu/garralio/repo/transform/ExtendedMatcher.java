package hu.garralio.repo.transform;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

/**
 * Gives Simple XML the transforms it lacks: the date attributes of the repo model
 * (XMLGregorianCalendar) are read and written in their lexical XML form.
 */
public class ExtendedMatcher implements Matcher {

	@Override
	public Transform match(Class type) throws Exception {
		if (XMLGregorianCalendar.class.isAssignableFrom(type)) {
			return new XMLGregorianCalendarTransform();
		}
		return null;
	}

	static class XMLGregorianCalendarTransform implements Transform<XMLGregorianCalendar> {

		@Override
		public XMLGregorianCalendar read(String value) throws Exception {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(value);
		}

		@Override
		public String write(XMLGregorianCalendar value) throws Exception {
			return value.toXMLFormat();
		}
	}
}
