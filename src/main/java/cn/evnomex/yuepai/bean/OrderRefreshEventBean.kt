package cn.evnomex.yuepai.bean

/**
 * 订单有变化时在总线上发出，from 说明来源。
 */
data class OrderRefreshEventBean(val from: String)
