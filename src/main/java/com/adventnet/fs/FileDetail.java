package com.adventnet.fs;

/** describes a file or folder of a {@link FileStore}
 */
public class FileDetail {

    private String path;
    private long size;
    private long lastModified;
    private boolean directory;

    public FileDetail(String path, long size, long lastModified, 
		      boolean directory) {
	this.path = path;
	this.size = size;
	this.lastModified = lastModified;
	this.directory = directory;
    }

    /** the path, relative to the store */
    public String getPath() {
	return path;
    }

    public long getSize() {
	return size;
    }

    public long getLastModified() {
	return lastModified;
    }

    public boolean isDirectory() {
	return directory;
    }
}
