// Stand-in for the laser framework's JsonUtil.
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.SneakyThrows;

public class JsonUtil {

	public static JsonUtil buildNormalBinder() {
		return new JsonUtil();
	}

	@SneakyThrows
	public String toJson(Object object) {
		return new ObjectMapper().writeValueAsString(object);
	}
}
