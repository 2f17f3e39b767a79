package com.adventnet.fs.search;

/** takes the results of a search in place of its caller
 */
public interface SearchResultHandler {

    /** takes the IDs of the docs that matched in the store's index */
    public void handleResult(String storeName, String[] docIDs) throws Exception;
}
