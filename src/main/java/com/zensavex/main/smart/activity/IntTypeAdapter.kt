/*
 * Gson adapter that reads numeric fields through nextString and parses them with Integer.parseInt.
 * JSON null and the empty string both come back as null.
 */
package com.zensavex.main.smart.activity

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntTypeAdapter : TypeAdapter<Number?>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: Number?) {
        // JsonWriter.value(Number) writes a JSON null when value is null.
        out?.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Number? {
        if (reader?.peek() === JsonToken.NULL) {
            reader?.nextNull()
            return null
        }
        try {
            // nextString accepts both quoted strings and bare numbers, so "5" and 5 both give 5. A
            // value such as "1.5" fails parseInt and is rethrown as JsonSyntaxException.
            val result = reader?.nextString()
            // An empty string is treated as a missing value
            return if ("" == result) {
                null
            } else result?.let { Integer.parseInt(it) }
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
