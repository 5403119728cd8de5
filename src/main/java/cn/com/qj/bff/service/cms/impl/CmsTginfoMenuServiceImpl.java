/*
 * Points the generic JDBC query base at CMS_TGINFO_MENU, keyed by TGINFO_MENU_ID, so both methods
 * delegate straight to it and take its filter and sort keys.
 */
package cn.com.qj.bff.service.cms.impl;

import cn.com.qj.bff.domain.cms.CmsTginfoMenuReDomain;
import cn.com.qj.bff.service.JdbcQueryService;
import cn.com.qj.bff.service.cms.CmsTginfoMenuService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CmsTginfoMenuServiceImpl extends JdbcQueryService<CmsTginfoMenuReDomain> implements CmsTginfoMenuService {

	public CmsTginfoMenuServiceImpl() {
		// Columns map to fields by name, so MENU_INDEX_CODE fills menuIndexCode.
		super("CMS_TGINFO_MENU", "TGINFO_MENU_ID", CmsTginfoMenuReDomain.class);
	}

	@Override
	public CmsTginfoMenuReDomain getTginfoMenu(Integer tginfoMenuId) {
		return getById(tginfoMenuId);
	}

	@Override
	public SupQueryResult<CmsTginfoMenuReDomain> queryTginfoMenuPage(Map<String, Object> map) {
		return query(map);
	}
}
