package ir.tapsell.tapsellvideosdk.services.asynchservices.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.tapsell.tapsellvideosdk.NoProguard;

public class GsonHelper implements NoProguard {
    // Gson instance with a custom adapter for byte arrays
    public static Gson getCustomGson() {
        // Builds a new Gson on each call; byte[] values skip Gson's default number-array encoding.
        return new GsonBuilder()
                .registerTypeAdapter(byte[].class, new ByteArrayTypeAdapter())
                .create();
    }
}
