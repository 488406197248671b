/*
 * Serializable pair of num and status strings, both kept as text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CouponNumBean(
        val num: String,
        val status: String
) : Serializable
