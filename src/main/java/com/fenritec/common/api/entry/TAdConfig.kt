/*
 * Holds one configuration record, an integer id and fifteen nullable strings, and passes it
 * between Android components as a Parcelable. The parcel constructor, writeToParcel and CREATOR
 * must stay in step for the record to survive the trip.
 */
package com.fenritec.common.api.entry

import android.os.Parcel
import android.os.Parcelable

data class TAdConfig(var id: Int,
                     var appid: String?,
                     var platform: String?,
                     var gdtKaiping: String?,
                     var gdtNative: String?,
                     var gdtNativeforex: String?,
                     var toutiaoKaiping: String?,
                     var toutiaoNative: String?,
                     var toutiaoNativeex: String?,
                     var aliKaiping: String?,
                     var aliKaipingnative: String?,
                     var aliKaipingnativeex: String?,
                     var baiduKaiping: String?,
                     var baiduKaipingnative: String?,
                     var baiduKaipingnativeex: String?,
                     var otherEx: String?
                    ):Parcelable
{
    // Reads the int and then fifteen strings in the same order writeToParcel wrote them; adding or
    // moving a field on only one side shifts every later value into the wrong property.
    constructor(parcel: Parcel):
            this(parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString())


    // Zero because the record holds only an int and strings, with no file descriptors.
    override fun describeContents(): Int =0

    // Writes id first, then each string in declaration order; a null string is written as null and
    // read back as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(appid)
        parcel.writeString (platform)
        parcel.writeString(gdtKaiping)
        parcel.writeString  (gdtNative)
        parcel.writeString  (gdtNativeforex)
        parcel.writeString  (toutiaoKaiping)
        parcel.writeString (toutiaoNative)
        parcel.writeString(toutiaoNativeex)
        parcel.writeString (aliKaiping)
        parcel.writeString (aliKaipingnative)
        parcel.writeString(aliKaipingnativeex)
        parcel.writeString (baiduKaiping)
        parcel.writeString (baiduKaipingnative)
        parcel.writeString(baiduKaipingnativeex)
        parcel.writeString (otherEx)
    }

    // These accessors return each property's current value; because the properties are var, a
    // later assignment changes what they return.
    fun gdtKaiping() = gdtKaiping

    fun gdtNative() = gdtNative

    fun gdtNativeforex() = gdtNativeforex

    fun toutiaoNative() = toutiaoNative

    fun toutiaoKaiping() = toutiaoKaiping

    fun toutiaoNativeex() = toutiaoNativeex

    fun aliKaiping() = aliKaiping

    fun aliKaipingnative() = aliKaipingnative

    fun aliKaipingnativeex() = aliKaipingnativeex

    fun baiduKaiping() = baiduKaiping

    fun baiduKaipingnative() = baiduKaipingnative

    fun baiduKaipingnativeex() = baiduKaipingnativeex

    fun otherEx() = otherEx

    companion object CREATOR : Parcelable.Creator<TAdConfig> {
        override fun createFromParcel(parcel: Parcel): TAdConfig {
            return TAdConfig(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<TAdConfig?> {
            return arrayOfNulls(size)
        }
    }

}
