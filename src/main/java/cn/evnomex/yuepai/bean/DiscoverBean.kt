package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Des:发现实体对象
 */
data class DiscoverBean(var tabStr: String, var count: String?, var watermark: String?, var list: List<DiscoverItemBean>?) : Serializable
