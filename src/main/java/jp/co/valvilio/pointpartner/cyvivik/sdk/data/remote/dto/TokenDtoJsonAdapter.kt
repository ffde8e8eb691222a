/*
 * Converts TokenDto to and from a JSON object with a data member, handled by Moshi's AuthorizeDto
 * adapter, and a result string. Reading takes the names in any order and passes over all others;
 * writing puts data first, then result.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// The adapter Moshi's code generator makes for TokenDto (@JsonClass(generateAdapter = true)).
class TokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TokenDto>() {
    /**
     * Positions in this list are what selectName returns: 0 for data, 1 for result, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "result")

    private val nullableAuthorizeDtoAdapter: JsonAdapter<AuthorizeDto?> =
        moshi.adapter<AuthorizeDto?>(AuthorizeDto::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "result")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TokenDto").append(')')
    }

    /**
     * A member absent from the object leaves its field null, and a name that repeats keeps the
     * last value read.
     */
    override fun fromJson(reader: JsonReader): TokenDto {
        var data: AuthorizeDto? = null
        var result: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableAuthorizeDtoAdapter.fromJson(reader)
                1 -> result = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TokenDto(
            data = data,
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenDto?) {
        if (value_ == null) {
            // A null TokenDto is refused here; the nullSafe wrapper is what writes it as JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAuthorizeDtoAdapter.toJson(writer, value_.data)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
