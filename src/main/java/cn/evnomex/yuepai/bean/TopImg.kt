package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 首页头部广告图（只数条数）。
 */
class TopImg : Serializable
