/*
 * Titled section holding ListBean items; as a data class it compares by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ClassifyBean(
    val title: String,
    val subtitle: String,
    val type: String,
    val more: String,
    val list: List<ListBean>
) : Serializable
