/*
 * Immutable, serializable value holding one non-null title string.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class FriendlyReminderBean(
    val title:String
):Serializable {
}
