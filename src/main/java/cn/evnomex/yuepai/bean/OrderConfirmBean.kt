/*
 * Carries the data for confirming an order as one Serializable value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Only recharge, per, couponTips and the two lists are non-null; every other field may be null.
 */
data class OrderConfirmBean(
    val category: String?,
    val modelId: String?,
    val nickName: String?,
    val schedule: String?,
    val avatar: String?,
    val beginTime: String?,
    val price: String?,
    val timeStr: String?,
    val balance: String?,
    val recharge: String,
    val per: String,
    val couponTips: String,
    val couponList: List<CouponBean>,
    val statement: List<StatementBean>
) : Serializable
