package cn.evnomex.yuepai.bean

/**
 * 订单完成事件的bean
 */
data class OttoOrderCompleteBean(val message: String)
