/*
 * Every field is a var, so callers can change name, account, base, quota, tips and the
 * WalletWithdrawLevelBean levels in place.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletApplyBean(
    var trueName: String,
    var payAccount: String,
    var base: String,
    var quota: String,
    var tips: String,
    var levels: MutableList<WalletWithdrawLevelBean>
): Serializable
