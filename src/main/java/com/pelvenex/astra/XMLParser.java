package com.pelvenex.astra;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Fetches an XML feed over HTTP and reads values out of its DOM. The body is decoded as ISO-8859-1,
 * one char per byte, so the adapters can reread the text as UTF-8. Every method logs a failure and
 * returns null instead of throwing.
 */
public class XMLParser {

	private static final String TAG = "XMLParser";
	private static final int TIMEOUT = 30000;

	/**
	 * Returns the body of a GET on url, one char per byte, or null when the request fails (no
	 * connection, or an HTTP error status).
	 */
	public String getXmlFromUrl(String url) {
		HttpURLConnection c = null;
		try {
			URL u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			c.connect();

			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			try {
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// HTTP's default charset when none is named; the bytes come through unchanged.
			return new String(out.toByteArray(), "ISO-8859-1");

		} catch (Exception e) {
			Log.e(TAG, "Cannot read " + url, e);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/**
	 * Parses xml into a DOM Document, or returns null when xml is null or not well formed.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			return db.parse(is);
		} catch (Exception e) {
			Log.e(TAG, "Cannot parse XML", e);
			return null;
		}
	}

	/**
	 * Returns the text of the first child element of item named str, its text and CDATA joined,
	 * "" when that element holds no text, or null when item has no such child.
	 */
	public String getValue(Element item, String str) {
		try {
			for (Node child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && str.equals(child.getNodeName())) {
					return getElementValue(child);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Cannot read <" + str + ">", e);
		}
		return null;
	}

	private String getElementValue(Node elem) {
		StringBuilder value = new StringBuilder();
		for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE
					|| child.getNodeType() == Node.CDATA_SECTION_NODE) {
				value.append(child.getNodeValue());
			}
		}
		return value.toString();
	}
}
