/*
 * Mutable, serializable withdrawal level pairing a range with a percent; only range may be null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class WalletWithdrawLevelBean(var range: String?, var percent: String) : Serializable {
}
