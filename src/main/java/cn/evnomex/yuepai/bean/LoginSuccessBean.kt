package cn.evnomex.yuepai.bean

/**
 * 登录成功后在总线上发出。
 */
class LoginSuccessBean
