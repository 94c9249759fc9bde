/*
 * Marks a held value as absent, already passed to its processor, or not yet passed.
 */
package com.coder.vincent.series.common_lib.bean

enum class DataStatus {

    NO_DATA, EMPLOYED, UNEMPLOYED

}
