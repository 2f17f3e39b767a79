/*
 * The write half of a store, on top of the read methods. The tests expect write to create missing
 * parent folders and replace content unless append is set. Deleting a folder removes its content,
 * and returns false when nothing was there.
 */
package com.adventnet.fs;

import java.io.OutputStream;
import java.util.List;

/** reads and writes the files of a {@link FileStore}
 */
public interface FileStoreInterface extends ReadOnlyFileStore {

    public OutputStream write(String path) throws Exception;

    public OutputStream write(String path, boolean append) throws Exception;

    public boolean mkdir(String path) throws Exception;

    public boolean delete(String path) throws Exception;

    public void delete(List paths) throws Exception;

    public boolean rename(String fromPath, String toPath) throws Exception;

    public boolean setLastModified(String path, long time) throws Exception;
}
