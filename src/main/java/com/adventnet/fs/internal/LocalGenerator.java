package com.adventnet.fs.internal;

import com.adventnet.fs.FileStore;
import com.adventnet.fs.search.IndexStore;
import com.adventnet.fs.search.MultiSearchInterceptor;
import com.adventnet.fs.spi.StoreFactory;

/** creates the stores that keep their files on local disk under HOME
 */
public class LocalGenerator extends StoreFactory {

    /** the home folder: the system property com.adventnet.fs.home, else 
     *  the working folder
     */
    public static final String HOME = 
	System.getProperty("com.adventnet.fs.home", 
			   System.getProperty("user.dir"));

    public FileStore createStore(String name, boolean readonly) 
	throws Exception {
	return new LocalFileStore(name);
    }

    public IndexStore createIndexStore(String storename, String indexDir, 
				       boolean readonly) throws Exception {
	return new LocalIndexStore(storename, indexDir);
    }

    /** does nothing: the local stores keep no per-thread state */
    public MultiSearchInterceptor getMultiSearchInterceptor() {
	return new MultiSearchInterceptor() {
		public void preInvocation() {
		}

		public void postInvocation() {
		}
	    };
    }
}
