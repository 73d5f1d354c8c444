/*
 * Builds a DBUnit flat XML data set in code: row() adds and returns a Row whose attributes become
 * columns, toXML wraps each row's XML in one dataset element, and contains searches the rows for a
 * column value.
 */
package org.mivator.springtestdbunitext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

public class DataSet {
	ArrayList<Row>_rows = new ArrayList<Row>();

	static final String XML_TAG = "dataset";
	static final String XML_HEADER = "<?xml version='1.0' encoding='UTF-8'?>\n";

	public Row row(String tableName) {
		Row r = new Row(tableName);
		_rows.add(r);
		return r;
	}

	@Override
	public String toString() {
		return toXML();
	}

	public String toXML() {
		StringBuffer sb = new StringBuffer(XML_HEADER);
		sb.append("<").append(XML_TAG).append(">\n");
		Iterator<Row> it = _rows.iterator();
		while(it.hasNext()) {
			Row row = it.next();
			sb.append(row.toXML());
		}
		sb.append("</").append(XML_TAG).append(">");
		return sb.toString();
	}

	public InputStream toInputStream() {
		// Encoded as UTF-8 to match the encoding declared in the header.
		return new ByteArrayInputStream(toXML().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Returns true at the first row holding the value; an empty data set gives false.
	 */
	public boolean contains(String column, String value, boolean caseSensitive) {
		Iterator<Row> it = _rows.iterator();
		while(it.hasNext()) {
			Row r = it.next();
			if (r.contains(column, value, caseSensitive)) {
				return true;
			}
		}
		return false;
	}

}
