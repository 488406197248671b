/*
 * Pairs a string count with a mutable list of CollectItemBean entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class NormalCollectBean(
    val count: String,
    val list: MutableList<CollectItemBean>
) : Serializable
