/*
 * Accepts an entry only when its whole name matches the regular expression, so "log" rejects
 * "app.log". A null expression accepts every name.
 */
package com.adventnet.fs.spi;

import java.io.File;
import java.io.FilenameFilter;

public class RegexFilenameFilter implements FilenameFilter {

    private String regexp;
    
    public RegexFilenameFilter(String regex) {
	this.regexp = regex;
    }

    public boolean accept(File dir, String name) {
	if( regexp == null ) {
	    return true;
	}
		
	return name.matches( regexp );
    }

    public static RegexFilenameFilter getInstance(final String regex) {
	return new RegexFilenameFilter(regex);
    }

}
