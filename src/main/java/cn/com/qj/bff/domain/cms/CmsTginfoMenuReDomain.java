/*
 * A CMS_TGINFO_MENU row, filled by matching column names to these fields.
 */
package cn.com.qj.bff.domain.cms;

import lombok.Data;

@Data
public class CmsTginfoMenuReDomain {
	private String tginfoCode;
	private String menuOpcode;
	private String menuIndexCode;
	private String tenantCode;
	private Integer dataState;
}
