/*
 * Maps logical store paths onto files on the local disk and performs file operations on them.
 * Every public operation first resolves its path through getFile, which asks Partition for the
 * partition row that owns the path and turns the path into an absolute location under
 * LocalGenerator.HOME. The resulting java.io.File is then read, written, listed, renamed or
 * removed. Listings and details go the other way through createDetail, which turns each absolute
 * location back into a store path with Partition.getPath, using the same partition row.
 */
package com.adventnet.fs.internal;

import com.adventnet.fs.FileDetail;
import com.adventnet.fs.FileStore;
import com.adventnet.fs.spi.Partition;
import com.adventnet.fs.spi.RegexFilenameFilter;
import com.adventnet.persistence.Row;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class LocalFileStore extends FileStore {

    private static Logger logger = 
	Logger.getLogger(LocalFileStore.class.getName());

    public LocalFileStore(String name) throws Exception {
	super(name);
    }

    /** 
     *  this method finds the partition holding requestedFile
     *  and returns the File at its location in that partition.
     */
    File getFile(String requestedFile) throws Exception {
	// Both the partition lookup and the location need the store name and the requested path.
	// LocalIndexStore also calls this package-visible method to place its index directory.
	Row row = Partition.getPartitionForPath(storename, requestedFile );
	String location = Partition.getLocation(requestedFile, row, 
						LocalGenerator.HOME);
	File toReturn = new File(location);
	
	logger.info("getPartitionForPath: requestedFile:" + requestedFile + 
		    " Row:" + row + " Location:" + toReturn);
	return toReturn;
    }
	

    public boolean setLastModified( String path, long time ) 
    throws Exception {
    	File requestedFile = getFile( path );
    	// File.setLastModified reports failure by returning false rather than throwing, and that
    	// flag is passed straight back to the caller.
    	boolean isLastModifiedSet = requestedFile.setLastModified( time );
    	return isLastModifiedSet;
    }

    /** returns true if a file with specfied <code>path</code> 
     *  exists. If the path does not exist, byt the parent does,
     *  returns false
     */
    public boolean exists(String requestedFile) throws Exception {
	File fileToCheck = getFile(requestedFile); 
	boolean exists = fileToCheck.exists();

	return exists;
    }

    
    public boolean mkdir(final String requestedDirectory) 
	throws Exception {
	File dirToCreate = getFile( requestedDirectory );
	// mkdirs also creates any missing parent directories. It returns false when the directory
	// already exists, so false does not by itself mean nothing is there.
	boolean retVal = dirToCreate.mkdirs();
	logger.info("mkdir successful: " + requestedDirectory);
	return retVal;
    }

    public boolean delete( String requestedFile) throws Exception {
	File fileToDelete = getFile( requestedFile );
	// Existence is recorded before removal, so the return value tells whether there was anything
	// to delete, not whether the removal succeeded.
	boolean toReturn = fileToDelete.exists();
	LocalFileStore.delete(fileToDelete);
	return toReturn;
    }

    /**
     * Removes a tree depth first: children go before their parent, because File.delete cannot
     * remove a directory that still has entries.
     */
    private static void delete(File file) throws Exception {
	if(file.isDirectory() ) {
	    File[] list = file.listFiles();
	    for( int i = 0; i < list.length; i++ ) {
		File f = list[i];
		delete( f );
	    }
	}
	file.delete();
    }


    
    public FileDetail getDetail(final String requestedFile) 
	throws Exception {
	File detailsRequested = getFile( requestedFile );
	// The partition row is needed again because createDetail uses it to translate the absolute
	// location back into a store path.
	Row partRow = Partition.getPartitionForPath(storename, 
						    requestedFile );
	FileDetail detail = createDetail( detailsRequested, partRow);
	return detail;
    }

    public List list(final String requestedDir) 
	throws Exception {
	return listInternal( requestedDir, null );
    }

    /** returns  the list of files and directories which adhere to
     *  passed regex
     *  @param regex A regular expression which is used for the matching
     */
    public List list(final String requestedDir, final String regex) 
	throws Exception {
	// The explicit check keeps this overload apart from list(String), where a null regex makes
	// RegexFilenameFilter accept every name.
	if( regex == null ) {
	    throw new NullPointerException("regexp cannot be null");
	}
	return listInternal( requestedDir, regex );
    }

    private List listInternal(final String requestedDir, final String regex) 
	throws Exception {
	Row partRow = Partition.getPartitionForPath(storename, 
						    requestedDir );
	File directory = getFile(requestedDir);
	File[] children 
	    = directory.listFiles(RegexFilenameFilter.getInstance(regex));
	// listFiles gives null when the location is not a readable directory, and that null reaches
	// the caller instead of an empty list.
	if( children == null ) {
	    logger.info("empty list returned");
	    return null;
	}
	List toReturn = new ArrayList(children.length);
	
	for( int i = 0; i < children.length; i++ ) {
	    File f = children[i];
	    FileDetail detail = createDetail(f, partRow);
	    toReturn.add(detail);
	}
	return toReturn;
    }

    /**
     * Reports the store path rather than the disk path. For a listing, the directory's partition
     * row is reused for every child.
     */
    private static FileDetail createDetail(File f, Row partitionRow) 
	throws Exception {
	String filePartitionPath = f.getAbsolutePath();
	String requested = Partition.getPath(filePartitionPath, 
					     partitionRow, 
					     LocalGenerator.HOME);
	long size = f.length();
	long lastModified = f.lastModified();
	boolean isDirectory = f.isDirectory();

	FileDetail detail = new FileDetail(requested, 
					   size, 
					   lastModified,
					   isDirectory );
	return detail;
    }

    public InputStream read(final String filePath) throws Exception {
	File requestedFile = getFile(filePath);
	return new FileInputStream(requestedFile);
    }

    public boolean rename( String fromPath, String toPath) 
	throws Exception {
	File fromFile = getFile(fromPath);
	File toFile = getFile(toPath);
	File toFileParent = toFile.getParentFile();
	// The destination's parent directories are created first, so a move can land in a folder that
	// does not exist yet. renameTo returns false instead of throwing when the move fails.
	toFileParent.mkdirs();
	boolean isRenamed = fromFile.renameTo( toFile );
	return isRenamed;
    }

    public OutputStream write(final String filePath, boolean append) 
	throws Exception {
	File fileToWrite = getFile(filePath);
	File fileParent = fileToWrite.getParentFile();
	// Missing parents are created before the stream opens. With append true, writing continues an
	// existing file; with false, the file is truncated.
	fileParent.mkdirs();
	OutputStream stream = new FileOutputStream(fileToWrite, append);
	return stream;


    }

}
