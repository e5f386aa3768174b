package nl.valronix.dlib.config.data

import kotlinx.serialization.Serializable

/**
 * Describes additional constraints on a config value.
 *
 * This class contains constraints that apply to the value.
 *
 * @param enum The possible values of the enum.
 * @param allowedKeys A list of the allowed keys of the object keys.
 * @param maxLength The maximum length of the string or list.
 * @param maxValueInt The maximum value of the integer.
 * @param minValueInt The minimum value of the integer.
 * @param maxValueFloat The maximum value of the float.
 * @param minValueFloat The minimum value of the float.
 */
@Serializable
data class ConfigValueConstraints(
    val enum: List<String>? = null,
    val allowedKeys: List<List<String>>? = null,
    val maxLength: Int? = null,

    val maxValueInt: Long? = null,
    val minValueInt: Long? = null,

    val maxValueFloat: Double? = null,
    val minValueFloat: Double? = null,
)
