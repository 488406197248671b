/*
 * Immutable Serializable record of date, amount and isSigned, all kept as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class RewardBean(
    val date: String,
    val amount: String,
    val isSigned: String
) : Serializable
