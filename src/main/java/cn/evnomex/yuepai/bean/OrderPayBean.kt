/*
 * Bundles the order number, pre-order string and tip text as one Serializable value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderPayBean(
        val orderNo :String, // 订单号
        val orderStr :String,    // 预订单信息
        val tips :String    // 提示
) : Serializable
