/*
 * Serializable, immutable broker application details, all non-null strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyBrokerBean(
    val phone: String,
    val wechatId: String,
    val modelNum: String,
    val areaName: String) : Serializable
