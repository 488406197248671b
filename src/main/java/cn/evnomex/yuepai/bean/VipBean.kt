/*
 * Holds one VIP level's price, name and content, all as strings, and is Serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class VipBean(
        val vipLevel: String,   //vip等级
        val amount: String,    //价格
        val name: String, //名称
        val content: String  //内容
) : Serializable
