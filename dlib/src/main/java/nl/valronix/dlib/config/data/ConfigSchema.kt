package nl.valronix.dlib.config.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Schema describing the structure, validation and display behaviour of a config value.
 *
 * Children are keyed by property name.
 */
@Serializable
data class ConfigSchema(
    val type: ConfigValueType,
    val description: List<String>? = null,
    val children: Map<String, ConfigSchema>? = null,
    val items: ConfigSchema? = null,
    val default: JsonPrimitive? = null,
    val constraints: ConfigValueConstraints = ConfigValueConstraints(),
    val display: ConfigDisplaySettings? = null
)
