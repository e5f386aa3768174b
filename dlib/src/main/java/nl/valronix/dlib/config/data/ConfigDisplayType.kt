package nl.valronix.dlib.config.data

/**
 * Selects the layout for ConfigDisplaySettings.type; DEFAULT is used when no type is given.
 */
enum class ConfigDisplayType {
    /**
     * Render a default inventory
     */
    DEFAULT,

    /**
     * Render a list of items as checkboxes.
     */
    CHECKLIST,

    /**
     * Render a single item
     */
    ITEM,

    /**
     * Render an complete inventory as it is set in the field
     */
    INVENTORY
}
