/*
 * JData passes its current value to this callback when the value is employed.
 */
package com.coder.vincent.series.common_lib.bean;

@FunctionalInterface
public interface Processor<T> {
    void process(T data);
}
