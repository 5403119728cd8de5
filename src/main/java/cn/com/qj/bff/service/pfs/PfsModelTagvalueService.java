/*
 * Store of tag values: writes reply through HtmlJsonReBean, whose success is false when no row
 * matched, and reads give one row, null, or a page with its total.
 */
package cn.com.qj.bff.service.pfs;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueDomain;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

public interface PfsModelTagvalueService {

	HtmlJsonReBean saveModelTagvalue(PfsModelTagvalueDomain pfsModelTagvalueDomain);

	HtmlJsonReBean updateModelTagvalue(PfsModelTagvalueDomain pfsModelTagvalueDomain);

	/**
	 * Succeeds only if the row still holds oldDataState, so a second change from the same old
	 * state finds no row.
	 */
	HtmlJsonReBean updateModelTagvalueState(Integer modelTagvalueId, Integer dataState, Integer oldDataState);

	HtmlJsonReBean deleteModelTagvalue(Integer modelTagvalueId);

	PfsModelTagvalueReDomain getModelTagvalue(Integer modelTagvalueId);

	PfsModelTagvalueReDomain getModelTagvalueByCode(Map<String, Object> map);

	/**
	 * Takes the same filters as by-code lookup but forces sorting before taking the first row.
	 */
	PfsModelTagvalueReDomain getModelTagvalueByMenuPCode(Map<String, Object> map);

	SupQueryResult<PfsModelTagvalueReDomain> queryModelTagvaluePage(Map<String, Object> map);
}
