/*
 * Base for controllers that turns request parameters into query maps for the services. Tenant and
 * tginfo codes come from configuration properties, not from the request, and a member's channel is
 * read from a property keyed by its member code. assemMapParam builds on makeMapParam, so it sets
 * the tenant code as well as the channel.
 */
package cn.com.qj.bff.springmvc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public abstract class SpringmvcController {

	/**
	 * getClass() gives the runtime subclass, so log lines carry the concrete controller's name.
	 */
	protected final CodeLogger logger = new CodeLogger(LoggerFactory.getLogger(getClass()));

	@Autowired
	private Environment environment;

	protected abstract String getContext();

	protected String getTenantCode(HttpServletRequest request) {
		return environment.getProperty("bff.tenantCode");
	}

	protected String getTginfoCode(HttpServletRequest request) {
		return environment.getProperty("bff.tginfoCode");
	}

	// Stand-in for sign-in.
	protected String getParentCode(HttpServletRequest request) {
		return request.getParameter("memberCode");
	}

	// Stand-in for the user centre.
	protected String getChannelByMem(String memberCode, HttpServletRequest request) {
		return environment.getProperty("bff.channelCode." + memberCode);
	}

	/**
	 * Keys and values pair by position: ("a,b", 1, 2) gives {a=1, b=2}; fewer values than keys
	 * throws ArrayIndexOutOfBoundsException, and extra values are ignored.
	 */
	protected Map<String, Object> getQueryMapParam(String keys, Object... values) {
		Map<String, Object> map = new HashMap<>();
		String[] keyArray = keys.split(",");
		for (int i = 0; i < keyArray.length; i++) {
			map.put(keyArray[i], values[i]);
		}
		return map;
	}

	protected Map<String, Object> makeMapParam(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<>();
		// Keeps only the first value of a repeated parameter.
		request.getParameterMap().forEach((key, value) -> map.put(key, value[0]));
		// Set after the parameters, so a tenantCode sent by the client is replaced by the
		// configured one.
		map.put("tenantCode", getTenantCode(request));
		return map;
	}

	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> map = makeMapParam(request);
		// With memberCode m1 and bff.channelCode.m1=c1 this gives c1; with no memberCode the key
		// becomes bff.channelCode.null, so channelCode is null unless that property exists.
		map.put("channelCode", getChannelByMem(getParentCode(request), request));
		return map;
	}

	@RequiredArgsConstructor
	public static class CodeLogger {
		private final Logger log;

		public void error(String code, Object msg) {
			// Logs the code and the message on one line, separated by a space.
			log.error("{} {}", code, msg);
		}

		public void info(String code, Object msg) {
			log.info("{} {}", code, msg);
		}
	}
}
