package com.adventnet.fs.search;

/** a named item of a {@link Doc}: a text that is indexed, or the path in 
 *  the store of a file whose content is indexed
 */
public class DocItem {

    public static final int TEXT = 0;
    public static final int FILE = 1;

    private String name;
    private String value;
    private int type;

    public DocItem(String name, String value, int type) {
	this.name = name;
	this.value = value;
	this.type = type;
    }

    public String getName() {
	return name;
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) {
	this.value = value;
    }

    public int getType() {
	return type;
    }

    public String toString() {
	return name + "=" + value;
    }
}
