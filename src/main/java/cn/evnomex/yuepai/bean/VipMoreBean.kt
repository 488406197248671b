/*
 * Pairs a count string with a mutable list of Serializable VipMoreLists entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class VipMoreBean(
    val count: String,
    val list: MutableList<VipMoreLists>
): Serializable
