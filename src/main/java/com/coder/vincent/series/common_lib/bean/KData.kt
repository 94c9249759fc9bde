/*
 * Holds a value together with a processor callback and a status, so the processor runs only when a
 * value exists. Update marks the value pending, and employ or employIfChanged hands it to the
 * processor and marks it employed.
 */
package com.coder.vincent.series.common_lib.bean

class KData<T> (private var data: T?, private var dataStatus: DataStatus) {

    private var processor: (T) -> Unit = {}

    constructor(initialValue: T): this(initialValue, DataStatus.UNEMPLOYED)

    constructor(): this(null, DataStatus.NO_DATA)

    fun update(value: T, employ: Boolean) {
        data = value
        dataStatus = DataStatus.UNEMPLOYED
        if (employ)
            employ()
    }

    fun employ() {
        if (!existsData())
            return

        processor.invoke(data!!)
        dataStatus = DataStatus.EMPLOYED
    }

    /**
     * Unlike employ, this skips a value already processed, so repeated calls run the processor
     * once per update.
     */
    fun employIfChanged() {
        if (dataStatus == DataStatus.UNEMPLOYED) {
            processor.invoke(this.data())
            dataStatus = DataStatus.EMPLOYED
        }
    }

    fun dataProcessor(processor: (T) -> Unit) {
        this.processor = processor
    }

    fun data() : T {
        if (!existsData())
            throw IllegalStateException("try to fetch data when it is not existent!")

        return data!!
    }

    fun existsData(): Boolean {
        return dataStatus != DataStatus.NO_DATA
    }

}
