package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 城市热点
 */
class CityHotsBean(val cityId: String, val cityName: String) : Serializable
