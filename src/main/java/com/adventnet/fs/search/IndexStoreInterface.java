package com.adventnet.fs.search;

import java.util.List;
import java.util.Set;

/** adds and removes the docs of an {@link IndexStore}. A doc with an ID 
 *  already indexed replaces the old one.
 */
public interface IndexStoreInterface {

    public void addIndex(Doc doc) throws Exception;

    public void addIndex(List docs) throws Exception;

    public void addIndexAsync(Doc doc) throws Exception;

    public void addIndexAsync(List docs) throws Exception;

    public void removeIndex(String docID) throws Exception;

    public void removeIndex(Set docIDs) throws Exception;
}
