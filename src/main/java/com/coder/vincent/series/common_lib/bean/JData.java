/*
 * Wraps a value with a status that says whether it was never set, set but not yet given to the
 * Processor, or already given to it. update stores a value and marks it pending; employ and
 * employIfChanged then pass the value to the registered processor and mark it employed.
 */
package com.coder.vincent.series.common_lib.bean;

/**
 * 包装需要通知更新的数据的类
 *
 */
public class JData<T> {
    private T data;
    private DataStatus status;
    private Processor<T> processor;

    private JData(T data, DataStatus status) {
        this.data = data;
        this.status = status;
    }

    public JData(T data) {
        this(data, DataStatus.UNEMPLOYED);
    }

    public JData() {
        this(null, DataStatus.NO_DATA);
    }

    /**
     * Any update, even with null, moves the status off NO_DATA, so existsData() is true from then
     * on.
     */
    public void update(T data, boolean employNow) {
        this.data = data;
        this.status = DataStatus.UNEMPLOYED;
        if (employNow) {
            employ();
        }
    }

    public void employ() {
        if (existsData() && processor != null) {
            processor.process(data);
            status = DataStatus.EMPLOYED;
        }
    }

    /**
     * Unlike employ, this runs once per update. Once processed, the status is EMPLOYED and further
     * calls do nothing until the next update. With no processor set, the value stays pending and
     * is processed on a later call.
     */
    public void employIfChanged() {
        if (status == DataStatus.UNEMPLOYED && processor != null) {
            processor.process(data);
            status = DataStatus.EMPLOYED;
        }
    }

    public void dataProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public T data() {
        if (!existsData()) {
            throw new IllegalStateException("try to fetch data when there is no data!");
        }
        return data;
    }

    public boolean existsData() {
        return status != DataStatus.NO_DATA;
    }
}
