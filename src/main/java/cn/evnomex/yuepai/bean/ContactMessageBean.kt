/*
 * Immutable message record carrying price, order number, action, style and address, all non-null
 * strings; as a data class it gains value equality and copy.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ContactMessageBean(
    val newsId: String,
    val title: String,
    val price: String,
    val content: String,
    val orderNo: String,
    val action: String,
    val style: String,
    val targetId: String,
    val address: String
) : Serializable
