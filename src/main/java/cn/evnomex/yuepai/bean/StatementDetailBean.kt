/*
 * Serializable name/value row; the default string carries the row's display flag.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class StatementDetailBean(
        val name: String?,//显示项目名称，例如：类型
        val value: String?,//显示最终值，例如：化淤护肤
        var default: String)//true白色，false灰色
    : Serializable
