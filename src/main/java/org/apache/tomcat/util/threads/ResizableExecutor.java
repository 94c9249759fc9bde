/*
 * Declares an Executor whose pool and queue limits can be changed while running, and whose thread
 * counts can be queried.
 */
package org.apache.tomcat.util.threads;

import java.util.concurrent.Executor;

public interface ResizableExecutor extends Executor {

    public boolean resizePool(int corePoolSize, int maximumPoolSize);
    
    public boolean resizeQueue(int capacity);
    
    public int getPoolSize();
    
    public int getActiveCount();
    
    public int getMaxThreads();
    
}
