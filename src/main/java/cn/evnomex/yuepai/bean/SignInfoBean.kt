/*
 * Holds avatar, amount, isSign and day as strings, plus reward and task lists.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class SignInfoBean(
        val avatar: String,
        val amount: String,
        val isSign: String,
        val day: String,
        val reward: List<RewardBean>, val task: List<TaskBean>) : Serializable {
}
