/*
 * Checks that toConfigSchema turns serial descriptors of annotated fixture classes into
 * ConfigSchema trees. ShopConfig has one property per value kind; its schema is compared child by
 * child and then round-tripped through JSON. Rules shows how repeated bounds and key groups
 * combine and which default wins, and IntKeys and Shape must throw.
 */
package nl.valronix.dlib.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import nl.valronix.dlib.config.annotations.AllowedKeys
import nl.valronix.dlib.config.annotations.AllowedKeysExclusive
import nl.valronix.dlib.config.annotations.DefaultBoolean
import nl.valronix.dlib.config.annotations.DefaultFloat
import nl.valronix.dlib.config.annotations.DefaultInt
import nl.valronix.dlib.config.annotations.DefaultString
import nl.valronix.dlib.config.annotations.Description
import nl.valronix.dlib.config.annotations.MaxFloat
import nl.valronix.dlib.config.annotations.MaxInt
import nl.valronix.dlib.config.annotations.MinFloat
import nl.valronix.dlib.config.annotations.MinInt
import nl.valronix.dlib.config.annotations.StringEnum
import nl.valronix.dlib.config.data.ConfigSchema
import nl.valronix.dlib.config.data.ConfigValueConstraints
import nl.valronix.dlib.config.data.ConfigValueType
import nl.valronix.dlib.exceptions.ConfigSchemaGenerationException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/**
 * The type-level default "RED" is what ShopConfig.colour is expected to get, while Rules.colour
 * overrides it with its own "GREEN".
 */
@DefaultString("RED")
@Serializable
enum class Colour { RED, GREEN }

/**
 * The description sits on the class, yet it is expected on ShopConfig's position child, so a class
 * annotation reaches a property of that type.
 */
@Description("Where the shop stands.")
@Serializable
data class Position(val world: String = "", val x: Int = 0)

/**
 * Unannotated numbers are expected to get their type's full range as bounds: Short gives
 * -32768..32767, Long starts at Long.MIN_VALUE and Double at -Double.MAX_VALUE.
 */
@Serializable
data class ShopConfig(
    @Description("Shown above the shop.", "Keep it short.")
    @DefaultString("Shop")
    @StringEnum("Shop", "Store")
    val name: String = "Shop",
    val symbol: Char = 'S',
    val level: Short = 1,
    @MinInt(1) @MaxInt(64) @DefaultInt(16)
    val stock: Int = 16,
    val total: Long = 0,
    @MinFloat(0.0) @MaxFloat(1.0) @DefaultFloat(0.5)
    val discount: Float = 0.5f,
    val price: Double = 1.0,
    @DefaultBoolean(true)
    val open: Boolean = true,
    val colour: Colour = Colour.RED,
    val tags: List<String> = listOf(),
    @AllowedKeys("a", "b")
    val prices: Map<String, Double> = mapOf(),
    val position: Position = Position(),
)

@Serializable
data class Rules(
    @MaxInt(10) @MaxInt(20) @MinInt(0) @MinInt(-5)
    val amount: Int = 0,
    @MaxFloat(1.0) @MaxFloat(2.5) @MinFloat(0.0) @MinFloat(-1.5)
    val ratio: Double = 0.0,
    @DefaultString("GREEN")
    val colour: Colour = Colour.GREEN,
    @AllowedKeys("a", "b") @AllowedKeysExclusive("c", "d") @AllowedKeysExclusive("e")
    val groups: Map<String, Int> = mapOf(),
)

@Serializable
data class IntKeys(val byId: Map<Int, String> = mapOf())

/**
 * A sealed class has a polymorphic descriptor, a kind the builder is expected to refuse.
 */
@Serializable
sealed class Shape

