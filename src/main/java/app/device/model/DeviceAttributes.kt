/*
 * Keeps an optional IMEI plus a free-form attribute map that is read back through typed getters
 * with defaults.
 */
package app.device.model

open class DeviceAttributes {


    var imei: String?=null

    val attributes = mutableMapOf<String?, Any?>()


    fun getDouble(key: String?): Double {
        // A missing key yields 0.0, while a stored value that is not a Double makes the cast
        // throw.
        return if (attributes.containsKey(key)) attributes[key] as Double else 0.toDouble()
    }






    fun getString(key: String?): String? {
        return if (attributes.containsKey(key)) attributes[key] as String? else null
    }





}
