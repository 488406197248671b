package cn.evnomex.yuepai.bean

/**
 * 充值或开通会员成功后在总线上发出。
 */
class ChargeSuccessEvent
