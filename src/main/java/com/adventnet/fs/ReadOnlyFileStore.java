package com.adventnet.fs;

import java.io.InputStream;
import java.util.List;

/** the reading half of a {@link FileStore}: paths are relative to the store
 */
public interface ReadOnlyFileStore {

    public boolean exists(String path) throws Exception;

    public FileDetail getDetail(String path) throws Exception;

    /** @return the {@link FileDetail}s of the folder's entries, null if the folder is missing
     */
    public List list(String dir) throws Exception;

    public List list(String dir, String regex) throws Exception;

    public InputStream read(String path) throws Exception;
}
