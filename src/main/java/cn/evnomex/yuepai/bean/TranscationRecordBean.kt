/*
 * Immutable transaction record; every field, amount and time included, is a String, and
 * Serializable lets it be written out whole.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class TranscationRecordBean(
        val title: String,
        val recordId :String ,
        val type :String ,
        val typeName :String ,
        val payMethod :String ,
        val amount :String ,
        val remark :String,
        val time :String
):Serializable
