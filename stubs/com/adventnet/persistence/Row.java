/* A stand-in for the persistence framework's table row, written from its
 * callers here: a table name, and column values by name.
 */
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row {

    private String tableName;
    private Map values = new LinkedHashMap();

    public Row(String tableName) {
	this.tableName = tableName;
    }

    public Object get(String column) {
	return values.get(column);
    }

    public void set(String column, Object value) {
	values.put(column, value);
    }

    public String toString() {
	return tableName + values;
    }
}