class ConfigSchemeBuilderTest {
    @Test
    fun `a serializable class compiles to a schema that encodes as JSON`() {
        val schema = ShopConfig.serializer().descriptor.toConfigSchema()
        val children = schema.children!!

        assertEquals(ConfigValueType.OBJECT, schema.type)
        assertEquals(
            ConfigSchema(
                type = ConfigValueType.STRING,
                description = listOf("Shown above the shop.", "Keep it short."),
                default = JsonPrimitive("Shop"),
                constraints = ConfigValueConstraints(enum = listOf("Shop", "Store")),
            ),
            children["name"],
        )
        // A Char's only constraint is maxLength 1.
        assertEquals(ConfigValueConstraints(maxLength = 1), children["symbol"]!!.constraints)
        assertEquals(ConfigValueConstraints(maxValueInt = 32767, minValueInt = -32768), children["level"]!!.constraints)
        // Annotated bounds replace Int's range instead of joining it, so the maximum is 64, not
        // Int.MAX_VALUE.
        assertEquals(ConfigValueConstraints(maxValueInt = 64, minValueInt = 1), children["stock"]!!.constraints)
        assertEquals(JsonPrimitive(16L), children["stock"]!!.default)
        assertEquals(Long.MIN_VALUE, children["total"]!!.constraints.minValueInt)
        assertEquals(ConfigValueConstraints(maxValueFloat = 1.0, minValueFloat = 0.0), children["discount"]!!.constraints)
        // The lower bound is -Double.MAX_VALUE, the most negative double, because Double.MIN_VALUE
        // is the smallest positive one.
        assertEquals(-Double.MAX_VALUE, children["price"]!!.constraints.minValueFloat)
        assertEquals(JsonPrimitive(true), children["open"]!!.default)
        assertEquals(listOf("RED", "GREEN"), children["colour"]!!.constraints.enum)
        assertEquals(JsonPrimitive("RED"), children["colour"]!!.default)
        assertEquals(ConfigValueType.LIST, children["tags"]!!.type)
        // A list's element schema sits in items, and so does a map's value schema, which is why a
        // Map<String, Double> has FLOAT items.
        assertEquals(ConfigValueType.STRING, children["tags"]!!.items!!.type)
        assertEquals(ConfigValueType.MAP, children["prices"]!!.type)
        assertEquals(ConfigValueType.FLOAT, children["prices"]!!.items!!.type)
        // AllowedKeys("a", "b") yields two one-key groups, not one group of two.
        assertEquals(listOf(listOf("a"), listOf("b")), children["prices"]!!.constraints.allowedKeys)
        assertEquals(listOf("Where the shop stands."), children["position"]!!.description)
        assertEquals(setOf("world", "x"), children["position"]!!.children!!.keys)

        // The substring check shows that the field names reach the JSON and that 64 is written as
        // a bare number; decoding must give back an equal schema.
        val json = Json.encodeToString(schema)
        assertTrue("\"maxValueInt\":64" in json, json)
        assertEquals(schema, Json.decodeFromString<ConfigSchema>(json))
    }

    @Test
    fun `several bounds widen, and the field's default comes before the type's`() {
        val children = Rules.serializer().descriptor.toConfigSchema().children!!

        // Several bounds widen: of MaxInt 10 and 20 the bound is 20, and of MinInt 0 and -5 it is
        // -5; the floats likewise give 2.5 and -1.5.
        assertEquals(ConfigValueConstraints(maxValueInt = 20, minValueInt = -5), children["amount"]!!.constraints)
        assertEquals(ConfigValueConstraints(maxValueFloat = 2.5, minValueFloat = -1.5), children["ratio"]!!.constraints)
        assertEquals(JsonPrimitive("GREEN"), children["colour"]!!.default)
    }

    @Test
    fun `each allowed key is a group, and each exclusive annotation is one group`() {
        val groups = Rules.serializer().descriptor.toConfigSchema().children!!["groups"]!!

        // AllowedKeys groups come first, one per key, then each AllowedKeysExclusive in
        // declaration order as one group, so ("c", "d") stays together.
        assertEquals(
            listOf(listOf("a"), listOf("b"), listOf("c", "d"), listOf("e")),
            groups.constraints.allowedKeys,
        )
    }

    @Test
    fun `non-string map keys and unsupported kinds are refused`() {
        // Int map keys and the sealed class both fail, while a bare String descriptor, which is
        // not a class, still gives a STRING schema.
        assertFailsWith<ConfigSchemaGenerationException> { IntKeys.serializer().descriptor.toConfigSchema() }
        assertFailsWith<ConfigSchemaGenerationException> { Shape.serializer().descriptor.toConfigSchema() }
        assertEquals(ConfigValueType.STRING, String.serializer().descriptor.toConfigSchema().type)
    }
}
