package com.adventnet.fs.search;

/** takes the results of a search in place of its caller
 */
public interface SearchResultHandler {
}
