/*
 * Keeps longitude, latitude, city and city id together in one serializable data class, so a stored
 * location compares by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LocationCacheBean(val longitude: Double, // 经度
                             val latitude: Double, // 纬度
                             val city: String, // 城市
                             val cityId: String // 城市对应的id
) : Serializable
