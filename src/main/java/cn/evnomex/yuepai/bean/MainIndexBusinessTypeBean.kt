/*
 * Serializable business type and icon pair held in MainIndexBean's business list.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainIndexBusinessTypeBean(
    var businessType: String,
    var icon: String
) : Serializable
