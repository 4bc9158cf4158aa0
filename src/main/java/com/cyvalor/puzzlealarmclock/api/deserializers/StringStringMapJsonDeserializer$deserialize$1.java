package com.cyvalor.puzzlealarmclock.api.deserializers;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

// Type token for reading a ConcurrentHashMap<String, String>.
public final class StringStringMapJsonDeserializer$deserialize$1 extends TypeReference<ConcurrentHashMap<String, String>> {
}
