// Stand-in for the NetworkBench agent's NBSGsonInstrumentation: hands parsing straight to Gson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {
	public static <T> T fromJson(Gson gson, String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
