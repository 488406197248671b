/*
 * Immutable Serializable pair of message and status strings, compared by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class RealNameBean(
    val message: String,
    val status: String
) : Serializable
