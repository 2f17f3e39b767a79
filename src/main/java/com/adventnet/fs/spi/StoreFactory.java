package com.adventnet.fs.spi;

import com.adventnet.fs.FileStore;
import com.adventnet.fs.internal.LocalGenerator;
import com.adventnet.fs.search.IndexStore;
import com.adventnet.fs.search.MultiSearchInterceptor;

/** creates the stores. {@link #getFactory} gives the one factory in use.
 */
public abstract class StoreFactory {

    private static StoreFactory factory = new LocalGenerator();

    public static StoreFactory getFactory() {
	return factory;
    }

    public abstract FileStore createStore(String name, boolean readonly) 
	throws Exception;

    public abstract IndexStore createIndexStore(String storename, 
						String indexDir, 
						boolean readonly) 
	throws Exception;

    /** gives the interceptor that carries the caller's state to the
     *  threads of a multi store search
     */
    public abstract MultiSearchInterceptor getMultiSearchInterceptor();
}
