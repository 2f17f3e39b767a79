package com.adventnet.fs.spi;

import com.adventnet.fs.internal.LocalGenerator;
import com.adventnet.fs.search.Doc;
import com.adventnet.fs.search.DocItem;
import com.adventnet.persistence.Row;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** maps the paths of a store to partition folders under the home folder.
 *  HOME/conf/filestores.properties has a key for each store, whose value is 
 *  the store's partition folder; a key store/sub/path gives that sub-tree
 *  a partition folder of its own.
 */
public class Partition {

    public static final String STORENAME = "STORENAME";
    public static final String PATH = "PATH";
    public static final String FOLDER = "FOLDER";

    private static Map partitions;

    /** returns the partition rows of the store, empty if it has none. 
     *  The configuration is read once.
     */
    public static synchronized List getPartitions(String storename) 
	throws Exception {
	if( partitions == null ) {
	    Properties conf = new Properties();
	    File file = new File(LocalGenerator.HOME, 
				 "conf/filestores.properties");
	    try( InputStream in = new FileInputStream(file) ) {
		conf.load(in);
	    }
	    partitions = new HashMap();
	    Iterator iter = conf.stringPropertyNames().iterator();
	    while( iter.hasNext() ) {
		String key = (String)iter.next();
		String[] parts = key.split("/", 2);
		Row row = new Row("Partition");
		row.set(STORENAME, parts[0]);
		row.set(PATH, parts.length == 1 ? "" : parts[1]);
		row.set(FOLDER, conf.getProperty(key));
		List rows = (List)partitions.get(parts[0]);
		if( rows == null ) {
		    rows = new ArrayList();
		    partitions.put(parts[0], rows);
		}
		rows.add(row);
	    }
	}
	List rows = (List)partitions.get(storename);
	return rows == null ? new ArrayList() : rows;
    }

    /** returns the partition of the store with the longest path that 
     *  holds <code>path</code>, by whole path segments
     */
    public static Row getPartitionForPath(String storename, String path) 
	throws Exception {
	Row toReturn = null;
	Iterator iter = getPartitions(storename).iterator();
	while( iter.hasNext() ) {
	    Row row = (Row)iter.next();
	    String prefix = (String)row.get(PATH);
	    boolean holds = prefix.length() == 0 || path.equals(prefix) 
		|| path.startsWith(prefix + "/");
	    if( holds && ( toReturn == null || prefix.length() > 
			   ((String)toReturn.get(PATH)).length() ) ) {
		toReturn = row;
	    }
	}
	if( toReturn == null ) {
	    throw new Exception("No partition of file store " + storename + 
				" holds " + path);
	}
	return toReturn;
    }

    /** returns the absolute location of path: home/folder/path */
    public static String getLocation(String path, Row row, String home) {
	return new File(folder(row, home), path).getAbsolutePath();
    }

    /** returns the store relative path of a location in the partition */
    public static String getPath(String absolutePath, Row row, String home) {
	String path = absolutePath.substring(folder(row, home).length());
	if( path.startsWith(File.separator) ) {
	    path = path.substring(1);
	}
	return path.replace(File.separatorChar, '/');
    }

    private static String folder(Row row, String home) {
	return new File(home, (String)row.get(FOLDER)).getAbsolutePath();
    }

    /** sets the value of each file item of the docs to the location of
     *  its path, so that the indexer can read the file
     */
    public static void replaceFilePath(String storename, List docs, 
				       String home) throws Exception {
	for( int i = 0; i < docs.size(); i++ ) {
	    Iterator iter = ((Doc)docs.get(i)).getItems(DocItem.FILE).iterator();
	    while( iter.hasNext() ) {
		DocItem item = (DocItem)iter.next();
		Row row = getPartitionForPath(storename, item.getValue());
		item.setValue(getLocation(item.getValue(), row, home));
	    }
	}
    }
}
