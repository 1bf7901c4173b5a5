/*
 * Runs a SAX parse of a response string into the given handler and returns that same handler; each
 * task sets requestType just before calling it.
 */
package com.lanvilio.umspay.other;

import android.util.Xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser {
	public static String requestType;

	public static final DefaultHandler parseXml(String responseXml,
			DefaultHandler parser) {

		/** 解析xml string **/
		boolean isXmlParsed = responseXml != null && parser != null;

		if (isXmlParsed) {
			// A SAXException is only printed, so the returned handler may hold partial data.
			try {
				Xml.parse(responseXml, parser);
			} catch (SAXException e) {
				e.printStackTrace();
			}

		}
		return parser;
	}

}
