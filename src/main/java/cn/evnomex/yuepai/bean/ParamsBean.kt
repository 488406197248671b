/*
 * Immutable Serializable holder of four required strings, compared by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ParamsBean(
    val link: String,
    val targetId: String,
    val modelId: String,
    val category: String
) : Serializable
