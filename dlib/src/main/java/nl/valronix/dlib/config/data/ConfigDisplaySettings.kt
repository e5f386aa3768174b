package nl.valronix.dlib.config.data

import kotlinx.serialization.Serializable

/**
 * Settings for how the custom screen should be rendered.
 *
 * @param type The type of layout to render
 * @param materialField The field containing the id's of items to render
 * @param staticMaterial A single item id to render
 * @param amountField The field containing the amount of items in the stack
 * @param staticAmount The amount of items as a static no
 * @param inventorySize The size of the rendered inventory.
 */
@Serializable
data class ConfigDisplaySettings(
    val type: ConfigDisplayType = ConfigDisplayType.DEFAULT,
    val materialField: String? = null,
    val staticMaterial: String? = null,
    val amountField: String? = null,
    val staticAmount: Int? = null,
    val inventorySize: Int? = null
)
