/*
 * Runs each job of the file store and index library once on the stores "notes" and "journal" and
 * prints every result. A text file is written, appended to, read back, moved into a new folder,
 * stamped with a time and listed. That file and two text docs are then indexed, searched in
 * several ways and across two stores, and removed. Last, the folders it made are deleted. The file
 * must be at archive/2026/a.txt before the doc that names it is indexed, because a file item's
 * content is read when the doc is added.
 */
package com.adventnet.fs.example;

import com.adventnet.fs.FileDetail;
import com.adventnet.fs.FileStore;
import com.adventnet.fs.ReadOnlyFileStore;
import com.adventnet.fs.search.Doc;
import com.adventnet.fs.search.DocItem;
import com.adventnet.fs.search.IndexStore;
import com.adventnet.fs.search.SearchQueryObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** does each job of the library once on the stores of 
 *  example/home/conf/filestores.properties and prints what comes back
 */
public class Example {

    public static void main(String[] args) throws Exception {
	try {
	    // An unknown store name throws; its message is printed in place of a store.
	    FileStore.getStore("nosuch");
	} catch( Exception e ) {
	    print("getStore(nosuch)", e.getMessage());
	}
	FileStore store = FileStore.getStore("notes");
	// A read-only view of the same store, so it sees what store writes.
	ReadOnlyFileStore reader = FileStore.getReadOnlyStore("notes");
	try( OutputStream out = store.write("todo/a.txt") ) {
	    out.write("buy apples".getBytes());
	}
	// With append set the bytes go after the old content, so the read gives "buy apples and
	// pears".
	try( OutputStream out = store.write("todo/a.txt", true) ) {
	    out.write(" and pears".getBytes());
	}
	try( InputStream in = reader.read("todo/a.txt") ) {
	    print("read", new String(in.readAllBytes()));
	}
	print("exists", reader.exists("todo/a.txt"));
	print("mkdir", store.mkdir("archive/2026"));
	print("rename", store.rename("todo/a.txt", "archive/2026/a.txt"));
	// The time in milliseconds is what getDetail reports back below.
	print("setLastModified", 
	      store.setLastModified("archive/2026/a.txt", 1000000000000L));
	print("getDetail", detail(reader.getDetail("archive/2026/a.txt")));
	print("list", details(reader.list("archive/2026")));
	// The regex must match the whole entry name, so no .log file matches and an empty list prints.
	print("list .*\\.log", details(reader.list("archive/2026", ".*\\.log")));

	IndexStore index = IndexStore.getStore("notes", "index");
	Doc file = new Doc("a");
	// A FILE item holds a store path; the content of that file is indexed, not the path.
	file.addItem(new DocItem("body", "archive/2026/a.txt", DocItem.FILE));
	index.addIndex(file);
	index.addIndex(Arrays.asList(new Doc[] { text("b", "pears to buy") }));
	index.addIndexAsync(text("c", "a pear tree"));
	// addIndexAsync returns before doc c is searchable, so this polls every 100 ms until "tree"
	// finds it.
	while( index.search("tree").isEmpty() ) {
	    Thread.sleep(100);
	}
	// The analyzer does not stem, so "pears" finds a and b but not c, whose title has only "pear".
	print("search(pears)", index.search("pears"));
	// "title:tree" matches only c's title, and "apples", having no field, is looked up in every
	// item field and matches a's body.
	SearchQueryObject query = new SearchQueryObject("title:tree OR apples");
	print("search(" + query.getQuery() + ")", 
	      IndexStore.getReadOnlyStore("notes", "index").search(query));
	print("searchReturnDocID", index.searchReturnDocID(query));
	IndexStore.getStore("journal", "index").addIndex(text("j", "pears"));
	// Store names and index folders are paired by position; the IDs of both stores come back in
	// one list.
	print("search(notes, journal)", 
	      IndexStore.search(new String[] { "notes", "journal" }, 
				new String[] { "index", "index" }, "pears"));
	index.removeIndex("a");
	index.removeIndex(new HashSet(Arrays.asList(new String[] { "b" })));
	// With a and b removed, nothing left holds "pears", so an empty list prints.
	print("search(pears) after removeIndex", index.search("pears"));
	// The index lives in the store folder "index", so deleting that folder drops the index.
	print("delete", store.delete("index"));
	store.delete(Arrays.asList(new String[] { "archive", "todo" }));
	FileStore.getStore("journal").delete("index");
	// Prints false, because the whole archive tree was deleted.
	print("exists after delete", reader.exists("archive/2026/a.txt"));
	// the search pools hold threads that would keep the JVM running
	System.exit(0);
    }

    private static Doc text(String id, String title) {
	Doc doc = new Doc(id);
	doc.addItem(new DocItem("title", title, DocItem.TEXT));
	return doc;
    }

    private static String detail(FileDetail d) {
	return d.getPath() + " " + d.getSize() + " bytes, modified " + 
	    d.getLastModified() + (d.isDirectory() ? ", folder" : ", file");
    }

    /**
     * Maps each FileDetail of a listing to its one-line form, keeping the order of the listing.
     */
    private static List details(List fileDetails) {
	List toReturn = new ArrayList();
	for( int i = 0; i < fileDetails.size(); i++ ) {
	    toReturn.add(detail((FileDetail)fileDetails.get(i)));
	}
	return toReturn;
    }

    private static void print(String job, Object result) {
	System.out.println(job + ": " + result);
    }
}
