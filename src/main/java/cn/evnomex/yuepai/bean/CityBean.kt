package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 城市基本信息
 */
class CityBean(val hots: List<CityHotsBean>, val list: List<CityIntroBean>) : Serializable
