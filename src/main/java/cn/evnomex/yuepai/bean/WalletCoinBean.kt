/*
 * Serializable, immutable holder of coin recharge tiers plus default price, share price and tip
 * text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletCoinBean(
    val defaultPrice: String,
    val list: List<RechargeBean>,
    val ok: String,
    val sharePrice: String,
    val memberTips: String,
    val shareTips: String
) : Serializable
