/*
 * Declares an unchecked exception type whose message argument may be omitted.
 */
package nl.valronix.dlib.exceptions

class ConfigSchemaGenerationException(message: String = ""): RuntimeException(message)
