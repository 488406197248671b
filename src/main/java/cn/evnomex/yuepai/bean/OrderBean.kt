/*
 * Holds one order's details as a serializable record, with every field stored as a String.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Equality, hashCode and copy cover all eighteen properties, and only cancelTips can be reassigned
 * after construction.
 */
data class OrderBean(
    val typeId: String,
    val orderNo: String,
    val modelId: String,
    val businessType: String,
    val image: String,
    val targetId: String,
    val orderName: String,
    val businessTime: String,
    val orderPrice: String,
    val modelName: String,
    val avatar: String,
    val nickName: String,
    val payMethod: String,
    val address: String,
    val statement: String,
    val doStatus: String,
    val orderStatus: String,
    var cancelTips: String
) : Serializable
