/*
 * Carries a JSON reply: the error constructor leaves success false, the data constructor sets it
 * true, and only dataObj can change afterwards.
 */
package cn.com.qj.bff.core.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
public class HtmlJsonReBean {

	public static final String ERRORCODE = "error";

	private boolean success;
	private String errorCode;
	private String msg;
	@Setter
	private Object dataObj;

	public HtmlJsonReBean(String errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public HtmlJsonReBean(Object dataObj) {
		this.success = true;
		this.dataObj = dataObj;
	}
}
