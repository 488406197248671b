package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 备注：子类标准
 */
data class Subclas(val businessType: String?,
                   val image: String?,//子类图片
                   val title: String// 子类标题
): Serializable
