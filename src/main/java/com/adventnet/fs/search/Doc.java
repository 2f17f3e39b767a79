/*
 * Holds a document ID and the items to be indexed under it. The ID may not contain a comma, which
 * validateID enforces both here and in index removal.
 */
package com.adventnet.fs.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Doc {

    private String docID;
    private List items = new ArrayList();
	
    public Doc( final String docID ) {
	Doc.validateID(docID);
	this.docID = docID;
    }

    public static void validateID(String docIDToValidate) {
	// A null ID fails here with NullPointerException, because indexOf is called on it.
	if( docIDToValidate.indexOf(",") != -1 ) {
	    throw new IllegalArgumentException("docID should not contain a comma.");
	}

    }

    public String getID() {
	return this.docID;
    }

    public void addItem(final DocItem item) {
	items.add(item);
    }

    public List getItems() {
	return items;
    }

    /**
     * returns the items of this document having the given type
     */
    public List getItems(int type) {
        // Items are matched on type alone, and each call builds a new list, whereas getItems()
        // returns the live internal list.
        List list = new ArrayList();
        Iterator iter = items.iterator();
        while(iter.hasNext()){
            DocItem item = (DocItem)iter.next();
            if(item.getType() == type){
                list.add(item);
            }
        }
        return list;
    }

    public static final String ID = "fs.id";
	

    public String toString() {
	return "ID:" + getID() + " " + items.toString();
    }
}
