/*
 * Holds a single mutable city name; unlike the other beans here, it is not Serializable.
 */
package cn.evnomex.yuepai.bean

class LocationBean {
    var city: String

    constructor(city: String) {
        this.city = city
    }
}
