package com.adventnet.fs;

import com.adventnet.fs.spi.StoreFactory;

import java.io.OutputStream;
import java.util.List;

/** represents a collection of disk space where files can be physically 
 *  stored and retrived
 */
public abstract class FileStore implements FileStoreInterface{

    public final String storename;

    protected FileStore(String name) throws Exception{
	this.storename = name;
    }

    /** provides a read only instance of a {@link FileStore}
     *  @param name the name of the FileStore
     *  @return {@link ReadOnlyFileStore} an instance of FileSpace which can
     *  read but not write files in this Store
     *  @throws Exception if no such {@link FileStore} exists with 
     *  specified name
     */
    public static ReadOnlyFileStore getReadOnlyStore(String name) 
	throws Exception {
	// This compiles only because getStore returns a FileStore, which is a ReadOnlyFileStore.
	return getStore(name, true);
    }

    /** provides an instance of a {@link FileStore}
     */
    public static FileStore getStore(String name) throws Exception {
	return getStore(name, false);
    }

    /**
     * Shared by both public getters. The name is checked before the factory is asked, so an
     * unknown store fails here with the name in the message.
     */
    private static FileStore getStore(String name, boolean readonly) 
	throws Exception {
	if( !StoreManager.doesExist(name) ) {
	    throw new Exception("No such file store. " + name );
	}
	StoreFactory fact = StoreFactory.getFactory();
	return fact.createStore(name, readonly);
    }

    public OutputStream write(String path) throws Exception {
	return write(path, false);
    }

    /** deletes all the files/folders passed by path.
     */
    public void delete(final List paths) throws Exception {
	// Each element must be a String. Deletion stops at the first path that throws, and paths
	// already deleted stay deleted.
	int size = paths.size();
	for( int i = 0; i < size; i++ ) {
	    delete( (String)paths.get(i) );
	}
    }

}
