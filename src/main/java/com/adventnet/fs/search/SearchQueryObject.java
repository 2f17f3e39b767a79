/*
 * Holds the query text and an optional handler. When a handler is set, search hands it the store
 * name and the IDs, and returns null instead of the comma-joined IDs.
 */
package com.adventnet.fs.search;

/** a query in the syntax of Lucene's classic QueryParser
 */
public class SearchQueryObject {

    private String query;
    private SearchResultHandler handler;

    public SearchQueryObject(String query) {
	this.query = query;
    }

    public String getQuery() {
	return query;
    }

    public SearchResultHandler getSearchResultHandler() {
	return handler;
    }

    public void setSearchResultHandler(SearchResultHandler handler) {
	this.handler = handler;
    }
}
