/*
 * Immutable, serializable wrapper around a non-null list of FriendlyReminderBean items.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class FriendlyReminderListBean(
    val list:List<FriendlyReminderBean>
):Serializable {
}
