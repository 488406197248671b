/*
 * Serializable record of six personal text fields, each one nullable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyOcrBean(
    val address: String?,
    val birthday: String?,
    val code: String?,
    val name: String?,
    val nation: String?,
    val sex: String?) : Serializable
