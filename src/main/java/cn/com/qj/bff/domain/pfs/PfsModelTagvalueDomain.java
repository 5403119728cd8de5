/*
 * A PFS_MODEL_TAGVALUE row; an update writes only its non-null fields, and modelTagvalueId with
 * tenantCode picks the row.
 */
package cn.com.qj.bff.domain.pfs;

import lombok.Data;

@Data
public class PfsModelTagvalueDomain {
	private Integer modelTagvalueId;
	private String modelTagvalueCode;
	private String modelTagCode;
	private String modelTagvalueValue;
	private String channelCode;
	private String tenantCode;
	private Integer dataState;
}
