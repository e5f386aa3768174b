/*
 * Lists the seven value kinds a config entry can hold.
 */
package nl.valronix.dlib.config.data

enum class ConfigValueType {
    STRING,
    MAP,
    LIST,
    OBJECT,
    BOOLEAN,
    INTEGER,
    FLOAT
}
