/*
 * Keeps a search index for one file store in a directory resolved through that store's partitions,
 * and hands searching, adding and removing entries to SearchUtil. The constructor resolves the
 * index directory once with LocalFileStore.getFile, and every later call uses that same File.
 * Before documents are indexed, whether synchronously or through the shared thread pool,
 * Partition.replaceFilePath rewrites their file paths.
 */
package com.adventnet.fs.internal;

import com.adventnet.fs.search.Doc;
import com.adventnet.fs.search.IndexStore;
import com.adventnet.fs.search.SearchQueryObject;
import com.adventnet.fs.search.SearchUtil;
import com.adventnet.fs.spi.Partition;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalIndexStore extends IndexStore {

    private File dirFile;
    private String storeName;	
    private static Executor executor;

    private static Logger logger = 
	Logger.getLogger(LocalIndexStore.class.getName());

    public LocalIndexStore( String storename, String indexDir) 
	throws Exception {
	this.storeName = storename;
	LocalFileStore store = new LocalFileStore( storename);
	dirFile = store.getFile( indexDir );
    }

    public List search( final String terms ) throws Exception {
	String[] docIDs = SearchUtil.search(terms, dirFile);
	// The list is backed by the array from SearchUtil and has a fixed size.
	List toReturn = Arrays.asList( docIDs );
	return toReturn;
    }

    public List searchReturnDocID(final SearchQueryObject searchQueryObj) throws Exception {
	return SearchUtil.searchReturnDocID(searchQueryObj, dirFile);
    }

    
    public String search( final SearchQueryObject searchQueryObj) throws Exception {
	if(searchQueryObj.getSearchResultHandler() == null){
		return SearchUtil.search( searchQueryObj, dirFile,storeName, null);
	}
	return SearchUtil.search( searchQueryObj, dirFile,storeName, searchQueryObj.getSearchResultHandler());
    }

    public void removeIndex( final Set docIDs) throws Exception {
	// Every ID is checked before anything is removed, so a single ID containing a comma rejects
	// the whole set with IllegalArgumentException.
	String[] docIDArray = (String[])docIDs.toArray( new String[0] );
	for( int j=0;j<docIDArray.length; j++ ) {
	    Doc.validateID(docIDArray[j]);
	}
	SearchUtil.removeIndex( docIDArray, dirFile );
    }
    
    public void addIndex( final List docs ) throws Exception {
	// Paths inside the documents are rewritten using the store name and LocalGenerator.HOME before
	// SearchUtil stores them.
	Partition.replaceFilePath(storeName, 
				  docs, 
				  LocalGenerator.HOME);
	SearchUtil.addIndex( docs, dirFile );

    }

    /**
     * Static, so one pool serves every LocalIndexStore. Being volatile, the flag set under the
     * lock is seen by the unsynchronized check in addIndexAsync.
     */
    private static volatile boolean asyncIndexStarted;

    public void addIndexAsync( List docs ) throws Exception {
	// The cheap unlocked check skips synchronization once the pool exists; checkAndStartThread
	// checks again under the lock so that only one pool is ever created.
	if( !asyncIndexStarted ) {
	    checkAndStartThread();
	}
	AsyncIndexer indexer = new AsyncIndexer();
	indexer.docList = docs;
	indexer.indexStore = this;
	// Returns at once. Failures during indexing are only logged by AsyncIndexer and are not
	// reported to the caller.
	executor.execute( indexer );
    }

   
    private static synchronized void checkAndStartThread() {
	if( asyncIndexStarted ) {
	    return;
	}
	executor = Executors.newCachedThreadPool();
	asyncIndexStarted = true;
    }

    private static class AsyncIndexer implements Runnable {
	List docList;
	IndexStore indexStore;
	
	public void run() {
	    try {
		indexStore.addIndex(docList);
	    } catch ( Exception excp ) {
		logger.log( Level.SEVERE, "", excp );
	    }
	}
    }
}
