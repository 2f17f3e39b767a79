/*
 * Entry point for search indexes: getStore and getReadOnlyStore obtain an implementation from
 * StoreFactory. The single-document helpers wrap one ID or Doc in a one-element collection before
 * calling the collection versions. The static search sends one query to several stores on a fixed
 * pool of five threads, waits up to a shared time limit, and joins the results in store order.
 */
package com.adventnet.fs.search;

import com.adventnet.fs.spi.StoreFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class IndexStore implements IndexStoreInterface, ReadOnlyIndexStore {

    public static IndexStore getStore( final String fileSpace, final String indexDir) 
	throws Exception {
	return getMyStore( fileSpace, indexDir, false );
    }

    public static ReadOnlyIndexStore getReadOnlyStore( final String fileSpace, final String indexDir) 
	throws Exception {
	return getMyStore(fileSpace, indexDir, true);
    }

    private static IndexStore getMyStore( final String fileSpace, final String indexDir, boolean readonly) 
	throws Exception{
	StoreFactory factory = StoreFactory.getFactory();
	return factory.createIndexStore(fileSpace, indexDir, readonly);
    }
	

    public void removeIndex( final String docID) throws Exception {
	// Wrapping the ID lets implementations handle only the Set form, so removeIndex("a") becomes
	// removeIndex of the set {"a"}.
	Set docIDSet = new HashSet(1);
	docIDSet.add(docID);
	removeIndex(docIDSet);
    }

    public void addIndex( final Doc doc ) throws Exception {
	List docList = new ArrayList(1);
	docList.add(doc);
	addIndex(docList);
    }

    public void addIndexAsync(Doc d) throws Exception {
	List list = new ArrayList(1);
	list.add(d);
	addIndexAsync(list);
    }

    /**
     * Shared by all multi-store searches, so at most five store searches run at once across all
     * callers.
     */
    private static ExecutorService threadExecutors =  Executors.newFixedThreadPool(5);
    /**
     * The time limit, in seconds, for a whole multi-store search. It is read once from the system
     * property com.adventnet.fs.searchtimeoutvalue and defaults to 10.
     */
    private static int searchTimeOutValue =Integer.getInteger("com.adventnet.fs.searchtimeoutvalue",10);

    /**
	 * Searches multiple FileStores in parallel with a given query string.
	 * Results of stores that time out are skipped.
	 *
	 * @return a list containing the results from all file stores
	 */
    public static List search( final String storenames[], final String indexDirs[], 
    						final String queryString) throws Exception{
    	MultiSearchInterceptor interceptor = StoreFactory.getFactory().getMultiSearchInterceptor();
        interceptor.preInvocation();
        final List completeResultList = new ArrayList(1);
        List callableList = new ArrayList(storenames.length);
    	// Store i is searched in index directory i, so indexDirs must be at least as long as
    	// storenames.
    	for(int i=0;i<storenames.length;i++){
    		Callable call = new MultipleStoreSearcherCallable(storenames[i], indexDirs[i], queryString, interceptor);
    		callableList.add(call);
        }
        // invokeAll blocks until every task finishes or the time limit passes, then cancels the
        // unfinished ones. The futures come back in the same order as the callables.
        List resultsList = threadExecutors.invokeAll(callableList, searchTimeOutValue, TimeUnit.SECONDS);
        for(int j=0; j<resultsList.size(); j++){
        	Future future = (Future)resultsList.get(j);
        	try {
        		List oneFileStoreResult = (List)future.get();
            	completeResultList.addAll(oneFileStoreResult);
        	}catch(CancellationException e){
        		System.out.println("Exception occured when getting search result for multiple filestores due to a timeout from "
        				+ "one of the filestores. All other results are returned");
        		future.cancel(true);
        	}
        }
    	return completeResultList;
    }
    
	static class MultipleStoreSearcherCallable implements Callable<List>{
	
		private String storeName;
		private String indexDir;
		private String query;
		private MultiSearchInterceptor interceptor;
		
		public MultipleStoreSearcherCallable(final String storenameArg, final String indexDirArg, 
								final String queryArg, final MultiSearchInterceptor interceptorArg){
			this.storeName = storenameArg;
			this.indexDir = indexDirArg;
			this.query = queryArg;
			this.interceptor = interceptorArg;
		}
		
		@Override
		public List call() throws Exception {
			// Runs on the pool thread, paired with the preInvocation made on the calling thread.
			interceptor.postInvocation();
			// Each task obtains its own writable store through getStore.
			List result = IndexStore.getStore(storeName, indexDir).search(query);
			return result;
		}
		
	}
}
