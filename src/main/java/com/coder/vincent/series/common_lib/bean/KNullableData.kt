/*
 * Follows the same status flow as KData, but the stored value and the processor argument may be
 * null. So data() returns a nullable value, and employ passes the value on without a non-null
 * check.
 */
package com.coder.vincent.series.common_lib.bean

class KNullableData<T> (private var data: T?, private var dataStatus: DataStatus) {

    private var processor: (T?) -> Unit = {}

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

        processor.invoke(data)
        dataStatus = DataStatus.EMPLOYED
    }

    fun employIfChanged() {
        if (dataStatus == DataStatus.UNEMPLOYED) {
            processor.invoke(data)
            dataStatus = DataStatus.EMPLOYED
        }
    }

    fun dataProcessor(processor: (T?) -> Unit) {
        this.processor = processor
    }

    fun data() : T? {
        // Throws only in the NO_DATA state, which update always leaves for good; a stored null is
        // returned like any other value.
        if (!existsData())
            throw IllegalStateException("\"try to fetch data when it is not existent!")

        return data
    }

    fun existsData(): Boolean {
        return dataStatus != DataStatus.NO_DATA
    }

}
