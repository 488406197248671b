/*
 * One entry of CityIntroBean.citys: a city id and name, both strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CitysIntroBean(
    val cityId: String,
    val cityName: String
) : Serializable
