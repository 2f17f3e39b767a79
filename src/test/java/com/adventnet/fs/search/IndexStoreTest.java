/*
 * Tests the index "idx" of the stores "docs" and "other". setUp deletes both index folders and
 * writes notes/n.txt with "cherry pie". It then indexes doc 1, titled "apple banana", and doc 2,
 * whose body is that file. The tests check field-scoped search, replacing a doc by ID, query
 * objects with and without a handler, async adds, removal, searching two stores, and an unknown
 * store.
 */
package com.adventnet.fs.search;

import com.adventnet.fs.FileStore;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class IndexStoreTest {

    private IndexStore index;

    @Before
    public void setUp() throws Exception {
	FileStore store = FileStore.getStore("docs");
	store.delete("idx");
	FileStore.getStore("other").delete("idx");
	try( OutputStream out = store.write("notes/n.txt") ) {
	    out.write("cherry pie".getBytes());
	}
	index = IndexStore.getStore("docs", "idx");
	// The file is written above first, because doc 2's body is read from it while it is indexed.
	index.addIndex(Arrays.asList(new Doc[] { doc("1", "apple banana"), 
	    doc("2", null) }));
    }

    /** a doc with a text item, or with the file notes/n.txt when text is null */
    private static Doc doc(String id, String text) {
	Doc doc = new Doc(id);
	doc.addItem(text == null 
		    ? new DocItem("body", "notes/n.txt", DocItem.FILE) 
		    : new DocItem("title", text, DocItem.TEXT));
	return doc;
    }

    @Test
    public void testAddIndexAndSearch() throws Exception {
	assertEquals(Arrays.asList(new String[] { "1" }), index.search("apple"));
	// "cherry" occurs only in the file, so a hit shows the file's content was indexed.
	assertEquals(Arrays.asList(new String[] { "2" }), index.search("cherry"));
	assertEquals(Arrays.asList(new String[] { "1" }), 
		     index.search("title:banana"));
	// banana sits only in the title field, so a search limited to body finds nothing.
	assertEquals(0, index.search("body:banana").size());
	// Re-adding ID 1 replaces the old doc, so "apple" no longer matches and only "durian" does.
	index.addIndex(doc("1", "durian"));
	assertEquals(0, index.search("apple").size());
	assertEquals(Arrays.asList(new String[] { "1" }), 
		     IndexStore.getReadOnlyStore("docs", "idx").search("durian"));
    }

    @Test
    public void testSearchQueryObject() throws Exception {
	SearchQueryObject query = new SearchQueryObject("apple OR pie");
	// Doc 1 matches by its title and doc 2 by its body; the order of hits is not fixed, so sets
	// are compared.
	assertEquals(new HashSet(Arrays.asList(new String[] { "1", "2" })), 
		     new HashSet(Arrays.asList(index.search(query).split(","))));
	assertEquals(new HashSet(Arrays.asList(new String[] { "1", "2" })), 
		     new HashSet(index.searchReturnDocID(query)));
	final List handed = new ArrayList();
	query.setSearchResultHandler(new SearchResultHandler() {
		public void handleResult(String storeName, String[] docIDs) {
		    handed.add(storeName);
		    handed.addAll(Arrays.asList(docIDs));
		}
	    });
	// With a handler set, the IDs go to it along with the store name "docs", and search returns
	// null.
	assertNull(index.search(query));
	assertEquals(new HashSet(Arrays.asList(new String[] { "docs", "1", "2" })), 
		     new HashSet(handed));
    }

    @Test
    public void testAddIndexAsync() throws Exception {
	index.addIndexAsync(doc("3", "elderberry"));
	// Waits at most 100 polls of 100 ms for the async add to become searchable.
	for( int i = 0; i < 100 && index.search("elderberry").isEmpty(); i++ ) {
	    Thread.sleep(100);
	}
	assertEquals(Arrays.asList(new String[] { "3" }), 
		     index.search("elderberry"));
    }

    @Test
    public void testRemoveIndex() throws Exception {
	try {
	    // An ID holding a comma must raise IllegalArgumentException, and the check below shows doc
	    // 1 was not removed either.
	    index.removeIndex(new HashSet(Arrays.asList(new String[] { "1", "2,3" })));
	    fail();
	} catch( IllegalArgumentException e ) {
	}
	assertEquals(1, index.search("apple").size());
	index.removeIndex("1");
	assertEquals(0, index.search("apple").size());
	index.removeIndex(new HashSet(Arrays.asList(new String[] { "2" })));
	assertEquals(0, index.search("cherry").size());
    }

    @Test
    public void testMultiStoreSearch() throws Exception {
	IndexStore.getStore("other", "idx").addIndex(doc("9", "apple"));
	List ids = IndexStore.search(new String[] { "docs", "other" }, 
				     new String[] { "idx", "idx" }, "apple");
	// IDs come back in the order of the stores given: docs first, then other.
	assertEquals(Arrays.asList(new String[] { "1", "9" }), ids);
    }

    @Test
    public void testUnknownStore() throws Exception {
	try {
	    IndexStore.getStore("nosuch", "idx");
	    fail();
	} catch( Exception e ) {
	    // The message must name the unknown store.
	    assertTrue(e.getMessage().contains("nosuch"));
	}
    }
}
