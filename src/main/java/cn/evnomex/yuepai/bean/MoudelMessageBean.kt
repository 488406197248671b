/*
 * Holds one message's acType, order number, time and title, all as non-null strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MoudelMessageBean(val acType: String,
                             val orderNo: String,
                             val time: String,
                             val title : String):Serializable
