package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Des:广播的bean对象
 */
data class DicoverMessageBean(val index: String, val targetId: String) : Serializable
