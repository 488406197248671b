package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 菜单实体
 */
data class MenuBean(
        /**
         * 图标
         */
        var icon: String,
        /**
         * 名字
         */
        var name: String,
        /**
         * 类型(页面，帮助等）
         */
        var type: String,
        /**
         * 内容（url）
         */
        var link: String) : Serializable
