/*
 * Carries coupon data: a count, a nullable number list, a coupon list and tips, all serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MyCouponBean(
    val couponNum: String,
    val numList: MutableList<CouponNumBean>?,
    val couponList: MutableList<CouponBean>,
    val couponTips: String
) : Serializable
