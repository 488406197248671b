/*
 * Serializable membership view holding expiry, nickname, avatar, discount and the list of VIP
 * offers.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletMemberBean(
	val expired: String,
	val nickName: String,
	val avatar: String,
	val discount: String,
	val list: List<VipBean>
) : Serializable
