/*
 * Holds recharge tiers and pricing text; same fields as WalletCoinBean, plus rechargeTips.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletRechargeBean(
    val defaultPrice: String,
    val list: List<RechargeBean>,
    val ok: String,
    val sharePrice: String,
    val memberTips: String,
    val shareTips: String,
    val rechargeTips: String
) : Serializable
