/*
 * A CMS_TGINFO row; its fields also serve as filter keys.
 */
package cn.com.qj.bff.domain.cms;

import lombok.Data;

@Data
public class CmsTginfoReDomain {
	private String tginfoCode;
	private String proappCode;
	private String tenantCode;
}
