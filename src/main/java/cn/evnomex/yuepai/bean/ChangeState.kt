package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 执行要求里一题的选择：是否选中，和选中项的值。
 */
class ChangeState : Serializable {
    var select: Boolean = false
    var state: String = ""
}
