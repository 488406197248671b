/*
 * Immutable, serializable data class holding seven String entries, each fixed at construction; as
 * a data class it gets value-based equals, hashCode, toString and copy.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Parameter order here sets the component1 to component7 numbering used when destructuring.
 */
data class MineCustomBean(
        /**
         * 我的任务
         */
        val task: String,
        /**
         * 红包
         */
        val redPacket: String,
        /**
         * 我关注的模特
         */
        val link_1: String,
        /**
         * 妹子的问答
         */
        val answer: String,
        /**
         * 我的粉丝
         */
        val link_2: String,
        /**
         * 我参与的问答
         */
        val qa: String,
        /**
         * 在线客服
         */
        val online: String) : Serializable
