/*
 * Pairs a price with an amount, both strings; data class, value-based equality.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CoinListBean(
    val price: String,
    val amount: String
) : Serializable
