/*
 * Pages tginfo rows; map keys that name CmsTginfoReDomain properties act as filters.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.domain.cms.CmsTginfoReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

public interface CmsTginfoService {

	SupQueryResult<CmsTginfoReDomain> queryTginfoPage(Map<String, Object> map);
}
