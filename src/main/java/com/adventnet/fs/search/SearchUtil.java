package com.adventnet.fs.search;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.FieldInfos;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.StoredFields;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** keeps the docs of an index store in a Lucene index in a folder. The ID
 *  of a doc goes untokenized in the field {@link Doc#ID}, each item in a 
 *  field of its own name.
 */
public class SearchUtil {

    private static Analyzer analyzer = new StandardAnalyzer();

    /** adds the docs, replacing those with the same ID. Writes are
     *  serialized: an index takes one writer at a time.
     */
    public static synchronized void addIndex(List docs, File dir) 
	throws Exception {
	try( Directory directory = FSDirectory.open(dir.toPath());
	     IndexWriter writer = new IndexWriter(directory, 
				      new IndexWriterConfig(analyzer)) ) {
	    for( int i = 0; i < docs.size(); i++ ) {
		Doc doc = (Doc)docs.get(i);
		Document document = new Document();
		document.add(new StringField(Doc.ID, doc.getID(), 
					     Field.Store.YES));
		Iterator iter = doc.getItems().iterator();
		while( iter.hasNext() ) {
		    DocItem item = (DocItem)iter.next();
		    String text = item.getValue();
		    if( item.getType() == DocItem.FILE ) {
			text = new String(Files.readAllBytes(Paths.get(text)), 
					  StandardCharsets.UTF_8);
		    }
		    document.add(new TextField(item.getName(), text, 
					       Field.Store.NO));
		}
		writer.updateDocument(new Term(Doc.ID, doc.getID()), document);
	    }
	}
    }

    public static synchronized void removeIndex(String[] docIDs, File dir) 
	throws Exception {
	try( Directory directory = FSDirectory.open(dir.toPath());
	     IndexWriter writer = new IndexWriter(directory, 
				      new IndexWriterConfig(analyzer)) ) {
	    for( int i = 0; i < docIDs.length; i++ ) {
		writer.deleteDocuments(new Term(Doc.ID, docIDs[i]));
	    }
	}
    }

    /** returns the IDs of the docs matching terms, best first. A term with
     *  no field matches in any item's field.
     */
    public static String[] search(String terms, File dir) throws Exception {
	try( Directory directory = FSDirectory.open(dir.toPath()) ) {
	    if( !DirectoryReader.indexExists(directory) ) {
		return new String[0];
	    }
	    try( DirectoryReader reader = DirectoryReader.open(directory) ) {
		List fields = new ArrayList(FieldInfos.getIndexedFields(reader));
		fields.remove(Doc.ID);
		Query query = new MultiFieldQueryParser(
		    (String[])fields.toArray(new String[0]), analyzer).parse(terms);
		IndexSearcher searcher = new IndexSearcher(reader);
		ScoreDoc[] hits = searcher.search(query, 
				      Math.max(1, reader.maxDoc())).scoreDocs;
		StoredFields stored = searcher.storedFields();
		String[] docIDs = new String[hits.length];
		for( int i = 0; i < hits.length; i++ ) {
		    docIDs[i] = stored.document(hits[i].doc).get(Doc.ID);
		}
		return docIDs;
	    }
	}
    }

    public static List searchReturnDocID(SearchQueryObject query, File dir) 
	throws Exception {
	return Arrays.asList(search(query.getQuery(), dir));
    }

    /** returns the IDs of the matching docs, joined by commas, or hands 
     *  them to the handler, when there is one, and returns null
     */
    public static String search(SearchQueryObject query, File dir, 
				String storeName, SearchResultHandler handler) 
	throws Exception {
	String[] docIDs = search(query.getQuery(), dir);
	if( handler != null ) {
	    handler.handleResult(storeName, docIDs);
	    return null;
	}
	return String.join(",", docIDs);
    }
}
