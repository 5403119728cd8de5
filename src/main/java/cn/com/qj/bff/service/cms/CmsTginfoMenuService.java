/*
 * Reads tginfo menu rows, one by id or a filtered page; the JDBC implementation gives null for an
 * unknown id.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.domain.cms.CmsTginfoMenuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

public interface CmsTginfoMenuService {

	CmsTginfoMenuReDomain getTginfoMenu(Integer tginfoMenuId);

	SupQueryResult<CmsTginfoMenuReDomain> queryTginfoMenuPage(Map<String, Object> map);
}
