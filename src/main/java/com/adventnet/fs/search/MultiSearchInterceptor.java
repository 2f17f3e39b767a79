package com.adventnet.fs.search;

/** carries the caller's state to the threads that search several stores
 */
public interface MultiSearchInterceptor {

    /** called once on the calling thread */
    public void preInvocation();

    /** called on each search thread before its search */
    public void postInvocation();
}
