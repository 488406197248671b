/*
 * Wraps a page of OrderBean items with count, default, tab text and refusal reasons, all strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderListBean (
        val count :String,
        val default :String,
        val tabStr :String,
        val reasons :String,    //拒绝理由
        val list : List<OrderBean>
) :Serializable
