/*
 * Turns a JSON value into a String-to-String map: an object is read by the parser's ObjectMapper
 * into a ConcurrentHashMap through the type token class, and any other value is consumed and
 * replaced by an empty ConcurrentHashMap.
 */
package com.cyvalor.puzzlealarmclock.api.deserializers;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StringStringMapJsonDeserializer extends JsonDeserializer<Map<String, ? extends String>> {

    @Keep
    public StringStringMapJsonDeserializer() {
    }

    @Override
    public Map<String, String> deserialize(@NonNull final JsonParser jp, @NonNull final DeserializationContext ctxt) throws IOException {
        Map<String, String> map;
        //noinspection ConstantConditions
        final var mapper = ((ObjectMapper) jp.getCodec());
        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
            map = mapper.readValue(jp, new StringStringMapJsonDeserializer$deserialize$1());
        } else {
            // Reads and drops the whole value, for example "abc" or [1], so the parser is past it
            // when the empty map is returned.
            mapper.readTree(jp);
            map = new ConcurrentHashMap<>();
        }
        return map;
    }
}
