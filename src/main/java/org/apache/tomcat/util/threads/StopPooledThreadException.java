package org.apache.tomcat.util.threads;

/**
 * Thread in the pool has received a stop signal and should terminate.
 */
public class StopPooledThreadException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new {@code StopPooledThreadException} with the specified
     * detail message.
     *
     * @param message   The detail message
     */
    public StopPooledThreadException(String message) {
        // Unchecked, so it can unwind a pooled thread's task without appearing in any throws
        // clause.
        super(message);
    }
}
