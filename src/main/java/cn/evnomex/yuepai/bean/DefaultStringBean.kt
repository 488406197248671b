package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Des:获取设置的话语
 */
data class DefaultStringBean(var praise: String?,
                             var ordinary: String?,
                             var nogood: String?) : Serializable
