/*
 * Holds one flat XML row: the table name becomes the element name and each attr() pair an XML
 * attribute, kept in insertion order by the LinkedHashMap; attr returns the row so calls chain.
 */
package org.mivator.springtestdbunitext;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Row {
	String _tableName;
	LinkedHashMap<String, String> _attributes;

	public Row(String tableName) {
		_tableName = tableName;
		_attributes = new LinkedHashMap<String, String>();
	}

	public Row attr(String key, String value) {
		_attributes.put(key, value);
		return this;
	}

	public String toXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(_tableName).append(" ");
		Iterator<String> it = _attributes.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// The & is escaped first so the &quot; and &lt; entities added after it are not
			// escaped again; for example a"b<c becomes a&quot;b&lt;c.
			String value = String.valueOf(_attributes.get(key)).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
			sb.append(key).append("=\"").append(value).append("\" ");
		}
		sb.append("/>\n");
		return sb.toString();
	}

	public boolean contains(String column, String value, boolean caseSensitive) {
		Iterator<String> it = _attributes.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Column names match ignoring case; the flag only governs how the value is compared.
			if (key.toLowerCase().equals(column.toLowerCase())) {
				if (caseSensitive) {
					if (_attributes.get(key).equals(value)) {
						return true;
					}
				} else {
					if (_attributes.get(key).toLowerCase().equals(value.toLowerCase())) {
						return true;
					}
				}
			}

		}
		return false;
	}
}
