/*
 * Carries one order's details as plain strings, prices and times included, and can be written out
 * through Java serialization. Every field is read-only except reasons, which callers may set after
 * the object is built.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * The generated equals and hashCode include reasons, so changing it alters both.
 */
data class OrderDetail(
    /**订单编号*/
    public val orderNo: String,
    public val targetId: String,
    /**模特id*/
    public val modelId: String,
    public val businessType: String,
    public val image: String,
    /** 商品名称*/
    public val orderName: String,
    public val avatar: String,
    public val businessTime: String,
    /** 订单说明*/
    public val statement: String,
    /** 服务费用*/
    public val orderPrice: String,
    /** 模特名称*/
    public val modelName: String,
    public val nickName: String,
    /** 支付方式*/
    public val payMethod: String,
    /**支付时间*/
    public val payTime: String,
    public val address: String,
    val doStatus: String,
    public val orderStatus: String,
    public val cancelTips: String,
    public val payStatus: String,
    public val realPay: String,
    public val payCoupon: String,

    var reasons:String
) : Serializable {

}
