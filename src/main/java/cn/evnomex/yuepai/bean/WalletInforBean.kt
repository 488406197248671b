/*
 * Serializable wallet snapshot: balance, income and recharge figures kept as strings, with coin
 * options and transaction records as lists.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WalletInforBean(
    val balance: String,
    val income: String,
    val recharge: String,
    val amount: String,
    val tips: String,
    val canIncome: String,
    val recordNum: String,
    val bind: String,
    val list: List<CoinListBean>,
    val recordList: List<TranscationRecordBean>
) : Serializable
