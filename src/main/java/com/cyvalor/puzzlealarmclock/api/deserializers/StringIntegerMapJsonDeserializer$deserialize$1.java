package com.cyvalor.puzzlealarmclock.api.deserializers;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

// Type token for reading a ConcurrentHashMap<String, Integer>.
public final class StringIntegerMapJsonDeserializer$deserialize$1 extends TypeReference<ConcurrentHashMap<String, Integer>> {
}
