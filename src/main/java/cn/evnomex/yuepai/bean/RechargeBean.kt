/*
 * Immutable Serializable value of three strings; isDefault is a String, not a Boolean.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class RechargeBean(
    val amount: String,
    val title: String,
    val isDefault: String
) : Serializable
