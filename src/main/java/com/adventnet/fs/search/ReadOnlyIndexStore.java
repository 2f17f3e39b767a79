package com.adventnet.fs.search;

import java.util.List;

/** searches an {@link IndexStore}
 */
public interface ReadOnlyIndexStore {

    /** @return the IDs of the matching docs */
    public List search(String terms) throws Exception;

    /** @return the IDs of the matching docs, joined by commas, or null 
     *  when the query's handler takes them */
    public String search(SearchQueryObject query) throws Exception;

    public List searchReturnDocID(SearchQueryObject query) throws Exception;
}
