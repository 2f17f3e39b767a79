/*
 * Tests the "docs" store through FileStore and its read-only view. The home property must point to
 * a folder whose configuration gives "docs" a folder "docs" and its sub-tree "archive" a folder
 * "archive". setUp empties both, so each test starts without files. The tests cover replacing and
 * appending writes, folder creation and deletion, details and times, regex listing, renaming, and
 * where sub-tree files land on disk.
 */
package com.adventnet.fs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class FileStoreTest {

    private FileStore store;

    @Before
    public void setUp() throws Exception {
	store = FileStore.getStore("docs");
	// "" is the store root, but the archive sub-tree sits in its own folder and has to be deleted
	// by name too.
	store.delete(Arrays.asList(new String[] { "", "archive" }));
    }

    private void write(String path, String text, boolean append) 
	throws Exception {
	try( OutputStream out = store.write(path, append) ) {
	    out.write(text.getBytes());
	}
    }

    /**
     * Takes the store as a parameter so testGetStore can read through the read-only view.
     */
    private static String read(ReadOnlyFileStore store, String path) throws Exception {
	try( InputStream in = store.read(path) ) {
	    return new String(in.readAllBytes());
	}
    }

    @Test
    public void testGetStore() throws Exception {
	write("a.txt", "abc", false);
	assertEquals("abc", read(FileStore.getReadOnlyStore("docs"), "a.txt"));
	try {
	    FileStore.getStore("nosuch");
	    fail();
	} catch( Exception e ) {
	    assertEquals("No such file store. nosuch", e.getMessage());
	}
    }

    @Test
    public void testWriteAppendRead() throws Exception {
	write("new/dir/a.txt", "one", false);
	// Append adds after the old bytes; the write without the flag below replaces them, so "three"
	// is all that remains.
	write("new/dir/a.txt", "two", true);
	assertEquals("onetwo", read(store, "new/dir/a.txt"));
	try( OutputStream out = store.write("new/dir/a.txt") ) {
	    out.write("three".getBytes());
	}
	assertEquals("three", read(store, "new/dir/a.txt"));
    }

    @Test
    public void testMkdirExistsDelete() throws Exception {
	assertFalse(store.exists("d/e"));
	assertTrue(store.mkdir("d/e"));
	write("d/e/f.txt", "f", false);
	write("g.txt", "g", false);
	assertTrue(store.exists("d/e/f.txt"));
	// Deleting a folder that has content gives true; the second call finds nothing and gives
	// false.
	assertTrue(store.delete("d"));
	assertFalse(store.exists("d"));
	assertFalse(store.delete("d"));
	write("h.txt", "h", false);
	store.delete(Arrays.asList(new String[] { "g.txt", "h.txt" }));
	assertFalse(store.exists("g.txt") || store.exists("h.txt"));
    }

    @Test
    public void testDetailAndSetLastModified() throws Exception {
	write("sub/a.txt", "abc", false);
	assertTrue(store.setLastModified("sub/a.txt", 1000000000000L));
	FileDetail detail = store.getDetail("sub/a.txt");
	assertEquals("sub/a.txt", detail.getPath());
	// Three bytes for "abc", and the time set above is read back unchanged.
	assertEquals(3, detail.getSize());
	assertEquals(1000000000000L, detail.getLastModified());
	assertFalse(detail.isDirectory());
	assertTrue(store.getDetail("sub").isDirectory());
    }

    @Test
    public void testList() throws Exception {
	write("l/a.txt", "a", false);
	write("l/b.log", "b", false);
	assertEquals(2, store.list("l").size());
	List txt = store.list("l", ".*\\.txt");
	assertEquals(1, txt.size());
	assertEquals("l/a.txt", ((FileDetail)txt.get(0)).getPath());
	// The regex must match the whole name: "a" finds nothing in a.txt.
	assertEquals(0, store.list("l", "a").size());
	assertNull(store.list("missing"));
	try {
	    store.list("l", null);
	    fail();
	} catch( NullPointerException e ) {
	}
    }

    @Test
    public void testRename() throws Exception {
	write("r/a.txt", "a", false);
	// The target folders r2/sub do not exist yet; rename is expected to make them.
	assertTrue(store.rename("r/a.txt", "r2/sub/b.txt"));
	assertFalse(store.exists("r/a.txt"));
	assertEquals("a", read(store, "r2/sub/b.txt"));
    }

    /** a sub-tree with a partition of its own is kept in that folder */
    @Test
    public void testSubTreePartition() throws Exception {
	String home = System.getProperty("com.adventnet.fs.home");
	write("archive/x/a.txt", "a", false);
	write("archived/b.txt", "b", false);
	// Location is home/folder/path: archive/x/a.txt falls in the "archive" partition, so it lands
	// at home/archive/archive/x/a.txt. "archived" shares only letters, not a whole segment, so it
	// stays in docs.
	assertTrue(new File(home, "archive/archive/x/a.txt").exists());
	assertTrue(new File(home, "docs/archived/b.txt").exists());
	// Paths are reported relative to the store, not to the partition folder, so the "archive/"
	// prefix stays.
	assertEquals("archive/x/a.txt", 
		     store.getDetail("archive/x/a.txt").getPath());
	assertEquals("archive/x/a.txt", 
		     ((FileDetail)store.list("archive/x").get(0)).getPath());
    }
}
