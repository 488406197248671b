package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 分享内容的实体
 */
data class ShareMessageBean(var title: String, var action: String,var imgPath:String) : Serializable {
}
